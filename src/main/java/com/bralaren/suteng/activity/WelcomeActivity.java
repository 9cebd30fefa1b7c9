/*
 * Runs the startup sequence: version check, local data setup, automatic login, then HomeActivity
 * or LoginActivity. Worker threads do the network and database work and report back only by
 * posting codes to mHandler, which starts the next step. The order is: the update check in
 * onResume, UPDATE, inits() when there is no update, the setup calls in InitThread, INIT_COMPLETE,
 * checkLogin on a new thread, login, and then LOGIN_SUCCESS or LOGIN_FAILURE. On success
 * loadDataControl is asked to load, and its onAfterLoad callback opens HomeActivity.
 */
package com.bralaren.suteng.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.bralaren.suteng.R;
import com.bralaren.suteng.controler.LoadDataControl;
import com.bralaren.suteng.dao.TabUserDao;
import com.bralaren.suteng.entity.CheckVersion;
import com.bralaren.suteng.entity.User;
import com.bralaren.suteng.update.UpdateManager;
import com.bralaren.suteng.util.LoginUtil;
import com.bralaren.suteng.util.Logs;
import com.bralaren.suteng.util.StringUtils;

import java.util.List;

public class WelcomeActivity extends Activity implements LoadDataControl.OnLoadDataListener {

	/**
	 * Message codes for mHandler; their values only need to differ from one another.
	 */
	private static final int INIT_COMPLETE = 2199;
	private static final int LOGIN_SUCCESS = 1929;
	private static final int LOGIN_FAILURE = 2424;
	private static final int TOAST = 873;
	private static final int UPDATE = 1320;
	
	LoadDataControl loadDataControl;
	private String update_url = "";
	
