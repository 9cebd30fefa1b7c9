/*
 * Runs one of three "more" screen operations in the background, chosen by the type given to the
 * constructor: logout, version check, or refreshing the local county and currency tables from the
 * server. onPreExecute shows an operating dialog. onPostExecute hides it, shows a toast chosen by
 * type and status, and then hands the message to the activity callback. A null result is treated
 * as a network error.
 */
package com.bralaren.suteng.asynctask;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bralaren.suteng.activity.TabBaseActivity;
import com.bralaren.suteng.application.BaseApplication;
import com.bralaren.suteng.dao.TCurrDao;
import com.bralaren.suteng.dao.ThreeAddressDao;
import com.bralaren.suteng.entity.CheckVersion;
import com.bralaren.suteng.entity.Message;
import com.bralaren.suteng.entity.TCurr;
import com.bralaren.suteng.entity.ThreeAddress;
import com.bralaren.suteng.update.UpdateManager;
import com.bralaren.suteng.util.GsonTools;
import com.bralaren.suteng.util.HttpClientUtil;
import com.bralaren.suteng.util.LoginUtil;
import com.bralaren.suteng.util.MyUtils.Mail.CrashHandler;
import com.bralaren.suteng.util.MyUtils.Mail.SendMail;
import com.bralaren.suteng.util.StringUtils;
import com.bralaren.suteng.yt.service.ForegroundService;

import java.util.List;

public class More2AsyncTask extends AsyncTask<String, Integer, Message<?>> {
	public static final int CANCEL = 1;
	public static final int UPP_VERSION = 2;
	public static final int UPP_DATA = 3;

	private TabBaseActivity base;
	private int type;

	public More2AsyncTask(TabBaseActivity base, int type) {
		this.base = base;
		this.type = type;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		base.showOperatingDialog("正在操作中.....");
	}

	@Override
	protected Message<?> doInBackground(String... params) {
		Message<?> message = null;
		// An unrecognised type leaves the message null, which onPostExecute reports as a network
		// error.
		switch (type) {
		case CANCEL:
			message = cancel(params);
			break;
		case UPP_VERSION:
			message = uppVer(params);
			break;
		case UPP_DATA:
			message = uppData(params);
			break;
		default:
			break;
		}
		return message;
	}

	private Message<?> cancel(String... params) {
		Message<String> message = null;
		try {
			message = LoginUtil.getInstance().logout(base);
		} catch (Exception e) {
			// A failed logout becomes an EXCEPTION message rather than null, so the user sees the
			// logout error toast and not the network one.
			message = new Message<String>();
			message.setStauts(Message.EXCEPTION);
			e.printStackTrace();
		}
		return message;
	}

	private Message<?> uppVer(String... params) {
		Message<CheckVersion> message = null;
		try {
			// Exceptions are swallowed, so a failed check returns null.
			message = LoginUtil.getInstance().checkVersion(base);
		} catch (Exception e) {
		}
		return message;
	}

