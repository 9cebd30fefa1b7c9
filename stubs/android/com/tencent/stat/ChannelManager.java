/* Stand-in for Tencent MTA's channel lookup (com.tencent.stat.ChannelManager): the channel is the manifest meta-data InstallChannel, if any. */
package com.tencent.stat;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ChannelManager {
    private final Context context;

    private ChannelManager(Context context) {
        this.context = context;
    }

    public static ChannelManager getInstance(Context context) {
        return new ChannelManager(context);
    }

    public String getChannel() {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return ai.metaData == null ? null : ai.metaData.getString("InstallChannel");
        } catch (Exception e) {
            return null;
        }
    }
}
