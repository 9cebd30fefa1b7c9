/*
 * Reads and writes sender rows in tab_send_man and wraps each outcome in an HttpFilter, with
 * status 4 on the success paths and status 5 plus a message on the failure paths. search loads
 * every stored row and splits it into a phone list and an address list held in one map. save
 * matches on malSendPhone and either updates the stored row or inserts a new one. One DAO is built
 * in the constructor and shared by both methods.
 */
package com.bralaren.suteng.dao.DBAnsyTask;

import android.content.Context;

import com.bralaren.suteng.dao.DBAnsyTaskBase.AbsBaseDBAsyncTask;
import com.bralaren.suteng.dao.DBAnsyTaskBase.AbsHttpResponDB;
import com.bralaren.suteng.dao.SendManMessageDao;
import com.bralaren.suteng.entity.SendManMessageEntity;
import com.bralaren.suteng.http.HttpFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendManMessageAnsyTask<T> extends AbsBaseDBAsyncTask<T> {
    SendManMessageDao sendManMessageDao;

    public SendManMessageAnsyTask(AbsHttpResponDB absHttpRespon, int db_operate_type, Context cx) {
        super(absHttpRespon, db_operate_type, cx);
        sendManMessageDao = new SendManMessageDao(cx);
    }

    @Override
    protected HttpFilter<T> search(HttpFilter data) {
        HttpFilter<T> httpFilter = new HttpFilter<T>();
        List<SendManMessageEntity> listTemp = sendManMessageDao.find();
        List<String> listSendPhone = new ArrayList<String>();
        List<String> listSendDetailAddr = new ArrayList<String>();
        Map<String, List<String>> map = new HashMap<String, List<String>>();
        // The incoming filter is ignored, so the result depends only on find; a null or empty list
        // takes the else branch.
        if(listTemp != null && listTemp.size() > 0){
            for(SendManMessageEntity sendManMessageEntity : listTemp){
                // Only rows with blState 0 add a phone, but every row adds an address, so rows
                // with blState 1, 0 give one phone and two addresses and the lists do not line up
                // by index.
                if(sendManMessageEntity.getBlState() == 0){
                    listSendPhone.add(sendManMessageEntity.getMalSendPhone());
                }
                listSendDetailAddr.add(sendManMessageEntity.getMalSendAddress());
            }
            map.put("listSendPhone", listSendPhone);
            map.put("listSendDetailAddr", listSendDetailAddr);
            httpFilter.setStuast(4);
            // The map is cast unchecked to T, so the caller must read the data as a Map from the
            // two keys above to String lists.
            httpFilter.setData((T)map);

        }else{
            httpFilter.setMsg("无寄件人信息");
            httpFilter.setStuast(5);
        }
        return httpFilter;
    }

    @Override
    protected HttpFilter<T> delete(HttpFilter data) {
        return null;
    }

    @Override
    protected HttpFilter<T> update(HttpFilter data) {
        return null;
    }

    @Override
    protected HttpFilter<T> save(HttpFilter data) {
        HttpFilter<T> httpFilter = new HttpFilter<>();
        // The payload must be a SendManMessageEntity; any other type fails this cast with a
        // ClassCastException.
        SendManMessageEntity sendManMessageEntity = (SendManMessageEntity)data.getData();
        if(sendManMessageEntity == null){
            httpFilter.setStuast(5);
            httpFilter.setMsg("数据源不能空");
            return httpFilter;
        }
        // The phone number is the match key, so saving an entity whose malSendPhone is already
        // stored overwrites that row.
        List<SendManMessageEntity> listTemp = sendManMessageDao.rawQuery("select * from tab_send_man where malSendPhone = ?",
                new String[]{sendManMessageEntity.getMalSendPhone()});
        if(listTemp != null && listTemp.size() > 0){
            //更新操作
            sendManMessageEntity.setId(listTemp.get(0).getId());
            if(!sendManMessageDao.update(sendManMessageEntity)){
                httpFilter.setStuast(5);
                httpFilter.setMsg("更新寄件人信息失败");
                httpFilter.setData((T)sendManMessageEntity);
            }else{
                httpFilter.setStuast(4);
                httpFilter.setMsg("更新寄件人信息成功");
                httpFilter.setData((T)sendManMessageEntity);
            }
        }else{
            //保存操作
            long tempLong = sendManMessageDao.insert(sendManMessageEntity);
            // A row id above zero counts as success and becomes the entity's id through an int
            // cast (for example, 5 becomes id 5); otherwise no data is set.
            if(tempLong > 0){
                httpFilter.setStuast(4);
                httpFilter.setMsg("寄件人信息插入成功");
                sendManMessageEntity.setId((int)tempLong);
                httpFilter.setData((T)sendManMessageEntity);
            }else{
                httpFilter.setStuast(5);
                httpFilter.setMsg("寄件人信息插入失败");
            }
        }
        return httpFilter;
    }
}
