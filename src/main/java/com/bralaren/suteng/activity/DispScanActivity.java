/*
 * Dispatch-scan screen. A bill code can be typed, scanned, or entered through the keyboard's done
 * action. scanCheck checks it, and a DispScanAsyncTask of type 1 saves it. The list of saved codes
 * is loaded by a task of type 4. Every task start pushes its type onto pendingOpTypes, and
 * onPostExecuteCallBack pops the oldest one to choose its reaction. Saves, uploads (unless a newer
 * version is reported), deletes and type 6 clear the input and reload the list. A load result
 * refills dispScanListData and the table. Tapping a row's first column keeps that row's id in
 * tempId and opens a dialog whose confirm button starts a delete task with it.
 */
package com.bralaren.suteng.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bralaren.suteng.R;
import com.bralaren.suteng.asynctask.DispScanAsyncTask;
import com.bralaren.suteng.entity.CheckVersion;
import com.bralaren.suteng.entity.DispScanDao;
import com.bralaren.suteng.entity.DispScanEntity;
import com.bralaren.suteng.entity.Message;
import com.bralaren.suteng.update.UpdateManager;
import com.bralaren.suteng.util.MyUtils.Mail.CrashHandler;
import com.bralaren.suteng.util.MyUtils.Mail.SendMail;
import com.bralaren.suteng.util.StringUtils;
import com.bralaren.suteng.util.ToastUtils;
import com.bralaren.suteng.widget.DetailsListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DispScanActivity extends ScanBaseActivity {

	/** 扫描 */
	private ImageButton scan;

	/** 运单号 */
	private EditText billCode;

	/** 保存 */
	private Button save;

	/** 上传 */
	private Button upload;

	/** 派件扫描列表 */
	private DetailsListView dispScanList;

	/** 派件扫描列表数据 */
	private List<DispScanEntity> dispScanListData = new ArrayList<DispScanEntity>();
	
	/** dialog */
	AlertDialog itemAlert;

	/** 本界面列表标提和列 */
	private String[] titles = { "运单号" }, columns = { "bill_code" };

	/** 返回 */
	private ImageButton title_back;

	/** title文字 */
	private TextView title_name;
	
	/** 用于临时记录id */
	int tempId;// 用于当点击时弹框，点确认时根据id删除数据
	
	/** 用于临时记录选择删除项目 */
	DispScanEntity tempEntity = null;

	/** 已启动、尚未回调的任务类型，按启动顺序 */
	private LinkedList<Integer> pendingOpTypes = new LinkedList<Integer>();

	/*
	 * Activity事件
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dispscan);
		// findViews has to run before initDispScanList, because the load result is shown in
		// dispScanList, which findViews looks up.
		findViews();
		initDispScanList();
	}

	/*
	 * 初始化控件
	 */
	private void findViews() {

		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("派件扫描");
		title_back = (ImageButton) findViewById(R.id.title_back);
		title_back.setOnClickListener(viewClick);
		// 扫描控件
		scan = (ImageButton) findViewById(R.id.dispscan_scanbutton);
		billCode = (EditText) findViewById(R.id.dispscan_billcode);
		// scanBillCode is an inherited field; this makes it refer to the same EditText as
		// billCode.
		scanBillCode = billCode;
		save = (Button) findViewById(R.id.dispscan_save);
		upload = (Button) findViewById(R.id.upload);
		dispScanList = (DetailsListView) findViewById(R.id.dispscan_list);
		// The table has a single column, so that column gets the whole screen width.
		dispScanList.setWidths(new int[] { screenWidth });
		// titles and columns are parallel arrays: the header text is shown over values stored
		// under the bill_code key, which fillDispScanListView uses as its map key.
		dispScanList.setTitle(titles, columns);
		// 绑定监听CallBack
		scan.setOnClickListener(viewClick);
		save.setOnClickListener(viewClick);
		upload.setOnClickListener(viewClick);

		// 软键盘完成事件
		billCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the done action saves. Returning false leaves the event unconsumed, so the
				// editor's default handling still runs.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					save();
				}
				return false;
			}
		});

	}

	/**
	 * 控件点击事件
	 */
	View.OnClickListener viewClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 连续扫描
			case R.id.dispscan_scanbutton:
				startContinuousScan();
				break;
			// 保存
			case R.id.dispscan_save:
				save();
				break;
			// 上传
			case R.id.upload:
				// An upload carries no bill code, so the task gets an empty string. The type is
				// queued before execute so that it is already in pendingOpTypes when the callback
				// pops it.
				opType = 2;
				DispScanAsyncTask async = new DispScanAsyncTask(
						DispScanActivity.this, opType);
				pendingOpTypes.add(opType);
				async.execute("");
				break;
			case R.id.title_back:
				finish();
				break;
			}
		}
	};

	/**
	 * 校验并保存当前运单号
	 */
	private void save() {
		String billCodeStr = billCode.getText().toString();
		boolean isSelected = dispScanList.isHasSelected();
		// The second argument to scanCheck is true only when no table row is selected. A save task
		// (type 1) starts only when scanCheck accepts the text.
		if (scanCheck(billCodeStr, !isSelected)) {
			opType = 1;
			DispScanAsyncTask async = new DispScanAsyncTask(
					this, opType);
			// The type is queued before execute, so the matching callback finds it at the head of
			// the queue.
			pendingOpTypes.add(opType);
			async.execute(billCodeStr);
		}
	}

	/**
	 * 加载派件扫描列表
	 */
	private void initDispScanList() {
		// Type 4 loads the saved list. The callback also runs this after each save, upload, delete
		// and type 6 result to refresh the table.
		opType = 4;
		DispScanAsyncTask async = new DispScanAsyncTask(
				this, opType);
		pendingOpTypes.add(opType);
		async.execute("");
	}

	/*
	 * 填充派件扫描的运单列表数据
	 */
	private void fillDispScanListView(List<DispScanEntity> dispScanListEntity) {
		// This reads the dispScanListData field, not the parameter; case 4 passes that same list.
		// Each entity becomes a one-entry row map keyed by columns[0]; for example, code 123 gives
		// {bill_code=123}. An empty list shows the table's no-data state instead.
		if (dispScanListData != null && dispScanListData.size() > 0) {
			List<Map<String, String>> values = new ArrayList<Map<String, String>>();
			for (DispScanEntity entity : dispScanListData) {
				Map<String, String> map = new HashMap<String, String>();
				map.put(columns[0], entity.getBillCode());
				values.add(map);
			}
			dispScanList.setModel(values, true, false);
		} else {
			dispScanList.noData();
		}
	}

	@Override
	public void onPostExecuteCallBack(Message<?> message) {
		// Tasks run one after another, so callbacks arrive in start order. The switch takes the
		// type of the oldest task still pending.
		Integer finishedOpType = pendingOpTypes.poll();
		// If the queue is empty, the last started type in opType is used. Without this check,
		// unboxing a null Integer in the switch would throw.
		switch (finishedOpType != null ? finishedOpType : opType) {
		// 保存
		case 1:
			// clearAllData must run before initDispScanList. The reload queues opType 4, so the
			// list callback lands in case 4.
			clearAllData();
			initDispScanList();

			String saveMsg = message.getMsg();
			if(!StringUtils.isStrEmpty(saveMsg)){
				ToastUtils.show(this, saveMsg);				
			}
			break;
		// 上传
		case 2:
			// A null upload result only shows a network-error toast and leaves the input and the
			// list untouched.
			if (message == null) {
				ToastUtils.show(this, R.string.tip_net_error);
				return;
			}
			// 新版本
			if (message.getStauts() == Message.VERSION_NEW) {
				// With a newer-version status, the data is read as a CheckVersion and its URL
				// drives a forced update. Handling stops there, so the input is not cleared and
				// the list is not reloaded.
				UpdateManager manager = new UpdateManager(this);
				CheckVersion checkVersion = (CheckVersion) message.getData();
				String apkUrl = checkVersion.getUrl();
				// 新版本绑定地址
				manager.setApkUrl(apkUrl);
				manager.forceUpdate();
				return;
			}
			
			clearAllData();
			initDispScanList();
			String upMsg = message.getMsg();
			if(!StringUtils.isStrEmpty(upMsg)){
				ToastUtils.show(this, upMsg);				
			}
			break;
		// 删除
		case 3:
			clearAllData();
			initDispScanList();
			break;
		// 加载列表
		case 4:
			// Clearing first means a failed or empty load shows an empty table rather than stale
			// rows.
			dispScanListData.clear();
			List<DispScanEntity> listEntity = null;
			// A null message, or data that is not a List, ends in the catch. listEntity then stays
			// null and the table shows no data.
			try {
				listEntity = (List<DispScanEntity>) message.getData();
			} catch (Exception e) {
			}
			if (listEntity != null && listEntity.size() > 0) {
				dispScanListData.addAll(listEntity);
			}
			fillDispScanListView(dispScanListData);
			break;
		// Type 6 gets the same reset and reload as a delete.
		case 6:
			clearAllData();
			initDispScanList();
			break;
		default:
			break;
		}
	}

	/**
	 * 清除所有数据
	 */
	private void clearAllData() {
		billCode.setText("");
		billCode.setEnabled(true);
		// -1 marks that no row is chosen; the dialog handler uses the same value after each click.
		tempId = -1;
		tempEntity = null;
	}

	/**
	 * 运单号是否存在
	 * 
	 * @param billcode
	 * @return
	 */
	@Override
	protected boolean isBillcodeExists(String billcode) {
		// Looks the code up in the local tab_dispscan table with a bound parameter. It returns
		// true when at least one row already holds it.
		DispScanDao dao = new DispScanDao(this);
		String querySQL = "select * from tab_dispscan where bill_code=?";
		List<DispScanEntity> queryResult = dao.rawQuery(querySQL, new String[] { billcode });
		return queryResult != null && queryResult.size() > 0;
	}

	/**
	 * 扫描后操作
	 */
	@Override
	protected void scanComplete(String billCode) {
		// The code is put into the input box first, because save reads the code from billCode's
		// text.
		this.billCode.setText(billCode);
		save();
	}

	/**
	 * 返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The scanner result arrives in the Code extra. scanCheck is called here with true, and
		// save inside scanComplete calls it again with the row-selection flag.
		if (requestCode == SCAN && resultCode == RESULT_OK && data != null) {
			String billcode = data.getStringExtra("Code");
			this.billCode.setText(billcode);
			if (scanCheck(billcode, true)) {
				scanComplete(billcode);
			}
		}
	}
	
	/**
	 * 点击后删除数据库
	 */
	DialogInterface.OnClickListener dialogClick = new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				// The id was stored by onFirstColumnSelectedChange and is sent as a string. The
				// queued type 3 routes the callback to the delete case.
				opType = 3;
				DispScanAsyncTask async = new DispScanAsyncTask(
						DispScanActivity.this, opType);
				pendingOpTypes.add(opType);
				async.execute(tempId + "");
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				break;
			}
			// This runs after either button, so the selection and tempId are reset whether or not
			// a delete started. The delete task already holds the id as its argument.
			dispScanList.clearSelected();
			tempEntity = null;
			tempId  = -1;
		}
	};
	
	/**
	 * 列表点击事件
	 */
	@Override
	public void onFirstColumnSelectedChange(int position, boolean isSel) {
		// position indexes dispScanListData. Table rows match it because fillDispScanListView
		// builds them from the same list in the same order.
		DispScanEntity entity = dispScanListData.get(position);
		if (entity != null) {
			tempId = entity.getId();
			// The dialog is built once and reused; only its title and message change for each tap.
			if(itemAlert == null){
				itemAlert =new AlertDialog.Builder(DispScanActivity.this)
				.setPositiveButton("删除", dialogClick)
				.setNegativeButton("取消", dialogClick).create();
			}
			itemAlert.setTitle(entity.getBillCode());
			itemAlert.setMessage("运单号 : " + entity.getBillCode()+"\n");
			try {
				// Showing is skipped while the activity is finishing or the dialog is already
				// visible. Any exception from show is mailed as a report through SendMail instead
				// of crashing.
				if(!isFinishing() && itemAlert != null && !itemAlert.isShowing()){
					itemAlert.show();					
				}
			} catch (Exception e) {
				String activityInfo = this + "\n";
				String result = CrashHandler.exceptionToString(e);
				SendMail.getInstance().setMail(this,
						"RecActivity onDetailsItemLongClick\n" + activityInfo + result + "\n", SendMail.SuTengCommonError);
			}
		}
	}
}
