/* Stand-in for Umeng analytics' configuration (com.umeng.analytics.AnalyticsConfig): the wrapper fields CacheStore reads. */
package com.umeng.analytics;

public class AnalyticsConfig {
    public static String mWrapperType = null;
    public static String mWrapperVersion = null;
}
