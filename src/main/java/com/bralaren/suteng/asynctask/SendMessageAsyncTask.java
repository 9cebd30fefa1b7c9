/*
 * Manages locally stored sender records in table tab_sendMessage through SendMessageDao, each hook
 * running as a BaseAsyncTask operation. search returns the records found for a company as string
 * arrays. delete removes rows by id. upload overwrites the row found by exact company name. save
 * inserts a new row, or delegates to upload when the company already exists exactly. upload and
 * save take params in the same six-field order: company, sender, phone, province, city, address.
 * That order matches the arrays search builds.
 */
package com.bralaren.suteng.asynctask;

import android.util.Log;

import com.bralaren.suteng.activity.ItemBaseActivity;
import com.bralaren.suteng.dao.SendMessageDao;
import com.bralaren.suteng.entity.Message;
import com.bralaren.suteng.entity.SendMessageInfo;

import java.util.ArrayList;
import java.util.List;

public class SendMessageAsyncTask extends BaseAsyncTask {

    public SendMessageAsyncTask(){

    }

    public SendMessageAsyncTask(ItemBaseActivity activity, int type){
        super(activity, type);
    }

    @Override
    protected Message<?> search(String[] params) {
        SendMessageDao dao = new SendMessageDao(activity);
        Message<List<String[]>> message = new Message<>();


        // Lookup goes through likeFind on column sendCompany, not the exact equality query that
        // upload and save use.
        List<SendMessageInfo> entities = dao.likeFind("sendCompany",params[0]);
        List<String[]> resultList = new ArrayList<>();
        if (entities != null && entities.size() > 0) {

            for (SendMessageInfo p : entities) {
                Log.i("hxq","数据:"+p.getSendManCompany()+"====="+p.getSendMan());
                // Each array holds company, sender, phone, province, city and address in this
                // fixed order, and callers read the fields by position.
                String[] strs =new String[]{p.getSendManCompany(),p.getSendMan(),p.getSendManPhone(),p.getSendProvince(),p.getSendCity(),p.getSendManAddress()};
                resultList.add(strs);
            }
            message.setStauts(Message.SUCCESS);
            message.setData(resultList);

        } else {
            // When nothing matches, the data is still an empty list rather than null, with status
            // QRY_NONE, so getData() never yields null from this method.
            message.setStauts(Message.QRY_NONE);
            message.setMsg("未查找到数据");
            message.setData(resultList);
        }
        return message;
    }

    @Override
    protected Message<?> delete(String[] params) {
        Message message = null;
        // Null or empty params returns null instead of a Message. Only params[0], the record id,
        // is used. Every row with that id is deleted, and DELECT_SUS is reported even when no row
        // matched.
        if (params != null && params.length > 0) {
            message = new Message();
            SendMessageDao dao = new SendMessageDao(activity);
            List<SendMessageInfo> entities = dao.rawQuery("select * from tab_sendMessage where id = ?;", new String[]{params[0]});
            Log.e("ZS","删除的id：" + params[0]);
            if (entities != null && entities.size() > 0) {
                for (SendMessageInfo p : entities) {
                    Log.e("ZS","id:" + p.getID());
                    dao.delete(p.getID());
                }
            }
            message.setStauts(Message.DELECT_SUS);
            message.setMsg("删除成功");
        }
        return message;
    }

    @Override
    protected Message<?> upload(String[] params) {
        Message message = new Message();
        SendMessageInfo sInfo = new SendMessageInfo();
        SendMessageDao tPrintDao = new SendMessageDao(activity);
        List<SendMessageInfo> entities = tPrintDao.rawQuery("select * from tab_sendMessage where sendCompany = ?;", new String[]{params[0]});
        Log.e("ZS", "修改的id：" + params[0]);
        // The id comes from the exact company match. With several matches the last row's id is
        // kept. With none, sInfo's id is never set before update runs.
        if (entities != null && entities.size() > 0) {
            for (SendMessageInfo p : entities) {
                Log.e("ZS", "id:" + p.getID());
                sInfo.setID(p.getID());
            }
        }
        // The six params overwrite every field, so callers must pass all of them in the same order
        // as save.
        sInfo.setSendManCompany(params[0]);
        sInfo.setSendMan(params[1]);
        sInfo.setSendManPhone(params[2]);
        sInfo.setSendProvince(params[3]);
        sInfo.setSendCity(params[4]);
        sInfo.setSendManAddress(params[5]);
        tPrintDao.update(sInfo);
        message.setStauts(Message.SUCCESS);
        message.setMsg("已修改到数据库");

        return message;
    }

    @Override
    protected Message<?> save(String[] params) {
        Message message = null;
        // A company with no exact stored match inserts a new record; an exact match goes through
        // upload instead.
        List<String[]> resultList= (List<String[]>) search(params).getData();
        Log.i("hxq","进来了======");
        List<SendMessageInfo> exactList = new SendMessageDao(activity).rawQuery("select * from tab_sendMessage where sendCompany = ?;", new String[]{params[0]});
        if(exactList == null || exactList.size()==0){
            message = new Message();
            SendMessageInfo sInfo = new SendMessageInfo();
            // The new id is a random int from 0 to 9999; for example, Math.random() returning
            // 0.12345 gives 1234.
            sInfo.setID((int) (Math.random() * 10000));
            sInfo.setSendManCompany(params[0]);
            sInfo.setSendMan(params[1]);
            sInfo.setSendManPhone(params[2]);
            sInfo.setSendProvince(params[3]);
            sInfo.setSendCity(params[4]);
            sInfo.setSendManAddress(params[5]);
            SendMessageDao tPrintDao = new SendMessageDao(activity);
            long count = tPrintDao.insert(sInfo);
            // insert returning 0 or less is reported as SAVE_ERR with a failure message.
            if (count > 0) {
                message.setStauts(Message.SUCCESS);
                message.setMsg("已保存到数据库");
            } else {
                message.setStauts(Message.SAVE_ERR);
                message.setMsg("保存失败");
            }
        }else{
            // An existing company goes to upload, which rewrites that row from the same six params
            // and reports SUCCESS.
            message = upload(params);
        }

        return message;
    }

    @Override
    protected Message<?> resetpw(String[] params) {
        return null;
    }
}
