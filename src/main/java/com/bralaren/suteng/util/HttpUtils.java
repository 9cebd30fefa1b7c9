/*
 * Thin wrapper that passes the network availability check on to ZTDNetUtils.
 */
package com.bralaren.suteng.util;

import android.content.Context;

/**
 * 网络工具
 */
public class HttpUtils {

    /**
     * 有可用的网络连接时返回 true
     */
    public static boolean checkNetConn(Context context) {
        return ZTDNetUtils.checkNetConn(context);
    }
}
