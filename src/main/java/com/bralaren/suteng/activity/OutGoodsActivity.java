/*
 * Runs the outbound shipment screen: the user types or scans a bill code, picks a next site from
 * suggestions, and saves the pair to a local table shown as a two-column list. Every database or
 * network job is an async task tagged with an opType (1 insert, 2 batch upload, 3 delete, 4 load
 * list, 6 edit), and each start records that type in pendingOpTypes so onPostExecuteCallBack can
 * poll it when the task reports back. Writes end in refresh, which clears the inputs and queues a
 * fresh load, so the list is redrawn from the table after each change. Selecting a row turns save
 * into an edit of that row, and long-pressing a row offers to delete it.
 */
package com.bralaren.suteng.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bralaren.suteng.R;
import com.bralaren.suteng.asynctask.OutGoodsAsyncTask;
import com.bralaren.suteng.asynctask.UpdateDBAsyncTask;
import com.bralaren.suteng.entity.CheckVersion;
import com.bralaren.suteng.entity.Message;
import com.bralaren.suteng.entity.OutGoodsDao;
import com.bralaren.suteng.entity.OutGoodsEntity;
import com.bralaren.suteng.entity.ScanEntity;
import com.bralaren.suteng.update.UpdateManager;
import com.bralaren.suteng.util.MyUtils.Mail.CrashHandler;
import com.bralaren.suteng.util.MyUtils.Mail.SendMail;
import com.bralaren.suteng.util.StringUtils;
import com.bralaren.suteng.util.ToastUtils;
import com.bralaren.suteng.widget.DetailsListView;
import com.bralaren.suteng.widget.SiteAutoCompleteAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/*
 * 出货
 */
public class OutGoodsActivity extends ScanBaseActivity {

	/**
	 * URI请求码 ：扫描信息
	 */
	private static final int CAPTURE_REQUEST_CODE = 0x123;

	private ImageButton title_back;
	private TextView title_name;
	private ImageButton scan;
	private ImageButton camera;

	/**
	 * 单号
	 */
	private EditText billCodeEt;
	/**
	 * 下一站
	 */
	private AutoCompleteTextView siteEt;
	private Button upload;
	private Button save;
	/**
	 * 出货列表
	 */
	private DetailsListView outgoodsList;

	private String[] titles = { "运单号", "下一站" };
	/**
	 * Keys for each row map built in fillShipmentListView, paired by index with titles.
	 */
	private String[] columns = { "bill_code", "pre_or_next" };

