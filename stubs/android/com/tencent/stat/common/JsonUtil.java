/* Stand-in for Tencent MTA's JSON helper (com.tencent.stat.common.JsonUtil): puts a value unless it is empty. */
package com.tencent.stat.common;

import org.json.JSONObject;

public class JsonUtil {
    public static void put(JSONObject json, String key, String value) {
        if (value != null && value.length() > 0) {
            try {
                json.put(key, value);
            } catch (Exception ignored) {
            }
        }
    }
}
