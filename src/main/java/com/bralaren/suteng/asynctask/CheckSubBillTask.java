/*
 * Checks a sub-bill number with the server. search sends params[0..2] as subbill, picNum and
 * userSite to /m8/checkBillSubUsed.do and parses the reply into a Message. The other operations
 * return null. onPostExecute hides the activity's dialog and then hands the result, which may be
 * null, to the optional callback.
 */
package com.bralaren.suteng.asynctask;

import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bralaren.suteng.activity.ItemBaseActivity;
import com.bralaren.suteng.entity.Message;
import com.bralaren.suteng.util.GsonTools;
import com.bralaren.suteng.util.HttpClientUtil;

import java.util.HashMap;
import java.util.Map;

public class CheckSubBillTask extends BaseAsyncTask {
    /**
     * This is null when the two-argument constructor was used.
     */
    private onCheckCallBack callBack;

    public CheckSubBillTask() {
    }

    /**
     * 校验子单
     */
    public CheckSubBillTask(ItemBaseActivity activity, int type) {
        // Without a callback, onPostExecute only hides the dialog; results reach a caller only
        // through the constructor that takes a callback.
        super(activity, type);
    }

    /**
     * 校验子单
     */
    public CheckSubBillTask(ItemBaseActivity activity, int type, onCheckCallBack callback) {
        super(activity, type);
        this.callBack = callback;
    }

    @Override
    protected Message<?> search(String[] params) {
        Map<String, String> map = new HashMap<String, String>();
        // params must hold at least three elements, or indexing throws
        // ArrayIndexOutOfBoundsException.
        map.put("subbill", params[0]);
        map.put("picNum", params[1]);
        map.put("userSite", params[2]);
        String result = HttpClientUtil.GetJson("/m8/checkBillSubUsed.do", map);
        Log.e("ZS", "请求结果：" + result);
        Message<Map<String, String>> message = null;
        try {
            // Gson returns null for a null reply string, so an empty network result also gives
            // null here.
            message = GsonTools.getGson().fromJson(result, new TypeToken<Message<String>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            // On malformed JSON, message stays null and the caller receives null.
            e.printStackTrace();
        }
        return message;
    }

    @Override
    protected Message<?> delete(String[] params) {
        return null;
    }

    @Override
    protected Message<?> upload(String[] params) {
        return null;
    }

    @Override
    protected Message<?> save(String[] params) {
        return null;
    }

    @Override
    protected Message<?> resetpw(String[] params) {
        return null;
    }

    @Override
    protected void onPostExecute(Message<?> result) {
        // The dialog is hidden first, so it closes even when there is no callback.
        activity.hideDialog();
        if (callBack != null) {
            callBack.onPost(result);
        }
    }

    /**
     * onPost receives whatever search returned, including null.
     */
    public interface onCheckCallBack {
        void onPre();

        void onPost(Message<?> result);
    }

}
