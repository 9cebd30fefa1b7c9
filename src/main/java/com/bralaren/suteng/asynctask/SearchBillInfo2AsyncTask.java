/*
 * Fetches waybill details off the UI thread from /m8/searchBill.do. A progress dialog is shown
 * first. The billCode request and the Gson parse run in the background. Afterwards the dialog is
 * hidden and the Message goes to the activity's onPostExecuteCallBack. The data is parsed loosely,
 * as a map from names to lists of string maps.
 */
package com.bralaren.suteng.asynctask;

import android.os.AsyncTask;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bralaren.suteng.activity.ItemBaseActivity;
import com.bralaren.suteng.entity.Message;
import com.bralaren.suteng.util.GsonTools;
import com.bralaren.suteng.util.HttpClientUtil;
import com.bralaren.suteng.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 运单信息查询-新接口
 * 
 * 
 */
public class SearchBillInfo2AsyncTask extends
		AsyncTask<String, Integer, Message<?>> {
	/**
	 * 控制对话框显示隐藏
	 */
	private ItemBaseActivity activity;

	/**
	 * activity must not be null, because onPreExecute and onPostExecute use it without a check.
	 */
	public SearchBillInfo2AsyncTask(ItemBaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * 初始化进度对话框的显示
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showDialog("正在查询中.....");
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Message<?> doInBackground(String... params) {

		Message<Map<String, List<Map<String, String>>>> message = null;

		Map<String, String> map = new HashMap<String, String>();
		map.put("billCode", params[0]);

		// 发送请求查询数据
		String result = HttpClientUtil.GetJson("/m8/searchBill.do",
				map);
		// An empty reply, invalid JSON or a null parse result all reach the activity as null.
		if (StringUtils.isStrEmpty(result)) {
			return null;
		}

		try {
			message = GsonTools.getGson().fromJson(
					result,
					new TypeToken<Message<Map<String, List<Map<String, String>>>>>() {
					}.getType());
		} catch (JsonSyntaxException e) {
		}

		if (message == null) {
			return null;
		}

		// On business success the raw JSON text replaces msg, so the caller can read the full
		// reply from getMsg().
		if (message.getStauts() == Message.SUCCESSFUL_BUSINESS_PROCESSING) {
			message.setMsg(result);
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
		activity.hideDialog();
		activity.onPostExecuteCallBack(message);
	}
}
