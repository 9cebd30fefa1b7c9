/*
 * Wraps the system scanner service. The constructor looks up the binder registered as "scanner"
 * through ServiceManager.getService via reflection and converts it with
 * IScannerService.Stub.asInterface. A reflection failure is swallowed and leaves mService null, in
 * which case listen, start and stop log a warning and return -1. They also return -1 when the
 * remote call throws; otherwise they pass on the service's own int result.
 */
package com.bralaren.suteng.scan;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * use for scanner interface.
 * 
 */
public class Scanner {
	public IScannerService mService = null;

	public Scanner() {
		try {

			Object obj = new Object();
			Class<?> cObject = Class.forName("android.os.ServiceManager");// 对象所在的类
			Method method = cObject.getMethod("getService", String.class);// 函数名
			// getService is static, so the receiver passed to invoke is ignored.
			Object ob = method.invoke(obj, new String("scanner"));
			mService = (IScannerService.Stub.asInterface((IBinder) ob));
		} catch (ClassNotFoundException e) {

		} catch (NoSuchMethodException e) {

		} catch (IllegalAccessException e) {

		} catch (InvocationTargetException e) {

		}
	}

	public int listen(ScannerListener listener) {
		int ret = -1;
		if ((mService != null) && (listener != null)) {
			try {
				ret = mService.listen(listener.callback);
			} catch (RemoteException e) {
				Log.w("Scanner", "Failed to listen.", e);
			}
		} else {
			Log.w("Scanner", "Failed to listen: no service or listener.");
		}
		return ret;
	}

	public int start() {
		int state = -1;
		if (mService == null) {
			Log.w("Scanner", "Failed to start: no service.");
		} else {
			try {
				state = mService.start();
			} catch (RemoteException e) {
				Log.w("Scanner", "Failed to start.", e);
			}
		}
		return state;
	}

	public int stop() {
		int state = -1;
		if (mService == null) {
			Log.w("Scanner", "Failed to stop: no service.");
		} else {
			try {
				state = mService.stop();
			} catch (RemoteException e) {
				Log.w("Scanner", "Failed to stop.", e);
			}
		}
		return state;
	}
}
