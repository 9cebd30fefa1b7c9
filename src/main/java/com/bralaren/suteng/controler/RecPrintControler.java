/*
 * Serves the print screens. It queries the server for available electronic bill counts and uploads
 * locally stored sender and recipient records. The upload replies are used to mark each confirmed
 * row's uploadResultCode as "1". Results reach the caller only through OnRecPrintLinstener.
 */
package com.bralaren.suteng.controler;

import android.content.Context;

import com.bralaren.suteng.activity.ReRecPrintActivity;
import com.bralaren.suteng.activity.RecPrintActivity;
import com.bralaren.suteng.application.BaseApplication;
import com.bralaren.suteng.asynctask.QryProvideCodesSumAsyncTask;
import com.bralaren.suteng.asynctask.UploadAcceptAddressAsyncTask;
import com.bralaren.suteng.asynctask.UploadSendAddressAsyncTask;
import com.bralaren.suteng.dao.AcceptManMessageDao;
import com.bralaren.suteng.dao.SendManMessageDao;
import com.bralaren.suteng.entity.AcceptManMessageEntity;
import com.bralaren.suteng.entity.SendManMessageEntity;
import com.bralaren.suteng.http.AbsHttpCallBack;
import com.bralaren.suteng.http.HttpFilter;
import com.bralaren.suteng.util.GsonTools;
import com.bralaren.suteng.util.HttpClientUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * T is used only as the type argument of the count-query task.
 */
public class RecPrintControler<T> extends BaseControler {

	Context context;
    public BaseApplication baseApp;

	public RecPrintControler(Context context,
			OnRecPrintLinstener onRecPrintLinstener) {
		super(context);
		this.onRecPrintLinstener = onRecPrintLinstener;
		this.context = context;
        // baseApp is taken only from these two activities. With any other context it stays null
        // and only a toast is shown, so loadQryProvideCodesSum, which reads baseApp, then cannot
        // work.
        if(context instanceof RecPrintActivity){
            this.baseApp = ((RecPrintActivity)context).baseApp;
        }else if(context instanceof ReRecPrintActivity){
            this.baseApp = ((ReRecPrintActivity)context).baseApp;
        }else {
			toast("类型出错,请正确引用RecPrintControler类");
		}
		sendManMessageDao = new SendManMessageDao(context);
		acceptManMessageDao = new AcceptManMessageDao(context);
	}

	/**
	 * Both upload methods report through the onUpLoadSendAddress pair, including the recipient
	 * upload.
	 */
	public interface OnRecPrintLinstener {

		void onUpLoadSendAddressSuccess(String msg);

		void onUpLoadSendAddressFaile(String msg);

		void onQryProvideCodesSuccess(String msg);

		void onQryProvideCodesFailed(String msg);

		void onQryProvideCodesSumSuccess(String msg);
	}

	OnRecPrintLinstener onRecPrintLinstener;

	SendManMessageDao sendManMessageDao;
	AcceptManMessageDao acceptManMessageDao;

	/**
	 * goodName chooses the callback: "电子运单" goes to onQryProvideCodesSuccess and "电子子单" to
	 * onQryProvideCodesSumSuccess. Any other name gets no success callback. The count is read from
	 * the reply's "data" key, so data 35 gives "可用电子运单数：35".
	 */
	public void loadQryProvideCodesSum(final String goodName) {
		QryProvideCodesSumAsyncTask<T> task = new QryProvideCodesSumAsyncTask<T>(
				new AbsHttpCallBack<Map<String, Integer>>(context) {

					@Override
					public void onSucess(HttpFilter<Map<String, Integer>> httpFilter) {
						if ("电子运单".equals(goodName)) {
							onRecPrintLinstener
									.onQryProvideCodesSuccess("可用电子运单数："
											+ httpFilter.getData().get("data") + "");
						} else if ("电子子单".equals(goodName)) {
							onRecPrintLinstener
									.onQryProvideCodesSumSuccess("可用电子子单数："
											+ httpFilter.getData().get("data") + "");
						}

					}

					@Override
					public void otherError(String msg) {
						super.otherError(msg);
						// Server-side errors are passed to the listener as query failures, after
						// the base handling.
						onRecPrintLinstener.onQryProvideCodesFailed(msg);
					}

					@Override
					public void onNext() {
						super.onNext();
					}
				});
		task.setUrl(HttpClientUtil.serverUrl("http://203.0.113.7:8119/AndroidService/m8/qryProvideCodesSum.do"));
		Map<String, String> params = new HashMap<String, String>();
		params.put("goodName", goodName);
		params.put("empCode", baseApp.getUser_2().getEmpCode());
		params.put("ownerSite", baseApp.getUser_2().getSiteName());
		// The request fields are JSON-encoded together into the single form field "rec".
		Map<String, String> upLoadParams = new HashMap<String, String>();
		upLoadParams.put("rec", GsonTools.getGson().toJson(params));
		task.execute(new Map[]{upLoadParams});
	}

