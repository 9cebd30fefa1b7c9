/*
 * Holds a device identity record (imei, imsi, mac, mid, timestamp, version) and converts it to and
 * from JSON text. fromJson builds a record from a string and keeps the defaults for any key that
 * is absent or null. toJson writes back only the non-empty string fields plus the timestamp, and
 * toString returns that JSON, which MidStore encodes and persists. isValid depends only on
 * DeviceIdentityChecker's verdict on the mid.
 */
package com.tencent.android.tpush.stat.mid;

import android.text.TextUtils;

import com.tencent.android.tpush.service.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceIdentity {
    private long timestamp = 0L;
    private String imei = null;
    private String imsi = null;
    private String mac = null;
    /**
     * A record parsed without a "mid" key keeps "0" here, so getMid and isValid see a non-null
     * value.
     */
    private String mid = "0";
    private int version = 0;

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isValid() {
        return DeviceIdentityChecker.isMidValid(this.mid);
    }

    /**
     * Never returns null: null or empty text yields a default record. Malformed JSON is logged,
     * and the fields read before the failing key are kept. For example, with "mid":"5" and
     * "ts":"abc", getLong throws on "ts", so mid is "5" and timestamp stays 0.
     */
    public static DeviceIdentity fromJson(String jsonStr) {
        DeviceIdentity DeviceIdentityInstance = new DeviceIdentity();
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                if (!json.isNull("imei")) {
                    DeviceIdentityInstance.setImei(json.getString("imei"));
                }
                if (!json.isNull("imsi")) {
                    DeviceIdentityInstance.setImsi(json.getString("imsi"));
                }
                if (!json.isNull("mac")) {
                    DeviceIdentityInstance.setMac(json.getString("mac"));
                }
                if (!json.isNull("mid")) {
                    DeviceIdentityInstance.setMid(json.getString("mid"));
                }
                if (!json.isNull("ts")) {
                    DeviceIdentityInstance.setTimestamp(json.getLong("ts"));
                }
                if (!json.isNull("ver")) {
                    // toJson writes no "ver" key, so a record saved and loaded again has version
                    // 0.
                    DeviceIdentityInstance.version = json.optInt("ver", 0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return DeviceIdentityInstance;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }

    /**
     * Values that StringUtil.isEmpty treats as empty are left out of the object, so a later
     * fromJson keeps its default for those fields.
     */
    private void putIfValid(JSONObject json, String key, String value) {
        if (!(json == null || StringUtil.isEmpty(key) || StringUtil.isEmpty(value))) {
            try {
                json.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            putIfValid(json, "imei", this.imei);
            putIfValid(json, "imsi", this.imsi);
            putIfValid(json, "mac", this.mac);
            putIfValid(json, "mid", this.mid);
            // The timestamp is written unconditionally, even when it is 0, so every serialized
            // record carries "ts".
            json.put("ts", this.timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public String getMid() {
        return this.mid;
    }

    public void setMid(String str) {
        this.mid = str;
    }

    public void setImei(String str) {
        this.imei = str;
    }

    public void setImsi(String str) {
        this.imsi = str;
    }

    public void setMac(String str) {
        this.mac = str;
    }
}
