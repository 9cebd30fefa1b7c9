/*
 * Turns the server's JSON for recipient data into an HttpFilter that wraps a list of
 * AcceptManMessageEntity. The constructor passes the callback to AbsBaseAsyncTask.
 */
package com.bralaren.suteng.asynctask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.suteng.entity.AcceptManMessageEntity;
import com.bralaren.suteng.http.AbsBaseAsyncTask;
import com.bralaren.suteng.http.AbsHttpCallBack;
import com.bralaren.suteng.http.HttpFilter;
import com.bralaren.suteng.util.GsonTools;

import java.util.List;

/**
 * 初始化收件人数据
 */
public class InitDispAddressAsyncTask<T> extends AbsBaseAsyncTask<T> {

    public InitDispAddressAsyncTask(AbsHttpCallBack absHttpRespon) {
        super(absHttpRespon);
    }

    @Override
    public HttpFilter<T> parseData(String result) {
        // Malformed JSON makes Gson throw JsonSyntaxException, and nothing here catches it.
        HttpFilter<List<AcceptManMessageEntity>> entityHttpFilter = GsonTools.getGson().fromJson(result,
                new TypeToken<HttpFilter<List<AcceptManMessageEntity>>>() {
                }.getType());
        // This unchecked raw cast means T is not enforced, so callers must read the data as
        // List<AcceptManMessageEntity>.
        return (HttpFilter) entityHttpFilter;
    }
}
