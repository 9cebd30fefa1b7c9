/* Stand-in for Tencent MTA's helpers (com.tencent.stat.common.StatCommonUtil): the called members only. */
package com.tencent.stat.common;

import android.content.Context;
import android.os.Build;

public class StatCommonUtil {
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static boolean shouldReportNcts(Context context) {
        return false;
    }
}
