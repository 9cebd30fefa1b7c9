/* Stand-in for Tencent XG's stat helpers (com.tencent.android.tpush.stat.common.StatUtil): permission check, Base64 encode/decode. */
package com.tencent.android.tpush.stat.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class StatUtil {
    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static String encode(String s) {
        return s == null ? null : Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String s) {
        return s == null ? null : new String(Base64.decode(s, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
