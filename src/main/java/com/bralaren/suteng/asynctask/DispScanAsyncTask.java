/*
 * Keeps dispatch scans in the local table tab_dispscan and uploads them in one batch. save stores
 * the bill code with the current time from the inherited formater. search returns all rows. upload
 * defers first to checkUpdate, then sends every row as a JSON list under "disp" to
 * /m8/uploadDisp.do. The server replies with a map from row id to result; ids marked "1" are
 * deleted and the rest are kept for a later upload. reUpload runs a new upload task.
 */
package com.bralaren.suteng.asynctask;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bralaren.suteng.activity.ItemBaseActivity;
import com.bralaren.suteng.entity.DispScanDao;
import com.bralaren.suteng.entity.DispScanEntity;
import com.bralaren.suteng.entity.Message;
import com.bralaren.suteng.util.GsonTools;
import com.bralaren.suteng.util.HttpClientUtil;
import com.bralaren.suteng.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @类说明 : 派件扫描
 *
 */
public class DispScanAsyncTask extends BaseAsyncTask {

    public DispScanAsyncTask() {
    }


    /**
     * This assigns the inherited activity and type directly instead of calling super(activity,
     * type).
     */
    public DispScanAsyncTask(ItemBaseActivity activity, int type) {
        super();
        this.activity = activity;
        this.type = type;
    }


    @Override
    protected Message<?> search(String[] params) {
        String querySQL = "select * from tab_dispscan";
        Message<List<DispScanEntity>> message = new Message<>();
        DispScanDao dao = new DispScanDao(activity);
        // The query has no filter, so every pending dispatch scan is returned, and the status is
        // SUCCESS even when the list is empty.
        List<DispScanEntity> list = dao.rawQuery(querySQL, null);
        message.setStauts(Message.SUCCESS);
        message.setData(list);
        return message;
    }

    @Override
    protected Message<?> delete(String[] params) {
        Message<String> message = new Message<>();
        DispScanDao dao = new DispScanDao(activity);
        if (params.length > 0) {
            for (String string : params) {
                // Each id is deleted by its own rawQuery call. An empty params array deletes
                // nothing and still reports success.
                dao.rawQuery("delete from tab_dispscan where id=?", new String[]{string});
            }
        }
        message.setStauts(Message.SUCCESS);
        message.setMsg("删除成功");
        return message;
    }

    @Override
    protected Message<?> upload(String[] params) {

        // When checkUpdate returns a Message, that Message is returned at once and nothing is read
        // or sent.
        Message<?> another = checkUpdate();
        if (another != null) {
            return another;
        }

        String querySQL = "select * from tab_dispscan";
        Message<?> message = new Message<>();
        DispScanDao dao = new DispScanDao(activity);
        List<DispScanEntity> list = dao.rawQuery(querySQL, null);
        if (list != null && list.size() > 0) {
            int count = list.size();
            int successCount = 0;
            int errorCount = 0;
            List<Map<String, String>> mapList = new ArrayList<>();

            for (int i = 0; i < list.size(); i++) {
                DispScanEntity entity = list.get(i);
                Map<String, String> map = new HashMap<>();
                // The local id is sent so the server can key its reply by id. Those keys are then
                // used as delete arguments.
                map.put("id", entity.getId() + "");
                map.put("billCode", entity.getBillCode());
                map.put("scanDate", entity.getScanDate());
                mapList.add(map);
            }

            if (mapList.size() > 0) {
                Map<String, String> map = new HashMap<>();
                map.put("disp", GsonTools.getGson().toJson(mapList));

                String result = HttpClientUtil.GetJson("/m8/uploadDisp.do", map);
                // An empty reply returns null and keeps every local row.
                if (StringUtils.isStrEmpty(result)) {
                    return null;
                }

                Message<Map<String, String>> m;

                try {
                    m = GsonTools.getGson().fromJson(result, new TypeToken<Message<Map<String, String>>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    return null;
                }

                if (m == null) {
                    return null;
                }

                // Any status other than SUCCESSFUL_BUSINESS_PROCESSING is handed back unchanged,
                // and the rows stay.
                if (m.getStauts() != Message.SUCCESSFUL_BUSINESS_PROCESSING) {
                    return m;
                }

                Map<String, String> resultMap = m.getData();
                List<String> successKeys = new ArrayList<>();
                if (resultMap != null && resultMap.size() > 0) {
                    for (Map.Entry<String, String> e : resultMap.entrySet()) {
                        String value = e.getValue();
                        // Only "1" counts as success. For example, with 4 rows and a reply of
                        // {"7":"1","8":"2"}, the counts are 1 success and 1 failure, only row 7 is
                        // deleted, and the two rows missing from the reply are in neither tally.
                        if ("1".equals(value)) {
                            successCount++;
                            successKeys.add(e.getKey());
                        } else {
                            errorCount++;
                        }
                    }

                }
                if (successKeys.size() > 0) {
                    // delete's own "删除成功" Message is dropped, and the summary below replaces it.
                    delete(successKeys.toArray(new String[]{}));
                }
            }
            message.setStauts(Message.SUCCESS);
            // count is the number of local rows, so success plus failure can be less than it when
            // the server omits ids.
            message.setMsg("本次共上传" + count + "个,上传成功" + successCount + "个,失败" + errorCount + "个");
        } else {
            // An empty table gives EXCEPTION status with a "nothing to upload" message.
            message.setStauts(Message.EXCEPTION);
            message.setMsg("暂无数据可上传");
        }

        return message;
    }

    @Override
    protected Message<?> save(String[] params) {
        DispScanEntity entity = new DispScanEntity();
        entity.setBillCode(params[0]);
        entity.setScanDate(formater.format(new Date()));
        DispScanDao dao = new DispScanDao(activity);
        Message<String> message = new Message<>();
        // A positive insert result means saved. Otherwise the user is asked to retry.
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
        // upload ignores params, so the single empty string has no effect.
        new DispScanAsyncTask(activity, UPLOAD_BILL).execute(new String[]{""});
    }
}
