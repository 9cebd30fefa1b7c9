package com.bralaren.suteng.widget.zrclist;

import android.os.Build;

/**
 * 检测API是否支持的工具类
 * <p/>
 */
public class APIUtil {

    /**
     * 验证当前设备的API版本是否满足版本API
     *
     * @param apiNo 希望验证的API标识
     * @return
     */
    public static boolean isSupport(int apiNo) {
        // True when the device's API level is apiNo or higher.
        return Build.VERSION.SDK_INT >= apiNo;
    }
}