	/**
	 * Posts the whole list as JSON in "rec". The reply maps record IDs to result codes.
	 */
	public void UploadSendAddress(List<SendManMessageEntity> list) {

		UploadSendAddressAsyncTask<Map<String, String>> task = new UploadSendAddressAsyncTask<Map<String, String>>(
				new AbsHttpCallBack<Map<String, String>>(context) {

					@Override
					public void onSucess(
							HttpFilter<Map<String, String>> httpFilter) {
						// A null reply body ends here with no listener callback.
						if (httpFilter.getData() != null) {
							Map<String, String> result = httpFilter.getData();
							boolean isLoadAllSuccess = true;
							for (Map.Entry<String, String> entry : result
									.entrySet()) {
								// Only codes "1" and "2" count as accepted. Any other code is
								// ignored and does not fail the batch.
								if (("1").equals(entry.getValue()) || ("2").equals(entry.getValue())) {
									// Key "0" is skipped. A failed local update turns the result
									// into failure. With the reply {"17":"1","0":"2","18":"3"},
									// row 17 is marked, 0 is skipped, 18 is left unchanged, and
									// success is reported if row 17's update worked.
									if (!("0").equals(entry.getKey())
											&& !sendManMessageDao.upDateByID(entry.getKey(), "uploadResultCode", "1")) {
										isLoadAllSuccess = false;
									}

								}
							}
							if (isLoadAllSuccess) {
								// 更新成功

								onRecPrintLinstener
										.onUpLoadSendAddressSuccess("上传寄件人信息成功");
							} else {
								onRecPrintLinstener
										.onUpLoadSendAddressFaile("上传寄件人信息失败");
							}
						}
					}
				});
		task.setUrl(HttpClientUtil.serverUrl("http://203.0.113.7:8119/AndroidService/m8/uploadSendAddress.do"));
		Map<String, String> map = new HashMap<String, String>();
		map.put("rec", GsonTools.getGson().toJson(list));
		task.execute(map);

	}

	/**
	 * Same flow as UploadSendAddress, but for recipient rows: a different endpoint, the updates go
	 * to acceptManMessageDao, and the messages name the recipient.
	 */
	public void UploadAcceptAddress(List<AcceptManMessageEntity> list) {

		UploadAcceptAddressAsyncTask<Map<String, String>> task = new UploadAcceptAddressAsyncTask<Map<String, String>>(
				new AbsHttpCallBack<Map<String, String>>(context) {

					@Override
					public void onSucess(
							HttpFilter<Map<String, String>> httpFilter) {
						if (httpFilter.getData() != null) {
							Map<String, String> result = httpFilter.getData();
							boolean isLoadAllSuccess = true;
							for (Map.Entry<String, String> entry : result
									.entrySet()) {
								if (("1").equals(entry.getValue()) || ("2").equals(entry.getValue())) {
									if (!("0").equals(entry.getKey())
											&& !acceptManMessageDao.upDateByID(entry.getKey(), "uploadResultCode", "1")) {
										isLoadAllSuccess = false;
									}

								}
							}
							if (isLoadAllSuccess) {
								// 更新成功

								onRecPrintLinstener
										.onUpLoadSendAddressSuccess("上传收件人信息成功");
							} else {
								onRecPrintLinstener
										.onUpLoadSendAddressFaile("上传收件人信息失败");
							}
						}
					}
				});
		task.setUrl(HttpClientUtil.serverUrl("http://203.0.113.7:8119/AndroidService/m8/uploadDispAddress.do"));
		Map<String, String> map = new HashMap<String, String>();
		map.put("rec", GsonTools.getGson().toJson(list));
		task.execute(map);

	}

}
