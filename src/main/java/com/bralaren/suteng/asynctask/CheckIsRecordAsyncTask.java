/*
 * Checks with the server at /m8/qryPro.do whether a waybill's receipt has already been entered,
 * and reports the answer through CheckIsRecordCallBack. The request runs in doInBackground; the
 * reply is parsed on the UI thread in onPostExecute. Its "stauts" value picks the outcome: 5 and
 * 11 call notRecorded, 4 calls isRecorded, and any other value calls nothing. A callback is made
 * only when the context is a Problem2Activity or SignRecActivity that is neither finishing nor
 * destroyed.
 */
package com.bralaren.suteng.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.bralaren.suteng.activity.Problem2Activity;
import com.bralaren.suteng.activity.SignRecActivity;
import com.bralaren.suteng.util.HttpClientUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签收问题-检测回单是否已录
 * 签收--代签
 *
 */

public class CheckIsRecordAsyncTask extends AsyncTask<Map<String, String>, Integer, String> {

    /**
     * Both the type check and the lifecycle check read this context, and both pass before any
     * callback runs.
     */
    private  Context               mContext;
    CheckIsRecordCallBack checkIsRecordCallBack;

    /**
     * notRecorded carries a message for the user: empty for status 5, a re-login notice for status
     * 11, and "解析异常" when the reply can't be parsed.
     */
    public interface CheckIsRecordCallBack {
        void notRecorded(String msg);

        void isRecorded();
    }

    public CheckIsRecordAsyncTask(Context context, CheckIsRecordCallBack checkIsRecordCallBack) {
        mContext = context;
        this.checkIsRecordCallBack = checkIsRecordCallBack;
    }

    @Override
    protected String doInBackground(Map<String, String>... params) {
        long time1 = System.currentTimeMillis();
        // Only the first map passed to execute is sent; any further maps are ignored.
        String result = HttpClientUtil.GetJson("/m8/qryPro.do", params[0]);
        Log.e("请求时间:", (System.currentTimeMillis() - time1) + "");
        // An empty reply becomes null, so onPostExecute sees a single "no result" value.
        return TextUtils.isEmpty(result) ? null : result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            // 无返回结果时按解析异常处理
            JSONObject jsonObject = new JSONObject(result == null ? "" : result);
            // The key is read with this exact spelling. optInt gives 0 when the key is missing,
            // and 0 matches no branch, so such a reply produces no callback.
            int statues = jsonObject.optInt("stauts");
            if (5 == statues ) {  // 该运单未录
                // If the context is any other type, the callback is skipped.
                if (mContext instanceof Problem2Activity) {
                    if (!((Problem2Activity) mContext).isFinishing() && !((Problem2Activity) mContext).isDestroyed()) {
                        checkIsRecordCallBack.notRecorded("");
                    }
                } else if (mContext instanceof SignRecActivity) {
                    if (!((SignRecActivity) mContext).isFinishing() && !((SignRecActivity) mContext).isDestroyed()) {
                        checkIsRecordCallBack.notRecorded("");
                    }
                }
            } else if (11 == statues ) {// 服务器重启，需重新登录
                if (mContext instanceof Problem2Activity) {
                    if (!((Problem2Activity) mContext).isFinishing() && !((Problem2Activity) mContext).isDestroyed()) {
                        checkIsRecordCallBack.notRecorded("服务器重启，请重新登陆!");
                    }
                } else if (mContext instanceof SignRecActivity) {
                    if (!((SignRecActivity) mContext).isFinishing() && !((SignRecActivity) mContext).isDestroyed()) {
                        checkIsRecordCallBack.notRecorded("服务器重启，请重新登陆!");
                    }
                }
            } else if (4 == statues) {
                if (mContext instanceof Problem2Activity) {
                    if (!((Problem2Activity) mContext).isFinishing() && !((Problem2Activity) mContext).isDestroyed()) {
                        checkIsRecordCallBack.isRecorded();
                    }
                } else if (mContext instanceof SignRecActivity) {
                    if (!((SignRecActivity) mContext).isFinishing() && !((SignRecActivity) mContext).isDestroyed()) {
                        checkIsRecordCallBack.isRecorded();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Failed replies get the same activity-type and lifecycle checks as parsed ones.
            if (mContext instanceof Problem2Activity) {
                if (!((Problem2Activity) mContext).isFinishing() && !((Problem2Activity) mContext).isDestroyed()) {
                    checkIsRecordCallBack.notRecorded("解析异常");
                }
            } else if (mContext instanceof SignRecActivity) {
                if (!((SignRecActivity) mContext).isFinishing() && !((SignRecActivity) mContext).isDestroyed()) {
                    checkIsRecordCallBack.notRecorded("解析异常");
                }
            }
        }
    }
}
