package com.bralaren.suteng;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.bralaren.suteng";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "app";
    public static final int VERSION_CODE = 69;
    public static final String VERSION_NAME = "1.0.0.1069";
    public static final boolean isbaobiao = false;
}
