/*
 * Writes messages and throwables to the Android log under BillLibParam.TAG only while
 * BillLibParam.isDebug is true; otherwise both calls do nothing.
 */
package cn.norvolin.sdk.commlib.utils;

import android.util.Log;

import cn.norvolin.sdk.bill.BillLibParam;

public class LogUtils {

    public static void log(String msg) {
        if (BillLibParam.isDebug) {
            // String.valueOf logs a null message as the text "null".
            Log.i(BillLibParam.TAG, String.valueOf(msg));
        }
    }

    public static void log(Throwable e) {
        if (BillLibParam.isDebug) {
            Log.e(BillLibParam.TAG, String.valueOf(e), e);
        }
    }
}
