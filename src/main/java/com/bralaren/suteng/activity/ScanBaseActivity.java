/*
 * Receives barcode scan results from device-specific broadcast sources, validates each code and
 * hands accepted codes to the scanComplete hook that subclasses override. Which receiver is
 * registered depends on Build.BRAND and Build.MODEL: generic qcom devices drive a ScanManager
 * engine and use mBrReceiver, A4 and A4_PLUS use mReceiver, and msm8909 uses
 * ScanBroadcastReceiver, while continueScanReceiver is registered on every device. Every receiver
 * passes its code through scanCheck, which maps the result of checkScanResult to a toast or to
 * acceptance. In onResume, initScan runs before mBrReceiver is registered, so the sound pool
 * exists before any result can arrive.
 */
package com.bralaren.suteng.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.device.ScanManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import com.bralaren.suteng.util.Logs;
import com.bralaren.suteng.util.StringUtils;

/**
 * 包含扫描枪和条码扫描功能的activity
 */
public abstract class ScanBaseActivity extends ItemBaseActivity {

	/**
	 * Shared by the A4, A4_PLUS and msm8909 branches of onResume; the latest branch to run
	 * overwrites it.
	 */
	private IntentFilter mFilter;//IntentFilter 过滤器
	private static final String PDA_NOTIFY = "com.android.receive_scan_action";
	private static final String SCAN_ACTION = "urovo.rcv.message";// 扫描结束action

	private ScanManager mScanManager;
	/**
	 * Records the engine state found at first initialisation so onDestroy can restore it: the
	 * scanner is closed only if it was off, and the trigger is locked only if it was locked.
	 */
	private int type;// 获取扫描引擎类型
	private boolean scanPowerState, lockTrigglerState;
	/**
	 * Set to false when a result arrives and in onDestroy; nothing in this class sets it to true.
	 */
	protected boolean isScanning = false;
	// 扫描结果
	private String barcodeStr;

	protected EditText scanBillCode;

	// 运单号不能为空
	protected final static int BILLCODE_NULL = 598;
	// 此单号已存在，不能重复录入
	protected final static int BILLCODE_EXISTS = 599;
	// 运单号格式错误，有外星字符
	protected final static int BILLCODE_NOMATCH = 600;
	// 运单号匹配成功
	protected final static int BILLCODE_OK = 601;

