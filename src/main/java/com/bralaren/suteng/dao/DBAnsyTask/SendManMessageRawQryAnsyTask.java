/*
 * Looks up sender rows in tab_send_man that match a caller-supplied list of DBKeyOpValue
 * conditions. search turns the list into a parameterised SELECT and runs it through the DAO's
 * rawQuery. It returns status 4 with the matching rows, or status 5 with a message when the list
 * is empty or nothing matches.
 */
package com.bralaren.suteng.dao.DBAnsyTask;

import android.content.Context;

import com.bralaren.suteng.dao.DBAnsyTaskBase.AbsBaseDBAsyncTask;
import com.bralaren.suteng.dao.DBAnsyTaskBase.AbsHttpResponDB;
import com.bralaren.suteng.dao.SendManMessageDao;
import com.bralaren.suteng.entity.DBKeyOpValue;
import com.bralaren.suteng.entity.SendManMessageEntity;
import com.bralaren.suteng.http.HttpFilter;

import java.util.ArrayList;
import java.util.List;

public class SendManMessageRawQryAnsyTask<T> extends AbsBaseDBAsyncTask<T> {
    SendManMessageDao sendManMessageDao;

    public SendManMessageRawQryAnsyTask(AbsHttpResponDB absHttpRespon, int db_operate_type, Context cx) {
        super(absHttpRespon, db_operate_type, cx);
        sendManMessageDao = new SendManMessageDao(cx);
    }

    @Override
    protected HttpFilter<T> search(HttpFilter data) {
        HttpFilter<T> httpFilter = new HttpFilter<T>();
        // The data must be a List of DBKeyOpValue; the cast is unchecked, so a wrong element type
        // only fails when the loop reads an entry.
        List<DBKeyOpValue> listSrc = (List<DBKeyOpValue>) data.getData();
        if(listSrc != null && listSrc.size() > 0){
            StringBuffer sbSQL = new StringBuffer();
            List<String> args = new ArrayList<String>();
            sbSQL.append("select * from tab_send_man where ");
            for(DBKeyOpValue dbKeyOpValue : listSrc){
                // Column name and operator go into the SQL text unchanged; entries are joined
                // with and.
                if(args.size() > 0){
                    sbSQL.append(" and ");
                }
                sbSQL.append("" + dbKeyOpValue.getColoumName());
                sbSQL.append("" + dbKeyOpValue.getOp());
                // values are bound as query arguments
                sbSQL.append("?");
                // Concatenating with an empty string turns a null value into the text null, which
                // is then bound as that literal string.
                args.add("" + dbKeyOpValue.getColoumValue());
            }
            List<SendManMessageEntity> listTemp = sendManMessageDao.rawQuery(sbSQL.toString(), args.toArray(new String[0]));
            if(listTemp != null && listTemp.size() > 0){
                httpFilter.setStuast(4);
                httpFilter.setData((T)listTemp);
            }else{
                httpFilter.setMsg("未查询到寄件人信息");
                httpFilter.setStuast(5);
            }
        }else{
            httpFilter.setMsg("数据源空！");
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
        return null;
    }
}
