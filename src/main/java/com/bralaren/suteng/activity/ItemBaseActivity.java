/*
 * Abstract base for the item screens. On create it registers each activity with BaseApplication
 * (removed again in onDestroy), reads the notCap flag from the "m8" preferences and measures the
 * screen width. It then offers helpers: bill-number checks by regex, scanning through a hardware
 * Scanner or ZXingActivity, a camera capture whose file name comes from the bill code and user
 * codes, one reusable progress dialog, capture and relogin confirm dialogs, JPEG recompression of
 * the photo, and page tracking with MobclickAgent. Subclasses supply getBillCode, the capture
 * hooks and onPostExecuteCallBack. captureFile is kept in the saved instance state, so the photo
 * path outlives a recreation while the camera is open.
 */
package com.bralaren.suteng.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.bralaren.suteng.application.BaseApplication;
import com.bralaren.suteng.dao.TabUserDao;
import com.bralaren.suteng.entity.Message;
import com.bralaren.suteng.entity.User;
import com.bralaren.suteng.scan.Scanner;
import com.bralaren.suteng.util.Logs;
import com.bralaren.suteng.util.MyUtils.Mail.CrashHandler;
import com.bralaren.suteng.util.MyUtils.Mail.SendMail;
import com.bralaren.suteng.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 *
 基础页面类，包含通用或者封装的方法
 */
public abstract class ItemBaseActivity extends Activity{
	
	/**
	 * Request codes for startActivityForResult: SCAN is 291 and CAPTURE is 292. They must stay
	 * distinct so a result can be told apart.
	 */
	public static final int SCAN = 291;
	public static final int CAPTURE = SCAN + 1;
	
	/**
	 * Accepts Z5 or Z8 followed by 10 digits, any 12 digits, or Z followed by 8 digits; for
	 * example "Z8" plus 10 digits is 12 characters long.
	 */
	public static final String SUB_BILL=	    	 "^((Z5|Z8)[0-9]{10})$|^([0-9]{12})$|^((Z)[0-9]{8})$";
	/**
	 * Accepts H plus 8 digits, H7 plus 7 digits, or exactly 10 digits.
	 */
	public static final String RETURN_BILL = 		 "^((H)[0-9]{8})$|^((H7)[0-9]{7})$|^([0-9]{10})$";
	/**
	 * Each alternative is anchored on its own. For example "15" plus 10 digits gives 12
	 * characters, "228" plus 11 digits gives 14, and "288" plus 8 digits gives 11.
	 */
	public static final String BILLCODE_REGEX = 	 "^((15)[0-9]{10})$|" +
													 "^((H|16|30|666|98)[0-9]{8})$|" +
													 "^((666|228)[0-9]{11})$|" +
													 "^((288)[0-9]{8})$|" +
													 "^((20)[0-9]{9})$|"  +
													 "^([0-9]{10})$";

	/**
	 * This class never assigns it. While it is null, startScan and startContinuousScan use
	 * ZXingActivity.
	 */
	protected Scanner scanner = null;
	/**
	 * startCapture creates this folder if it is missing and puts the photo inside it.
	 */
	protected String captureFolder = "";
	/**
	 * Absolute path of the latest photo. startCapture sets it, onSaveInstanceState and onCreate
	 * carry it across recreation, and compressBitmap reads and rewrites it.
	 */
	protected String captureFile = "";
	protected String billCode = "";

	protected int opType;

	protected int screenWidth = 0;
	
	private ProgressDialog dialog;
	public BaseApplication baseApp;
	
	/**
	 * Both are static, so they are shared by every instance, and each onCreate reloads them.
	 */
	public static SharedPreferences sp;
	public static boolean notCap = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the photo path, so a camera result that reaches a recreated activity still
		// finds its file.
		if (savedInstanceState != null) {
			captureFile = savedInstanceState.getString("captureFile", "");
		}
		baseApp = (BaseApplication) getApplication();
		baseApp.addActivity(this);
		sp = getSharedPreferences("m8", MODE_PRIVATE);
		notCap = sp.getBoolean("notCap", false);
		Logs.i(getClass(), "notCap = " + notCap);
		// screenWidth starts at 0 on every new instance, so this measurement runs on each
		// onCreate.
		if(screenWidth == 0) {
			WindowManager manager = this.getWindowManager();
			DisplayMetrics metrics = new DisplayMetrics();
			manager.getDefaultDisplay().getMetrics(metrics);
			screenWidth = metrics.widthPixels;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		baseApp.removeActivity(this);
	}

