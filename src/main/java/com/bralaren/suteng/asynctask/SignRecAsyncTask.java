/*
 * Keeps delivery-sign records in the local tab_signrec table and sends them to the server. Each
 * operation overrides a BaseAsyncTask hook that returns a Message with a status and text. save
 * stores a new record with flag 0, and search lists up to ten pending records. upload sends those
 * same ten as one JSON array, then acts on a result code per id: it uploads the signature picture,
 * deletes rows that are finished and sets flag -3 on the rest. The first constructor also supplies
 * a server query by bill code that saves nothing locally.
 */
package com.bralaren.suteng.asynctask;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bralaren.suteng.activity.ItemBaseActivity;
import com.bralaren.suteng.dao.SignRecDao;
import com.bralaren.suteng.entity.Message;
import com.bralaren.suteng.entity.SignRecEntity;
import com.bralaren.suteng.util.GsonTools;
import com.bralaren.suteng.util.HttpClientUtil;
import com.bralaren.suteng.util.Logs;
import com.bralaren.suteng.util.StringUtils;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class SignRecAsyncTask extends BaseAsyncTask {

    public SignRecAsyncTask(ItemBaseActivity activity, int taskType) {
        // Gives the base class a callback for queries that need no local save; param[0] must hold
        // the bill code.
        super(activity, taskType, new OnQryWithoutSave() {
            @Override
            public Message<?> QryWithoutSave(String[] param) {
                Map<String, String> data = new HashMap<String, String>();
                Message<Map<String, String>> message = null;
                data.put("billCode", param[0]);
                String method = "/m8/qryTopayment.do";
                String result = HttpClientUtil.GetJson_1(method, data);

                // An empty body, a body Gson cannot parse, and a body that parses to null all make
                // this callback return null.
                if (StringUtils.isStrEmpty(result)) {
                    return null;
                }
                try {
                    Gson gson = GsonTools.getGson();
                    Type type = new TypeToken<Message<Map<String, String>>>() {
                    }.getType();
                    message = (Message<Map<String, String>>) gson.fromJson(result,
                            type);
                    if (message == null) {
                        return null;
                    }

                    // The server's success code is rewritten to the app's SUCCESS, so callers test
                    // a single status; the data map is set back unchanged, and any other status
                    // stays as the server sent it.
                    if (message.getStauts() == Message.SUCCESSFUL_BUSINESS_PROCESSING) {
                        Map<String, String> qryResult = message.getData();
                        message.setStauts(Message.SUCCESS);
                        message.setData(qryResult);
                    } else if (message.getStauts() == Message.QRY_NONE) {
                        message.setStauts(Message.QRY_NONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                return message;
            }
        });
    }

    public SignRecAsyncTask() {
    }

    @Override
    protected Message<?> resetpw(String[] param) {
        // Password reset is not handled by this task and always yields null.
        return null;
    }

    @Override
    protected Message<?> search(String[] param) {
        // Flags 0, -1, -2 and -3 mark records still on the device; only the ten newest by
        // sign_date come back, the same selection upload sends.
        String querySQL = "select * from tab_signrec where flag in(0,-1,-2,-3) order by sign_date desc limit 10";
        Message<List<SignRecEntity>> message = new Message<List<SignRecEntity>>();
        SignRecDao dao = new SignRecDao(activity);
        List<SignRecEntity> list = dao.rawQuery(querySQL, null);
        message.setStauts(Message.SUCCESS);
        message.setData(list);
        return message;
    }

    @Override
    protected Message<?> delete(String[] param) {
        Message<String> message = new Message<String>();
        SignRecDao dao = new SignRecDao(activity);

        // Each given id is deleted in turn; an empty array instead clears every row with flag -1,
        // and the message reports success whatever rows were removed.
        if (param.length > 0) {
            for (String string : param) {
                dao.rawQuery("delete from tab_signrec where id=?", new String[]{string});
            }
        } else {
            dao.rawQuery("delete from tab_signrec where flag=?", new String[]{"-1"});
        }

        message.setStauts(Message.SUCCESS);
        message.setMsg("删除成功");
        return message;
    }

    @Override
    protected Message<?> upload(String[] param) {
        String errorMsg = "";
        Message<?> message = null;
        // A non-null result from checkUpdate is returned as is and stops the upload before any
        // record is read.
        Message<?> updateMsg = checkUpdate();
        if (updateMsg != null) {
            return updateMsg;
        } else {
            // successCount counts rows finished and deleted, duplicateCount code 2, recordCount
            // code -1, and otherCount code -2 plus failed picture uploads.
            int successCount = 0;
            int otherCount = 0;
            int recordCount = 0;
            int duplicateCount = 0;
            message = new Message<>();
            String querySQL = "select * from tab_signrec where flag in(0,-1,-2,-3) order by sign_date desc limit 10";
            SignRecDao dao = new SignRecDao(activity);
            List<SignRecEntity> list = dao.rawQuery(querySQL, null);
            if (list == null || list.size() <= 0) {
                message.setStauts(Message.EXCEPTION);
                message.setMsg("暂无数据可上传");
                return message;
            }
            // count is the number of records sent, not the number the server answered for.
            int count = list.size();
            List<Map<String, String>> mapList = new ArrayList<Map<String, String>>();
            for (int i = 0; i < list.size(); i++) {
                SignRecEntity sign = list.get(i);
                Map<String, String> map = new HashMap<String, String>();
                // The local id travels with each record so that the reply, keyed by id, can be
                // matched back to its row.
                map.put("id", "" + sign.getId());
                map.put("billCode", sign.getBillCode());
                map.put("signName", sign.getSignMan());
                map.put("weight", String.valueOf(sign.getWeight()));
                map.put("signDate", sign.getSignDate());
                mapList.add(map);
            }
            Map<String, String> map = new HashMap<String, String>();
            map.put("sign", GsonTools.getGson().toJson(mapList));
            String method = "/m8/uploadSign.do";
            String result = HttpClientUtil.GetJson(method, map);
            Logs.i(this.getClass(), "upload sign map is " + map);
            Logs.i(this.getClass(), "uploadResult : " + result);
            // No body, a body Gson rejects, or one that parses to null makes upload return null
            // rather than a Message.
            if (StringUtils.isStrEmpty(result)) {
                return null;
            } else {
                Message<?> filterMsg = null;
                try {
                    Gson gson = GsonTools.getGson();
                    Type type = new TypeToken<Message<Map<String, String>>>() {
                    }.getType();
                    filterMsg = gson.fromJson(result, type);
                } catch (JsonSyntaxException e) {
                    return null;
                }
                if (filterMsg == null) {
                    return null;
                } else if (filterMsg.getStauts() == Message.SUCCESSFUL_BUSINESS_PROCESSING) {
                    Map<String, String> resultMap = (Map<String, String>) filterMsg.getData();
                    if (resultMap != null && resultMap.size() > 0) {
                        // The server maps each record id to its upload result code
                        for (Map.Entry<String, String> m : resultMap.entrySet()) {
                            String value = m.getValue();
                            String key = m.getKey();
                            // Code 1: the row is read again by id and skipped if gone; with no
                            // picture path it counts as success and is deleted, otherwise it is
                            // deleted only after its picture uploads.
                            if ("1".equals(value)) {
                                List<SignRecEntity> temps = dao.rawQuery("select * from tab_signrec where id=?", new String[]{key});
                                if (temps == null || temps.size() <= 0) {
                                    continue;
                                }
                                String imgpath = temps.get(0).getSignRecPicpath();
                                if (StringUtils.isStrEmpty(imgpath)) {
                                    successCount++;
                                    delete(new String[]{key});
                                } else {
                                    boolean picUploaded = HttpClientUtil.uploadFile(imgpath, "/scanPic/uploadSignPic.do", 0);

                                    if (picUploaded) {
                                        successCount++;
                                        delete(new String[]{key});
                                    } else {
                                        // A failed picture upload marks the row -3 and retries
                                        // once through reUpLoadPic, but the row stays counted
                                        // under otherCount even if that retry deletes it.
                                        otherCount++;
                                        updateFlag(dao, "-3", m.getKey());
                                        reUpLoadPic(list, m.getKey());
                                        continue;
                                    }

                                }

                            } else if ("2".equals(value)) {
                                // Code 2 marks the row -3 and retries its picture; the row is
                                // deleted only if that upload succeeds or it has no picture path.
                                duplicateCount++;
                                updateFlag(dao, "-3", key);
                                reUpLoadPic(list, key);
                            } else if ("-1".equals(value)) {
                                // Codes -1 and -2 only mark the row -3, so the next upload sends
                                // it again; errorMsg keeps just the text of the last such code
                                // seen.
                                recordCount++;
                                updateFlag(dao, "-3", key);
                                errorMsg = "签收上传服务器异常，服务器返回值：-1";
                            } else if ("-2".equals(value)) {
                                otherCount++;
                                updateFlag(dao, "-3", key);
                                errorMsg = "签收上传服务器异常，服务器返回值：-2";
                            } else {
                                // Any other code leaves the row's flag as it was and adds to no
                                // counter.
                                errorMsg = "签收上传服务器异常，服务器返回值：" + value;
                            }
                        }

                    }
                    message.setStauts(Message.SUCCESS);

                    StringBuilder builder = new StringBuilder();
                    // Failures sum duplicates and other errors, while -1 records get their own
                    // line; for example 5 sent with codes 1, 1, 2, -1, -2 and all pictures
                    // uploaded reads 5 sent, 2 succeeded, 2 failed, plus one line each for
                    // duplicate, entry needed and storage error.
                    builder.append("本次共上传" + count + "个," + "上传成功" + successCount + "个," + "失败" + (duplicateCount + otherCount) + "个");

                    if (duplicateCount > 0) {
                        builder.append("\n" + duplicateCount + "个重复上传");
                    }
                    if (recordCount > 0) {
                        builder.append("\n" + recordCount + "个需要录单");
                    }
                    if (otherCount != 0) {
                        builder.append("\n" + otherCount + "个服务器存储出错");
                    }
                    builder.append("\n" + errorMsg);
                    message.setMsg(builder.toString());
                } else {
                    // Any other server status reaches the caller as the parsed message itself.
                    message = filterMsg;
                }
            }
        }
        return message;
    }

    /**
     * Finds the record by id in the list read before the upload, so its flag is the value from
     * that query, not the -3 just written; only flag 0 or -3 entries are retried, and an entry is
     * deleted when its picture uploads or when it has no picture path.
     */
    private void reUpLoadPic(List<SignRecEntity> list, String id) {
        for (SignRecEntity entity : list) {
            // Only records that are not yet uploaded or marked as failed
            if (entity.getFlag() == -3 || entity.getFlag() == 0) {
                if (id.equals(entity.getId() + "")) {
                    String imgpath = entity.getSignRecPicpath();
                    Log.i("ZS", String.valueOf(imgpath));
                    boolean imgUpload = HttpClientUtil.uploadFile(imgpath, "/scanPic/uploadSignPic.do", 0);
                    if (imgUpload) {
                        delete(new String[]{entity.getId() + ""});
                    } else if (StringUtils.isStrEmpty(imgpath)) {
                        delete(new String[]{entity.getId() + ""});
                    }
                }
            }

        }
    }

    /**
     * Runs the update through rawQuery with bound arguments, flag first and id second.
     */
    private void updateFlag(SignRecDao dao, String flag, String id) {
        dao.rawQuery("update tab_signrec set flag=? where id=?", new String[]{flag, id});
    }


    @Override
    protected Message<?> save(String[] params) {
        // params must hold bill code, signer, weight text and picture path, in that order.
        SignRecEntity entity = new SignRecEntity();
        entity.setBillCode(params[0]);
        entity.setSignMan(params[1]);
        String weightStr = params[2];
        double weightDouble = 0;
        // Weight must be digits with an optional decimal part, so "2.5" gives 2.5 and "2." gives
        // 2.0, while "-1" or "1e3" store 0.
        if (!StringUtils.isStrEmpty(weightStr) && Pattern.matches("^[0-9]+(\\.[0-9]*)?$", weightStr)) {
            weightDouble = Double.parseDouble(weightStr);
        }
        entity.setWeight(weightDouble);
        // The sign time is stored as text in the device's default time zone, and search and upload
        // sort on that string.
        entity.setSignDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        // Flag 0 puts the new record into the set that search and upload read.
        entity.setFlag(0);
        entity.setSignRecPicpath(params[3]);
        SignRecDao dao = new SignRecDao(activity);
        long rowId = dao.insert(entity);
        Message<String> message = new Message<String>();
        // insert returns the new row id; 0 or less is reported as a failure asking the user to
        // retry.
        if (rowId > 0) {
            message.setStauts(Message.SUCCESS);
            message.setMsg("保存成功");
        } else {
            message.setStauts(Message.EXCEPTION);
            message.setMsg("发生异常,请重试");
        }
        return message;
    }

}
