/*
 * Parses a response into a raw HttpFilter whose data is read as a string-to-string map, so callers
 * must cast the data themselves.
 */
package com.bralaren.suteng.asynctask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.suteng.http.AbsBaseAsyncTask;
import com.bralaren.suteng.http.AbsHttpCallBack;
import com.bralaren.suteng.http.HttpFilter;
import com.bralaren.suteng.util.GsonTools;

import java.lang.reflect.Type;
import java.util.Map;

public class QrysignBillAsyncTask<T> extends AbsBaseAsyncTask<T> {

	public QrysignBillAsyncTask(AbsHttpCallBack absHttpRespon) {
		super(absHttpRespon);
	}

	@Override
	public HttpFilter parseData(String result) {
		Type type = new TypeToken<HttpFilter<Map<String,String>>>() {
		}.getType();
		return GsonTools.getGson().fromJson(result, type);
	}

}
