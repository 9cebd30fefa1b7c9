/*
 * Does the network work of the announcement screen. As a SEARCH_BILL task it posts a time range
 * and site name to the notice query and returns a message listing announcements, and as a
 * SAVE_BILL task it asks the download action for a file by name. Both paths return null for an
 * empty or unparsable reply. They also rename the server's business-success status to SUCCESS, so
 * the activity callback sees a single success code. Delete, upload and password reset have no
 * action here and return null.
 */
package com.bralaren.suteng.asynctask;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bralaren.suteng.activity.ItemBaseActivity;
import com.bralaren.suteng.entity.AnnouncementEntity;
import com.bralaren.suteng.entity.Message;
import com.bralaren.suteng.util.GsonTools;
import com.bralaren.suteng.util.HttpClientUtil;
import com.bralaren.suteng.util.StringUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnnouncementQueryAsyncTask extends BaseAsyncTask {
    public AnnouncementQueryAsyncTask(ItemBaseActivity activity, int type) {
        super(activity, type);
    }

    @Override
    protected Message<?> search(String[] params) {
        String actionName = "/m8/qryNotice.do";
        Map<String, String> map = new HashMap<>();
        // params must hold start time, end time and site name in that order; fewer entries throw
        // before any request is made.
        map.put("startTime", params[0]);
        map.put("endTime", params[1]);
        map.put("siteName", params[2]);
        String json = HttpClientUtil.GetJson(actionName, map);
        Message<?> message = null;
        if (!StringUtils.isStrEmpty(json)) {
            try {
                Type type = new TypeToken<Message<List<AnnouncementEntity>>>() {
                }.getType();
                message = GsonTools.getGson().fromJson(json, type);
                if (message == null) return null;
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                return null;
            }
            // Any other status passes through unchanged for the activity to handle.
            if (message.getStauts() == Message.SUCCESSFUL_BUSINESS_PROCESSING) {
                message.setStauts(Message.SUCCESS);//修改状态码
            }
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
        //下载
        String actionName = "/file/download.do";
        Map<String, String> map = new HashMap<>();
        // params[0] is the file name, and the reply's data is read as a string map.
        map.put("fileName", params[0]);
        String json = HttpClientUtil.GetJson(actionName, map);
        Message<?> message = null;
        if (!StringUtils.isStrEmpty(json)) {
            try {
                Type type = new TypeToken<Message<Map<String, String>>>() {
                }.getType();
                message = GsonTools.getGson().fromJson(json, type);
                if (message == null) return null;
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                return null;
            }
            if (message.getStauts() == Message.SUCCESSFUL_BUSINESS_PROCESSING) {
                message.setStauts(Message.SUCCESS);//修改状态码
            }
        }
        return message;
    }

    @Override
    protected Message<?> resetpw(String[] params) {
        return null;
    }
}
