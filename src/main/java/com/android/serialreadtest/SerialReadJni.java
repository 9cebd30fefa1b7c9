/*
 * Java side of the SerialReadTest native library. It declares the port operations and exposes
 * callbacks for the native code. setContext must run before the first packet arrives. When a
 * packet arrives, PimPktProcess copies it in, decodes it and broadcasts it as ACTION_STOP with the
 * "saomiao" extra that SerialPortRead reads.
 */
package com.android.serialreadtest;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

class SerialReadJni{

	private ContentResolver cr;
	private TelephonyManager tm;
	private TelephonyManager tmGsm;
	private Context mcontext;

	/**
	 * Replaced on every packet; holds only the latest raw bytes.
	 */
	byte[] baInput;

	String writtenFileNameEFS = null;

	public void setContentResolver( ContentResolver crInput ) {
		cr = crInput;
	}

	public void setTelephonyManager( TelephonyManager tmInput ) {
		tm = tmInput;
	}

	public void setTelephonyManagerGsm( TelephonyManager tmInput ) {
		tmGsm = tmInput;
	}


	public void setContext( Context contextInput ) {
		mcontext = contextInput;
	}

	public void javaOpenPortError() {
		Log.w(Constants.TAG, "javaOpenPortError");
	}

	/**
	 * Called with the size of the pending data; a length of zero or less is ignored. Decoding uses
	 * the platform default charset, and the broadcast goes through mcontext.
	 */
	public void PimPktProcess(int length) {

		Log.w(Constants.TAG, "PimPktProcess");

		if (length > 0) {
			baInput = new byte[length];
			setInputArray(baInput, length);
			writtenFileNameEFS = new String(baInput,0,length);
			
			Intent intent = new Intent(Constants.ACTION_STOP);
			intent.putExtra("saomiao", writtenFileNameEFS);
			mcontext.sendBroadcast(intent);
			Log.d(Constants.TAG, "SerialReadJni--PimPktProcess--data="+writtenFileNameEFS);
		}
	}

	public native void sendResult(byte[] bSend, int iSize);

	public native void sendResultEfs(byte[] bSend, int iSize);

	public native void closeSerialPort();

	public native void closeSerialPortQXDM();

	public native void openSerialPort();

	public native void openSerialPortQXDM();

	public native void shellStartDdbFile();

	public native int getTotalPacketsNum();

	public native void setInputArray(byte[] baInput, int length);

	static {
		// Loads the library when the class initializes, before any native method is bound.
		System.loadLibrary("SerialReadTest");
	}

}
