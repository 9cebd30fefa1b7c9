/*
 * Shows the More tab screen and turns its six rows into actions. findViews binds each row to one
 * shared listener that switches on the view id: four rows start other screens, one starts an
 * update check task, and the logout row asks for confirmation first. Confirming logout starts the
 * login screen, finishes this one, then deletes both stored message tables and blanks the two
 * saved times kept in the save_proTime preferences.
 */
package com.bralaren.suteng.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.bralaren.suteng.R;
import com.bralaren.suteng.asynctask.More2AsyncTask;
import com.bralaren.suteng.dao.AcceptManMessageDao;
import com.bralaren.suteng.dao.SendManMessageDao;
import com.bralaren.suteng.util.MyUtils.Mail.CrashHandler;
import com.bralaren.suteng.util.MyUtils.Mail.SendMail;
import com.bralaren.suteng.util.ToastUtils;

public class MoreActivity extends TabBaseActivity {
	private View systemSettings, checkUpdate, appShare, aboutUs , logout,personInfo;

	public SharedPreferences  save_proTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more2);
		findViews();
	}

	private void findViews() {
		systemSettings = findViewById(R.id.system_settings);
		checkUpdate = findViewById(R.id.check_update);
		appShare = findViewById(R.id.app_share);
		aboutUs = findViewById(R.id.about_us);
		logout = findViewById(R.id.logout);
		personInfo = findViewById(R.id.personal_info);

		// All six rows share viewClick, so a new row needs both a binding here and a matching case
		// in its switch.
		systemSettings.setOnClickListener(viewClick);
		checkUpdate.setOnClickListener(viewClick);
		appShare.setOnClickListener(viewClick);
		aboutUs.setOnClickListener(viewClick);
		logout.setOnClickListener(viewClick);
		personInfo.setOnClickListener(viewClick);
	}



	public void onClick(View v) {

	}

	View.OnClickListener viewClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.system_settings:
				Intent sIntent = new Intent(MoreActivity.this,SettingsActivity.class);
				startActivity(sIntent);
				break;
			case R.id.check_update:
				checkUpp();
				break;
			case R.id.app_share:
				Intent shareIntent = new Intent(MoreActivity.this,AppShareActivity.class);
				startActivity(shareIntent);
				break;
			case R.id.logout:
				logout();
				break;
			case R.id.about_us:
				Intent aIntent = new Intent(MoreActivity.this,AboutActivity.class);
				startActivity(aIntent);
				break;
			case R.id.personal_info:
				Intent intent = new Intent(MoreActivity.this, UserInfoActivity2.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};
	private void checkUpp(){
		/*最新版本更新*/
		new More2AsyncTask(this, More2AsyncTask.UPP_VERSION).execute();
	}
	private void logout() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认要注销吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", dialogClick);
		builder.setNegativeButton("取消", dialogClick);
		AlertDialog dialog = builder.create();

		try {
			// Showing is skipped when the activity is finishing or the dialog is already up; any
			// exception from show is not rethrown but mailed through SendMail with the class name,
			// the activity and the stack trace.
			if (!this.isFinishing() && dialog != null && !dialog.isShowing()) {
				dialog.show();
			}
		} catch (Exception e) {
			String Service = this + "\n";
			String apkInfo = CrashHandler.exceptionToString(e);
			SendMail.getInstance().setMail(this, "MoreActivity logout\n" + Service + apkInfo + "\n", SendMail.SuTengCommonError);
		}

	}

	DialogInterface.OnClickListener dialogClick = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				Intent intent = new Intent(MoreActivity.this, LoginActivity.class);
				startActivity(intent);
				// clearData runs after finish is requested and still uses this activity as the
				// context for the DAOs and the preferences.
				MoreActivity.this.finish();
				clearData();
				break;

			default:
				break;
			}

		}

	};

	/*
	 * 清除这个用户相关的数据
	 */
	private void clearData() {
		// 清除时间SharedPreferences
		save_proTime = getSharedPreferences("save_proTime", MODE_PRIVATE);
		// 清除派件表
		AcceptManMessageDao acceptDao = new AcceptManMessageDao(MoreActivity.this);
		acceptDao.delete();
		// 清除揽件表
		SendManMessageDao sendDao = new SendManMessageDao(MoreActivity.this);
		sendDao.delete();

		// 表数据清空成功后，再清空时间记录
		if (acceptDao.delete() && sendDao.delete()) {
			SharedPreferences.Editor editor = save_proTime.edit();
			editor.putString("save_send_addr_time", "");
			editor.putString("save_disp_addr_time", "");
			// commit writes synchronously, and its returned result is ignored.
			editor.commit();
		}else {
			ToastUtils.show(MoreActivity.this, "注销资料异常");
		}
	}

}
