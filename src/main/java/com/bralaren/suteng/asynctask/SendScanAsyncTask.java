/*
 * Keeps send-scan records (waybill code, scan time and a preOrNext flag) in local table
 * tab_sendscan and uploads them in one batch. save inserts one record stamped with the current
 * time, and search lists all rows. upload sends every row as a JSON array to /m8/uploadSend.do,
 * then deletes the rows the server marks as accepted; delete does that removal by id. Rows stay
 * stored until the server accepts them, so a failed or partial upload leaves them for a later try.
 * reUpload starts that later try as a new task of type UPLOAD_BILL.
 */
package com.bralaren.suteng.asynctask;

import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bralaren.suteng.activity.ItemBaseActivity;
import com.bralaren.suteng.dao.SendScanDao;
import com.bralaren.suteng.entity.Message;
import com.bralaren.suteng.entity.SendScanEntity;
import com.bralaren.suteng.util.GsonTools;
import com.bralaren.suteng.util.HttpClientUtil;
import com.bralaren.suteng.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendScanAsyncTask extends BaseAsyncTask {

    public SendScanAsyncTask(){

    }

    /**
     * Sets the inherited activity and type fields directly, not through the BaseAsyncTask
     * constructor.
     */
    public SendScanAsyncTask(ItemBaseActivity activity, int type){
        this.activity = activity;
        this.type = type;
    }

    @Override
    protected Message<?> search(String[] params) {


        String querySQL = "select * from tab_sendscan";
        Message<List<SendScanEntity>> message = new Message<List<SendScanEntity>>();
        // params is ignored: every stored scan is returned, with SUCCESS even when the list is
        // empty.
        List<SendScanEntity> list = new SendScanDao(activity).rawQuery(querySQL, null);
        message.setStauts(Message.SUCCESS);
        message.setData(list);

        return message;
    }

    @Override
    protected Message<?> delete(String[] params) {

        Message<String> message = new Message<String>();
        SendScanDao dao = new SendScanDao(activity);

        // Each param is a row id. An empty array deletes nothing but still reports SUCCESS, and a
        // null array throws NullPointerException on params.length.
        if (params.length > 0) {

            for (String string : params) {
                String sql = "delete from tab_sendscan where id=?";
                dao.rawQuery(sql, new String[]{string});
            }
        }

        message.setStauts(Message.SUCCESS);
        message.setMsg("删除成功");
        return message;
    }

    @Override
    protected Message<?> upload(String[] params) {

        // checkUpdate runs first, and any non-null Message it returns ends the upload before rows
        // are read.
        Message<?> update = checkUpdate();
        if (update != null) {
            return update;
        }


        String querySQL = "select * from tab_sendscan";
        Message message = new Message();
        SendScanDao dao = new SendScanDao(activity);
        List<SendScanEntity> list = dao.rawQuery(querySQL, null);
        if (list != null && list.size() > 0) {

            int count = list.size();

            int successCount = 0;// 上传成功的个数
            int errorCount = 0;// 上传失败的个数

            List<Map<String, String>> mapList = new ArrayList<Map<String, String>>();

            SendScanEntity entity = null;
            for (int i = 0; i < list.size(); i++) {

                entity = list.get(i);
                Map<String, String> map = new HashMap<String, String>();
                // Each record carries its row id, so the reply can be keyed by id and the accepted
                // keys passed straight to delete.
                map.put("id", entity.getId() + "");
                map.put("billCode", entity.getBillCode());
                map.put("scanDate", entity.getScanDate());
                map.put("preOrNext", entity.getPreOrNext());
                mapList.add(map);
            }

            if (mapList.size() > 0) {
                Map<String, String> map = new HashMap<String, String>();
                // All rows travel in one request, as a JSON array under the parameter send.
                map.put("send", GsonTools.getGson().toJson(mapList));
                String result = HttpClientUtil.GetJson("/m8/uploadSend.do", map);

                // An empty reply or invalid JSON returns null and deletes nothing, so every row
                // stays for a retry.
                if (StringUtils.isStrEmpty(result)) {
                    return null;
                }
                Log.i("sendResult:", result);

                Message<Map<String, String>> m = null;
                try {
                    m = GsonTools
                            .getGson()
                            .fromJson(
                                    result,
                                    new TypeToken<Message<Map<String, String>>>() {
                                    }.getType());
                } catch (JsonSyntaxException e) {
                }
                if (m == null) {
                    return null;
                }

                // A status other than business success is returned to the caller as it stands, and
                // no rows are deleted.
                if (m.getStauts() != Message.SUCCESSFUL_BUSINESS_PROCESSING) {
                    message = m;
                    return message;
                } else {
                    Map<String, String> resultMap = m.getData();
                    List<String> successKeys = new ArrayList<String>();
                    if (resultMap != null && resultMap.size() > 0) {
                        String value = null;
                        // The reply maps each id to a status, and only the value "1" counts as
                        // success. For example, {"5":"1","6":"0"} gives one success and one
                        // failure, and only row 5 is deleted.
                        for (Map.Entry<String, String> e : resultMap.entrySet()) {
                            value = e.getValue();
                            if ("1".equals(value)) {
                                successCount++;
                                successKeys.add(e.getKey());
                            } else {
                                errorCount++;
                            }
                        }
                    }

                    if (successKeys.size() > 0) {
                        delete(successKeys.toArray(new String[0]));
                    }

                }
            }

            // count is the number of rows read, so successes plus failures can fall short of it
            // when the reply omits some ids.
            message.setStauts(Message.SUCCESS);
            message.setMsg("本次共上传" + count + "个,上传成功" + successCount + "个,失败" + errorCount + "个");
        } else {
            // An empty table is reported as EXCEPTION with a no-data message.
            message.setStauts(Message.EXCEPTION);
            message.setMsg("暂无数据可上传");
        }

        return message;
    }

    @Override
    protected Message<?> save(String[] params) {

        SendScanEntity entity = new SendScanEntity();
        entity.setBillCode(params[0]);
        // formater is the inherited date formatter and stamps the moment of saving. params[0] is
        // the waybill code and params[1] the preOrNext flag.
        entity.setScanDate(formater.format(new Date()));
        entity.setPreOrNext(params[1]);

        SendScanDao dao = new SendScanDao(activity);
        Message<String> message = new Message<String>();
        // insert returning 0 or less is reported as EXCEPTION, asking the user to retry.
        if (dao.insert(entity) > 0) {
            message.setStauts(Message.SUCCESS);
            message.setMsg("保存成功");
        } else {
            message.setStauts(Message.EXCEPTION);
            message.setMsg("发生异常,请重试");
        }

        return message;
    }

    @Override
    protected Message<?> resetpw(String[] params) {
        return null;
    }

    @Override
    protected void reUpload() {
        // A new task is created because an AsyncTask instance can execute only once. The empty
        // string fills the params, which upload ignores.
        new SendScanAsyncTask(activity, UPLOAD_BILL).execute("");
    }

}
