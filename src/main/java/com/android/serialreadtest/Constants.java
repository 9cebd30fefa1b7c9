package com.android.serialreadtest;

class Constants {

    public static final String TAG="serialreadtest";
    public final static String EFFECT3_CLOSE_POWER="echo off > /sys/devices/platform/scan_se955/power_status";
	public final static String EFFECT3_OPEN_POWER="echo on > /sys/devices/platform/scan_se955/power_status";
	public final static String EFFECT3_START_SCAN="echo on > /sys/devices/platform/scan_se955/start_scan";
	public final static String EFFECT3_CLOSE_SCAN="echo off >/sys/devices/platform/scan_se955/start_scan";
	
	  public static final String ACTION_STOP="com.android.serialread.stop";
	  // held only by apps signed like this one: other apps cannot send ACTION_STOP to the reader
	  public static final String PERMISSION_STOP="com.bralaren.suteng.permission.SERIAL_READ";
	  
	  public static final int KEYCODE_SCAN=113;
}
