/*
 * Reads the whole response as a flat map of string to integer and wraps it in an HttpFilter whose
 * status comes from the map's stauts entry.
 */
package com.bralaren.suteng.asynctask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.suteng.http.AbsBaseAsyncTask;
import com.bralaren.suteng.http.AbsHttpCallBack;
import com.bralaren.suteng.http.HttpFilter;
import com.bralaren.suteng.util.GsonTools;

import java.lang.reflect.Type;
import java.util.Map;

public class QryProvideCodesSumAsyncTask<T> extends AbsBaseAsyncTask {

	public QryProvideCodesSumAsyncTask(AbsHttpCallBack absHttpRespon) {
		super(absHttpRespon);
	}

	@Override
	public HttpFilter<Map<String, Integer>> parseData(String result) {
		Type type = new TypeToken<Map<String, Integer>>(){}.getType();
		Map<String, Integer> params = GsonTools.getGson().fromJson(result,
				type);
		
		HttpFilter<Map<String, Integer>> f = new HttpFilter<Map<String,Integer>>();
		// The map itself becomes the data, so the stauts key stays in it alongside the other
		// entries.
		f.setStuast(params.get("stauts").intValue());
		f.setMsg("手动解析");
		f.setData(params);
		
		return f;
	}
}
