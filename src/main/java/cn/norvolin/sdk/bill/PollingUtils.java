package cn.norvolin.sdk.bill;

import android.content.Context;

import com.bralaren.suteng.util.CommonUtils;

/**
 * 定时启动服务：与 CommonUtils.startPollingService/stopPollingService 相同，直接交给它们。
 */
public class PollingUtils {

    public static void startPollingService(Context context, int seconds, Class<?> cls, String action) {
        CommonUtils.startPollingService(context, seconds, cls, action);
    }

    public static void stopPollingService(Context context, Class<?> cls, String action) {
        CommonUtils.stopPollingService(context, cls, action);
    }
}
