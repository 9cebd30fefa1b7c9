/* Stand-in for Tencent XG's string helper (com.tencent.android.tpush.service.util.StringUtil). */
package com.tencent.android.tpush.service.util;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
