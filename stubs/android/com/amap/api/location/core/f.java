/* Stand-in for the old AMap GeoPoint parcel creator (com.amap.api.location.core.f). */
package com.amap.api.location.core;

import android.os.Parcel;
import android.os.Parcelable;

public class f implements Parcelable.Creator<GeoPoint> {
    public GeoPoint createFromParcel(Parcel parcel) {
        return new GeoPoint(parcel, this);
    }

    public GeoPoint[] newArray(int size) {
        return new GeoPoint[size];
    }
}
