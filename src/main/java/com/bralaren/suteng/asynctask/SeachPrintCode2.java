/*
 * Looks up a waybill by its code for printing. search sends the code as billCode to
 * /m8/qryTabBillNew.do and parses the JSON reply with Gson into a Message holding a list of
 * PrintEntity2 records. The class plugs into BaseAsyncTask as one of its operation hooks. The
 * other hooks, delete, upload, save and resetpw, all return null.
 */
package com.bralaren.suteng.asynctask;

import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bralaren.suteng.activity.ItemBaseActivity;
import com.bralaren.suteng.entity.Message;
import com.bralaren.suteng.entity.PrintEntity2;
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
public class SeachPrintCode2 extends BaseAsyncTask {

	private static final String TAG = SeachPrintCode2.class.getSimpleName();

	public SeachPrintCode2() {
	}

	public SeachPrintCode2(ItemBaseActivity activity, int type) {
		super(activity, type);
	}

	@Override
	protected Message<?> search(String[] params) {

		Message<List<PrintEntity2>> message = null;
		Map<String, String> map = new HashMap<String, String>();
		// params[0] must hold the waybill code; an empty params array throws
		// ArrayIndexOutOfBoundsException here.
		map.put("billCode", params[0]);

		// 发送请求查询数据
		String response = HttpClientUtil.GetJson(
				"/m8/qryTabBillNew.do", map);

		Log.e("ZS", TAG + "打印运单查询返回结果:" + response);
		// A reply that is not valid JSON is only logged, and the method then returns null. Gson
		// also returns null for a null or empty response.
		try {
			Message<List<PrintEntity2>> search_message = GsonTools
					.getGson().fromJson(
							response,
							new TypeToken<Message<List<PrintEntity2>>>() {
							}.getType());
			message = search_message;

		} catch (JsonSyntaxException e) {
			Log.e("ZS", TAG + "JSON解析异常");
			e.printStackTrace();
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