	/**
	 * Rows of the list as last loaded; positions reported by the list callbacks index straight
	 * into it.
	 */
	private List<OutGoodsEntity> outgoodsListData = new ArrayList<OutGoodsEntity>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.outgoods);
		findViews();
		initShipmentList();
	}

	private void findViews() {
		title_name = (TextView) findViewById(R.id.title_name);
		title_back = (ImageButton) findViewById(R.id.title_back);
		title_name.setText("出货");
		title_back.setOnClickListener(viewClick);
		scan = (ImageButton) findViewById(R.id.scan);
		camera = (ImageButton) findViewById(R.id.camera);
		scan.setOnClickListener(viewClick);
		camera.setVisibility(View.INVISIBLE);

		billCodeEt = (EditText) findViewById(R.id.outgoods_billcode);
		// The inherited scanBillCode field refers to the same input as billCodeEt.
		scanBillCode = billCodeEt;

		siteEt = (AutoCompleteTextView) findViewById(R.id.outgoods_preornext);
		siteEt.setThreshold(1);
		SiteAutoCompleteAdapter siteAdapter = new SiteAutoCompleteAdapter(this, R.layout.site_auto_item, null, "siteName", R.id.site_auto_text);
		siteEt.setAdapter(siteAdapter);

		save = (Button) findViewById(R.id.save);
		save.setOnClickListener(viewClick);
		upload = (Button) findViewById(R.id.upload);
		upload.setOnClickListener(viewClick);

		outgoodsList = (DetailsListView) findViewById(R.id.outgoodsList);
		// Integer widths of two fifths and three fifths: for screenWidth 720 that is 144*2 = 288
		// and 144*3 = 432.
		int[] widths = { screenWidth / 5 * 2, screenWidth / 5 * 3 };
		outgoodsList.setWidths(widths);
		outgoodsList.setTitle(titles, columns);

		billCodeEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					save();
				}
				// Returning false leaves the key event to the default handling even after save
				// runs.
				return false;
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == CAPTURE_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
			String code = data.getStringExtra("Code");
			billCodeEt.setText(code);
			scanComplete(code);
		}
	}

	private View.OnClickListener viewClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_back:
				finish();
				break;
			case R.id.scan:
				// Scanning is refused while a row is selected, because a scanned code goes through
				// save, which would then edit that row.
				if (outgoodsList.isHasSelected()) {
					ToastUtils.show(OutGoodsActivity.this, "正在处理运单，不可以扫描");
					break;
				}
				startScan();
				break;
			case R.id.camera:
				String code = getBillCode();
				// 只需要配合前面的验证，不需要判断下一站是否为空
				if (scanCheck(code, false)) {
					startCapture();
				}
				break;
			case R.id.save:
				save();
				break;
			case R.id.upload:
				upload();
				break;
			default:
				break;
			}
		}

	};

	/**
	 * 保存出货运单，保存成功展示到出货列表
	 */
	private void save() {
		String code = getBillCode();
		String site = siteEt.getText().toString();
		// 目前的界面设计，只有一个单号，如果listview中被选中了，就肯定进入修改方法，如果没有被选中，肯定进入保存方法
		boolean isSelected = outgoodsList.isHasSelected();
		// OpType 6：修改单号、下一站 1：插入单号、下一站
		// 此处的isSelected为true则认为是修改
		if (scanCheck(code, !isSelected)) {
			if (StringUtils.isStrEmpty(site)) {
				ToastUtils.show(this, "站点为空，不能保存");
				return;
			} else if (isSelected) {// 要求可以修改，因为此时是没用对应的按钮的
				// tempEntity is the selected list row itself, so setting its fields changes the
				// in-memory row before the update task runs; with no row held, nothing is queued.
				if (tempEntity != null) {
					opType = 6;
					pendingOpTypes.add(opType);
					tempEntity.setBillCode(code);
					tempEntity.setPreOrNext(site);
					UpdateDBAsyncTask updateAsync = new UpdateDBAsyncTask(this);
					updateAsync.execute(new ScanEntity[] { tempEntity });
				}
			} else {
				//--防止重复保存（直接对数据进行合法性校验）
				if (isBillcodeExists(code)) {// 验证碰巧发现重复单号
					ToastUtils.show(this, "此单号已存在，不能重复保存");
					return;
				}
				// The type is queued before execute so the callback for this task finds it in
				// order.
				opType = 1;
				pendingOpTypes.add(opType);
				OutGoodsAsyncTask async = new OutGoodsAsyncTask(this, opType);
				async.execute(code, site);
			}
		}
	}

	/**
	 * 批量出货，上传单号
	 */
	private void upload() {
		opType = 2;
		pendingOpTypes.add(opType);
		OutGoodsAsyncTask async = new OutGoodsAsyncTask(this, opType);
		// The same empty string argument is passed to both the upload and the list-load tasks.
		async.execute("");
	}

	@Override
	protected String getBillCode() {
		return billCodeEt == null ? "" : billCodeEt.getText().toString();
	}

	@Override
	protected boolean isBillcodeExists(String billcode) {
		OutGoodsDao outgoodsDao = new OutGoodsDao(this);
		String querySQL = "select * from outgoods where bill_code=?";
		List<OutGoodsEntity> queryResult = outgoodsDao.rawQuery(querySQL, new String[] { billcode });
		// Any matching row means a duplicate; a null result counts as no match.
		if (queryResult != null && queryResult.size() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * 清除所有输入栏的数据
	 * @param isClearSite 是否清除下一站
	 */
	private void clearAllData(boolean isClearSite) {
		billCodeEt.setText("");
		billCodeEt.setEnabled(true);
		if (isClearSite) {
			siteEt.setText("");
		}
		// -1 marks that no row is held for deletion.
		tempId = -1;
		tempEntity = null;
	}

	@Override
	protected void scanComplete(String code) {
		billCodeEt.setText(code);
		save();
	}

	@Override
	public void onPostExecuteCallBack(Message<?> message) {
		try {
			// opType is set and queued just before each task starts. Tasks run one after another,
			// so the callback reads the type of the oldest task still pending.
			Integer finishedOpType = pendingOpTypes.poll();
			// With an empty queue, poll returns null and the last assigned opType is used.
			// Example: onCreate queues 4 and a quick save queues 1; the first callback polls 4 and
			// the second polls 1.
			switch (finishedOpType != null ? finishedOpType : opType) {
			case 1:
				// Refreshing without clearing the site keeps the next stop filled in for the
				// following insert.
				refresh(false);
				break;
			case 2:
				if (message == null) {
					// message为null
					ToastUtils.show(this, R.string.tip_net_error);
					return;
				}
				// A new-version status forces an update from the sent URL and skips refresh; the
				// toast below still runs.
				if (message.getStauts() == Message.VERSION_NEW) {
					//执行升级
					UpdateManager updateManager = new UpdateManager(this);
					CheckVersion checkVersion = (CheckVersion) message.getData();
					String apkURL = checkVersion.getUrl();
					updateManager.setApkUrl(apkURL);
					updateManager.forceUpdate();

					break;
				}
				refresh(true);
				break;
			case 3:
				refresh(true);
				break;
			case 4:
				// A failed cast is swallowed, leaving the list empty so noData is shown.
				outgoodsListData.clear();
				try {
					@SuppressWarnings("unchecked")
					List<OutGoodsEntity> msgData = (List<OutGoodsEntity>) message.getData();
					if (msgData != null && msgData.size() > 0) {
						outgoodsListData.addAll(msgData);
					}
				} catch (Exception e) {
				}
				fillShipmentListView(outgoodsListData);
				break;
			case 6:
				// The edited row's views are rebuilt, so its selection ends here.
				outgoodsList.clearSelected();
				refresh(true);
				break;
			default:
				break;
			}
			// Every handled type reaches this toast; an exception here or above is only printed.
			ToastUtils.show(this, message.getMsg());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 刷新所有界面数据
	 * @param isClearSite 是否清除下一站
	 */
	private void refresh(boolean isClearSite) {
		clearAllData(isClearSite);
		// Each write therefore yields two callbacks: its own, then this load's type 4.
		initShipmentList();
	}

	/**
	 * 初始化出货列表
	 */
	private void initShipmentList() {
		opType = 4;
		pendingOpTypes.add(opType);
		OutGoodsAsyncTask async = new OutGoodsAsyncTask(this, opType);
		async.execute("");
	}

	/**
	 * 填充出货列表
	 *
	 * @param outgoodsListData2
	 */
	private void fillShipmentListView(List<OutGoodsEntity> outgoodsListData2) {
		// The only caller passes this same field, so the size check and the loop read one list.
		if (outgoodsListData != null && outgoodsListData.size() > 0) {
			List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
			for (OutGoodsEntity entity : outgoodsListData2) {
				Map<String, String> data = new HashMap<String, String>();
				data.put(columns[0], entity.getBillCode());
				data.put(columns[1], entity.getPreOrNext());
				dataList.add(data);
			}
			outgoodsList.setModel(dataList, true, true);
		} else {
			outgoodsList.noData();
		}
	}

	/**
	 * 保存被点击的到临时集合中
	 */
	OutGoodsEntity tempEntity = null;
	/** 已启动、尚未回调的任务类型，按启动顺序 */
	private LinkedList<Integer> pendingOpTypes = new LinkedList<Integer>();

	@Override
	public void onFirstColumnSelectedChange(int position, boolean selected) {
		OutGoodsEntity entity = outgoodsListData.get(position);
		if (entity != null) {
			if (selected) {
				billCodeEt.setText(entity.getBillCode());
				// Locking the code field keeps save from changing the selected row's bill code, so
				// only its site changes.
				billCodeEt.setEnabled(false);
				siteEt.setText(entity.getPreOrNext());
				tempEntity = entity;
			} else{
				billCodeEt.setEnabled(true);
				// Deselecting clears both inputs, including the site.
				clearAllData(true);
			}
		}
	}

	AlertDialog itemAlert;
	int tempId;

	@Override
	public void onDetailsItemLongClick(int position) {
		OutGoodsEntity entity = outgoodsListData.get(position);
		if (entity != null) {
			tempEntity = entity;
			tempId = entity.getId();
			if (itemAlert == null) {
				// One dialog is built on first use and reused; its title and message are replaced
				// for each row.
				itemAlert = new AlertDialog.Builder(this).setPositiveButton("确定", dialogClick).setNegativeButton("取消", dialogClick).create();
			}
			itemAlert.setTitle(entity.getBillCode());
			itemAlert.setMessage("运单号 : " + entity.getBillCode() + "\n下一站 : " + entity.getPreOrNext());
			try {
				if (!this.isFinishing() && itemAlert != null && !itemAlert.isShowing()) {
					itemAlert.show();
				}
			} catch (Exception e) {
				String Service = this + "\n";
				String apkInfo = CrashHandler.exceptionToString(e);
				SendMail.getInstance().setMail(this, "RecActivity onDetailsItemLongClick\n" + Service + apkInfo + "\n", SendMail.SuTengCommonError);
			}

		}
	}

	private DialogInterface.OnClickListener dialogClick = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				opType = 3;
				pendingOpTypes.add(opType);
				OutGoodsAsyncTask async = new OutGoodsAsyncTask(OutGoodsActivity.this, opType);
				// tempId is turned into text before the reset below, so the task deletes the row
				// chosen by the long press.
				async.execute(String.valueOf(tempId));
				break;
			default:
				break;
			}
			// Either button drops the held row and its id.
			tempEntity = null;
			tempId = -1;
		}
	};

}
