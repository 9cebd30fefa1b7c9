/*
 * Parses the server's JSON reply for the Hong Kong configuration into an HttpFilter that wraps a
 * list of HongKongEntry. The callback given to the constructor is passed to AbsBaseAsyncTask.
 */
package com.bralaren.suteng.asynctask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.suteng.entity.HongKongEntry;
import com.bralaren.suteng.http.AbsBaseAsyncTask;
import com.bralaren.suteng.http.AbsHttpCallBack;
import com.bralaren.suteng.http.HttpFilter;
import com.bralaren.suteng.util.GsonTools;

import java.util.List;

/**
 *
 * 获取香港配置详情
 */
public class GetHongKongGoodsAsyncTask<T> extends AbsBaseAsyncTask {

    public GetHongKongGoodsAsyncTask(AbsHttpCallBack absHttpRespon) {
        super(absHttpRespon);
    }

    @Override
    public HttpFilter<T> parseData(String result) {
        // Gson throws JsonSyntaxException on malformed JSON, and it is not caught here.
        HttpFilter<List<HongKongEntry>> entityHttpFilter = GsonTools.getGson().fromJson(result,
                new TypeToken<HttpFilter<List<HongKongEntry>>>() {
                }.getType());
        // This raw cast skips checking T, so consumers must treat the data as List<HongKongEntry>.
        return (HttpFilter) entityHttpFilter;
    }
}
