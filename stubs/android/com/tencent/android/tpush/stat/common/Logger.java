/* Stand-in for Tencent XG's logger (com.tencent.android.tpush.stat.common.Logger). */
package com.tencent.android.tpush.stat.common;

import android.util.Log;

public class Logger {
    public void debug(String msg) {
        Log.d("XGStat", msg);
    }

    public void error(String msg) {
        Log.e("XGStat", msg);
    }
}
