/*
 * Starts a command line under sh -c and returns at once, without waiting; an IOException is
 * ignored.
 */
package com.android.serialreadtest;

import java.io.IOException;

class MyRuntime {
	public static void excute(String str){
		try {
			Runtime.getRuntime().exec(new String[]{"sh","-c",str});
		} catch (IOException e) {
		}
	}
}