	/**
	 * Fetches counties first and currencies second. It returns SUCCESS only when both responses
	 * parse and carry SUCCESSFUL_BUSINESS_PROCESSING. Otherwise it returns the last parsed
	 * message, or null.
	 */
	private Message<?> uppData(String... params) {
		ThreeAddressDao thAddressDao = new ThreeAddressDao(base);
		TCurrDao currDao = new TCurrDao(base);
		String city_result = HttpClientUtil.GetJson("/m8/qryCounty.do", null);
		Message<?> city_message = null;
		if (!StringUtils.isStrEmpty(city_result)) {
			try {
				city_message = GsonTools.getGson().fromJson(city_result,
						new TypeToken<Message<List<ThreeAddress>>>() {
						}.getType());
			} catch (JsonSyntaxException e) {
				return city_message;
			}
			if (city_message == null) {
				return city_message;
			}
			if (city_message.getStauts() == Message.SUCCESSFUL_BUSINESS_PROCESSING) {
				List<ThreeAddress> city = (List<ThreeAddress>) city_message.getData();
				if (city != null && city.size() > 0) {
					// Old rows are cleared only when the new list is non-empty, so an empty server
					// list keeps the existing addresses.
					thAddressDao.rawQuery("delete from ThreeAddress", null);
					for (ThreeAddress c : city) {
						thAddressDao.insert(c);
					}
				}
				String curr_result = HttpClientUtil.GetJson("/m8/curr.do", null);
				// Reset so that an empty currency response returns null instead of the earlier,
				// successful county message.
				city_message = null;
				if (!StringUtils.isStrEmpty(curr_result)) {
					try {
						city_message = GsonTools.getGson().fromJson(curr_result, new TypeToken<Message<List<TCurr>>>() {
						}.getType());
					} catch (JsonSyntaxException e) {
						return city_message;
					}
					if (city_message == null) {
						return city_message;
					}
					if (city_message.getStauts() == Message.SUCCESSFUL_BUSINESS_PROCESSING) {
						List<TCurr> curr = (List<TCurr>) city_message.getData();
						if (curr != null && curr.size() > 0) {
							// Same rule as for counties: t_currency is replaced only by a
							// non-empty list.
							currDao.rawQuery("delete from t_currency", null);
							for (TCurr c : curr) {
								currDao.insert(c);
							}
						}
						Message<String> me = new Message<String>();
						me.setStauts(Message.SUCCESS);
						return me;
					}
				}
			}
		}
		// Reached on an empty county response (null), a non-success county status (that message),
		// or a non-success or empty currency response.
		return city_message;
	}

	@Override
	protected void onPostExecute(Message<?> message) {
		base.hideOperatingDialog();
		// On null, only the toast is shown and the activity callback is skipped.
		if (message == null) {
			Toast.makeText(base, "网络异常", Toast.LENGTH_SHORT).show();
		} else {
			switch (type) {
			case CANCEL:
				try {
					if (message.getStauts() == Message.SUCCESS) {
						BaseApplication baseApp = (BaseApplication) base.getApplication();
						// The foreground service is stopped before the application-level cancle
						// runs.
						if (baseApp.foregroundServiceRunning()) {
							base.stopService(new Intent(base, ForegroundService.class));
						}
						baseApp.cancle(base);
					} else {
						Toast.makeText(base, "注销发生异常", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(base, "注销发生异常", Toast.LENGTH_SHORT).show();
					String result = CrashHandler.exceptionToString(e);
					// Any failure while handling logout is also sent by mail, with the stack trace
					// attached.
					SendMail.getInstance().setMail(base, "More2AsyncTask onPostExecute() CANCEL" + "\n" + result, SendMail.SuTengCommonError);
				}
				break;
			case UPP_VERSION:
				// Only VERSION_NEW carries a CheckVersion whose URL starts the update dialog. Any
				// status other than VERSION_NEW or VERSION_NOW shows nothing.
				if (message.getStauts() == Message.VERSION_NEW) {
					UpdateManager manager = new UpdateManager(base);
					CheckVersion checkVersion = (CheckVersion) message.getData();
					String ApkUrl = checkVersion.getUrl();
					manager.setApkUrl(ApkUrl);
					manager.showNoticeDialog();

				} else if (message.getStauts() == Message.VERSION_NOW) {
					Toast.makeText(base, "当前版本已是最新版本", Toast.LENGTH_SHORT).show();
				}
				break;
			case UPP_DATA:
				if (message.getStauts() == Message.SUCCESS) {
					Toast.makeText(base, "数据更新成功", Toast.LENGTH_SHORT).show();
				} else {
					// Non-success results show the server's own message text.
					Toast.makeText(base, message.getMsg(), Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
			// The callback runs for every non-null result, whatever the type or status.
			base.onPostExecuteCallBack(message);
		}
	}
}
