/*
 * Parses a server reply into an HttpFilter with one string map as its data, using the shared Gson
 * instance; the parse type stays the same whatever T is chosen.
 */
package com.bralaren.suteng.asynctask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.suteng.http.AbsBaseAsyncTask;
import com.bralaren.suteng.http.AbsHttpCallBack;
import com.bralaren.suteng.http.HttpFilter;
import com.bralaren.suteng.util.GsonTools;

import java.util.Map;

public class UploadAcceptAddressAsyncTask<T> extends AbsBaseAsyncTask<T> {

    public UploadAcceptAddressAsyncTask(AbsHttpCallBack absHttpRespon) {
        super(absHttpRespon);
    }

    @Override
    public HttpFilter<T> parseData(String result) {
        return GsonTools.getGson().fromJson(result,
                new TypeToken<HttpFilter<Map<String, String>>>() {
                }.getType());
    }
}