	@Override
	public void onPause() {
		super.onPause();
		// The receivers registered in onResume are unregistered here, so each resume registers them once.
		if (Build.BRAND.equals("qcom")
				&& !Build.MODEL.equals("A4_PLUS") && !Build.MODEL.equals("A4") && !Build.MODEL.equals("msm8909")) {
			unregisterReceiver(mBrReceiver);
			Logs.i(getClass(), "scan广播解绑成功");
		}
		if (Build.MODEL.equals("A4_PLUS") || Build.MODEL.equals("A4")) {
			unregisterReceiver(mReceiver);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Log.i("设备名", Build.MODEL);

		// This condition must stay identical to the ones in onPause and onDestroy, so the receiver
		// registered here is the one unregistered there; qcom devices named A4_PLUS, A4 and msm8909
		// use their own broadcasts below.
		if (Build.BRAND.equals("qcom")
				&& !Build.MODEL.equals("A4_PLUS") && !Build.MODEL.equals("A4") && !Build.MODEL.equals("msm8909")) {
			initScan();
			// 注册扫描广播接收
			IntentFilter filter = new IntentFilter();
			filter.addAction(SCAN_ACTION);
			registerReceiver(mBrReceiver, filter);
		}
		if(Build.MODEL.equals("A4_PLUS")){
			mFilter = new IntentFilter(
					"android.intent.action.SCANRESULT");
			registerReceiver(mReceiver, mFilter);
		}
		if(Build.MODEL.equals("A4")){
			mFilter = new IntentFilter(
					"android.intent.action.SCANRESULT");
			registerReceiver(mReceiver, mFilter);
		}
		
		// The null check stops a second registration on later resumes, because this receiver is
		// unregistered only in onDestroy and not in onPause.
		if (Build.MODEL.equals("msm8909") && scanBroadcastReceiver == null) {
			scanBroadcastReceiver = new ScanBroadcastReceiver();
			mFilter = new IntentFilter();
			mFilter.addAction("com.zkc.scancode");
			registerReceiver(scanBroadcastReceiver, mFilter);
		} 
	}

	BroadcastReceiver mReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			// The A4 and A4_PLUS broadcasts carry the scanned text in the "value" extra.
			String code = intent.getStringExtra("value");// 获取扫描内容
			if (scanCheck(code, true))
				scanComplete(code);
		}
	};

	BroadcastReceiver continueScanReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			// The continuous-scan broadcast uses the "Code" extra instead.
			String code = intent.getStringExtra("Code");// 获取扫描内容
			if (scanCheck(code, true))
				scanComplete(code);
		}
	};

	/**
	 * 初始化扫描引擎
	 */
	private void initScan() {
		// The engine is set up once per activity instance; later resumes reuse it and keep the
		// states recorded the first time.
		if (mScanManager != null) {
			return;
		}
		// 获取扫描引擎实例
		mScanManager = new ScanManager();
		// 获取扫描引擎类型
		type = mScanManager.getScannerType();
		// 获取扫描引擎是否开启
		scanPowerState = mScanManager.getScannerState();
		if (!scanPowerState) {// 开启扫描引擎
			mScanManager.openScanner();
		}
		// 获取扫描触发锁定状态
		lockTrigglerState = mScanManager.getTriggerLockState();
		if (lockTrigglerState) {// 解锁扫描触发键
			mScanManager.unlockTriggler();
		}

		// 创建指定类型的SoundPool
		soundpool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 100);
		// The returned sound id is what mBrReceiver plays for each result.
		soundid = soundpool.load("/etc/Scan_new.ogg", 1);
	}


	private SoundPool soundpool = null;
	private int soundid;
	
	BroadcastReceiver mBrReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {

			isScanning = false;
			// The sound plays before validation, so rejected codes also beep.
			soundpool.play(soundid, 1, 1, 0, 0, 1);
			byte [] barocode = intent.getByteArrayExtra("barocode");
			// Only the first length bytes are decoded, with the platform default charset; for
			// example, a buffer of 32 bytes with length 12 yields a 12-character code for ASCII
			// input.
			int barocodelen = intent.getIntExtra("length", 0);
			byte temp = intent.getByteExtra("barcodeType", (byte) 0);
			android.util.Log.i("debug", "----codetype--" + temp);
			barcodeStr = new String(barocode, 0, barocodelen);

			if (scanCheck(barcodeStr, true)) {
				scanComplete(barcodeStr);
			}
		}

	};

	/**
	 * 扫描成功后的回调函数
	 *
	 * @param strCode
	 *            扫描采集到的条码
	 */
	protected void scanComplete(String strCode) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The continuous-scan receiver lives from onCreate to onDestroy: ZXingActivity broadcasts
		// while this screen is paused behind it.
		registerReceiver(continueScanReceiver,
				new IntentFilter("com.bralaren.suteng.activity.ZXingActivity.CONTINUOUS_SCANNING"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (Build.BRAND.equals("qcom") && !Build.MODEL.equals("A4_PLUS")
				&& !Build.MODEL.equals("A4") &&  !Build.MODEL.equals("msm8909")) {
			// mScanManager stays null if initScan never ran, so every engine call is guarded.
			if (mScanManager != null) {// 关闭扫描
				mScanManager.stopDecode();
				isScanning = false;
			}
			if (mScanManager != null && lockTrigglerState) {// 锁定扫描触发键
				mScanManager.lockTriggler();
			}
			if (mScanManager != null && !scanPowerState) {// 关闭扫描引擎
				mScanManager.closeScanner();
			}
		}
		if (Build.MODEL.equals("msm8909")) {// 注销广播监听器
			unregisterReceiver(scanBroadcastReceiver);
			scanBroadcastReceiver = null;
			mFilter = null;
		}
		// 注销广播监听器
		unregisterReceiver(continueScanReceiver);
	}
	

	/**
	 * 检查此运单号是否符合录入规则
	 *
	 * @return 检查结果代码，运单号合格返回<tt>BILLCODE_OK</tt>
	 */
	private int checkScanResult(String billcode, boolean isFinish) {
		// Checks run in a fixed order: empty first, then format, then duplicates only when
		// isFinish is true. A code that is both malformed and already present is therefore
		// reported as NOMATCH.
		if (StringUtils.isStrEmpty(billcode)) {
			return BILLCODE_NULL;
		} else if (!isBillcodeMatchs(billcode)) {
			return BILLCODE_NOMATCH;
		} else if (isFinish && isBillcodeExists(billcode)) {
			return BILLCODE_EXISTS;
		} else {
			return BILLCODE_OK;
		}
	}


	/**
	 * 检查扫描结果
	 */
	protected boolean scanCheck(String code, boolean isFinish) {
		int result = checkScanResult(code, isFinish);
		boolean flag = false;
		// Only BILLCODE_OK sets the flag; each rejection shows its own toast and returns false.
		switch (result) {
			case BILLCODE_NULL:
				Toast.makeText(this, "运单号未填写，请输入", Toast.LENGTH_SHORT).show();
				break;
			case BILLCODE_NOMATCH:
				Toast.makeText(this, "运单号为格式错误，请重新输入", Toast.LENGTH_SHORT).show();
				break;
			case BILLCODE_EXISTS:
				Toast.makeText(this, "此单号已存在，不能重复录入", Toast.LENGTH_LONG).show();
				break;
			case BILLCODE_OK:
				flag = true;
				break;
		}
		return flag;
	}

	/**
	 * 判断单号是否已存在
	 */
	protected boolean isBillcodeExists(String billCode) {
		// The default reports no duplicates, so the EXISTS branch can only be reached through a
		// subclass override.
		return false;
	}

	private ScanBroadcastReceiver scanBroadcastReceiver = null;

	/**
	 * Reads the scanned text from the "code" key of the intent's extras bundle, then follows the
	 * same check-then-complete path as the other receivers.
	 */
	class ScanBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			String code = bundle.getString("code");
			Log.i("ScanBroadcastReceiver", "ScanBroadcastReceiver code:"+code);
			if (scanCheck(code, true))
				scanComplete(code);
		}
	}
}
