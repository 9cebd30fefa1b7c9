/* Stand-in for Tencent MTA's environment info (com.tencent.stat.common.EnvInfo): adds the device model and OS level. */
package com.tencent.stat.common;

import android.content.Context;
import android.os.Build;

import org.json.JSONObject;

public class EnvInfo {
    public EnvInfo(Context context) {
    }

    public void appendTo(JSONObject json, Thread thread) {
        JsonUtil.put(json, "md", Build.MODEL);
        JsonUtil.put(json, "ov", String.valueOf(Build.VERSION.SDK_INT));
    }
}
