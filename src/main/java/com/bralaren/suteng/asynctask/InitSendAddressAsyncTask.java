/*
 * Turns the server's JSON for sender data into an HttpFilter that wraps a list of
 * SendManMessageEntity. The constructor passes the callback to AbsBaseAsyncTask.
 */
package com.bralaren.suteng.asynctask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.suteng.entity.SendManMessageEntity;
import com.bralaren.suteng.http.AbsBaseAsyncTask;
import com.bralaren.suteng.http.AbsHttpCallBack;
import com.bralaren.suteng.http.HttpFilter;
import com.bralaren.suteng.util.GsonTools;

import java.util.List;

/**
 * 初始化发件人数据
 */
public class InitSendAddressAsyncTask<T> extends AbsBaseAsyncTask<T> {

    public InitSendAddressAsyncTask(AbsHttpCallBack absHttpRespon) {
        super(absHttpRespon);
    }

    @Override
    public HttpFilter<T> parseData(String result) {
        // Gson throws JsonSyntaxException on malformed JSON, and it is not caught here.
        HttpFilter<List<SendManMessageEntity>> entityHttpFilter = GsonTools.getGson().fromJson(result,
                new TypeToken<HttpFilter<List<SendManMessageEntity>>>() {
                }.getType());
        // This raw cast leaves T unchecked, so consumers must treat the data as
        // List<SendManMessageEntity>.
        return (HttpFilter) entityHttpFilter;
    }
}
