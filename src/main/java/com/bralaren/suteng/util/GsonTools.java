/*
 * Lazily builds one shared Gson that writes null fields as JSON null; the method is synchronized,
 * so concurrent first calls still create only one.
 */
package com.bralaren.suteng.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 全局共用的 Gson
 */
public class GsonTools {

    private static Gson gson;

    public static synchronized Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder().serializeNulls().create();
        }
        return gson;
    }
}
