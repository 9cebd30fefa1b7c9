/*
 * Camera barcode scanner that works in two modes, chosen by the continuousScaning intent extra.
 * Without the extra, the first decoded code is returned to the caller as the Code result and the
 * activity closes. With it, the result list is shown. Each accepted code is broadcast under
 * CONTINUOUS_SCANNING and added once to the list, and scanning goes on. ScannerView needs the
 * decode listener set in onCreate and must follow onResume and onPause.
 */
package com.bralaren.suteng.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bralaren.suteng.R;
import com.bralaren.suteng.entity.ContinueScanEntity;
import com.bralaren.suteng.entity.Message;
import com.bralaren.suteng.scan.OnDecodeCompletionListener;
import com.bralaren.suteng.scan.ScannerView;
import com.bralaren.suteng.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ZXingActivity extends ItemBaseActivity implements
		OnDecodeCompletionListener {
	private ScannerView scannerView;
	/**
	 * Static, so the value is shared by all instances and stays until setFromWhere overwrites it;
	 * null means single-scan mode.
	 */
	public static String continuousScaning; // 是否是连续扫描
	public static final String CONTINUOUS_SCANNING = "com.bralaren.suteng.activity.ZXingActivity.CONTINUOUS_SCANNING";
	@Bind(R.id.lvScanReult) ListView lvScanReult; //扫描结果
	ArrayAdapter adapterScanResult;
	List<ContinueScanEntity> listScanResult = new ArrayList<ContinueScanEntity>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView installs the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zxing);
		// Bound after setContentView so lvScanReult exists when setFromWhere uses it.
		ButterKnife.bind(this);
		scannerView = (ScannerView) findViewById(R.id.scannerView);
		scannerView.setOnDecodeListener(this); // must be
												// called!

		setFromWhere();
	}
	
	@Override
	public void onPostExecuteCallBack(Message<?> messages) {
		
	}

	private void setFromWhere() {
		continuousScaning = getIntent().getStringExtra("continuousScaning");
		if (continuousScaning != null) {
			lvScanReult.setVisibility(View.VISIBLE);
			// The adapter is only created here. doSendBroadcast, which uses it, is reached only in
			// continuous mode.
			adapterScanResult = new ArrayAdapter<ContinueScanEntity>(this, R.layout.item_spinner_error, listScanResult);
			lvScanReult.setAdapter(adapterScanResult);
		}
	}

	private String isContinuousScaning() {
		return continuousScaning;
	}

	@Override
	public void onDecodeCompletion(String barcodeFormat, String barcode,
			Bitmap source) {
		if (isContinuousScaning() == null) {
			Intent intent = new Intent();
			intent.putExtra("Code", barcode);
			setResult(RESULT_OK, intent);
			finish();
		} else {
			if(isBillcodeMatchs(barcode)){//验证通过，那么添加到ListView中
				doSendBroadcast(barcode);
			}else{
				toast(barcode + "不符合运单规则");
			}
			// Posts message 2 to the scanner view's handler after 3000 ms, whether or not the code
			// was accepted.
			scannerView.getHandler().sendEmptyMessageDelayed(2, 3000);
		}
	}

	private void doSendBroadcast(String barcode) {
		if(!(barcode == null || barcode.equals(""))){
			Intent intent = new Intent(CONTINUOUS_SCANNING);
			intent.putExtra("Code", barcode);
			// The broadcast is sent before the duplicate check, so a code scanned again is sent
			// again but not listed twice.
			sendBroadcast(intent);
			
			ContinueScanEntity continueScanEntity = new ContinueScanEntity();
			continueScanEntity.setBillCode(barcode);
			continueScanEntity.setScanData(CommonUtils.convertString(System.currentTimeMillis()));
			for(ContinueScanEntity temp : listScanResult){
				if(temp.getBillCode().equals(barcode)){
					return;
				}
			}
			listScanResult.add(continueScanEntity);
			try {
				CommonUtils.sort(listScanResult, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			adapterScanResult.notifyDataSetChanged();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		scannerView.onResume(); // must be called!
	}

	@Override
	protected void onPause() {
		super.onPause();
		scannerView.onPause(); // must be called!
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is handled, and the caller gets RESULT_CANCELED with an empty
		// Code.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			intent.putExtra("Code", "");
			setResult(RESULT_CANCELED, intent);
			finish();
			return true;
		}
		return false;
	}
}
