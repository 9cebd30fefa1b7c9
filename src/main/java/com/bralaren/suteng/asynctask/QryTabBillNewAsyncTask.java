/*
 * Parses a JSON response into an HttpFilter that carries a list of PrintEntity2, through a Gson
 * TypeToken, and returns it through the wider declared return type of parseData.
 */
package com.bralaren.suteng.asynctask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.suteng.entity.PrintEntity2;
import com.bralaren.suteng.http.AbsBaseAsyncTask;
import com.bralaren.suteng.http.AbsHttpCallBack;
import com.bralaren.suteng.http.HttpFilter;
import com.bralaren.suteng.util.GsonTools;

import java.lang.reflect.Type;
import java.util.List;

public class QryTabBillNewAsyncTask extends AbsBaseAsyncTask {

	public QryTabBillNewAsyncTask(AbsHttpCallBack absHttpRespon) {
		super(absHttpRespon);
	}

	@Override
	public HttpFilter<HttpFilter<List<PrintEntity2>>> parseData(String result) {
		Type type = new TypeToken<HttpFilter<List<PrintEntity2>>>(){}.getType();
		return GsonTools.getGson().fromJson(result, type);
	}
}
