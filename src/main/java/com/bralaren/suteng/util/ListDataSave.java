/*
 * Opens an app-private SharedPreferences file named by the caller and keeps only that handle.
 */
package com.bralaren.suteng.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 以 SharedPreferences 保存列表数据
 */
public class ListDataSave {

    private SharedPreferences preferences;

    public ListDataSave(Context context, String preferenceName) {
        preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }
}
