/*
 * Queries and uploads print records for a bill. search sends billCode to /m8/qryPrintBill.do.
 * upload sends billCode and subBill to /m8/uploadPrintSubBillls.do. A successful reply from either
 * call has its status replaced, by QRY_HASPRINT or UPLOAD_SUCCESS, so the receiver can tell which
 * operation succeeded. An empty or unparseable reply yields null.
 */
package com.bralaren.suteng.asynctask;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bralaren.suteng.activity.ItemBaseActivity;
import com.bralaren.suteng.entity.Message;
import com.bralaren.suteng.entity.PrintEntity;
import com.bralaren.suteng.util.GsonTools;
import com.bralaren.suteng.util.HttpClientUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HasPrintTask extends BaseAsyncTask {

    /**
     * This is the class's simple name, used as a prefix in the "ZS" log lines.
     */
    private static final String TAG = HasPrintTask.class.getSimpleName();

    public HasPrintTask() {
    }

    public HasPrintTask(ItemBaseActivity activity, int type) {
        super(activity, type);
    }

    @Override
    protected Message<?> search(String[] params) {
        Map<String, String> map = new HashMap<>();
        // Only params[0] is used as the bill code.
        map.put("billCode", params[0]);
        String str = HttpClientUtil.GetJson("/m8/qryPrintBill.do", map);
        Log.e("ZS", TAG + "返回结果:" + str);
        Message<List<PrintEntity>> search_message = null;
        try {
            search_message = GsonTools.getGson().fromJson(str, new TypeToken<Message<PrintEntity>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            Log.e("ZS", TAG + "JSON解析异常");
            // On malformed JSON, null is returned instead of a Message.
            return null;
        }
        // Gson gives null for a null or empty reply string, and that null is returned.
        if (search_message == null) {
            return null;
        }
        if (search_message.getStauts() == Message.SUCCESSFUL_BUSINESS_PROCESSING) {
            // Any other server status is returned unchanged.
            search_message.setStauts(Message.QRY_HASPRINT);
        }

        return search_message;
    }


    @Override
    protected Message<?> delete(String[] params) {
        return null;
    }

    @Override
    protected Message<?> upload(String[] params) {
        Message<Map<String, String>> message = null;
        Map<String, String> maps = new HashMap<>();
        maps.put("billCode", params[0]);
        // params must hold at least two elements: the bill code, then the sub-bill value.
        maps.put("subBill", params[1]);
        String result = HttpClientUtil.GetJson("/m8/uploadPrintSubBillls.do", maps);
        // An empty reply leaves message null, so upload returns null.
        if (!TextUtils.isEmpty(result)) {
            Message<Map<String, String>> message1 = GsonTools.getGson().fromJson(result, new TypeToken<Message<Map<String, String>>>() {
            }.getType());
            if (message1 != null) {
                if (message1.getStauts() == Message.SUCCESSFUL_BUSINESS_PROCESSING) {
                    message1.setStauts(Message.UPLOAD_SUCCESS);
                } else {
                    // Failure statuses keep the server's code, and the server's message is logged.
                    Log.e("ZS", message1.getMsg());
                }
                message = message1;
            }
        }
        return message;
    }

    @Override
    protected Message<?> save(String[] params) {
        return null;
    }

    @Override
    protected Message<?> resetpw(String[] params) {
        return null;
    }
}
