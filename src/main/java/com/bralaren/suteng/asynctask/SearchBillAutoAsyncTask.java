/*
 * Runs a self-service parcel lookup off the UI thread, either by waybill code or by site name and
 * time range. onPreExecute shows a progress dialog. doInBackground calls /m8/searchBillAuto.do,
 * decompresses the reply and parses it into a Message with a list of SearchBillAutoEntity.
 * onPostExecute hides the dialog and hands the result to the activity, which gets null on any
 * failure.
 */
package com.bralaren.suteng.asynctask;

import android.os.AsyncTask;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bralaren.suteng.activity.SearchBillAutoActivity;
import com.bralaren.suteng.entity.Message;
import com.bralaren.suteng.entity.SearchBillAutoEntity;
import com.bralaren.suteng.util.GsonTools;
import com.bralaren.suteng.util.HttpClientUtil;
import com.bralaren.suteng.util.Logs;
import com.bralaren.suteng.util.StringUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自助查件
 * 
 */
public class SearchBillAutoAsyncTask extends AsyncTask<String, Integer, Message<?>> {

	/**
	 * These are the values of params[0] that choose the query mode; doInBackground compares them
	 * with equals.
	 */
	public static final String TYPE_BILL = "TYPE_BILL";
	public static final String TYPE_SITE = "TYPE_SITE";

	private SearchBillAutoActivity activity;

	public SearchBillAutoAsyncTask(SearchBillAutoActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (activity != null) {
			activity.showDialog("正在查询中.....");
		}
	}

	@Override
	protected Message<?> doInBackground(String... params) {

		Message<List<SearchBillAutoEntity>> message = null;
		Map<String, String> map = new HashMap<String, String>();
		// params[0] is the mode. TYPE_BILL needs the code in params[1]. TYPE_SITE needs the site
		// name, begin time and end time in params[1] to params[3]. Any other value sends an empty
		// query map.
		String type = params[0];
		if (TYPE_BILL.equals(type)) {// 按运单号查询
			map.put("billCode", params[1]);
		} else if (TYPE_SITE.equals(type)) {// 按网点查询
			map.put("siteName", params[1]);
			map.put("beginTime", params[2]);
			map.put("endTime", params[3]);
		}

		String response;
		try {

			response = HttpClientUtil.GetJson(
					"/m8/searchBillAuto.do", map);

			Logs.i(getClass(), "返回结果:" + response);

			// The reply is decompressed before parsing. An IOException from the request or from
			// decompression skips the parse and leaves message null.
			String search_result = HttpClientUtil.uncompress(response);

			Logs.i(getClass(), "解压结果:" + search_result);

			// An empty decompressed text returns null early. Invalid JSON is swallowed and also
			// ends as null.
			if (StringUtils.isStrEmpty(search_result)) {
				return null;
			}

			try {
				Message<List<SearchBillAutoEntity>> search_message = GsonTools
						.getGson().fromJson(
								search_result,
								new TypeToken<Message<List<SearchBillAutoEntity>>>() {
								}.getType());
				message = search_message;
			} catch (JsonSyntaxException e) {

			}

		} catch (IOException e) {
			// 解压失败时返回 null
		}

		return message;
	}

	/**
	 * 处理异步任务结束后的数据
	 * 
	 * @param message
	 */
	@Override
	protected void onPostExecute(Message<?> message) {
		super.onPostExecute(message);
		// A null activity skips both the dialog and the callback, so the result is then dropped.
		if (activity != null) {
			activity.hideDialog();
			activity.onPostExecuteCallBack(message);
		}
	}

}
