package com.bralaren.suteng;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        /**
         * Permission name kept as a constant, so code can refer to it without repeating the
         * literal.
         */
        public static final String sdk="getui.permission.GetuiService.cn.spb.sdk";
    }
}
