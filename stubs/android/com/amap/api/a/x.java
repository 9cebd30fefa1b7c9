/* Stand-in for the old AMap internal zoom limits (com.amap.api.a.x): c the highest, d the lowest zoom level. */
package com.amap.api.a;

public class x {
    public static float c = 18f;
    public static float d = 3f;
}
