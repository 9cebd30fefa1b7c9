/*
 * Stores the encoded identity string in system settings under this store's key through
 * SystemSettings, and reports store type 1. Reads and writes lock on the instance.
 */
package com.tencent.android.tpush.stat.mid;

import android.content.Context;

import com.tencent.android.tpush.service.channel.settings.SystemSettings;
import com.tencent.android.tpush.stat.common.StatUtil;

public class SettingsMidStore extends MidStore {
    public SettingsMidStore(Context context, int type) {
        super(context, type);
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    protected boolean isAvailable() {
        // Because MidStore checks this before reading as well, a missing write-settings permission
        // also blocks reads from this store.
        return StatUtil.hasPermission(this.context, "android.permission.WRITE_SETTINGS");
    }

    @Override
    protected String read() {
        String string;
        synchronized (this) {
            string = SystemSettings.getInstance(this.context).getString(getKey());
        }
        return string;
    }

    @Override
    protected void write(String mid) {
        synchronized (this) {
            this.logger.debug("write mid to Settings.System");
            SystemSettings.getInstance(this.context).putString(getKey(), mid);
        }
    }
}
