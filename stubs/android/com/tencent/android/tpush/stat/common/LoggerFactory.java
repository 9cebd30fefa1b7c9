/* Stand-in for Tencent XG's logger factory (com.tencent.android.tpush.stat.common.LoggerFactory). */
package com.tencent.android.tpush.stat.common;

public class LoggerFactory {
    public static Logger getLogger() {
        return new Logger();
    }
}
