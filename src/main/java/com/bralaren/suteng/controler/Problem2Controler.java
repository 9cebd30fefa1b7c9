/*
 * Sends a bill code and a problem type to the server, and calls the listener's onBillIsSign with
 * that bill code when the request succeeds. An empty bill code is rejected locally with a toast,
 * and no request is made.
 */
package com.bralaren.suteng.controler;

import android.content.Context;

import com.bralaren.suteng.asynctask.QryNewSignAsyncTask;
import com.bralaren.suteng.http.AbsHttpCallBack;
import com.bralaren.suteng.http.HttpFilter;
import com.bralaren.suteng.util.HttpClientUtil;

import java.util.HashMap;
import java.util.Map;

public class Problem2Controler extends BaseControler{
	
	public interface OnProblem2ControlerListener {
		void onBillIsSign (String msg);
	}

    /**
     * Kept here as well as passed to super, because the callback below is built with this field.
     */
    Context context;
	public Problem2Controler(Context context, OnProblem2ControlerListener onProblem2ControlerListener) {
		super(context);
		this.context = context;
		this.onProblem2ControlerListener = onProblem2ControlerListener;
	}
	
	OnProblem2ControlerListener onProblem2ControlerListener;

	public void QryNewSign(final String billCode,String problemType) {
		// A null or empty billCode stops here, so neither the task nor the listener runs.
		if (billCode == null || "".equals(billCode)) {
			toast("运单号不能空");
			return;
		}
		
		QryNewSignAsyncTask<String> task = new QryNewSignAsyncTask<String>(
				new AbsHttpCallBack<String>(context) {

					@Override
					public void onSucess(HttpFilter<String> httpFilter) {
						// The response body is ignored: the listener always receives the bill code
						// that was sent, not a server message.
						onProblem2ControlerListener.onBillIsSign(billCode);
					}
				});
		task.setUrl(HttpClientUtil.serverUrl("http://203.0.113.7:8119/AndroidService/m8/qryNewSign.do"));
		Map<String, String> params = new HashMap<String, String>();
		params.put("billCode", billCode);
		// problemType is sent as given, including null.
		params.put("problemType", problemType);
		task.execute(params);

	}
	

}
