/*
 * Null-tolerant string helpers; emptiness means null or length 0, so " " is not empty.
 */
package com.bralaren.suteng.util;

/**
 * 字符串工具
 */
public class StringUtils {

    public static boolean isStrEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(String str) {
        return isStrEmpty(str);
    }

    /**
     * null 变为 ""
     */
    public static String clearNull(Object obj) {
        return obj == null ? "" : obj.toString();
    }
}
