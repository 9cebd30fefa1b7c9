/*
 * Records one page visit. The constructor stores the referrer, page URL and an optional duration,
 * and passes context, event id and report info to StatEvent. fillJson writes these under "rf",
 * "pi" and "du", and getType tags the event PAGE_VIEW. A null duration leaves "du" out, while any
 * non-null value, including 0, is written.
 */
package com.tencent.stat.event;

import android.content.Context;

import com.android.internal.util.Predicate;
import com.tencent.stat.StatSpecifyReportedInfo;
import com.tencent.stat.common.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单页面访问日志上报事件类
 *
 */
public class StatPageViewEvent extends StatEvent {

    /**
     * Package-private, so other classes in com.tencent.stat.event can read or change these;
     * fillJson uses whatever they hold when it runs.
     */
    String referrer;
    String pageId;
    /**
     * Boxed so that null can mean "no duration"; see the check in fillJson.
     */
    Long duration = null;

    /**
     * The order is refer then url, so passing the two strings the other way round silently swaps
     * the "rf" and "pi" values.
     */
    public StatPageViewEvent(Context context, String refer, String url,
                             int statEventId, Long duration, StatSpecifyReportedInfo info) {
			super(context, statEventId,info);
            referrer = refer;
            pageId = url;
            this.duration = duration;
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
	}

    @Override
    public StatEventType getType() {
        return StatEventType.PAGE_VIEW;
    }

    @Override
    public boolean fillJson(JSONObject jsonObject) throws JSONException {

        JsonUtil.put(jsonObject,"pi", pageId);
        JsonUtil.put(jsonObject,"rf", referrer);
        // With duration = 1500L the JSON gets "du": 1500; with null the key is skipped entirely.
        if (duration != null) {
            jsonObject.put("du", duration);
        }
        // Always true, even when pageId or referrer is null.
        return true;
    }

}
