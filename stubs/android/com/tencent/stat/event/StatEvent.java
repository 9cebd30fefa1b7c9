/* Stand-in for Tencent MTA's event base class (com.tencent.stat.event.StatEvent): the members its subclasses in the tree use. */
package com.tencent.stat.event;

import android.content.Context;

import com.tencent.stat.StatSpecifyReportedInfo;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class StatEvent {
    protected Context context;
    protected int eventId;
    protected StatSpecifyReportedInfo info;

    public StatEvent(Context context, int eventId, StatSpecifyReportedInfo info) {
        this.context = context;
        this.eventId = eventId;
        this.info = info;
    }

    public abstract StatEventType getType();

    public abstract boolean fillJson(JSONObject jsonObject) throws JSONException;
}
