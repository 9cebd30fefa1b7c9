/*
 * Runs a site search by address and keyword outside BaseAsyncTask's type switch. It shows a
 * progress dialog and records the search in the history table. It then sends province, city and
 * keyword to the site search action and hides the dialog before handing the parsed reply to the
 * activity callback. params[0] is the address in prov-city form and params[1] the keyword.
 */
package com.bralaren.suteng.asynctask;

import android.os.AsyncTask;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bralaren.suteng.activity.ItemBaseActivity;
import com.bralaren.suteng.dao.ContyHistoryDao;
import com.bralaren.suteng.entity.AreaSearchEntity;
import com.bralaren.suteng.entity.Message;
import com.bralaren.suteng.entity.SearchContyHistory;
import com.bralaren.suteng.util.GsonTools;
import com.bralaren.suteng.util.HttpClientUtil;
import com.bralaren.suteng.util.StringUtils;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Area2AsyncTask extends AsyncTask<String, Integer, Message<?>> {
    private ItemBaseActivity activity;


    public Area2AsyncTask(ItemBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.activity.showDialog("正在查询中.....");
    }

    @Override
    protected Message<?> doInBackground(String... params) {
        String actionName = "/m8/searchSite.do";
        // 进行网络查询
        Map<String, String> paramMap = new HashMap<>();
        // History is written before the request, so a search is kept even when the network call
        // fails. Deleting the same address and keyword first keeps one entry per pair, stamped
        // with the newest time.
        ContyHistoryDao contyHistoryDao = new ContyHistoryDao(activity);
        String sql = "delete from tab_search_conty_history where address=? and keyword=?";
        contyHistoryDao.rawQuery(sql, new String[]{params[0], params[1]});
        SearchContyHistory contyHistory = new SearchContyHistory();
        contyHistory.setAddress(params[0]);
        contyHistory.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        contyHistory.setKeyword(params[1]);
        contyHistoryDao.insert(contyHistory);

        if (params[0] != null) {
            // params[0]'s first part must have at least two characters. For example, "XX省-YY市"
            // gives prov "XX" and city "YY"; a province alone ("XX省") gives an empty city.
            String[] strs = params[0].split("-");
            paramMap.put("prov", strs[0].substring(0, 2));//只取前两个字符
            // replace strips 市 and 县 anywhere in the city part, not only at its end.
            paramMap.put("city", strs.length > 1 ? strs[1].replace("市", "").replace("县", "") : "");//去掉市和县
        }
        if (params[1] != null) {
            paramMap.put("word", params[1]);
        }

        String json = HttpClientUtil.GetJson(actionName, paramMap);
        Message message = null;
        // An empty reply or a JSON syntax error returns null, which the callback receives as is.
        if (StringUtils.isStrEmpty(json)) {
            return message;
        } else {
            try {
                Type type = new TypeToken<Message<List<AreaSearchEntity>>>() {
                }.getType();
                message = GsonTools.getGson().fromJson(json, type);
                if (message == null) {
                    return null;
                }
            } catch (JsonSyntaxException e) {
                return message;
            }
            // On business success the raw reply is also kept in msg, so the activity can read the
            // full JSON next to the parsed list.
            if (message.getStauts() == Message.SUCCESSFUL_BUSINESS_PROCESSING) {
                message.setMsg(json); // 保存服务器返回的错误信息
            }
        }
        return message;
    }

    @Override
    protected void onPostExecute(Message<?> message) {
        activity.hideDialog();
        activity.onPostExecuteCallBack(message);
    }
}
