/*
 * Records arrival scans: a bill code typed in, confirmed with the keyboard's done action or
 * returned by the scanner is passed through scanCheck and saved with the chosen site through
 * ComeScanAsyncTask. Each task start sets opType and appends it to pendingOpTypes, and
 * onPostExecuteCallBack takes the oldest queued type to decide how to handle each result. Save,
 * upload and delete results clear the input and start a fresh load, whose result refills
 * comeScanListData and the list view. Selecting a row's first column opens a reusable dialog that
 * can queue a delete for that row's id.
 */
package com.bralaren.suteng.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bralaren.suteng.R;
import com.bralaren.suteng.asynctask.ComeScanAsyncTask;
import com.bralaren.suteng.dao.ComeScanDao;
import com.bralaren.suteng.entity.CheckVersion;
import com.bralaren.suteng.entity.ComeScanEntity;
import com.bralaren.suteng.entity.Message;
import com.bralaren.suteng.entity.SendScanEntity;
import com.bralaren.suteng.update.UpdateManager;
import com.bralaren.suteng.util.MyUtils.Mail.CrashHandler;
import com.bralaren.suteng.util.MyUtils.Mail.SendMail;
import com.bralaren.suteng.util.ToastUtils;
import com.bralaren.suteng.widget.DetailsListView;
import com.bralaren.suteng.widget.SiteAutoCompleteAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 到件扫描
 * 
 * @ClassName: ComeScanActivity
 * @PackageName com.bralaren.suteng.activity
 */
public class ComeScanActivity extends ScanBaseActivity {

	/**
	 * 标题: title_name
	 */
	private TextView title_name;
	/**
	 * 返回按钮: title_back
	 */
	private ImageButton title_back;

	/**
	 * 站点手输: site
	 */
	private AutoCompleteTextView site;

	/**
	 * 扫描按钮: scan
	 */
	private ImageButton scan;

	/**
	 * 运单号: billCode
	 */
	private EditText billCode;

	/**
	 * 保存按钮: save
	 */
	private Button save;

	/**
	 * 上传按钮: upload
	 */
	private Button upload;

	/**
	 * 扫描列表: comeScanList
	 */
	private DetailsListView comeScanList;

	/**
	 * 到件本地扫描列表数据: comeScanListData
	 */
	private List<ComeScanEntity> comeScanListData = new ArrayList<ComeScanEntity>();

	/**
	 * 扫描列表的标题: titles
	 */
	private String[] titles = new String[] { "运单号" };

	/**
	 * 扫描列表的列 : columns
	 */
	private String[] columns = new String[] { "bill_code" };

	/**
	 * 点击监听事件: viewClick
	 */
	View.OnClickListener viewClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.comescan_scanbutton:
				// Continuous scanning needs a site first; with an empty site only a toast is
				// shown.
				if (site.getText().toString().equals("")) {
					toast("站点信息未填不能连续扫描");
				} else {
					startContinuousScan();
				}
				break;

			case R.id.comescan_save:
				save();
				break;