	public void toast(String msg){
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public boolean isBillcodeMatchs(String str){
		// Null gives false. Otherwise the result is true if the whole string matches
		// BILLCODE_REGEX, or if it merely starts with Z or z; "z1", for example, passes.
		return str == null ? false : ( str.matches(BILLCODE_REGEX) || str.startsWith("Z") || str.startsWith("z") ? true : false );
	}


	public boolean checkReturnBill(String billCode){
		// Unlike checkSUB_BILL, a null or empty code counts as valid here and returns true.
		if (null==billCode||"".equals(billCode)) return true;
		return !billCode.matches(RETURN_BILL) ? false : true;
	}

	public boolean checkSUB_BILL(String billCode){
		if (null==billCode||"".equals(billCode)) return false;
		return billCode.matches(SUB_BILL) ? true : false ;
	}

	/**
	 * With a hardware scanner, stop then start restarts a read. Without one, ZXingActivity is
	 * started for a SCAN result.
	 */
	protected void startScan(){
		if (scanner == null){
			Intent intent = new Intent(this, ZXingActivity.class);
			startActivityForResult(intent, SCAN);
		}else{
			scanner.stop();
			scanner.start();
		}
		Logs.i(getClass()," scanner ***********");
	}

	//连续开单扫描
	protected void startContinuousScan(){
		if (scanner == null){
			Intent intent = new Intent(this, ZXingActivity.class);
			// Started with startActivity rather than for a result, so no SCAN result comes back
			// here; the extra is the only other difference from startScan.
			intent.putExtra("continuousScaning", "continuousScaning");
			startActivity(intent);
		}else{
			scanner.stop();
			scanner.start();
		}
		Logs.i(getClass()," scanner ***********");
	}

	
	protected void startCapture(){ 
		// The base getBillCode returns an empty string, so capture goes past this check only when
		// a subclass overrides it.
		billCode = getBillCode();
		if (StringUtils.isStrEmpty(billCode)){
			Toast.makeText(this, "请先输入快递单号", Toast.LENGTH_LONG).show();
			return;
		}

		// The photo is written to external storage, so capture stops here unless the storage is
		// mounted.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			Toast.makeText(this, "请插入SDCard", Toast.LENGTH_LONG).show();
			return;
		}

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File saveFile = new File(captureFolder);

		if(!saveFile.exists()){
			saveFile.mkdirs();
		}

		//单号_工号_站点.jpg
		User user = baseApp.getUser_2();
		// Falls back to the first stored user and caches it in baseApp. If none is stored, the
		// toast is shown but capture still continues, with empty codes.
		if (user == null){
			TabUserDao userDao = new TabUserDao(this);
			List<User> users = userDao.find();
			if (null != users && users.size() > 0) {
				user = users.get(0);
				baseApp.setUser(user);
			} else {
				Toast.makeText(this, "用户信息过期，从重新登录", Toast.LENGTH_LONG).show();
			}
		}
		String sitebarcode = user != null ? user.getSiteCode() : "";
		String barcode = user != null ? user.getEmpCode() : "";
		
		// Example: bill "123", employee "E01" and site "S9" give "123_E01_S9.jpg"; a repeated bill
		// code replaces the earlier file.
		String fileName = billCode + "_" + barcode + "_" + sitebarcode + ".jpg";
		File capFile = new File(saveFile, fileName);
		// Set before the camera starts, so the path is already saved if the activity is recreated
		// while the camera is open.
		captureFile = capFile.getAbsolutePath();
		Uri fileUri = Uri.fromFile(capFile);
		// With EXTRA_OUTPUT the camera writes the full image to this file instead of returning a
		// thumbnail.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
		startActivityForResult(intent, CAPTURE);
	}
	
	protected String getBillCode(){
		return "";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("captureFile", captureFile);
	}

	public void showDialog(String message) {
		// Created once on first use, then reused for every later message.
		if (dialog == null) {
			dialog = getDialog();
		}
		dialog.setMessage(message);
		try {
			// The dialog is shown only on a live activity and only if it is hidden. Any exception
			// is mailed through SendMail instead of crashing.
			if (!isFinishing() && dialog != null && !dialog.isShowing()) {
				dialog.show();
			}
		} catch (Exception e) {
			String str = this + "\n";
			String errMsg = "ItemBaseActivity showDialog\n" + str + CrashHandler.exceptionToString(e) + "\n";
			SendMail.getInstance().setMail(this, errMsg, SendMail.SuTengCommonError);
		}
	}

