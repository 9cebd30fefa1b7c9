/*
 * Reports one measured interface call. The constructor clones a StatAppMonitor, and fillJson
 * copies its interface name, request and response sizes, result type, elapsed milliseconds, return
 * code and sampling value into the JSON. It also adds the app version, OS version and channel.
 * Both versions sit in static fields shared by all instances, looked up through StatCommonUtil the
 * first time they are needed and reused afterwards. The channel is fetched from ChannelManager on
 * every call, and fillJson writes nothing and returns false when the cloned monitor is null.
 */
package com.tencent.stat.event;

import android.content.Context;

import com.android.internal.util.Predicate;
import com.tencent.stat.ChannelManager;
import com.tencent.stat.StatAppMonitor;
import com.tencent.stat.StatSpecifyReportedInfo;
import com.tencent.stat.common.JsonUtil;
import com.tencent.stat.common.StatCommonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络监控数据上报事件类
 *
 */
public class StatMonitorEvent extends StatEvent {

    /**
     * Holds the clone made in the constructor, and only fillJson reads it.
     */
    private StatAppMonitor monitor = null;

    /**
     * Static caches filled lazily by fillJson. Once a value is non-null it is never looked up
     * again while the class stays loaded, so every later event of this type reuses it.
     */
    private static String cachedOsVersion = null;
    private static String cachedAppVersion = null;


    /**
     * app must not be null, because app.clone() is called on it directly.
     */
    public StatMonitorEvent(Context context, int eventId, StatAppMonitor app, StatSpecifyReportedInfo info) {
			super(context, eventId, info);
            monitor = app.clone();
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
		return StatEventType.MONITOR_STAT;
	}

	@Override
	public boolean fillJson(JSONObject jsonObject) throws JSONException {
		boolean result = false;
		
		if (monitor == null) {
			result = false;
		}
		else {
			// These seven keys go straight through JSONObject.put, while "av" and "op" below go
			// through JsonUtil.put.
			jsonObject.put("na",monitor.getInterfaceName());
			jsonObject.put("rq",monitor.getReqSize());
			jsonObject.put("rp",monitor.getRespSize());
			jsonObject.put("rt", monitor.getResultType());
			jsonObject.put("tm", monitor.getMillisecondsConsume());
			jsonObject.put("rc", monitor.getReturnCode());
			jsonObject.put("sp", monitor.getSampling());
            // The null check doubles as the "not yet looked up" flag: if getAppVersion returns
            // null, the lookup simply runs again on the next fillJson call.
            if (cachedAppVersion == null) {
                cachedAppVersion = StatCommonUtil.getAppVersion(context);
            }
            JsonUtil.put(jsonObject, "av", cachedAppVersion);  // 添加对应的应用版本信息
            // Same lazy pattern as the app version, with its own static field.
            if (cachedOsVersion == null) {
                cachedOsVersion = StatCommonUtil.getOsVersion(context);
            }
            JsonUtil.put(jsonObject, "op", cachedOsVersion);
			// Unlike the two versions, the channel is not cached; each call asks ChannelManager
			// for its instance and current channel.
			jsonObject.put("cn",ChannelManager.getInstance(context).getChannel());
			result = true;
		}
		
		return result;
	}

}
