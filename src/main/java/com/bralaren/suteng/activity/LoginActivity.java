/*
 * Login screen. onCreate builds LoadDataControl with this activity as both context and listener,
 * opens the "save_proTime" preferences, logs device details and binds the views, filling the site
 * and employee fields from the first stored user. A login click validates the three fields and
 * runs LoginAsyncTask; its result arrives in onPostExecuteCallBack, which branches on the message
 * status. On success the entered values go into the "loginInfo" preferences and data loading
 * starts; onAfterLoad then opens HomeActivity and closes this screen. On one device brand the back
 * key opens a password dialog that can end the whole process.
 */
package com.bralaren.suteng.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bralaren.suteng.R;
import com.bralaren.suteng.application.BaseApplication;
import com.bralaren.suteng.asynctask.LoginAsyncTask;
import com.bralaren.suteng.controler.LoadDataControl;
import com.bralaren.suteng.dao.TabUserDao;
import com.bralaren.suteng.entity.CheckVersion;
import com.bralaren.suteng.entity.Message;
import com.bralaren.suteng.entity.User;
import com.bralaren.suteng.update.UpdateManager;
import com.bralaren.suteng.util.CommonUtils;
import com.bralaren.suteng.util.Logs;
import com.bralaren.suteng.util.StringUtils;
import com.bralaren.suteng.yt.service.ForegroundService;

import java.util.List;

public class LoginActivity extends ItemBaseActivity implements LoadDataControl.OnLoadDataListener {
	
	private EditText siteCodeText;
	private EditText userNameText;
	private EditText passWordText;
	private Button loginButton;
	
