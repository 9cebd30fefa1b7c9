/*
 * Looks up print data for a waybill. search posts the code as billCode to /m8/qryPrintBill.do and
 * parses the reply with Gson into a Message. It returns null when the JSON cannot be parsed. The
 * other BaseAsyncTask hooks, delete, upload, save and resetpw, return null.
 */
package com.bralaren.suteng.asynctask;

import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bralaren.suteng.activity.ItemBaseActivity;
import com.bralaren.suteng.entity.Message;
import com.bralaren.suteng.entity.PrintEntity;
import com.bralaren.suteng.util.GsonTools;
import com.bralaren.suteng.util.HttpClientUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 打印运输款查询运单信息
 * 
 * 
 */
public class SearchPrintCodeTask extends BaseAsyncTask {

	private static final String TAG = SearchPrintCodeTask.class.getSimpleName();

	public SearchPrintCodeTask() {
	}

	public SearchPrintCodeTask(ItemBaseActivity activity, int type) {
		super(activity, type);
	}

	@Override
	protected Message<?> search(String[] params) {

		Message<List<PrintEntity>> message = null;
		Map<String, String> map = new HashMap<String, String>();
		// params[0] is the waybill code; an empty array throws ArrayIndexOutOfBoundsException.
		map.put("billCode", params[0]);

		// 发送请求查询数据
		String response = HttpClientUtil.GetJson(
				"/m8/qryPrintBill.do", map);

		Log.e("ZS", TAG + "返回结果:" + response);
		// A parse error is only logged and message stays null. A null or empty response also makes
		// Gson return null.
		try {
			Message<List<PrintEntity>> search_message = GsonTools
					.getGson().fromJson(
							response,
							new TypeToken<Message<PrintEntity>>() {
							}.getType());
			message = search_message;

		} catch (JsonSyntaxException e) {
			Log.e("ZS", TAG + "JSON解析异常");

		}
		return message;
	}

	@Override
	protected Message<?> delete(String[] params) {
		return null;
	}

	@Override
	protected Message<?> upload(String[] params) {
		return null;
	}

	@Override
	protected Message<?> save(String[] params) {

		return null;
	}

	@Override
	protected Message<?> resetpw(String[] params) {
		return null;
	}

}
