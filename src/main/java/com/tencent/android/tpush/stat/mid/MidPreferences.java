/*
 * A lazily created singleton that keeps the plain mid string under one fixed key in the default
 * shared preferences. getInstance uses double-checked locking on the class. The application
 * context is stored, so the static instance never holds the caller's own context.
 */
package com.tencent.android.tpush.stat.mid;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class MidPreferences {
    private static MidPreferences instance = null;
    private Context context = null;
    private SharedPreferences preferences = null;
    private String midKey = "__QQ_MID_STR__";

    private MidPreferences(Context context) {
        this.context = context.getApplicationContext();
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    public void setMid(String mid) {
        // Skips the commit when the stored value already equals mid. A null mid is always
        // committed, and putString with null removes the key.
        if (mid == null || !mid.equals(getMid())) {
            this.preferences.edit().putString(this.midKey, mid).commit();
        }
    }

    public String getMid() {
        // Returns null when no mid has been saved.
        return this.preferences.getString(this.midKey, null);
    }

    public static MidPreferences getInstance(Context context) {
        if (instance == null) {
            synchronized (MidPreferences.class) {
                if (instance == null) {
                    instance = new MidPreferences(context);
                }
            }
        }
        return instance;
    }
}
