/*
 * Base class for stores that keep an encoded JSON DeviceIdentity in a single backing location.
 * Subclasses supply getType, an availability check, and raw read and write of a string.
 * getDeviceIdentity reads, decodes through StatUtil and parses the result. saveDeviceIdentity
 * serializes, encodes and writes. The constructor's storeType selects the dir, file and key names;
 * it is separate from the fixed number that getType returns.
 */
package com.tencent.android.tpush.stat.mid;

import android.content.Context;

import com.tencent.android.tpush.stat.common.Logger;
import com.tencent.android.tpush.stat.common.LoggerFactory;
import com.tencent.android.tpush.stat.common.StatUtil;

public abstract class MidStore {
    protected Logger logger = LoggerFactory.getLogger();
    protected Context context = null;
    protected int type = 0;

    public abstract int getType();

    protected abstract boolean isAvailable();

    protected abstract String read();

    protected abstract void write(String str);

    protected MidStore(Context context, int storeType) {
        this.context = context;
        this.type = storeType;
    }

    // type 0 uses the base name; any other type appends its number
    public String getDirName() {
        return this.type == 0 ? StatUtil.decode("") : StatUtil.decode("") + this.type;
    }

    public String getFileName() {
        return this.type == 0 ? StatUtil.decode("") : StatUtil.decode("") + this.type;
    }

    protected String getKey() {
        return this.type == 0 ? StatUtil.decode("") : StatUtil.decode("") + this.type;
    }

    private String readStoredMid() {
        // When the store is unavailable, read is never called and null is returned.
        return isAvailable() ? decode(read()) : null;
    }

    /**
     * Returns null when the store is unavailable or the decoded text is null. Otherwise fromJson
     * always gives a record, which holds defaults if the stored text was empty or malformed.
     */
    public DeviceIdentity getDeviceIdentity() {
        DeviceIdentity deviceIdentity = null;
        String storeMidStr = readStoredMid();
        if (storeMidStr != null) {
            deviceIdentity = DeviceIdentity.fromJson(storeMidStr);
        }
        return deviceIdentity;
    }

    private void writeStoredMid(String userId) {
        if (isAvailable()) {
            // Does nothing, with no error, when the store is unavailable, so a save can silently
            // not persist.
            write(encode(userId));
        }
    }

    public void saveDeviceIdentity(DeviceIdentity dId) {
        // A null identity is ignored.
        if (dId != null) {
            // the shared-preferences store also keeps the plain mid in MidPreferences
            if (getType() == 4) {
                MidPreferences.getInstance(this.context).setMid(dId.getMid());
            }
            writeStoredMid(dId.toString());
        }
    }

    protected String encode(String content) {
        return StatUtil.encode(content);
    }

    protected String decode(String content) {
        return StatUtil.decode(content);
    }
}