	public void hideDialog() {
		try {
			if (!isFinishing() && dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {
			String str = this + "\n";
			String errMsg = "ItemBaseActivity hideDialog\n" + str + CrashHandler.exceptionToString(e) + "\n";
			SendMail.getInstance().setMail(this, errMsg, SendMail.SuTengCommonError);
		}
	}

	/**
	 * Assigns the field as well as returning it. The back key can cancel the dialog, but a touch
	 * outside it cannot.
	 */
	private ProgressDialog getDialog() {
		dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setTitle("提示");
		dialog.setIcon(android.R.drawable.ic_dialog_map);
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/**
	 * Each subclass receives its async task results here.
	 */
	public abstract void onPostExecuteCallBack(Message<?> message);

	public void onDetailsClick(int position) {

    }

	public void onDetailsItemLongClick(int position) {

	}

	public void onFirstColumnSelectedChange(int allCount, boolean isSelAll) {

	}

	/**
	 * Built lazily by createCaptureDialog. Both of its buttons share captureDialogClick.
	 */
	private AlertDialog captureDialog; //拍照时提示是否要拍照
	//拍照对话框选择监听
	protected DialogInterface.OnClickListener captureDialogClick = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					// capturePositive and captureNegative do nothing here; subclasses override
					// them to save with or without a photo.
					capturePositive();
					break;
				case DialogInterface.BUTTON_NEGATIVE:
					captureNegative();
					break;
				default:
					break;
			}
		}
	};

	protected void showCaptureDialog(){
		if (captureDialog == null){
			createCaptureDialog();
		}
		try {
			if (!isFinishing() && captureDialog != null && !captureDialog.isShowing()) {
				captureDialog.show();
			}
		} catch (Exception e) {
			String str = this + "\n";
			String errMsg = "ItemBaseActivity showCaptureDialog\n" + str + CrashHandler.exceptionToString(e) + "\n";
			SendMail.getInstance().setMail(this, errMsg, SendMail.SuTengCommonError);
		}
	}

	private void createCaptureDialog(){
		captureDialog = new AlertDialog.Builder(this)
				.setTitle("运单号已填写，是否要拍照")
				.setMessage("如果不拍照，将会直接保存，如果拍照，将会在拍照后保存")
				.setPositiveButton("拍照后保存", captureDialogClick)
				.setNegativeButton("不拍照，立即保存", captureDialogClick).create();
	}

	protected void capturePositive() {

	}

	protected void captureNegative(){

	}

	private AlertDialog reloginDialog;
	protected DialogInterface.OnClickListener reloginDialogClick = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which){
				case DialogInterface.BUTTON_POSITIVE:
					// Only the positive button logs out. The negative button falls to default and
					// only closes the dialog.
					relogin();
					break;
				default:
					break;
			}
		}
	};

	protected void showReLoginDialog(){
		if (reloginDialog == null){
			reloginDialog = new AlertDialog.Builder(this)
					.setTitle("是否重新登录")
					.setMessage("用户信息过期，需要重新登录")
					.setPositiveButton("确定", reloginDialogClick)
					.setNegativeButton("取消", reloginDialogClick).create();
		}
		try {
			if (!isFinishing() && reloginDialog != null && !reloginDialog.isShowing()) {
				reloginDialog.show();
			}
		} catch (Exception e) {
			String str = this + "\n";
			String errMsg = "ItemBaseActivity showReLoginDialog\n" + str + CrashHandler.exceptionToString(e) + "\n";
			SendMail.getInstance().setMail(this, errMsg, SendMail.SuTengCommonError);
		}
	}

	/**
	 * Deletes the stored user, clears the cached one, then hands over to baseApp.cancle with this
	 * activity.
	 */
	private void relogin(){
		TabUserDao userDao = new TabUserDao(this);
		userDao.delete();
		baseApp.setUser(null);
		baseApp.cancle(this);
	}

	public void compressBitmap(){
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// A sample size of 4 decodes a quarter of the width and height, so 4000x3000 becomes
		// 1000x750, one sixteenth of the pixels.
		opts.inSampleSize = 4;//originalWidth / width、originalHeight / height 4或8可根据实际情况调整
		Bitmap bmp = BitmapFactory.decodeFile(captureFile, opts);
		try {
			if(bmp != null){
				// Overwrites the same file at JPEG quality 30; a failed decode leaves the file
				// untouched.
				bmp.compress(Bitmap.CompressFormat.JPEG,30, new FileOutputStream(captureFile));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}finally{  //释放内存
			// Frees the pixel memory whether or not the compression succeeded.
			if (null != bmp && !bmp.isRecycled()) {
				bmp.recycle();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every subclass reports under the single page name "base".
		MobclickAgent.onPageStart("base");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("base");
		MobclickAgent.onPause(this);
	}

}
