/*
 * Static helpers for bitmaps, geometry, version checks and formatting; the only state is two
 * public tables. The arrays b and a are paired by index and hold 17 entries each: a[i] is a zoom
 * level from 4 to 20 and b[i] is its resolution, which roughly halves per level (level 4 maps to
 * 7453.642, level 5 to 3742.9905). Table b is not final, so callers can change it. The methods do
 * not depend on each other and may be called in any order.
 */
package com.amap.api.a.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;

import com.amap.api.a.ac;
import com.amap.api.a.x;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Arrays;

public class p {
	/**
	 * 各缩放级别对应的分辨率
	 */
	public static double b[] = { 7453.642, 3742.9905, 1873.333,
			936.89026, 468.472, 234.239, 117.12, 58.56, 29.28, 14.64, 7.32,
			3.66, 1.829, 0.915, 0.4575, 0.228, 0.1144 };
	/**
	 * 缩放级别
	 */
	public static final int a[] = { 4, 5, 6, 7, 8, 9, 10, 11, 12, 13,
			14, 15, 16, 17, 18, 19, 20 };

	/**
	 * 从assets 中获取bitmap
	 * 
	 * @param fileName
	 * @return 读取失败时返回null
	 */
	public static Bitmap a(String fileName) {
		Bitmap bitmap = null;
		try {
			// The leading slash resolves the path from the classpath root. A missing asset gives a
			// null stream, so the close below throws and the catch returns null, as it does for
			// any other exception.
			InputStream in = BitmapDescriptorFactory.class
					.getResourceAsStream("/assets/" + fileName);
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (Exception e) {
			bitmap = null;
		}
		return bitmap;
	}

	/**
	 * 拼接为 key=value 形式
	 */
	public static String a(String key, Object value) {
		return key + "=" + value;
	}

	/**
	 * 将角度限制在 0 到 45 之间
	 */
	public static float a(float f) {
		if (f < 0) {
			f = 0;
		} else if (f > 45) {
			f = 45;
		}
		return f;
	}

	/**
	 * 将数值限制在 x.d 到 x.c 之间
	 */
	public static float b(float f) {
		if (f > x.c) {
			f = x.c;
		} else if (f < x.d) {
			f = x.d;
		}
		return f;
	}

	/**
	 * 浮点数组转换为直接分配的FloatBuffer
	 * 
	 * @param inputArray
	 */
	public static FloatBuffer a(float[] inputArray) {
		// Each float takes four bytes, and the buffer is direct and in native byte order.
		FloatBuffer outputBuffer = ByteBuffer
				.allocateDirect(inputArray.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		outputBuffer.put(inputArray);
		// The put leaves the position at the end, and rewinding to 0 lets the caller read the
		// whole array from the start.
		outputBuffer.position(0);
		return outputBuffer;
	}

	/**
	 * 计算新的长度（不小于n的2的幂）
	 * 
	 * @param n
	 */
	public static int a(int n) {
		// The floor of log2(n) can fall one short, so the next line doubles once more while
		// 1<<result is still below n. For example, n=5 gives result 2, and since 4<5 the method
		// returns 8; n=1 returns 1.
		int result = (int) (Math.log(n) / Math.log(2));
		return (1 << result) >= n ? (1 << result) : 1 << (result + 1);
	}

	/**
	 * 用逗号连接字符串
	 */
	public static String a(String... args) {
		StringBuilder stringBuilder = new StringBuilder();
		int index = 0;
		for (String s : args) {
			stringBuilder.append(s);
			// The comma goes only between items, never after the last one, and an empty args array
			// yields "".
			if (index != args.length - 1) {
				stringBuilder.append(",");
			}
			index++;
		}
		return stringBuilder.toString();
	}

	/**
	 * 计算数组的哈希值
	 */
	public static int a(Object objects[]) {
		return Arrays.hashCode(objects);
	}

	/**
	 * 复制Bitmap
	 * 
	 * @param src
	 * @param width
	 * @param height
	 */
	public static Bitmap a(Bitmap src, int width, int height) {
		// src is drawn at the origin without scaling, so a smaller target crops it and a larger
		// one leaves the rest uncovered. ARGB_8888 is kept only when src has alpha; otherwise the
		// copy uses RGB_565.
		Bitmap dest = Bitmap.createBitmap(width, height,
				src.hasAlpha() ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(dest);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		canvas.drawBitmap(src, 0, 0, paint);
		return dest;
	}

	/**
	 * 缩放bitmap
	 * 
	 * @param src
	 * 
	 * @param scale
	 * @return 被缩放的图片
	 */
	public static Bitmap a(Bitmap src, float scale) {
		if (src == null) {
			return null;
		}
		// Both sizes are truncated, so 101 px at scale 0.5 becomes 50.
		int width = (int) (src.getWidth() * scale);
		int heith = (int) (src.getHeight() * scale);
		return Bitmap.createScaledBitmap(src, width, heith, true);
	}

	/**
	 * 计算两点之间的距离
	 * 
	 * @param point1
	 * @param point2
	 */
	public static double a(LatLng point1, LatLng point2) {
		double lon1 = point1.longitude;
		double lat1 = point1.latitude;
		double lon2 = point2.longitude;
		double lat2 = point2.latitude;
		double[] p1 = new double[3];
		double[] p2 = new double[3];
		// Each angle is multiplied by the fixed factor before the trig calls below.
		lon1 = lon1 * 0.01745329251994329;
		lat1 = lat1 * 0.01745329251994329;
		lon2 = lon2 * 0.01745329251994329;
		lat2 = lat2 * 0.01745329251994329;
		double lat1_sin = Math.sin(lat1);
		double lat1_cos = Math.cos(lat1);
		double lon1_sin = Math.sin(lon1);
		double lon1_cos = Math.cos(lon1);
		double lat2_sin = Math.sin(lat2);
		double lat2_cos = Math.cos(lat2);
		double lon2_sin = Math.sin(lon2);
		double lon2_cos = Math.cos(lon2);
		// Each point becomes a unit vector on a sphere, built from its latitude and longitude.
		p1[0] = lon1_cos * lat1_cos;
		p1[1] = lon1_sin * lat1_cos;
		p1[2] = lat1_sin;
		p2[0] = lon2_cos * lat2_cos;
		p2[1] = lon2_sin * lat2_cos;
		p2[2] = lat2_sin;
		// Half the chord between the two vectors equals the sine of half the central angle. The
		// asin below recovers that half angle, and the fixed factor in the return turns it into a
		// distance.
		double dis = Math.sqrt((p1[0] - p2[0]) * (p1[0] - p2[0])
				+ (p1[1] - p2[1]) * (p1[1] - p2[1]) + (p1[2] - p2[2])
				* (p1[2] - p2[2])) / 2.0D;
		dis = Math.asin(dis);
		return dis * 1.27420015798544E07;
	}

	/**
	 * 格式化距离，小于1000米用m，否则用km
	 */
	public static String b(int distance) {
		if (distance < 1000) {
			return distance + "" + "m";
		}
		// Integer division truncates, so 1999 gives "1km"; values below 1000, negatives included,
		// stay in meters.
		int i = distance / 1000;
		return i + "km";

	}

	/**
	 * 判断版本兼容性
	 */
	public static boolean a() {
		// Each of these checks compares the running API level with a named release.
		return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO);
	}

	public static boolean b() {
		return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD);
	}

	public static boolean c() {
		return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB);
	}

	public static boolean d() {
		return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1);
	}

	/**
	 * 根据latlng返回整型
	 * 
	 * @param latlng
	 */
	public static ac a(LatLng latlng) {
		if (latlng == null) {
			return null;
		}
		// Degrees are scaled by 1E06 and truncated toward zero, so latitude 39.9087654 becomes
		// 39908765. Latitude is passed first, then longitude, and a null input gives null.
		return new ac(
				(int) (latlng.latitude * 1E06),
				(int) (latlng.longitude * 1E06));
	}

}
