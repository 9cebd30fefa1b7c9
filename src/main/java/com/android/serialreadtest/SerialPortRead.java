/*
 * Drives a scan engine through shell commands on sysfs files and a native serial reader,
 * delivering each decoded result to a listener. powerOn registers the permission-guarded
 * ACTION_STOP receiver, powers the engine, waits 2.5 s, then opens the port on a background
 * thread; powerOff undoes this, so the two must alternate. startOnceScan triggers a scan with a
 * 3-second automatic stop, which the receiver cancels when a result arrives.
 */
package com.android.serialreadtest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SerialPortRead {

	private Context mContext = null;

	private SerialReadJni usJni = null;

	public Thread mThread = null;

	private static final int MSG_CLOSE_SCAN = 1;

	private CloseScanHandler mCloseScanHandler = null;

	/**
	 * Static, so every instance reports to the listener passed to the most recent constructor.
	 */
	private static OnResultReturnedListener mOnResultReturnedListener = null;

	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();

			String result = intent.getStringExtra("saomiao");
			
			Log.v(Constants.TAG,"SerialPortRead--receiver--result="+result);

			if (action.equals(Constants.ACTION_STOP)) {
				Pattern p = Pattern.compile("[\\x00-\\x7F]{4,}");
				Matcher m = p.matcher(result);
				if (m.find()) {
					String tr = m.group().trim();
					mOnResultReturnedListener.onResultReturned(tr);
				} else {
					mOnResultReturnedListener.onResultReturned(null);
				}
			}
			MyRuntime.excute(Constants.EFFECT3_CLOSE_SCAN);
			// The scan has already stopped, so the pending 3-second stop is dropped.
			mCloseScanHandler.removeMessages(MSG_CLOSE_SCAN);
		}

	};

	public SerialPortRead(Context context,
			OnResultReturnedListener onResultReturnedListener) {

		mContext = context;
		mOnResultReturnedListener = onResultReturnedListener;
		usJni = new SerialReadJni();
		mThread = new Thread(null, doBackgroundThreadProcessing,
				"UsbPimBack");
		mCloseScanHandler = new CloseScanHandler();
	}

	private Runnable doBackgroundThreadProcessing = new Runnable() {

		public void run() {

			usJni.setContext(mContext);
			usJni.openSerialPort();
		}

	};

	public void powerOn() {

		IntentFilter itfFilter = new IntentFilter(Constants.ACTION_STOP);
		mContext.registerReceiver(mReceiver, itfFilter, Constants.PERMISSION_STOP, null);

		// open power
		MyRuntime.excute(Constants.EFFECT3_OPEN_POWER);
		try {
			Thread.sleep(2500);
		} catch (Exception e) {
		}
		// A Thread can start only once; after an earlier powerOn it is no longer NEW, so a fresh
		// one is built.
		if (mThread.getState() != Thread.State.NEW) {
			mThread = new Thread(null, doBackgroundThreadProcessing,
					"UsbPimBack");
		}
		mThread.start();
	}

	public void startOnceScan() {

		MyRuntime.excute(Constants.EFFECT3_START_SCAN);
		mCloseScanHandler.removeMessages(MSG_CLOSE_SCAN);
		// Removing first means repeated triggers restart the 3-second window rather than stacking
		// stops.
		mCloseScanHandler.sendEmptyMessageDelayed(MSG_CLOSE_SCAN, 3000);
		
		String clearString = "";
		usJni.sendResult(clearString.getBytes(), clearString.length());
	}

	public void powerOff() {

		usJni.closeSerialPort();
		mContext.unregisterReceiver(mReceiver);
		// close power
		MyRuntime.excute(Constants.EFFECT3_CLOSE_POWER);

	}

	/**
	 * The no-argument Handler binds to the constructing thread's Looper.
	 */
	private static class CloseScanHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_CLOSE_SCAN:
				MyRuntime.excute(Constants.EFFECT3_CLOSE_SCAN);
				break;
			}
		}
	}

	public interface OnResultReturnedListener {

		void onResultReturned(String result);
	}
}
