/*
 * Main tabbed screen. It hosts three child activities (index, user info, more) in a TabHost,
 * switches between them from a bottom RadioGroup, and updates the top-bar title. onCreate starts
 * the announcement polling service and restores the user from the local user table when the
 * application cache has none. It also starts the foreground service if it is not running and
 * registers a global error handler; onDestroy undoes the polling, the handler and the activity
 * registration. The top-left button goes back to the index tab, or from there exits on a second
 * press within two seconds. On one device brand, the Back key instead asks for a password to exit.
 */
package com.bralaren.suteng.activity;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.sijiyiju.errorztd.ErrorZTD;
import com.bralaren.suteng.R;
import com.bralaren.suteng.application.BaseApplication;
import com.bralaren.suteng.dao.TabUserDao;
import com.bralaren.suteng.entity.User;
import com.bralaren.suteng.service.IntentServiceAnnouncementQuery;
import com.bralaren.suteng.util.CommonUtils;
import com.bralaren.suteng.util.ToastUtils;
import com.bralaren.suteng.yt.service.ForegroundService;

import java.util.List;

public class HomeActivity extends TabActivity {

	/* ----------------------------------接口---------------------------------- */

	/** 首页 */
	public static final String TAB_INDEX = "INDEX_ACTIVITY";

	/** 个人资料 */
	public static final String TAB_INFO = "INFO_ACTIVITY";

	/** 更多 */
	public static final String TAB_MORE = "MORE_ACTIVITY";

	/* ----------------------------------View---------------------------------- */
	/** 底部切换按钮 */
	private RadioGroup mTabButtonGroup;
	/** TabHost */
	private TabHost mTabHost;

	/** 左按钮 */
	private ImageButton topBarLeftImg;

	/** 右按钮 */
	private ImageButton topBarRightImg;

	/** 标题 */
	private TextView topBarTitle;

	/** 首页标题 */
	private String index_title;
	/** 个人资料标题 */
	private String info_title;
	/** 更多标题 */
	private String more_title;

	/** 缓存 */
	BaseApplication baseApp;
	
	/** 获取资源 */
	Resources res;
	
	/** 公告接口：Intent*/
	public static Intent intentGongGao;
	
	

	/* ----------------------------------Activity---------------------------------- */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 启动公告轮询器
		CommonUtils.startPollingService(this, 3, IntentServiceAnnouncementQuery.class, "fromAlarm");

		setContentView(R.layout.home);

		// 初始化缓存和加入管理器
		baseApp = (BaseApplication) getApplication();
		// Adds this activity to the application's activity list; onDestroy removes it again.
		baseApp.addActivity(HomeActivity.this);
		// If the cache has no user, the first row of the local user table becomes the cached user.
		// With no rows, user stays null and the default index title is kept.
		User user = baseApp.getUser_2();
		if (user == null) {
			TabUserDao userDao = new TabUserDao(this);
			List<User> users = userDao.find();
			if (users != null && users.size() > 0) {
				user = users.get(0);
				baseApp.setUser(user);
			}
		}

		res = this.getResources();
		index_title = res.getString(R.string.radioIndex);
		info_title = res.getString(R.string.radioInfo);
		more_title = res.getString(R.string.radioMore);

		if (user != null) {
			// With a user, the index title becomes employee name, a dash, then site name; employee
			// A at site B shows A-B.
			index_title = user.getEmpName() + "-" + user.getSiteName();
		}

		// findViews must run before setListeners, which uses the RadioGroup, TabHost and top-bar
		// views that findViews looks up.
		findViews();
		setListeners();
		
		/* 
		 * 启动前台Service，捕捉App进到后台后无法启动Service异常
		 */
		BaseApplication baseApp = (BaseApplication)getApplication();
		if(!baseApp.foregroundServiceRunning()){
			try {
				startService(new Intent(this, ForegroundService.class));
			}catch (Exception e) {
				e.printStackTrace();
				// A failed start only shows a toast; the rest of onCreate still runs.
				ToastUtils.show(this, "推送服务被系统回收，请重开速腾");
			}
		}
		
