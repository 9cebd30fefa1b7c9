/*
 * Asks the server at /m8/qrysign.do, using the caller's parameter map, whether a receipt has been
 * recorded. The raw reply, or null if it was empty, goes to SignQuickActivity.showIsRecorded. The
 * context must be an Activity, because onPostExecute casts it to one. A SignRecActivity or
 * Problem2Activity context gets nothing, and no call is made once the activity is destroyed or
 * finishing.
 */
package com.bralaren.suteng.asynctask;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.bralaren.suteng.activity.Problem2Activity;
import com.bralaren.suteng.activity.SignQuickActivity;
import com.bralaren.suteng.activity.SignRecActivity;
import com.bralaren.suteng.util.HttpClientUtil;

import java.util.Map;

/**
 * 快速签收--检测回单是否已录
 * 签收--代签
 *
 */

public class CheckIsSignAsyncTask extends AsyncTask<Map<String, String>, Integer, String> {

    private Context mContext;

    public CheckIsSignAsyncTask(Context context) {
        mContext = context;
    }

    @Override
    protected String doInBackground(Map<String, String>... params) {
        long time1 = System.currentTimeMillis();
        // Only params[0] is sent.
        String result = HttpClientUtil.GetJson("/m8/qrysign.do", params[0]);
        Log.e("请求时间:", (System.currentTimeMillis() - time1) + "");
        return TextUtils.isEmpty(result) ? null : result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        Log.i("123", "isDestroyed=" + ((Activity) mContext).isDestroyed() + "isFinishing=" + ((Activity) mContext).isFinishing());
        // The cast to Activity throws ClassCastException if the task was built with a non-Activity
        // context.
        if (!((Activity) mContext).isDestroyed() && !((Activity) mContext).isFinishing()) {
            // showIsRecorded can receive null when the server replied with an empty string.
            if (mContext instanceof SignQuickActivity) {
                ((SignQuickActivity) mContext).showIsRecorded(result);
            } else if (mContext instanceof SignRecActivity) {
                //代签
            } else if (mContext instanceof Problem2Activity) {
                //回单问题录入
            }
        }
    }
}
