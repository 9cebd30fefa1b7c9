/*
 * Carries the common fields of a network-monitoring report. The constructor captures the current
 * channel from ChannelManager and, while the static field is still null, looks up the OS version
 * into that field shared by all instances. setSampling can add a sampling string afterwards.
 * fillJson writes the OS version under "op", the channel under "cn" and the sampling value under
 * "sp", always returning true, so setSampling must run before fillJson for its value to be sent.
 */
package com.tencent.stat.event;

import android.content.Context;

import com.android.internal.util.Predicate;
import com.tencent.stat.ChannelManager;
import com.tencent.stat.StatSpecifyReportedInfo;
import com.tencent.stat.common.JsonUtil;
import com.tencent.stat.common.StatCommonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络监控数据上报事件类
 *
 */
public class StatNetworkMonitorEvent extends StatEvent {

    /**
     * Shared by all instances and filled in the constructor only while null; if getOsVersion
     * returns null, the next instance simply tries again.
     */
    private static String cachedOsVersion = null;
    /**
     * Captured once per instance at construction, so a channel change made later does not reach
     * this event.
     */
    private String channel = null;
    /**
     * Stays null unless setSampling is called.
     */
    private String sampling = null;

    public StatNetworkMonitorEvent(Context context, int eventId, StatSpecifyReportedInfo info) {
			super(context, eventId, info);
            channel = ChannelManager.getInstance(context).getChannel();
            if (cachedOsVersion == null) {
                cachedOsVersion = StatCommonUtil.getOsVersion(context);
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
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
	}

    @Override
	public StatEventType getType() {
		return StatEventType.NETWORK_MONITOR;
	}

    /**
     * Only affects JSON filled after this call, since fillJson reads the field at fill time.
     */
    public void setSampling(String sampling) {
        this.sampling = sampling;
    }

	@Override
	public boolean fillJson(JSONObject jsonObject) throws JSONException {
		JsonUtil.put(jsonObject, "op", cachedOsVersion);
		JsonUtil.put(jsonObject, "cn", channel);
		// Plain JSONObject.put: on Android a null value removes the "sp" mapping instead of
		// storing null, so the key is absent when setSampling was never called.
		jsonObject.put("sp", sampling);
		return true;
	}

}
