/*
 * Reads and writes recipient rows in tab_accept_man and wraps each outcome in an HttpFilter, with
 * status 4 on the success paths and status 5 plus a message on the failure paths. search loads
 * every stored row through the DAO and splits it into a phone list and an address list, packed
 * into one map. save looks up a stored row by phone number and either updates that row in place or
 * inserts a new one. One DAO is created in the constructor and shared by both methods.
 */
package com.bralaren.suteng.dao.DBAnsyTask;

import android.content.Context;

import com.bralaren.suteng.dao.AcceptManMessageDao;
import com.bralaren.suteng.dao.DBAnsyTaskBase.AbsBaseDBAsyncTask;
import com.bralaren.suteng.dao.DBAnsyTaskBase.AbsHttpResponDB;
import com.bralaren.suteng.entity.AcceptManMessageEntity;
import com.bralaren.suteng.http.HttpFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AcceptManMessageAnsyTask<T> extends AbsBaseDBAsyncTask<T> {
    AcceptManMessageDao acceptManMessageDao;
    public AcceptManMessageAnsyTask(AbsHttpResponDB absHttpRespon, int db_operate_type, Context cx) {
        super(absHttpRespon, db_operate_type, cx);
        acceptManMessageDao = new AcceptManMessageDao(cx);
    }

    @Override
    protected HttpFilter<T> search(HttpFilter data) {
        HttpFilter<T> httpFilter = new HttpFilter<T>();
        List<AcceptManMessageEntity> listTemp = acceptManMessageDao.find();
        List<String> listAcceptPhone = new ArrayList<String>();
        List<String> listAcceptDetailAddr = new ArrayList<String>();
        Map<String, List<String>> map = new HashMap<>();
        // The incoming filter is never read, so the result depends only on what find returns; a
        // null or empty list takes the else branch.
        if(listTemp != null && listTemp.size() > 0){
            for(AcceptManMessageEntity acceptManMessageEntity : listTemp){
                // Only rows with blState 0 add a phone, but every row adds an address, so the two
                // lists can differ in length and do not line up by index: rows with blState 0, 1,
                // 0 give two phones and three addresses.
                if(acceptManMessageEntity.getBlState() == 0){
                    listAcceptPhone.add(acceptManMessageEntity.getAcceptManPhone());
                }
                listAcceptDetailAddr.add(acceptManMessageEntity.getAcceptManAddress());
            }
            map.put("listAcceptPhone", listAcceptPhone);
            map.put("listAcceptDetailAddr", listAcceptDetailAddr);
            httpFilter.setStuast(4);
            // The map is cast unchecked to T, so the caller must read the data as a Map from the
            // two keys above to String lists.
            httpFilter.setData((T)map);

        }else{
            httpFilter.setMsg("无收件人信息");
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
        // The payload must be an AcceptManMessageEntity; any other type fails this cast with a
        // ClassCastException.
        AcceptManMessageEntity acceptManMessageEntity = (AcceptManMessageEntity)data.getData();
        if(acceptManMessageEntity == null){
            httpFilter.setStuast(5);
            httpFilter.setMsg("数据源不能空");
            return httpFilter;
        }
        // The phone number is the match key, so a stored row with the same acceptManPhone is
        // overwritten rather than a second row being added.
        List<AcceptManMessageEntity> listTemp = acceptManMessageDao.rawQuery("select * from tab_accept_man where acceptManPhone = ?",
                new String[]{acceptManMessageEntity.getAcceptManPhone()});
        if(listTemp != null && listTemp.size() > 0){
            //更新操作
            acceptManMessageEntity.setId(listTemp.get(0).getId());
            if(!acceptManMessageDao.update(acceptManMessageEntity)){
                httpFilter.setStuast(5);
                httpFilter.setMsg("更新收件人信息失败");
                httpFilter.setData((T)acceptManMessageEntity);
            }else{
                httpFilter.setStuast(4);
                httpFilter.setMsg("更新收件人信息成功");
                httpFilter.setData((T)acceptManMessageEntity);
            }
        }else{
            //保存操作
            long tempLong = acceptManMessageDao.insert(acceptManMessageEntity);
            // A returned row id above zero counts as success, and the entity is returned with that
            // id cast to int (for example, 12 becomes id 12); zero or below leaves the data unset.
            if(tempLong > 0){
                httpFilter.setStuast(4);
                httpFilter.setMsg("收件人信息插入成功");
                acceptManMessageEntity.setId((int)tempLong);
                httpFilter.setData((T) acceptManMessageEntity);
            }else{
                httpFilter.setStuast(5);
                httpFilter.setMsg("收件人信息插入失败");
            }
        }
        return httpFilter;
    }
}
