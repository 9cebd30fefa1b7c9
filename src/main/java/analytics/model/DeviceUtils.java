/*
 * Holds one constant string; every call returns the same literal and keeps no state.
 */
package analytics.model;

/**
 * Device-level values of the statistics cache.
 */
public class DeviceUtils {
    /** The version of this statistics code, sent with the device info. */
    public static String getSdkId() {
        return "1.0";
    }
}
