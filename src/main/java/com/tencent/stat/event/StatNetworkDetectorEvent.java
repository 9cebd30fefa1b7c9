/*
 * Builds a minimal event with id 0 whose only payload is the app key. The constructor hands the
 * shared static defaultInfo to StatEvent instead of report info from the caller. getType tags it
 * NETWORK_DETECTOR, and fillJson writes StatConfig's app key for the context under "actky" and
 * always returns true.
 */
package com.tencent.stat.event;

import android.content.Context;

import com.android.internal.util.Predicate;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatSpecifyReportedInfo;
import com.tencent.stat.common.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络质量监测上报事件类
 *
 */
public class StatNetworkDetectorEvent extends StatEvent {

    /**
     * Created and given its app key once, when the class is initialised, then shared by every
     * instance. It is public and has a setter, so any change made to it elsewhere applies to all
     * later events of this type.
     */
    public final static StatSpecifyReportedInfo defaultInfo = new StatSpecifyReportedInfo();
    static {
        defaultInfo.setAppKey("YOUR_APP_KEY");
    }

    /**
     * Only a Context is taken, because the event id and report info are fixed for every instance.
     */
    public StatNetworkDetectorEvent(Context context) {
			// Event id 0 and defaultInfo are passed to StatEvent for every instance.
			super(context, 0, defaultInfo);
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
		return StatEventType.NETWORK_DETECTOR;
	}

	@Override
	public boolean fillJson(JSONObject jsonObject) throws JSONException {
		// The key is read from StatConfig for this context when the JSON is filled; it is not
		// taken from defaultInfo's app key.
		JsonUtil.put(jsonObject,"actky", StatConfig.getAppKey(context));
		// Nothing here can be missing, so the event always reports success.
		return true;
	}

}
