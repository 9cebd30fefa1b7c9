/*
 * Turns a server reply into an HttpFilter whose data is a list of string maps, using the shared
 * Gson instance. The parse type stays fixed whatever T the caller chooses.
 */
package com.bralaren.suteng.asynctask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.suteng.http.AbsBaseAsyncTask;
import com.bralaren.suteng.http.AbsHttpCallBack;
import com.bralaren.suteng.http.HttpFilter;
import com.bralaren.suteng.util.GsonTools;

import java.util.List;
import java.util.Map;

public class TakePieceEmployeeAsyncTask<T> extends AbsBaseAsyncTask<T> {

    public TakePieceEmployeeAsyncTask(AbsHttpCallBack absHttpRespon) {
        super(absHttpRespon);
    }

    @Override
    public HttpFilter<T> parseData(String result) {
        return GsonTools.getGson().fromJson(result,
                new TypeToken<HttpFilter<List<Map<String, String>>>>() {
                }.getType());
    }
}
