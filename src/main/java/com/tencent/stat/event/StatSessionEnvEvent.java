/*
 * Reports the device and session environment. The constructor builds an EnvInfo helper for the
 * context and keeps an optional JSON config. fillJson writes the user type from the inherited
 * report info, the config under "cfg" and an "ncts" value of 1 when
 * StatCommonUtil.shouldReportNcts allows it, then lets EnvInfo append its own fields. Each of the
 * first three additions is skipped when its condition fails.
 */
package com.tencent.stat.event;

import android.content.Context;

import com.android.internal.util.Predicate;
import com.tencent.stat.StatSpecifyReportedInfo;
import com.tencent.stat.common.EnvInfo;
import com.tencent.stat.common.StatCommonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户session统计上报事件类(单独上报环境)
 *
 */
public class StatSessionEnvEvent extends StatEvent {


    /**
     * One EnvInfo per event, built in the constructor from the same context; fillJson calls
     * appendTo on it last.
     */
    private EnvInfo envHelper;
    /**
     * Optional; when null, no "cfg" key is written.
     */
    private JSONObject config = null;

    public StatSessionEnvEvent(Context context, int eventId, JSONObject config, StatSpecifyReportedInfo info) {
        super(context, eventId, info);
        envHelper = new EnvInfo(context);
        this.config = config;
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
        return StatEventType.SESSION_ENV;
    }

    @Override
    public boolean fillJson(JSONObject jsonObject) throws JSONException {
        // info is the StatSpecifyReportedInfo held by StatEvent; if it is null, no "ut" key is
        // added.
        if (info != null) {
            jsonObject.put("ut", info.getUserType());
        }

        if( null != config ) {
            // The config is nested as a JSON object under "cfg", not converted to a string.
            jsonObject.put("cfg", config);
        }

        // 补充该字段
        if (StatCommonUtil.shouldReportNcts(context)) {
            jsonObject.put("ncts", 1);
        }

        // 获取并添加自定义的环境信息
        envHelper.appendTo(jsonObject, null);
        // Reached whenever appendTo returns without throwing, so the event always reports success.
        return true;
    }
}