	private boolean guide = false;
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may show toasts and start activities.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case INIT_COMPLETE:
				new Thread(){
					public void run() {
						Log.e("msg", "进来了!");
						checkLogin();
					};
				}.start();
				break;
			case LOGIN_SUCCESS:
				loadDataControl.loadAcceptManMessage();
				break;
			case LOGIN_FAILURE:
				startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
				finish();
				break;
			case TOAST:
				String obj = (String) msg.obj;
				if(!TextUtils.isEmpty(obj)){
					Toast.makeText(getApplicationContext(), obj, Toast.LENGTH_SHORT).show();
				}
				break;
			case UPDATE://检查版本回调
				// obj is the boxed boolean posted by checkUpdate, or false from the catch block in
				// onResume, so startup still continues when the check fails.
				boolean hasUpdate = (Boolean) msg.obj;
				if(hasUpdate){//有新版本
					UpdateManager manager = new UpdateManager(WelcomeActivity.this);
					manager.setApkUrl(update_url);
					manager.showNoticeDialog();
				}else{
					inits();
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadDataControl = new LoadDataControl(this, this);
		setContentView(R.layout.welcome);
		MobclickAgent.setDebugMode(true);
		//设置统计场景类型
		MobclickAgent.setScenarioType(getApplicationContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on every resume, so coming back to this screen repeats the whole sequence; the
		// check starts after a 1500 ms sleep.
		new Thread(){ //获取版本更新信息
			public void run() {
				try {
					sleep(1500);
					checkUpdate();
				} catch (Exception e) {
					mHandler.obtainMessage(UPDATE, false).sendToTarget();
				}
			};
		}.start();
	}

	public void inits() {
		new InitThread().start();
	}

	@Override
	public void onAfterLoad() {//本地数据初始化完成
		startActivity(new Intent(this, HomeActivity.class));
		finish();
	}
	
	private void checkDB() throws Exception{
		LoginUtil.getInstance().checkDB(this);
	}
	
	private void checkUpdate() throws Exception {
		com.bralaren.suteng.entity.Message<CheckVersion> version_message = LoginUtil.getInstance().checkVersion(this);
		// A null reply or any status other than VERSION_NEW counts as no update. update_url is
		// filled in before UPDATE is posted, so the handler reads the new value.
		boolean hasUpdate = version_message != null && version_message.getStauts() == com.bralaren.suteng.entity.Message.VERSION_NEW;
		if (hasUpdate) {
			update_url = version_message.getData().getUrl();
		}
		Logs.i(getClass(), "version_new = " + update_url);
		mHandler.obtainMessage(UPDATE, hasUpdate).sendToTarget();
	}
	
	private void checkLogin(){
		try {
			TabUserDao userDao = new TabUserDao(this);
			List<User> users = userDao.find();
			// Both password branches call login the same way, and an empty table logs in with a
			// blank User. login ignores its argument and reads the credentials from the loginInfo
			// preferences.
			if(users != null && users.size()>0){
				Log.e("users", users.get(0).toString());
				Log.e("users", "执行到这里了吗1？");
				if(users.get(0).getBarPassword() != null && !"".equals(users.get(0).getBarPassword())){
					Log.e("users", "执行到这里了吗3？");
					login(users.get(0));
				}else{
					Log.e("users", "执行到这里了吗2？");
					login(users.get(0));
				}
			}else{
				User u = new User();
				login(u);
			}
		} catch (Exception e) {//Start the login activity
			// Any exception from the database or the login call sends the user to LoginActivity.
			loginFailure();
		}
	}

	public void login(User user) throws Exception {
		SharedPreferences sp = getSharedPreferences("loginInfo", MODE_PRIVATE);
		String pass = sp.getString("barPassword", "");
		String userName = sp.getString("userName", "");
		String siteCode = sp.getString("SiteName", "");
		
		com.bralaren.suteng.entity.Message<User> loginMsg = LoginUtil.getInstance().login(
				this, siteCode, userName, pass);
		// A null reply is reported to the user as a network error.
		if(loginMsg == null){
			mHandler.obtainMessage(TOAST, "网络异常，请重新登录").sendToTarget();
			loginFailure();
		}else{
			int msgStatus = loginMsg.getStauts();
			String msg = loginMsg.getMsg();
			switch (msgStatus) {
			case com.bralaren.suteng.entity.Message.USERNAME_OR_PASSWORD_ERROR: //用户名或密码错误
				mHandler.obtainMessage(TOAST, "用户名或密码错误").sendToTarget();
				loginFailure();
				break;
			case com.bralaren.suteng.entity.Message.SUCCESSFUL_BUSINESS_PROCESSING: //登录成功
				loginSuccess();
				break;
			// This second success code also shows the server's message when there is one.
			case com.bralaren.suteng.entity.Message.LOGIN_SUCCESS: //登录成功
				if(!StringUtils.isStrEmpty(msg)){
					mHandler.obtainMessage(TOAST, msg).sendToTarget();
				}
				loginSuccess();
				break;
			default://其他状态
				if(!StringUtils.isStrEmpty(msg)){
					mHandler.obtainMessage(TOAST, msg).sendToTarget();
				}
				loginFailure();
				break;
			}
		}
	}
	
	private void loginSuccess(){
		mHandler.obtainMessage(LOGIN_SUCCESS).sendToTarget();
	}
	
	private void loginFailure() {//跳转LoginActivity
		mHandler.obtainMessage(LOGIN_FAILURE).sendToTarget();
	}

	private void initTypes() throws Exception {
		LoginUtil.getInstance().initTypes(this);
	}
	
	private void initSites() throws Exception {
		LoginUtil.getInstance().initSites(this);
	}
	
	private void initDests() throws Exception {
		LoginUtil.getInstance().initDest(this);
	}

	private void initCities() throws Exception {
		LoginUtil.getInstance().initCity(this);
	}
	
	class InitThread extends Thread {

		public void run() {
			// The calls run in this order. An exception skips the remaining calls and is only
			// logged, and startup still goes on to the login step.
			try {
				checkDB();
				initTypes();
				initSites();
				initDests();
				initCities();
			} catch (Exception e) {
				Logs.i(getClass(), "初始化时出现错误：checkDB(), initTypes(), initSites()");
			}
			
			// guide is never set true in this class, so INIT_COMPLETE is always sent here.
			if(!guide){ //如果启动引导页，那么在引导页结束后发送消息
				mHandler.sendEmptyMessage(INIT_COMPLETE);
			}
		}
		
	}
	
}
