/* Stand-in for Tencent XG's mid check (com.tencent.android.tpush.stat.mid.DeviceIdentityChecker): a mid is 40 hex characters. */
package com.tencent.android.tpush.stat.mid;

public class DeviceIdentityChecker {
    public static boolean isMidValid(String mid) {
        return mid != null && mid.matches("[0-9a-fA-F]{40}");
    }
}
