/*
 * Parses a server reply into an HttpFilter whose data is one string map, using the shared Gson
 * instance; the class extends the base task raw, so the declared return type is fixed here.
 */
package com.bralaren.suteng.asynctask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.suteng.http.AbsBaseAsyncTask;
import com.bralaren.suteng.http.AbsHttpCallBack;
import com.bralaren.suteng.http.HttpFilter;
import com.bralaren.suteng.util.GsonTools;

import java.util.Map;

public class UpdNoticeAsyncTask extends AbsBaseAsyncTask {

    public UpdNoticeAsyncTask(AbsHttpCallBack absHttpRespon) {
        super(absHttpRespon);
    }

    @Override
    public HttpFilter<Map<String, String>> parseData(String result) {
        return GsonTools.getGson().fromJson(result,
                new TypeToken<HttpFilter<Map<String, String>>>() {
                }.getType());
    }

}
