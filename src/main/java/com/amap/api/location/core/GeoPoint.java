/*
 * Holds latitude and longitude as values scaled by 1E6 in longs, while every constructor shown
 * leaves c and d at Double.MIN_VALUE. Parceling writes only the two scaled values, latitude then
 * longitude, and the parcel constructor reads them back in that same order, so both sides must
 * change together.
 */
package com.amap.api.location.core;

import android.os.Parcel;
import android.os.Parcelable;

public class GeoPoint implements Parcelable {
	// latitude in 1E6 degrees
	private long a;
	// longitude in 1E6 degrees
	private long b;
	private double c;
	private double d;

	public GeoPoint() {
		a = 0;
		b = 0;
		c = Double.MIN_VALUE;
		d = Double.MIN_VALUE;
	}

	public GeoPoint(int latitudeE6, int longitudeE6) {
		this.a = 0;
		this.b = 0;
		c = Double.MIN_VALUE;
		d = Double.MIN_VALUE;
		this.a = latitudeE6;
		this.b = longitudeE6;
	}

	public GeoPoint(long latitudeE6, long longitudeE6) {
		this.a = 0;
		this.b = 0;
		c = Double.MIN_VALUE;
		d = Double.MIN_VALUE;
		this.a = latitudeE6;
		this.b = longitudeE6;
	}

	public boolean equals(Object obj) {
		if (obj == null || obj.getClass() != getClass())
			return false;
		GeoPoint geopoint = (GeoPoint) obj;
		return c == geopoint.c
				&& d == geopoint.d
				&& a == geopoint.a
				&& b == geopoint.b;
	}

	public int hashCode() {
		return (int) (c * 11D + d * 7D);
	}

	public String toString() {
		return new StringBuilder().append(a).append(",")
				.append(b).toString();
	}

	public int getLongitudeE6() {
		// The long is cast to int, so values outside the int range wrap.
		return (int) b;
	}

	public int getLatitudeE6() {
		return (int) a;
	}

	/**
	 * The second argument is ignored; the call only delegates to the private parcel constructor.
	 */
	GeoPoint(Parcel parcel, f creator) {
		this(parcel);
	}

	private GeoPoint(Parcel parcel) {
		a = Long.MIN_VALUE;
		b = Long.MIN_VALUE;
		c = Double.MIN_VALUE;
		d = Double.MIN_VALUE;
		// Reads must follow the order writeToParcel uses: latitude first, then longitude.
		a = parcel.readLong();
		b = parcel.readLong();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeLong(a);
		parcel.writeLong(b);
	}

	public static final android.os.Parcelable.Creator<GeoPoint> CREATOR = new f();

}
