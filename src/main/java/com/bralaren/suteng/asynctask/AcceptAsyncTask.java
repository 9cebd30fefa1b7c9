/*
 * Stores and uploads accept scans, with the operation chosen by the type given to BaseAsyncTask.
 * save inserts a scanned bill stamped with the current time and flag 0, search returns all rows,
 * and delete removes rows by id or every row flagged -1. upload first asks checkUpdate whether a
 * newer version exists and returns that message instead of uploading if so. Otherwise it sends the
 * 15 newest rows, deletes those the server accepts through delete and writes the server's code
 * into the flag of those it rejects.
 */
package com.bralaren.suteng.asynctask;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bralaren.suteng.activity.ItemBaseActivity;
import com.bralaren.suteng.dao.AcceptDao;
import com.bralaren.suteng.entity.AcceptEntity;
import com.bralaren.suteng.entity.Message;
import com.bralaren.suteng.util.GsonTools;
import com.bralaren.suteng.util.HttpClientUtil;
import com.bralaren.suteng.util.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接货异步任务
 */
public class AcceptAsyncTask extends BaseAsyncTask {


    public AcceptAsyncTask() {
    }

    public AcceptAsyncTask(ItemBaseActivity activity, int type) {
        super(activity, type);
    }

    /**
     * Returns every stored row with SUCCESS, passing the list through as the DAO gives it.
     */
    @Override
    protected Message<?> search(String[] params) {
        String sql = "select * from accept";
        Message<List<AcceptEntity>> message = new Message<>();
        AcceptDao dao = new AcceptDao(activity);
        List<AcceptEntity> list = dao.rawQuery(sql, null);

        message.setStauts(Message.SUCCESS);
        message.setData(list);

        return message;
    }

    @Override
    protected Message<?> delete(String[] params) {
        Message<String> message = new Message<>();
        AcceptDao dao = new AcceptDao(activity);
        // With ids, each is deleted by its own statement; with no params, only rows whose flag is
        // -1 go. The result is SUCCESS either way because the DAO result is not inspected.
        if (params.length > 0) {
            String sql = "delete from accept where id=?";
            for (String id : params) {
                dao.rawQuery(sql, new String[]{id});
            }
        } else {
            String sql = "delete from accept where flag=-1";
            dao.rawQuery(sql, null);
        }
        message.setStauts(Message.SUCCESS);
        message.setMsg("删除成功");
        return message;
    }

    /**
     * 上传数据
     *
     * @return Message<?>
     */
    @Override
    protected Message<?> upload(String[] params) {
        //先检查是否需要更新，不需要更新再进行网络上传
        Message<?> message = checkUpdate();
        // A non-null message here means a newer version exists, and it is returned unchanged so
        // the activity handles the upgrade before any upload.
        if (message == null) {
            // Only the newest 15 by scan_date are sent; older rows wait for a later upload, for
            // example through reUpload.
            String sql = "select * from accept order by scan_date desc limit 15";
            AcceptDao acceptDao = new AcceptDao(activity);// 从数据库中取出最近的接货运单
            List<AcceptEntity> acceptList = acceptDao.rawQuery(sql, null);
            if (acceptList != null && acceptList.size() > 0) {
                List<Map<String, String>> mapList = new ArrayList<>();
                for (AcceptEntity accept : acceptList) {
                    Map<String, String> map = new HashMap<String, String>();
                    // The local id is sent so the reply can be matched back to stored rows by key.
                    map.put("id", String.valueOf(accept.getId()));
                    map.put("billCode", accept.getBillCode());
                    map.put("scanDate", accept.getScanDate());
                    map.put("preOrNext", accept.getPreOrNext());

                    mapList.add(map);
                }
                Message<Map<String, String>> msg = uploadData(mapList);
                // A null reply or an empty data map leaves message null, and the activity callback
                // receives it as is.
                if (msg != null) {
                    if (msg.getData() != null && msg.getData().size() > 0) {
                        Map<String, String> data = msg.getData();
                        // total counts rows sent, while success and failured count entries in the
                        // reply, so they need not add up when the server answers fewer ids. For
                        // example, 15 sent with 12 values of 1 and 3 others gives
                        // 共上传15条数据，成功12条，失败3条.
                        int total = mapList.size();
                        int success = 0;
                        int failured = 0;
                        for (Map.Entry<String, String> entry : data.entrySet()) {
                            String key = entry.getKey();
                            String value = entry.getValue();
                            // Only the exact string 1 means success; any other value is stored as
                            // that row's flag, so a rejected row stays in the table with the
                            // server's code.
                            boolean isSuccess = value.equals("1");
                            if (isSuccess) {
                                success++;
                                delete(new String[]{key});
                            } else {
                                failured++;
                                String sqlupdate = "update accept set flag=? where id=?";
                                acceptDao.rawQuery(sqlupdate, new String[]{value, key});// 更新错误数据信息
                            }
                        }

                        msg.setMsg(String.format("共上传%d条数据，成功%d条，失败%d条", total, success, failured));
                        message = msg;
                    }
                }
            } else {
                message = new Message<String>();
                message.setStauts(Message.EXCEPTION);
                message.setMsg("暂无数据可上传");
            }
        }
        return message;
    }

    /**
     * 上传接货资料
     *
     * @param mapList
     * @return 服务器返回的上传结果
     */
    private Message<Map<String, String>> uploadData(List<Map<String, String>> mapList) {
        Message<Map<String, String>> message = null;

        String action_name = "/m8/uploadAccept.do";
        String param_key = "scan";

        // All rows travel as one JSON array under the scan key in a single request.
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put(param_key, GsonTools.getGson().toJson(mapList));

        String json = HttpClientUtil.GetJson(action_name, paramMap);

        // Returns null for an empty reply or invalid JSON; otherwise the reply's data maps each
        // row id to its result.
        if (StringUtils.isStrEmpty(json)) {
            return null;
        } else {
            try {
                Type type = new TypeToken<Message<Map<String, String>>>() {
                }.getType();
                message = GsonTools.getGson().fromJson(json, type);
            } catch (JsonSyntaxException e) {
            }
        }
        return message;
    }

    @Override
    protected Message<?> save(String[] params) {
        // params[0] is the bill code and params[1] the preOrNext value, so both must be present.
        // The flag starts at 0 and is overwritten by upload only when the server rejects the row.
        AcceptEntity accept = new AcceptEntity();
        accept.setBillCode(params[0]);
        accept.setPreOrNext(params[1]);
        accept.setScanDate(formater.format(new Date()));
        accept.setFlag(0);

        AcceptDao acceptDao = new AcceptDao(activity); // 调用数据库部分
        Message<String> message = new Message<>();
        // An insert result above 0 counts as a stored row; anything else yields EXCEPTION with a
        // retry message.
        if (acceptDao.insert(accept) > 0) {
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
        // Starts a fresh task because an AsyncTask instance runs only once. The empty string fills
        // params, which upload does not read.
        new AcceptAsyncTask(activity,UPLOAD_BILL).execute("");
    }


}
