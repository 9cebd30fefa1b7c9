/*
 * Parses a notice response into an HttpFilter that holds a list of AnnouncementEntity, using a
 * Gson TypeToken so that the generic element type is kept despite erasure.
 */
package com.bralaren.suteng.asynctask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.suteng.entity.AnnouncementEntity;
import com.bralaren.suteng.http.AbsBaseAsyncTask;
import com.bralaren.suteng.http.AbsHttpCallBack;
import com.bralaren.suteng.http.HttpFilter;
import com.bralaren.suteng.util.GsonTools;

import java.lang.reflect.Type;
import java.util.List;

public class QryNoticeAsyncTask<T> extends AbsBaseAsyncTask<T> {

	public QryNoticeAsyncTask(AbsHttpCallBack absHttpRespon) {
		super(absHttpRespon);
	}

	@Override
	public HttpFilter parseData(String result) {
		// The anonymous subclass captures the full nested type; with a plain HttpFilter.class,
		// Gson would leave data as its default maps.
		Type type = new TypeToken<HttpFilter<List<AnnouncementEntity>>>() {
		}.getType();
		HttpFilter f = (HttpFilter) GsonTools.getGson().fromJson(result, type);
		return f;
	}
}