	LoadDataControl loadDataControl;
	public SharedPreferences save_proTime;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login2);
		// Passing this twice makes the activity both the context and the listener whose
		// onAfterLoad runs when loading finishes.
		loadDataControl=new LoadDataControl(this, this);
		save_proTime = getSharedPreferences("save_proTime", MODE_PRIVATE);
		showInfo();
		findViews();
	}
	/**
	 * 输出手机型号
	 */
	private void showInfo() {
		
		Log.e("ZS", "品牌" + android.os.Build.BRAND);
		Log.e("ZS", "型号" +  android.os.Build.MODEL);
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService( TELEPHONY_SERVICE);
		Log.e("ZS", "IMEI" + telephonyManager.getDeviceId());
	}

	protected void findViews() {
		siteCodeText = (EditText) findViewById(R.id.loginSite);
		userNameText = (EditText) findViewById(R.id.loginUserName);
		passWordText = (EditText) findViewById(R.id.loginPassWord);
		loginButton = (Button) findViewById(R.id.LoginButton);
		loginButton.setOnClickListener(viewClick);
		initUserInfo();
	}
	
	private void initUserInfo(){
		TabUserDao dao = new TabUserDao(this);
		List<User> users = dao.find();
		if (null != users && users.size() > 0){
			// The site field is filled with the stored site name, and the user field with the
			// employee code.
			siteCodeText.setText(users.get(0).getSiteName());
			userNameText.setText(users.get(0).getEmpCode());
			Logs.i(getClass(),"pass:******");
		}
	}

	View.OnClickListener viewClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.LoginButton:
				// A click for which CommonUtils.isFastClick(5000) returns true is ignored, so
				// login() and its task are not started for it.
				if(CommonUtils.isFastClick(5000))return;
				login();
				break;
			default:
				break;
			}
		} 
	};
	
	private void login(){
		String siteCode = siteCodeText.getText().toString();
		String userName = userNameText.getText().toString();
		String passWord = passWordText.getText().toString();
		// Fields are checked in order, and only the first empty one is reported; nothing is sent
		// until all three are filled.
		if (StringUtils.isStrEmpty(siteCode)){
			Toast.makeText(this, "站点编号为空", Toast.LENGTH_SHORT).show();
		}else if (StringUtils.isStrEmpty(userName)){
			Toast.makeText(this, "用户名为空", Toast.LENGTH_SHORT).show();
		}else if (StringUtils.isStrEmpty(passWord)){
			Toast.makeText(this, "用户密码为空", Toast.LENGTH_SHORT).show();
		}else{
			// Stays disabled until onPostExecuteCallBack re-enables it, so a second task cannot
			// start while one is running.
			loginButton.setEnabled(false);
			LoginAsyncTask asyncTask = new LoginAsyncTask(this);
			// Argument order is site, user name, password, then the stored save_proTime value, or
			// an empty string if none is stored.
			asyncTask.execute(new String[]{siteCode ,userName ,passWord,save_proTime.getString("save_proTime", "")});
		}
	}

	@Override
	public void onPostExecuteCallBack(Message<?> message) {
		//用户登录
		loginButton.setEnabled(true);
		// The button is enabled again before any branch runs. A null message is reported as a
		// network error.
		if(message == null){
			Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
		}else if (message.getStauts() == Message.USERNAME_OR_PASSWORD_ERROR){
			Toast.makeText(this, "用户名或密码错误", Toast.LENGTH_SHORT).show();
		}else if(message.getStauts() == Message.VERSION_NEW){
			UpdateManager manager = new UpdateManager(this);
			// Assumes a VERSION_NEW message always carries a CheckVersion as its data.
			CheckVersion checkVersion = (CheckVersion) message.getData();
			String apkUrl = checkVersion.getUrl();
			manager.setApkUrl(apkUrl);
			manager.showNoticeDialog();	
		}else if(message.getStauts() == Message.LOGIN_SUCCESS){
			String msg = message.getMsg();
			if (!StringUtils.isStrEmpty(msg)){
				Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
			}
			//记录用户登录信息
			SharedPreferences sp = getSharedPreferences("loginInfo", MODE_PRIVATE);
			// Three separate edits, each committed at once.
			sp.edit().putString("barPassword", passWordText.getText().toString()).commit();
			sp.edit().putString("SiteName", siteCodeText.getText().toString()).commit();
			sp.edit().putString("userName", userNameText.getText().toString()).commit();
			Log.e("login", "存储巴枪密码为：******");
			Log.e("login", "站点名称：" + siteCodeText.getText().toString());
			Log.e("login", "用户名称为：" + userNameText.getText().toString());
			// Navigation does not happen here but in onAfterLoad, once this load completes.
			loadDataControl.loadAcceptManMessage();
		}else{
			String msg = message.getMsg();
			if (!StringUtils.isStrEmpty(msg)){
				Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isKeyDown = false;
		// The back key is taken over only on one device brand; everywhere else the default
		// handling applies.
		if("kaicom".equals(Build.BRAND) && keyCode == KeyEvent.KEYCODE_BACK){
			isKeyDown = goSystemHome();
		}else{
			isKeyDown = super.onKeyDown(keyCode, event);
		}
		return isKeyDown;
	}
	
	private boolean goSystemHome() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("输入密码退出");

		final EditText et = new EditText(this);
		et.setHint("请输入密码");


		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				if (TextUtils.isEmpty(et.getText().toString())) {
					Toast.makeText(LoginActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
				} else if ("st666888".equals(et.getText().toString().trim())) {
					BaseApplication baseApp = (BaseApplication) getApplication();
					if (baseApp.foregroundServiceRunning()){
						stopService(new Intent(LoginActivity.this, ForegroundService.class));
					}
					android.os.Process.killProcess(android.os.Process.myPid());

				} else {
					Toast.makeText(LoginActivity.this, "您输入的密码不正确",Toast.LENGTH_SHORT).show();
				}

			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.setView(et);
		AlertDialog dialog = builder.create();
		dialog.show();
		// Returns true at once to consume the back key, whatever is later entered in the dialog.
		return true;


	}
	
	@Override
	protected void onDestroy() {
		// Stops the service started through HomeActivity's static intent, if that intent has been
		// set.
		if (null != HomeActivity.intentGongGao){
			stopService(HomeActivity.intentGongGao);
		}
		super.onDestroy();
	}
	@Override
	public void onAfterLoad() {
		// finish() takes login off the back stack, so pressing back in HomeActivity does not come
		// back here.
		Intent intent = new Intent(this,HomeActivity.class);
		startActivity(intent);
		finish();
	}
	
}
