/*
 * Parses a response into an HttpFilter whose data is a list of Site, using a TypeToken to keep the
 * element type; the result is returned under the task's T without a check.
 */
package com.bralaren.suteng.asynctask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.suteng.entity.Site;
import com.bralaren.suteng.http.AbsBaseAsyncTask;
import com.bralaren.suteng.http.AbsHttpCallBack;
import com.bralaren.suteng.http.HttpFilter;
import com.bralaren.suteng.util.GsonTools;

import java.lang.reflect.Type;
import java.util.List;

public class QrySiteToDestAsyncTask<T> extends AbsBaseAsyncTask<T> {

	public QrySiteToDestAsyncTask(AbsHttpCallBack absHttpRespon) {
		super(absHttpRespon);
	}

	@Override
	public HttpFilter<T> parseData(String result) {
		Type type = new TypeToken<HttpFilter<List<Site>>>() {
		}.getType();
		return GsonTools.getGson().fromJson(result, type);
	}

}
