/* Stand-in for Tencent MTA's configuration (com.tencent.stat.StatConfig): the app key is the manifest meta-data TA_APPKEY, if any. */
package com.tencent.stat;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class StatConfig {
    public static String getAppKey(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return ai.metaData == null ? null : ai.metaData.getString("TA_APPKEY");
        } catch (Exception e) {
            return null;
        }
    }
}
