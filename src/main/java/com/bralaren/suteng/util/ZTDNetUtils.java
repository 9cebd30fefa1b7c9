/*
 * Reports whether there is an active network that is connected, and returns false when either the
 * connectivity service or the active network info is missing.
 */
package com.bralaren.suteng.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具
 */
public class ZTDNetUtils {

    /**
     * 有可用的网络连接时返回 true
     */
    public static boolean checkNetConn(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
