/* Stand-in for the old AMap internal point (com.amap.api.a.ac): latitude/longitude in E6 units. */
package com.amap.api.a;

public class ac {
    public final int a;
    public final int b;

    public ac(int latE6, int lonE6) {
        a = latE6;
        b = lonE6;
    }
}
