/*
 * Handles the app's session and its start-up data sync with the server: login and logout, a
 * version check, creation of missing tables, and downloads of lookup data such as goods types,
 * problem types, transport classes, sites, destinations, cities and three-level addresses. Most
 * fetch methods follow the same path. They call HttpClientUtil with a path and a parameter map,
 * parse the JSON with Gson into a Message wrapper, and check its status or data. They then write
 * rows into SQLite through DBHelper or a DAO, and for dropdown lists they also publish string
 * arrays into Constant fields. login saves the returned user in tab_user and on the
 * BaseApplication before registering push, and logout unregisters push before clearing that user.
 * The sync methods query their tables directly, so those tables must already exist, which checkDB
 * ensures.
 */
package com.bralaren.suteng.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.bralaren.suteng.annotation.Table;
import com.bralaren.suteng.application.BaseApplication;
import com.bralaren.suteng.constant.Constant;
import com.bralaren.suteng.dao.CityDao;
import com.bralaren.suteng.dao.TabUserDao;
import com.bralaren.suteng.dao.ThreeAddressDao;
import com.bralaren.suteng.entity.CheckVersion;
import com.bralaren.suteng.entity.CityEntity;
import com.bralaren.suteng.entity.Destination;
import com.bralaren.suteng.entity.Message;
import com.bralaren.suteng.entity.ProblemType;
import com.bralaren.suteng.entity.RecType;
import com.bralaren.suteng.entity.Site;
import com.bralaren.suteng.entity.ThreeAddress;
import com.bralaren.suteng.entity.TransportTationType;
import com.bralaren.suteng.entity.User;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginUtil {
	/**
	 * The single shared instance, built on the first getInstance call.
	 */
	private static LoginUtil loginUtil;

	private LoginUtil() {

	}

	/**
	 * Creates the instance on the first call and hands back the same one after that.
	 */
	public static LoginUtil getInstance() {
		if (loginUtil == null) {
			loginUtil = new LoginUtil();
		}
		return loginUtil;
	}

	/*
	 * 登录 各参数名已经在Map中与服务器规定，直接输入 siteCode,empCode,barPassword
	 */
	public Message<User> login(Activity context, String... loginArgs)
			throws Exception {
		// Stays null when the server reply is empty, so callers must handle a null result as well
		// as a failed status.
		Message<User> user_message = null;

		Map<String, String> map = new HashMap<String, String>();
		// With fewer than three arguments, the credentials come from the first saved tab_user row.
		// If no row is saved, the map stays empty and the request is still sent.
		if (loginArgs.length < 3) {
			TabUserDao dao = new TabUserDao(context);
			List<User> users = dao.find();
			if (users != null && users.size() > 0) {
				// 使用本地保存的用户信息登录
				map.put("siteCode", users.get(0).getSiteCode());
				map.put("empCode", users.get(0).getEmpCode());
				map.put("barPassword", users.get(0).getBarPassword());
			}
		} else {
			map.put("siteCode", loginArgs[0]);
			map.put("empCode", loginArgs[1]);
			map.put("barPassword", loginArgs[2]);
		}

		// The copy without barPassword is the one written to the log, so the password itself never
		// reaches it.
		Map<String, String> logMap = new HashMap<String, String>(map);
		logMap.remove("barPassword");
		Logs.i(this.getClass(), "YT login map : " + logMap);

		String login_result = HttpClientUtil.GetJson("/m8/login.do", map);

		if (!StringUtils.isStrEmpty(login_result)) {

			try {
				user_message = GsonTools.getGson().fromJson(login_result,
						new TypeToken<Message<User>>() {
						}.getType());

				if (user_message == null) {
					return null;
				}
			} catch (JsonSyntaxException e) {
				// user_message is still null here because fromJson threw before the assignment, so
				// unparseable JSON also yields null.
				return user_message;
			}
			// Only a successful business status replaces the stored user; any other status is
			// returned unchanged to the caller.
			if (user_message.getStauts() == Message.SUCCESSFUL_BUSINESS_PROCESSING) {
				User user = user_message.getData();
				Log.e("ZS", "登录：" + user.getSiteCode() + "," + user.getEmpCode());
				TabUserDao userDao = new TabUserDao(context);
				// Clearing tab_user before the insert keeps exactly one saved user, which the
				// no-argument login path reads as users.get(0).
				userDao.rawQuery("delete from tab_user", null);
				userDao.insert(user);

				BaseApplication baseApp = (BaseApplication) context
						.getApplication();
				if (baseApp != null) {
					// The user is placed on the application object before XG_Registe runs, because
					// XG_Registe reads the user from there to get the employee code for push.
					baseApp.setUser(user);
				}

				XG_Registe(context);

			}
		}
		return user_message;

	}

	/*
	 * 检查版本
	 */
	public Message<CheckVersion> checkVersion(Context context) throws Exception {
		String version = null;
		PackageInfo packageInfo;
		// A missing package makes this method return an EXCEPTION message rather than throw, so in
		// that case the caller still gets a Message.
		try {
			packageInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			version = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Message<CheckVersion> version_message = new Message<CheckVersion>();
			version_message.setStauts(Message.EXCEPTION);
			version_message.setMsg("获取版本信息发生异常:" + e.getMessage());
			return version_message;
		}

		Map<String, String> version_map = new HashMap<String, String>();
		version_map.put("version", version);
		String version_result = HttpClientUtil.GetJson("/m8/checkVersion.do",
				version_map);
		if (!StringUtils.isStrEmpty(version_result)) {
			try {
				Message<CheckVersion> version_message = GsonTools.getGson()
						.fromJson(version_result,
								new TypeToken<Message<CheckVersion>>() {
								}.getType());

				// A non-empty download URL overwrites the global Constant.APK, so any code reading
				// it later sees the server's URL. A null or empty URL keeps the previous value.
				CheckVersion versionData = version_message.getData();
				if (versionData != null) {
					String versionUrl = versionData.getUrl();
					if (!StringUtils.isStrEmpty(versionUrl)) {
						Constant.APK = versionUrl;
					}
				}
				// Returned whatever its status, after the URL side effect has been applied.
				return version_message;
			} catch (JsonSyntaxException e) {

			}
		}
		// Null covers two cases, an empty reply and JSON that failed to parse.
		return null;
	}

	/*
	 * 检查服务器三级地址是否有更新
	 */
	public void initThreeAddress(Context context, String proLoginTime)
			throws Exception {
		Log.i("ZS", "*******************");
		ThreeAddressDao threeAddressDao = new ThreeAddressDao(context);
		// The whole local table is loaded, but only its size is used below, to decide whether the
		// server rows get stored.
		List<ThreeAddress> citys = threeAddressDao.rawQuery(
				"select * from ThreeAddress", null);
		Log.i("ZS", "=======================");
		Map<String, String> paramMap = new HashMap<String, String>();
		// proLoginTime is sent as given. A null or empty value is treated further down as the
		// login case.
		paramMap.put("proLoginTime", proLoginTime);
		String city_result = HttpClientUtil.GetJson_1("/m8/qryCounty.do",
				paramMap);
		Log.i("ZS", "=======================city_result：" + city_result);
		if (!StringUtils.isStrEmpty(city_result)) {
			Message<List<ThreeAddress>> city_message;
			try {
				city_message = GsonTools.getGson().fromJson(city_result,
						new TypeToken<Message<List<ThreeAddress>>>() {
						}.getType());
				if (city_message == null) {
					Log.i("ZS", "这出错了================:");
					return;
				}
				if (city_message.getStauts() != Message.SUCCESSFUL_BUSINESS_PROCESSING) {
					Log.i("ZS",
							"这出错了================:" + city_message.getStauts());
					return;
				}
			} catch (Exception e) {
				Log.i("ZS", "这出错了================:");
				return;
			}
			if (city_message.getStauts() != Message.SUCCESSFUL_BUSINESS_PROCESSING) {
				Log.i("ZS", "这出错了<<<<<<<<>>>>>>>>>>>>>>>>>>>:");
			} else {
				List<ThreeAddress> city = city_message.getData();
				// Rows are written only when the server sent a list and the local table already
				// holds rows; otherwise only a log line is written.
				if (city != null && citys.size() > 0) {
					// In the login case the old rows are deleted and the refresh time is saved
					// before the insert, so the table gets replaced. Otherwise the existing rows
					// stay and insertTransaction receives the new list.
					if (proLoginTime == null || proLoginTime.equals("")) {//等于空说明登录
						
						threeAddressDao.delete();
						//这里刷新一下三级地址时间
						SharedPreferences save_proTime = context.getSharedPreferences("save_proTime", Context.MODE_PRIVATE);
						// The time is stored as local-time text in yyyy-MM-dd HH:mm:ss form, under
						// the key save_proTime in the preferences file of the same name.
						SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						String updateThreeAdreeTime = formatter.format(new Date());
						// commit writes synchronously, so the log line right after it reads back
						// the new value.
						save_proTime.edit().putString("save_proTime", updateThreeAdreeTime).commit();
						Log.i("ZS", "更新三级地址时间："+save_proTime.getString("save_proTime", ""));
					}
					// An empty server list skips the insert, so in the login case the table is
					// left empty.
					if (city.size()>0) {
						threeAddressDao.insertTransaction(city);
					}					
				}else {
					Log.i("ZS", "这出错了<<<<<<<<>>>>>>>>>>>>>>>>>>>:");
				}
			}

		}

	}

	/*
	 * 检查数据库是否创建
	 */
	public void checkDB(Context context) throws Exception {
		// Only classes in DBHelper.modelClasses that carry @Table are checked; any others are
		// ignored.
		Class<?>[] clazzs = DBHelper.modelClasses;
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase sqlite = dbHelper.getWritableDatabase();
		List<Class<?>> create_table = new ArrayList<Class<?>>();
		for (Class<?> clazz : clazzs) {
			if (clazz.isAnnotationPresent(Table.class)) {
				Table table = clazz.getAnnotation(Table.class);
				String tableName = table.name();
				// sqlite_master lists the tables that already exist. A count of zero marks this
				// class for creation.
				Cursor cursor = sqlite
						.rawQuery(
								"select count(*) from sqlite_master where type='table' and name='"
										+ tableName + "'", null);
				if (cursor.moveToFirst()) {
					int count = cursor.getInt(0);
					if (count <= 0) {
						create_table.add(clazz);
					}
				}
				cursor.close();
			}
		}

		// Only the missing classes are passed, so existing tables and their rows are left as they
		// are.
		TableHelper.createTablesByClasses(sqlite, create_table);
		sqlite.close();
	}

	/*
	 * 所有下拉框类型
	 */
	public void initTypes(Context context) throws Exception {
		// 货物类型
		initGoodsType(context);
		// 运输事故类型
		initProType(context);
		//运输方式
		initTransportTation();
	}

	/**
	 * Fetches transport classes with no parameters. When the list is non-empty, it replaces
	 * Constant.TRASPORTTATION_TYPE with their class names in server order. On a failure or an
	 * empty list the previous array stays, and unlike the goods and problem types nothing is
	 * cached in SQLite.
	 */
	private void initTransportTation() {

		String result = HttpClientUtil.GetJson("/m8/initClass.do",
				null);

		if (!StringUtils.isStrEmpty(result)) {
			Message<List<TransportTationType>> transportTationTpye;
			try {
				transportTationTpye = GsonTools
						.getGson()
						.fromJson(
								result,
								new TypeToken<Message<List<TransportTationType>>>() {
								}.getType());
				if (transportTationTpye == null) {
					return;
				}

				if (transportTationTpye.getStauts() != Message.SUCCESSFUL_BUSINESS_PROCESSING) {
					return;
				}
			} catch (Exception e) {
				return;
			}

			List<TransportTationType> TransportTationTpyeList = transportTationTpye
					.getData();

			if (TransportTationTpyeList != null
					&& TransportTationTpyeList.size() > 0) {
				int index = 0;
				String[] TransportTationTpye = new String[TransportTationTpyeList
						.size()];
				for (TransportTationType transportTationType : TransportTationTpyeList) {
					TransportTationTpye[index++] = transportTationType
							.getClassName();
				}

				if (TransportTationTpye != null
						&& TransportTationTpye.length > 0) {
					Constant.TRASPORTTATION_TYPE = TransportTationTpye;

				}

			}
		}
	
		
	}


	/*
	 * 货物类型
	 */
	private void initGoodsType(Context context) throws Exception {
		String goods_result = HttpClientUtil.GetJson("/m8/getGoodsType.do",
				null);
		if (!StringUtils.isStrEmpty(goods_result)) {
			Message<List<RecType>> goods_type;
			try {
				goods_type = GsonTools.getGson().fromJson(goods_result,
						new TypeToken<Message<List<RecType>>>() {
						}.getType());
				if (goods_type == null) {
					return;
				}
				if (goods_type.getStauts() != Message.SUCCESSFUL_BUSINESS_PROCESSING) {
					return;
				}
			} catch (Exception e) {
				return;
			}

			// The delete and the inserts run in one transaction so they commit together. If an
			// insert throws, endTransaction in the finally block runs without
			// setTransactionSuccessful and rolls them back.
			DBHelper dbHelper = new DBHelper(context);
			SQLiteDatabase sqlite = dbHelper.getWritableDatabase();
			sqlite.beginTransaction();
			String[] rectype = null;
			List<RecType> rectypes = goods_type.getData();
			try {
				// A non-empty server list replaces both rec_type and the array. An empty or null
				// list falls back to the cached rows instead. For example, three server types give
				// three rows and a three-element array, while zero types read back whatever rows
				// the last download stored.
				if (rectypes != null && rectypes.size() > 0) {
					int index = 0;
					rectype = new String[rectypes.size()];
					sqlite.execSQL("delete from rec_type");
					for (RecType rec : rectypes) {
						ContentValues cv = new ContentValues();
						String type = rec.getType();
						cv.put("type", type);
						sqlite.insert("rec_type", null, cv);
						rectype[index++] = type;
					}
				} else {
					Cursor cursor = sqlite.rawQuery(
							"select * from rec_type", null);
					if (cursor != null && cursor.getCount() > 0) {
						rectype = new String[cursor.getCount()];
						int index = 0;
						while (cursor.moveToNext()) {
							rectype[index++] = cursor.getString(cursor
									.getColumnIndex("type"));
						}
						cursor.close();
					}
				}
				if (rectype != null && rectype.length > 0) {
					// Constant.REC_TYPE is left as it was when both the server list and the cache
					// are empty.
					Constant.REC_TYPE = rectype;
				}
				// Reached on both branches, so a read-only fallback also ends in a committed,
				// empty transaction.
				sqlite.setTransactionSuccessful();
			} finally {
				sqlite.endTransaction();
				sqlite.close();
			}
		}
	}

	/*
	 * 运输事故类型
	 */
	private void initProType(Context context) throws Exception {
		String pro_result = HttpClientUtil.GetJson("/m8/getProType.do",
				null);
		if (!StringUtils.isStrEmpty(pro_result)) {
			Message<List<ProblemType>> pro_type;
			try {
				pro_type = GsonTools.getGson().fromJson(pro_result,
						new TypeToken<Message<List<ProblemType>>>() {
						}.getType());
				if (pro_type == null) {
					return;
				}
				if (pro_type.getStauts() != Message.SUCCESSFUL_BUSINESS_PROCESSING) {
					return;
				}
			} catch (Exception e) {
				return;
			}

			DBHelper dbHelper = new DBHelper(context);
			SQLiteDatabase sqlite = dbHelper.getWritableDatabase();
			sqlite.beginTransaction();
			String[] protype = null;
			List<ProblemType> protypes = pro_type.getData();
			try {
				// Uses the same replace-or-fall-back scheme as initGoodsType, here on pro_type.
				// The values come from getProblemType and fill Constant.PROBLEM_TYPE.
				if (protypes != null && protypes.size() > 0) {
					int index = 0;
					protype = new String[protypes.size()];
					sqlite.execSQL("delete from pro_type");
					for (ProblemType pro : protypes) {
						ContentValues cv = new ContentValues();
						String type = pro.getProblemType();
						cv.put("type", type);
						sqlite.insert("pro_type", null, cv);
						protype[index++] = type;
					}
				} else {
					Cursor cursor = sqlite.rawQuery(
							"select * from pro_type", null);
					if (cursor != null && cursor.getCount() > 0) {
						protype = new String[cursor.getCount()];
						int index = 0;
						while (cursor.moveToNext()) {
							protype[index++] = cursor.getString(cursor
									.getColumnIndex("type"));
						}
						cursor.close();
					}
				}
				if (protype != null && protype.length > 0) {
					Constant.PROBLEM_TYPE = protype;
				}
				sqlite.setTransactionSuccessful();
			} finally {
				sqlite.endTransaction();
				sqlite.close();
			}
		}
	}

	/*
	 * 更新所有网点，更新最后一条数据信息名称
	 */
	public void initSites(Context context) throws Exception {
		// The SITE row count decides between an incremental download and a full one.
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase sqlite = dbHelper.getReadableDatabase();
		int siteCount = 0;
		Cursor cursor = sqlite.rawQuery("select count(*) from SITE", null);
		if (cursor.moveToFirst()) {
			siteCount = cursor.getInt(0);
		}
		cursor.close();
		sqlite.close();
		String site_result = null;
		if (siteCount > 0) {
			String lastModifyDate = null;
			sqlite = dbHelper.getWritableDatabase();
			// max(ModifyDate) is the newest stored change time, and it is sent as the time
			// parameter of the incremental request. A null result, such as when every ModifyDate
			// is null, skips the request.
			cursor = sqlite.rawQuery("select max(ModifyDate) from SITE", null);
			if (cursor.moveToFirst()) {
				lastModifyDate = cursor.getString(0);
			}
			cursor.close();

			if (lastModifyDate != null) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("time", lastModifyDate);
				try {
					// The reply is passed through uncompress before parsing. An IOException leaves
					// site_result null, so nothing gets written.
					site_result = HttpClientUtil.uncompress(HttpClientUtil
							.GetJson("/m8/initSite.do", map));
				} catch (IOException e) {
					e.printStackTrace();
				}

				if (!StringUtils.isStrEmpty(site_result)) {
					Message<List<Site>> updateSite_message = null;
					try {
						updateSite_message = GsonTools.getGson().fromJson(
								site_result, new TypeToken<Message<List<Site>>>() {
								}.getType());
					} catch (Exception e) {
						return;
					}

					if (updateSite_message != null
							&& updateSite_message.getData() != null) {
						List<Site> sites = updateSite_message.getData();
						sqlite.beginTransaction();
						// Each site is looked up by siteCode. A new code is inserted, and an
						// existing one has all four columns overwritten, so a code repeated in the
						// reply ends up with its last values.
						for (Site site : sites) {
							cursor = sqlite
									.rawQuery(
											"select count(*) from SITE where siteCode=?",
											new String[] { String.valueOf(site.getSiteCode()) });
							int siteCodeCount = 0;
							if (cursor.moveToFirst()) {
								siteCodeCount = cursor.getInt(0);
							}
							cursor.close();

							if (siteCodeCount <= 0) {
								sqlite.execSQL(
										"insert into SITE(siteCode, siteName, superiorSite, ModifyDate) values(?,?,?,?)",
										new Object[] { site.getSiteCode(),
												site.getSiteName(),
												site.getSuperiorSite(),
												site.getModifyDate() });
							} else {
								ContentValues values = new ContentValues();
								values.put("siteCode", site.getSiteCode());
								values.put("siteName", site.getSiteName());
								values.put("superiorSite",
										site.getSuperiorSite());
								values.put("ModifyDate", site.getModifyDate());
								sqlite.update(
										"SITE",
										values,
										"siteCode=?",
										new String[] { site.getSiteCode() });
							}
						}
						sqlite.setTransactionSuccessful();
						sqlite.endTransaction();
						sqlite.close();
					}
				}
			}

		} else {
			// Full load for an empty SITE table: every site is inserted without the per-code
			// lookup.
			try {
				site_result = HttpClientUtil.uncompress(HttpClientUtil
						.GetJson("/m8/initSite.do", null));
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (!StringUtils.isStrEmpty(site_result)) {
				Message<List<Site>> sites_message;
				try {
					sites_message = GsonTools.getGson().fromJson(site_result,
							new TypeToken<Message<List<Site>>>() {
							}.getType());
				} catch (Exception e) {
					return;
				}
				// A null message or null data returns before the database is opened for writing.
				if (sites_message == null || sites_message.getData() == null) {
					return;
				}
				List<Site> sites = sites_message.getData();
				sqlite = dbHelper.getWritableDatabase();
				sqlite.beginTransaction();
				for (Site site : sites) {
					sqlite.execSQL(
							"insert into SITE(siteCode, siteName, superiorSite, ModifyDate) values(?,?,?,?)",
							new Object[] { site.getSiteCode(),
									site.getSiteName(),
									site.getSuperiorSite(),
									site.getModifyDate() });
				}
				sqlite.setTransactionSuccessful();
				sqlite.endTransaction();
				sqlite.close();
			}

		}
	}

	/**
	 * Downloads destinations only when the Destination table is empty, so once it holds any row
	 * the table is never refreshed here. All rows go in through one transaction, with the eight
	 * values bound in the order the insert names its columns.
	 */
	public void initDest(Context context) throws Exception {
		Log.i("dev", "进来了");
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase sqlite = dbHelper.getReadableDatabase();
		int destCount = 0;
		Cursor cursor = sqlite.rawQuery("select count(*) from Destination",null);
		if(cursor.moveToFirst()){
			destCount = cursor.getInt(0);
		}
		cursor.close();
		sqlite.close();
		
		if(destCount <=0 ){
			String destResult = HttpClientUtil.GetJson("/m8/qrydestination.do", null);
			if(!StringUtils.isStrEmpty(destResult)){
				Message<List<Destination>> destMessage;
				try {
					destMessage = GsonTools.getGson().fromJson(destResult, new TypeToken<Message<List<Destination>>>(){}.getType());
				} catch (Exception e) {
					return;
				}
				if(destMessage != null && destMessage.getData() != null){
					List<Destination> destinations = destMessage.getData();
					sqlite = dbHelper.getWritableDatabase();
					sqlite.beginTransaction();
					for(Destination dest : destinations){
						sqlite.execSQL(
								"insert into Destination(destinationName, siteName, siteCode, destinationCode,superiorFinanceCenter,province,city,county) values(?,?,?,?,?,?,?,?)",
								new Object[] { dest.getDestinationName(),
										dest.getSiteName(),
										dest.getSiteCode(),
										dest.getDestinationCode(),
										dest.getSuperiorFinanceCenter(),
										dest.getProvince(),
										dest.getCity(),
										dest.getCounty()});
					}
					sqlite.setTransactionSuccessful();
					sqlite.endTransaction();
					sqlite.close();
				}
			}
		}
		
	}

	/*
	 * 省市: 只在 CITY 表为空时下载, fid 为 0 的是省
	 */
	public void initCity(Context context) throws Exception {
		// Returns without a request once CITY has rows.
		if (new CityDao(context).isTableHaveData()) {
			return;
		}
		String cityResult = HttpClientUtil.GetJson(HttpClientUtil.INIT_CITY, null);
		if (!StringUtils.isStrEmpty(cityResult)) {
			Message<List<CityEntity>> cityMessage;
			try {
				cityMessage = GsonTools.getGson().fromJson(cityResult, new TypeToken<Message<List<CityEntity>>>(){}.getType());
			} catch (Exception e) {
				return;
			}
			// Null data or unparseable JSON writes nothing, so CITY stays empty and the next call
			// tries again.
			if (cityMessage != null && cityMessage.getData() != null) {
				SQLiteDatabase sqlite = new DBHelper(context).getWritableDatabase();
				sqlite.beginTransaction();
				// The ids are kept: a city's fid names its province's id.
				for (CityEntity city : cityMessage.getData()) {
					sqlite.execSQL("insert into CITY(id, fid, name) values(?,?,?)",
							new Object[] { city.getId(), city.getFid(), city.getName() });
				}
				sqlite.setTransactionSuccessful();
				sqlite.endTransaction();
				sqlite.close();
			}
		}
	}

	/*
	 * 注销
	 */
	public Message<String> logout(Activity context) {
		// A Message is returned in every case: SUCCESS once the password reset has run, and
		// EXCEPTION if anything threw.
		Message<String> message = new Message<String>();
		try {
			// Unregistering runs first, while the application user is still set, because
			// XG_UnRegiste reads its employee code to remove the push tag.
			XG_UnRegiste(context);//注销推送
			
			TabUserDao tabUserDao = new TabUserDao(context);
			// Only the password is blanked and the row is kept. A later login with no arguments
			// still finds siteCode and empCode but sends an empty password.
			tabUserDao.rawQuery("update tab_user set barPassword=''", null);//清空密码
			message.setStauts(Message.SUCCESS);
			BaseApplication baseApp = (BaseApplication) context.getApplication();
			if (baseApp != null) {
				baseApp.setUser(null);

			}

		} catch (Exception e) {
			message.setStauts(Message.EXCEPTION);
			e.printStackTrace();
		}
		return message;
	}

	// 信鸽注册
	public void XG_Registe(final Activity context) {
		try {
			// The push library is given the application context rather than the Activity.
			Context appContext = context.getApplicationContext();

			BaseApplication baseApp = (BaseApplication) context
					.getApplication();
			User user = null;
			if (baseApp != null) {
				// Reads the user that login placed on the application object just before calling
				// this.
				user = baseApp.getUser_2();
			}
			String tag = user.getEmpCode();

			XGPushConfig.enableDebug(appContext, false);
			// Registers the device with the employee code as its account, then tags it with the
			// same code. onFail only shows a long Toast and does not retry.
			XGPushManager.registerPush(appContext, user.getEmpCode(),
					new XGIOperateCallback() {
						@Override
						public void onSuccess(Object data, int flag) {
							Logs.i(this.getClass(), "registerPush Success");
						}

						@Override
						public void onFail(Object data, int errCode, String msg) {
							Logs.i(this.getClass(), "registerPush Fail " + msg);
							Toast.makeText(context, "推送注册失败,您将收不到推送,请重开APP",
									Toast.LENGTH_LONG).show();
						}
					});

			XGPushManager.setTag(appContext, tag);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 信鸽注销
	public void XG_UnRegiste(Activity context) {
		try {
			Context appContext = context.getApplicationContext();

			BaseApplication baseApp = (BaseApplication) context
					.getApplication();
			User user = null;
			if (baseApp != null) {
				user = baseApp.getUser_2();
			}

			// The tag is removed only when a user is known, while unregisterPush runs either way.
			if (user != null) {
				String tag = user.getEmpCode();
				XGPushManager.deleteTag(appContext, tag);
			}
			XGPushManager.unregisterPush(appContext);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
