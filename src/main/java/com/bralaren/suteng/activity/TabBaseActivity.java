/*
 * Base for screens that stay registered with the application object for their whole life and need
 * a shared busy spinner. onCreate adds the activity to BaseApplication and onDestroy removes it,
 * so subclasses must call through to both. showOperatingDialog and hideOperatingDialog reuse one
 * ProgressDialog that is built on first use. Any exception while showing or hiding it is turned
 * into text and sent through SendMail instead of propagating.
 */
package com.bralaren.suteng.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;

import com.bralaren.suteng.application.BaseApplication;
import com.bralaren.suteng.entity.Message;
import com.bralaren.suteng.util.MyUtils.Mail.CrashHandler;
import com.bralaren.suteng.util.MyUtils.Mail.SendMail;

/**
 * Activity类的基类，用于定义所有Activity类需要继承的方法，包基类初始化等
 * 
 */

public class TabBaseActivity extends Activity {

	/**
	 * Set in onCreate and null before that.
	 */
	public BaseApplication baseApp;
	/**
	 * Built on the first show and kept for the activity's life, so later calls only change its
	 * message.
	 */
	private ProgressDialog operatingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		baseApp = (BaseApplication) getApplication();
		baseApp.addActivity(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		baseApp.removeActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 后台线程任务执行完毕的回调方法。
	 * 
	 * @param message
	 */
	public void onPostExecuteCallBack(Message<?> message) {

	}

	/**
	 * 显示弹层
	 * 
	 * @param text
	 */
	public void showOperatingDialog(String text) {
		if (operatingDialog == null) {
			operatingDialog = createOperatingDialog();
		}

		// The message is updated even when the dialog is already visible, so a second call just
		// changes the text.
		operatingDialog.setMessage(text);
		try {
			// Showing a dialog on an activity that is finishing can throw a window error, so that
			// case is skipped; a dialog that is already showing is not shown again.
			if (!isFinishing() && operatingDialog != null && !operatingDialog.isShowing())
				operatingDialog.show();
		} catch (Exception e) {
			// The activity's toString is included so the mailed report identifies which screen
			// failed.
			String info = this.toString() + "\n";
			String result = CrashHandler.exceptionToString(e);
			SendMail.getInstance().setMail(this, "TabBaseActivity showOperatingDialog" + "\n" + info
					+ result + "\n", SendMail.SuTengCommonError);
		}
	}

	/**
	 * 隐藏对话框
	 */
	public void hideOperatingDialog() {
		try {
			if (operatingDialog != null && operatingDialog != null && operatingDialog.isShowing()) {
				operatingDialog.dismiss();
			}
		} catch (Exception e) {
			String info = this.toString() + "\n";
			String result = CrashHandler.exceptionToString(e);
			SendMail.getInstance().setMail(this, "TabBaseActivity hideOperatingDialog" + "\n" + info + result + "\n",
					SendMail.SuTengCommonError);
		}
	}

	/**
	 * 创建ProgressDialog
	 * 
	 * @return
	 */
	private ProgressDialog createOperatingDialog() {
		// Uses the spinner style and is cancelable, so the user can dismiss it with back; the next
		// showOperatingDialog call then shows it again.
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setTitle("提示");
		dialog.setIcon(android.R.drawable.ic_dialog_map);
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);
		return dialog;
	}

}
