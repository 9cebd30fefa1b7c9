/*
 * Keeps the encoded identity string in the app's default shared preferences under this store's
 * key, and reports store type 4. It is always available. The public readFromPreferences and
 * writeToPreferences accept any key, and the read and write overrides pass getKey through them.
 * Because the type is 4, MidStore.saveDeviceIdentity also stores the plain mid in MidPreferences.
 */
package com.tencent.android.tpush.stat.mid;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPreferencesMidStore extends MidStore {
    public SharedPreferencesMidStore(Context context, int type) {
        super(context, type);
    }

    @Override
    public int getType() {
        return 4;
    }

    @Override
    protected boolean isAvailable() {
        return true;
    }

    @Override
    protected String read() {
        return readFromPreferences(getKey());
    }

    public String readFromPreferences(String key) {
        synchronized (this) {
            this.logger.debug("read mid from sharedPreferences， key=" + key);
            // Returns null when the key is absent, which MidStore treats as no stored identity
            // after decoding.
            String string = PreferenceManager.getDefaultSharedPreferences(this.context).getString(key, null);
            return string;
        }
    }

    @Override
    protected void write(String mid) {
        writeToPreferences(getKey(), mid);
    }

    public void writeToPreferences(String key, String mid) {
        synchronized (this) {
            this.logger.debug("write mid to sharedPreferences");
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this.context).edit();
            edit.putString(key, mid);
            // commit writes synchronously, and its boolean success result is discarded.
            edit.commit();
        }
    }
}