		/* 
		 * 注册全局异常处理
		 */
		ErrorZTD.getErrorZTD().register(this);
	}

	/**
	 * 初始化控件和Tab
	 */
	private void findViews() {
		mTabButtonGroup = (RadioGroup) findViewById(R.id.bottomBar);
		mTabHost = getTabHost();
		// Tab
		Intent i_index = new Intent(this, IndexActivity2.class);
		Intent i_info = new Intent(this, UserInfoActivity.class);
		Intent i_more = new Intent(this, MoreActivity.class);
		// 添加进tab
		mTabHost.addTab(mTabHost.newTabSpec(TAB_INDEX).setIndicator(TAB_INDEX)
				.setContent(i_index));
		mTabHost.addTab(mTabHost.newTabSpec(TAB_INFO).setIndicator(TAB_INFO)
				.setContent(i_info));
		mTabHost.addTab(mTabHost.newTabSpec(TAB_MORE).setIndicator(TAB_MORE)
				.setContent(i_more));
		topBarLeftImg = (ImageButton) findViewById(R.id.topBarLeftImg);
		topBarTitle = (TextView) findViewById(R.id.topBarTitle);
		topBarRightImg = (ImageButton) findViewById(R.id.topBarRightImg);
		topBarRightImg.setVisibility(View.GONE);
		topBarRightImg.setVisibility(View.GONE);

	}

	/**
	 * 初始化监听器
	 */
	private void setListeners() {
		topBarLeftImg.setOnClickListener(viewClick);
		mTabButtonGroup.setOnCheckedChangeListener(radioChanged);
		// 设置默认Tab
		RadioButton radio = (RadioButton) mTabHost.findViewById(R.id.radio_index);
		// Checking the default radio fires radioChanged, which shows the index tab and sets its
		// title. This works because the listener is attached on the line before.
		radio.setChecked(true);
	}

	/*
	 * 底部展开条切换事件
	 */
	RadioGroup.OnCheckedChangeListener radioChanged = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			// 首页
			case R.id.radio_index:
				// 指定显示的Tab
				mTabHost.setCurrentTabByTag(TAB_INDEX);
				// 切换标题文字
				topBarTitle.setText(index_title);
				break;
			case R.id.radio_info:
				// 指定显示的Tab
				mTabHost.setCurrentTabByTag(TAB_INFO);
				// 切换标题文字
				topBarTitle.setText("个人资料");
				break;
			case R.id.radio_more:
				// 指定显示的Tab
				mTabHost.setCurrentTabByTag(TAB_MORE);
				// 切换标题文字
				topBarTitle.setText(more_title);
				break;
			}
		}
	};

	/*
	 * 控件点击事件
	 */
	View.OnClickListener viewClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.topBarLeftImg:
				back();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 当前显示tab点击后返回
	 */
	private void back() {
		// From any other tab this checks the index radio, which switches the tab and title through
		// radioChanged. Only on the index tab does it lead to exit.
		int checkId = mTabButtonGroup.getCheckedRadioButtonId();
		if (checkId != R.id.radio_index) {
			mTabButtonGroup.check(R.id.radio_index);
		} else {
			exit();
		}
	}

	/**
	 * 是否退出程序
	 */
	private boolean isExit;
	/**
	 * The delayed message clears isExit, closing the two-second window that exit opens.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			isExit = false;
		}
	};

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// This local only holds the key result and hides the isExit field inside this method.
		boolean isExit = true;
		// On the one brand checked, Back opens the password dialog and is reported as handled, so
		// default Back handling does not run. Other keys, and Back on other devices, get the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && "kaicom".equals(Build.BRAND) && keyCode == KeyEvent.KEYCODE_BACK) {
			goSystemHome();
			isExit = true;
		} else {
			isExit = super.onKeyDown(keyCode, event);
		}
		return isExit;
	}

	/**
	 * 退出程序
	 */
	private void exit() {
		// On the first call, isExit is set, a hint is shown and a reset is scheduled after 2000
		// ms. A second call before the reset stops the foreground service if it is running and
		// kills the process.
		if (!isExit) {
			isExit = true;
			Toast.makeText(HomeActivity.this, "再按一次退出程序", Toast.LENGTH_LONG).show();
			Message msg = handler.obtainMessage();
			handler.sendMessageDelayed(msg, 2000);
		} else {
			BaseApplication baseApp = (BaseApplication)getApplication();
			if(baseApp.foregroundServiceRunning()){
				stopService(new Intent(HomeActivity.this,ForegroundService.class));
			}
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registrations from onCreate: the activity list entry, the error handler, and
		// the polling service stopped with the same class and action string it was started with.
		baseApp.removeActivity(this);
		// 全局异常日志
		ErrorZTD.getErrorZTD().unregister();
		// 停止公告轮询器
		CommonUtils.stopPollingService(this, IntentServiceAnnouncementQuery.class, "fromAlarm");
	}
	
	/**
	 * Shows a password dialog. Only text matching a fixed string after trimming stops the
	 * foreground service and kills the process. Empty or wrong text only shows a toast. The return
	 * value is fixed at true and only feeds onKeyDown's local.
	 */
	private boolean goSystemHome(){
		android.app.AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setTitle("输入密码退出");
		final EditText et=new EditText(this);
		et.setHint("请输入密码");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The empty check uses the untrimmed text while the match trims it, so input of
				// only spaces is reported as a wrong password, not as empty.
				if(TextUtils.isEmpty(et.getText().toString())){
					Toast.makeText(HomeActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
				}else{
					if("st666888".equals(et.getText().toString().trim())){
						BaseApplication baseApp = (BaseApplication)getApplication();
						if(baseApp.foregroundServiceRunning()){
							stopService(new Intent(HomeActivity.this,ForegroundService.class));
						}
						android.os.Process.killProcess(android.os.Process.myPid());
					}else{
						Toast.makeText(HomeActivity.this, "您输入的密码不正确", Toast.LENGTH_SHORT).show();
					}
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
		android.app.AlertDialog dialog=builder.create();
		dialog.show();
		return true;
		
	}
}
