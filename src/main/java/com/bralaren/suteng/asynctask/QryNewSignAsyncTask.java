/*
 * Parses a JSON response into an HttpFilter whose data is read as a plain string, whatever T the
 * task is declared with; the constructor only hands the callback to AbsBaseAsyncTask.
 */
package com.bralaren.suteng.asynctask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.suteng.http.AbsBaseAsyncTask;
import com.bralaren.suteng.http.AbsHttpCallBack;
import com.bralaren.suteng.http.HttpFilter;
import com.bralaren.suteng.util.GsonTools;

import java.lang.reflect.Type;

public class QryNewSignAsyncTask<T> extends AbsBaseAsyncTask<T> {

	public QryNewSignAsyncTask(AbsHttpCallBack absHttpRespon) {
		super(absHttpRespon);
	}

	@Override
	public HttpFilter<T> parseData(String result) {
		Type type = new TypeToken<HttpFilter<String>>() {
		}.getType();
		HttpFilter<T> f = GsonTools.getGson().fromJson(result, type);
		return f;
	}

}