			case R.id.upload:
				// opType is queued for onPostExecuteCallBack, so it must be set before the task
				// starts.
				opType = 2;
				pendingOpTypes.add(opType);
				ComeScanAsyncTask async = new ComeScanAsyncTask(
						ComeScanActivity.this, opType);
				async.execute("");
				break;
			case R.id.title_back:
				ComeScanActivity.this.finish();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comescan);
		findViews();
		initComeScanList();
	}

	/**
	 * 加载控件 : findViews
	 */
	private void findViews() {
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("到件扫描");
		title_back = (ImageButton) findViewById(R.id.title_back);
		title_back.setOnClickListener(viewClick);

		site = (AutoCompleteTextView) findViewById(R.id.comescan_site);
		scan = (ImageButton) findViewById(R.id.comescan_scanbutton);
		billCode = (EditText) findViewById(R.id.comescan_billcode);
		// Gives the inherited scanBillCode field the same EditText as billCode.
		scanBillCode = billCode;
		save = (Button) findViewById(R.id.comescan_save);
		upload = (Button) findViewById(R.id.upload);
		comeScanList = (DetailsListView) findViewById(R.id.comescan_list);
		// The list has a single column, so that column gets the whole screenWidth.
		int[] widths = new int[] { screenWidth };
		comeScanList.setWidths(widths);
		comeScanList.setTitle(titles, columns);

		scan.setOnClickListener(viewClick);
		save.setOnClickListener(viewClick);
		upload.setOnClickListener(viewClick);

		// Site suggestions appear after one typed character.
		site.setThreshold(1);
		SiteAutoCompleteAdapter siteAdapter = new SiteAutoCompleteAdapter(
				this, R.layout.site_auto_item, null, new String[] { "siteName",
						"siteCode" }, new int[] { R.id.site_auto_text });
		siteAdapter.setUserNewConstructor(true);
		site.setAdapter(siteAdapter);

		billCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// The keyboard's done action saves the current code; returning false leaves the
				// editor's default handling in place.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					save();
				}
				return false;
			}
		});
	}

	/**
	 * 查询本地扫描数据 : initComeScanList
	 */
	private void initComeScanList() {
		// Every reload is queued as type 4, so its callback refills the list rather than repeating
		// a save or delete.
		opType = 4;
		pendingOpTypes.add(opType);
		ComeScanAsyncTask async = new ComeScanAsyncTask(ComeScanActivity.this,
				opType);
		async.execute("");
	}

	/**
	 * 清除所有操作 : clearAllData
	 */
	private void clearAllData() {
		// Called after save, upload, delete and type 6 results so the next scan starts with an
		// empty, editable field and no remembered row.
		billCode.setText("");
		billCode.setEnabled(true);
		tempId = -1;
		tempEntity = null;
	}

	@Override
	public void onPostExecuteCallBack(Message<?> result) {
		// Tasks run one after another, so callbacks arrive in start order. Dispatch uses the type
		// of the oldest task still pending. 1 = save, 2 = upload, 3 = delete, 4 = load list.
		Integer finishedOpType = pendingOpTypes.poll();
		// When the queue is empty, the current opType is used instead.
		switch (finishedOpType != null ? finishedOpType : opType) {
		case 1:
			// initComeScanList queues a further type 4 task, so each finished save brings one more
			// callback that refreshes the list.
			clearAllData();
			// 重新从DB获取扫描数据
			initComeScanList();
			String saveMsg = result.getMsg();
			if (!TextUtils.isEmpty(saveMsg)) {
				ToastUtils.show(this, saveMsg);
			}
			break;
		case 2:
			// In the upload case a null result is treated as a network failure: a tip is shown and
			// the input and list are left unchanged.
			if (result == null) {
				ToastUtils.show(this, R.string.tip_net_error);
				return;
			}
			int status = result.getStauts();
			// 软件版本低
			if (status == Message.VERSION_NEW) {
				// When the server reports a newer version, the input is not cleared or reloaded; a
				// forced update starts with the APK URL taken from the CheckVersion data.
				UpdateManager manager = new UpdateManager(this);
				CheckVersion checkVersion = (CheckVersion) result.getData();
				// 设置Apk路径
				String apkUrl = checkVersion.getUrl();
				manager.setApkUrl(apkUrl);

				// 强制更新
				manager.forceUpdate();
				return;
			}

			clearAllData();
			// 重新从DB获取扫描数据
			initComeScanList();
			String upMsg = result.getMsg();
			if (!TextUtils.isEmpty(upMsg)) {
				ToastUtils.show(this, upMsg);
			}
			break;
		case 3:
			clearAllData();
			// 重新从DB获取扫描数据
			initComeScanList();
			break;
		case 4:
			// 返回扫描数据
			comeScanListData.clear();
			List<ComeScanEntity> msgData = null;
			try {
				msgData = (List<ComeScanEntity>) result.getData();
			} catch (Exception e) {
			}
			if ((msgData != null) && (msgData.size() > 0)) {
				comeScanListData.addAll(msgData);
			}
			fillDispScanListView(comeScanListData);
			break;
		case 6:
			// Type 6 results are handled like deletes: clear the input and reload.
			clearAllData();
			// 重新从DB获取扫描数据
			initComeScanList();
			break;
		}
	}

	/**
	 * 填入列表数据 : fillDispScanListView
	 */
	private void fillDispScanListView(List<ComeScanEntity> entityList) {
		// Rows are built from the comeScanListData field, one map per entity keyed by columns[0]
		// with the entity's bill code.
		if ((comeScanListData != null) && (comeScanListData.size() > 0)) {
			List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
			Map<String, String> data = null;
			// 填入值
			for (ComeScanEntity entity : comeScanListData) {
				data = new HashMap<String, String>();

				data.put(columns[0], entity.getBillCode());
				dataList.add(data);
			}
			comeScanList.setModel(dataList, true, false);
		} else {
			comeScanList.noData();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only SCAN results that came back RESULT_OK with data are used; the code is read from the
		// Code extra.
		if ((requestCode == SCAN)) {
			if (resultCode == Activity.RESULT_OK && data != null) {
				String code = data.getStringExtra("Code");
				billCode.setText(code);
				// After this check, scanComplete sets the same text again, and save() runs
				// scanCheck a second time with its own flag.
				if (scanCheck(code, true)) {
					scanComplete(code);
				}
			}
		}
	}

	@Override
	protected void scanComplete(String str) {
		billCode.setText(str);
		save();
	}

	@Override
	protected boolean isBillcodeExists(String billcode) {
		// The bill code is passed as a bind argument; the result is true when at least one
		// tab_comescan row matches, and false for a null or empty result.
		ComeScanDao dao = new ComeScanDao(ComeScanActivity.this);
		String querySQL = "select * from tab_comescan where bill_code=?";
		List<ComeScanEntity> queryResult = dao.rawQuery(querySQL,
				new String[] { billcode });
		if ((queryResult != null) && (queryResult.size() > 0)) {
			return true;
		}
		return false;
	}

	/**
	 * 保存扫描
	 */
	private void save() {
		String billCodeStr = billCode.getText().toString();
		String siteStr = site.getText().toString();

		boolean isSelected = comeScanList.isHasSelected();
		// The second argument to scanCheck is true only when no list row is selected.
		if (scanCheck(billCodeStr, !isSelected)) {
			// A missing site stops the save before anything is queued, so pendingOpTypes stays in
			// step with the tasks actually started.
			if (TextUtils.isEmpty(siteStr)) {
				ToastUtils.show(this, "站点为空,不能保存");
				return;
			}
			opType = 1;
			pendingOpTypes.add(opType);

			ComeScanAsyncTask async = new ComeScanAsyncTask(
					ComeScanActivity.this, opType);
			// The save task receives the bill code and the site as its two arguments.
			async.execute(billCodeStr, siteStr);
		}
	}

	/**
	 * 当前所选择的位置 : tempId
	 */
	int tempId;

	/**
	 * Reset to null together with tempId in clearAllData and after every dialog click.
	 */
	SendScanEntity tempEntity = null;
	/** 已启动、尚未回调的任务类型，按启动顺序 */
	private LinkedList<Integer> pendingOpTypes = new LinkedList<Integer>();
	/**
	 * 弹出提示框
	 */
	AlertDialog itemAlert;

	/**
	 * 删除或者取消事件: dialogClick
	 */
	DialogInterface.OnClickListener dialogClick = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				opType = 3;
				pendingOpTypes.add(opType);
				ComeScanAsyncTask async = new ComeScanAsyncTask(
						ComeScanActivity.this, opType);
				// tempId is read here as the delete argument, before the reset below sets it to
				// -1.
				async.execute(String.valueOf(tempId));
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				break;
			}
			// Runs for both buttons, so cancelling also clears the selection and the remembered
			// row.
			comeScanList.clearSelected();
			tempEntity = null;
			tempId = -1;
		}
	};

	@Override
	public void onFirstColumnSelectedChange(int index, boolean isSelected) {
		// index is a position in comeScanListData, the same list the rows were filled from.
		ComeScanEntity entity = comeScanListData.get(index);
		if (entity != null) {
			tempId = entity.getId();
			// The dialog is built once and reused; its title and message are replaced on each
			// selection.
			if (itemAlert == null) {
				itemAlert = new AlertDialog.Builder(this)
						.setPositiveButton("删除", dialogClick)
						.setNegativeButton("取消", dialogClick).create();
			}
			itemAlert.setTitle(entity.getBillCode());
			itemAlert.setMessage("运单号 : " + entity.getBillCode() + "\n");
			try {
				// Shown only while the activity is not finishing and the dialog is not already
				// visible.
				if (!this.isFinishing()) {
					if ((itemAlert != null) && (!itemAlert.isShowing())) {
						itemAlert.show();
					}
				}
			} catch (Exception e) {
				// A failure while showing is not rethrown; the activity text and the exception
				// text from CrashHandler are sent through SendMail.
				String s = this + "\n";
				String result = CrashHandler.exceptionToString(e);
				SendMail.getInstance().setMail(this,
						"RecActivity onDetailsItemLongClick" + "\n" + s
								+ result + "\n", SendMail.SuTengCommonError);
			}
		}
	}
}
