/* Stand-in for Tencent XG's permission helper (com.tencent.android.tpush.stat.util.StatUtil). */
package com.tencent.android.tpush.stat.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class StatUtil {
    public static boolean checkPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
