/*
 * Moves scan callbacks off binder threads onto the Looper of the thread that created the object.
 * callback's onScan posts the barcode as a LISTEN_SCAN message, and handleMessage passes it to
 * onScan, which does nothing here and is meant to be overridden.
 */
package com.bralaren.suteng.scan;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class ScannerListener
{
  public static final int LISTEN_SCAN = 0;
  IScannerListener callback = new IScannerListener.Stub()
  {
    public void onScan(String barcode)
    {
      Message.obtain(ScannerListener.this.mHandler, LISTEN_SCAN, 0, 0, barcode).sendToTarget();
    }
  };
  Handler mHandler = new Handler()
  {
    public void handleMessage(Message msg)
    {
      Log.i("Scanner", "handle msg " + msg.what);
      switch (msg.what)
      {
      default:
        Log.w("Scanner", "unexpected msg.");
        return;
      case LISTEN_SCAN:
      }
      ScannerListener.this.onScan((String)msg.obj);
    }
  };

  public void onScan(String barcode)
  {
  }
}
