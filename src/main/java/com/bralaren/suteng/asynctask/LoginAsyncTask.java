/*
 * Performs login off the UI thread, showing a progress dialog before and hiding it after. The
 * background step calls LoginUtil.login with the caller's params and then a version check. Only
 * when the version is current does it load the three-level address data from params[3] and report
 * LOGIN_SUCCESS. A null result means login or the version check threw or returned nothing.
 */
package com.bralaren.suteng.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.bralaren.suteng.activity.ItemBaseActivity;
import com.bralaren.suteng.entity.CheckVersion;
import com.bralaren.suteng.entity.Message;
import com.bralaren.suteng.entity.User;
import com.bralaren.suteng.util.LoginUtil;

public class LoginAsyncTask extends AsyncTask<String, Integer, Message<?>>{
	private ItemBaseActivity base;
	private Context context;
	
	public LoginAsyncTask(ItemBaseActivity base){
		this.base=base;
		this.context=base;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(base!=null){
			base.showDialog("正在登录中.....");
		}
	}
	
	@Override
	protected Message<?> doInBackground(String... params) {
		Message<?> message=null;
		LoginUtil loginUtil=LoginUtil.getInstance();
		Message<User> user_message;
		try {
			user_message = loginUtil.login(base, params);
			if(user_message==null){
				return message;
			}
		} catch (Exception e1) {
			return message;
		}
		// A login message with any status other than SUCCESSFUL_BUSINESS_PROCESSING is returned
		// unchanged, so the activity sees the server's own status and text.
		if(user_message.getStauts()!=Message.SUCCESSFUL_BUSINESS_PROCESSING){
			return user_message;
		}
		
		Message<CheckVersion> version_message;
		try {
			version_message = loginUtil.checkVersion(context);
		} catch (Exception e) {
			return message;
		}
		
		if(version_message==null){
			return message;
		}
		
		if(version_message.getStauts()==Message.VERSION_NOW){
			try {
				// With fewer than four params, the index error here is caught and reported as
				// SAVE_ERR.
				loginUtil.initThreeAddress(context, params[3]);
			} catch (Exception e) {
				message=new Message<Object>();
				message.setStauts(Message.SAVE_ERR);
				message.setMsg("本地数据库三级地址插入失败");
				return message;
			}
			message=new Message<Object>();
			message.setStauts(Message.LOGIN_SUCCESS);
			message.setMsg("登录成功");
			return message;
		}
		// Any other version status, such as one reporting a newer version, goes back to the
		// activity as is.
		return version_message;
	}

	@Override
	protected void onPostExecute(Message<?> message) {
		if(base!=null){
			base.hideDialog();
			base.onPostExecuteCallBack(message);
		}
	}
}
