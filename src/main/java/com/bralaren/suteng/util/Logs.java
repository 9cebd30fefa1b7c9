/*
 * Info logging tagged with the class's simple name; String.valueOf turns a null message into
 * "null".
 */
package com.bralaren.suteng.util;

import android.util.Log;

/**
 * 日志
 */
public class Logs {

    public static void i(Class<?> clazz, String msg) {
        i(clazz.getSimpleName(), msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
