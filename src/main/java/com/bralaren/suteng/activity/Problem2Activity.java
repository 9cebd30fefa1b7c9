/*
 * Records problem parcels: the user types or scans a bill code, picks a problem type and reason,
 * optionally takes a photo, and the entry is saved to a local table, where it can be listed,
 * edited, deleted or uploaded. A save runs as a chain of callbacks: scanComplete, an optional
 * camera capture, save, the controller's sign check, onBillIsSign, the checks in CanUpLoadProblen,
 * an optional record check, then ManageData, which starts an async task. Each start of a
 * Problem2AsyncTask or UpdateDBAsyncTask first pushes its operation type onto pendingOpTypes, and
 * onPostExecuteCallBack pops it to decide how to handle the result, usually by resetting the form
 * and reloading the list with type 4. Selecting a list row turns the next save into an update of
 * that row instead of an insert.
 */
package com.bralaren.suteng.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bralaren.suteng.R;
import com.bralaren.suteng.application.BaseApplication;
import com.bralaren.suteng.asynctask.CheckIsRecordAsyncTask;
import com.bralaren.suteng.asynctask.Problem2AsyncTask;
import com.bralaren.suteng.asynctask.UpdateDBAsyncTask;
import com.bralaren.suteng.constant.Constant;
import com.bralaren.suteng.controler.Problem2Controler;
import com.bralaren.suteng.dao.DestDao;
import com.bralaren.suteng.dao.Problem2Dao;
import com.bralaren.suteng.dao.TabUserDao;
import com.bralaren.suteng.entity.CheckVersion;
import com.bralaren.suteng.entity.Destination;
import com.bralaren.suteng.entity.Message;
import com.bralaren.suteng.entity.Problem2Entity;
import com.bralaren.suteng.entity.ScanEntity;
import com.bralaren.suteng.entity.User;
import com.bralaren.suteng.update.UpdateManager;
import com.bralaren.suteng.util.Logs;
import com.bralaren.suteng.util.MyUtils.Mail.CrashHandler;
import com.bralaren.suteng.util.MyUtils.Mail.SendMail;
import com.bralaren.suteng.util.StringUtils;
import com.bralaren.suteng.util.ToastUtils;
import com.bralaren.suteng.widget.DetailsListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 问题件2
 */
public class Problem2Activity extends ScanBaseActivity implements CheckIsRecordAsyncTask.CheckIsRecordCallBack,
		Problem2Controler.OnProblem2ControlerListener {
	/**
	 * Timestamp tag shared by the photo file name and the saved record; it is reset to empty by
	 * clearAllData and when the camera is cancelled.
	 */
	protected String imgHeaderIdentify = "";
	EditText problemBillcode, problemReason;
	ImageButton problemScan, problemCapture, title_back;
	Spinner problemType;
	Button upload, save;
	DetailsListView problemList;
	TextView title_name;
	/**
	 * Entities behind the rows of problemList, in the same order, so a row index from the list
	 * callbacks indexes this list directly; only the type 4 callback refills it.
	 */
	public List<Problem2Entity> problemListData = new ArrayList<Problem2Entity>();
	/**
	 * problemTypeStr is the type chosen in the spinner, kept in step by its listener and checked
	 * before scanning and saving.
	 */
	String problemTypeStr = "", problemTypeArray[];
	// 记录列表中选中的问题件
	Problem2Entity tempEntity = null;
	/** 已启动、尚未回调的任务类型，按启动顺序 */
	private LinkedList<Integer> pendingOpTypes = new LinkedList<Integer>();
	/**
	 * Database id of the row last long-pressed, passed to the delete task; -1 when no delete is
	 * pending.
	 */
	int tempId;
	// 长按列表信息提醒框
	AlertDialog itemAlert;

	/**
	 * titles and columns are parallel: columns[i] is the map key whose value fillProblemListView
	 * shows under titles[i].
	 */
	private String[]
	/** 标题 */
	titles = { "运单号", "类型", "时间", "状态", "图片", "问题原因" },
	/** 数据列 */
	columns = { "bill_code", "problem_type", "problem_date", "flag", "img", "problem_reason" };

	// AutoCompleteTextView 业务
	private AutoCompleteTextView autoSite;
	/**
	 * Set by the spinner listener when the wrong-header type is chosen; it makes CanUpLoadProblen
	 * require a photo and a known site.
	 */
	private boolean isWrongTitle = false;
	LinearLayout llSite;
	/**
	 * Site cache loaded by getSiteList; CanUpLoadProblen also uses it to check the entered site
	 * name.
	 */
	List<Destination> listSite = new ArrayList<Destination>();
	CheckBox capCheck;
	TextView tip;
	Problem2Controler problem2Controler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.problem2);
		// The controller reports sign-check results back through onBillIsSign.
		problem2Controler = new Problem2Controler(this, this);

		File proDir = new File(BaseApplication.rootDir, "Problem");
		if (!proDir.exists())
			proDir.mkdirs();
		// Photos are written under this folder; startCapturePRO creates it again if it is missing.
		captureFolder = proDir.getAbsolutePath();

		findViews();
		// Starts the type 4 load; the list fills in when that task's callback arrives.
		initProblemList();
		initSiteData();
	}

	/**
	 * 设置站点
	 */
	private void initSiteData() {
		ArrayAdapter<Destination> siteAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
				getSiteList());
		autoSite.setAdapter(siteAdapter);
		autoSite.setThreshold(1);
	}

	/**
	 * 获取所有的站点
	 *
	 * @return
	 */
	public List<Destination> getSiteList() {
		DestDao destDao = new DestDao(this);
		// DestDao is queried only while the cache is empty, so later calls reuse the first
		// non-empty result.
		if (listSite.size() <= 0)
			listSite = destDao.find();
		return listSite;
	}

	/*
	 * 以下2个方法是存储和获取CheckBox 状态信息
	 */
	private boolean getCheckBoxState() {
		// Same preference file and key that SetCheckBoxState writes, so the photo checkbox keeps
		// its last state across launches; the default is unchecked.
		SharedPreferences checkBoxState = getSharedPreferences("problem2checkboxstate", Context.MODE_PRIVATE);
		return checkBoxState.getBoolean("checkBoxIsCheck", false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The checkbox state is stored after super.onDestroy, and commit writes it synchronously.
		SetCheckBoxState();
	}

	private void SetCheckBoxState() {
		SharedPreferences sharedPreferences = getSharedPreferences("problem2checkboxstate", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("checkBoxIsCheck", capCheck.isChecked());
		editor.commit();
	}

	protected void findViews() {

		title_name = ((TextView) findViewById(R.id.title_name));
		title_name.setText("问题件");
		title_back = (ImageButton) findViewById(R.id.title_back);
		title_back.setOnClickListener(click);
		problemScan = (ImageButton) findViewById(R.id.problemScan);
		problemCapture = (ImageButton) findViewById(R.id.problemCapture);
		problemBillcode = (EditText) findViewById(R.id.problemBillcode);
		scanBillCode = problemBillcode;// 只用一个editText
		problemType = (Spinner) findViewById(R.id.problemType);
		problemReason = (EditText) findViewById(R.id.problemReason);
		upload = (Button) findViewById(R.id.upload);
		save = (Button) findViewById(R.id.save);
		problemList = (DetailsListView) findViewById(R.id.problemList);
		tip = (TextView) findViewById(R.id.tip);
		autoSite = (AutoCompleteTextView) findViewById(R.id.autoSite);
		llSite = (LinearLayout) findViewById(R.id.llSite);
		capCheck = (CheckBox) findViewById(R.id.problemCapCheck);
		capCheck.setChecked(getCheckBoxState());

		// 初始化列宽
		int[] widths = { screenWidth / 5 * 2, screenWidth / 5 * 2, screenWidth / 5 * 3, screenWidth / 5,
				screenWidth / 5, screenWidth / 5 * 3 };// 每列的宽度

		// Each width is a multiple of a fifth of the screen: with a 1080-pixel screen a fifth is
		// 216, giving 432, 432, 648, 216, 216 and 648, twelve fifths in total, one width per entry
		// of titles.
		problemList.setWidths(widths);
		problemList.setTitle(titles, columns);

		// 初始化类型
		problemTypeArray = Constant.PROBLEM_TYPE;
		// The array is not copied, so these writes replace the first two entries of
		// Constant.PROBLEM_TYPE itself; index 0 becomes 其他, which getSpinnerIndex and clearAllData
		// fall back to.
		problemTypeArray[0] = "其他";
		problemTypeArray[1] = "污染件";
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, // 上下文环境
				android.R.layout.simple_spinner_item, // 所要显示的列表项,诺是字符串列表的形式
				problemTypeArray);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		problemType.setAdapter(adapter);
		Logs.i(getClass(), "Last:" + (problemTypeArray.length - 1));
		// Selects the last type first; the selection at the end of this method then moves the
		// spinner to 其他.
		problemType.setSelection(problemTypeArray.length - 1, true);
		problemType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				problemTypeStr = problemTypeArray[position];
				// 选中“写错抬头”则必须拍照
				if ("写错抬头".equals(problemTypeStr)) {
					// With the checkbox forced on, the save path opens the camera when no photo
					// exists yet.
					capCheck.setChecked(true);
					llSite.setVisibility(View.VISIBLE);
					setIsWrongTitle(true);

				} else {
					llSite.setVisibility(View.GONE);
					setIsWrongTitle(false);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				Logs.i(getClass(), "前 ：onNothindSelected probleTypeStr = " + problemTypeStr);
				// With nothing selected the type falls back to 其他, which then requires a reason.
				problemTypeStr = "其他";
				Logs.i(getClass(), "后 ：onNothindSelected probleTypeStr = " + problemTypeStr);

			}

		});

		problemTypeStr = "其他";
		// getSpinnerIndex returns 0 here, since index 0 was set to 其他 above.
		problemType.setSelection(getSpinnerIndex(problemTypeStr));

		problemScan.setOnClickListener(click);
		problemCapture.setOnClickListener(click);
		save.setOnClickListener(click);
		upload.setOnClickListener(click);
	}

	/**
	 * 设置是否是写错抬头
	 *
	 * @param bIsWrongTitle
	 */
	private void setIsWrongTitle(boolean bIsWrongTitle) {
		isWrongTitle = bIsWrongTitle;
	}

	/**
	 * 获取是否是写错抬头
	 *
	 * @return
	 */
	private boolean getIsWrongTitle() {
		return isWrongTitle;
	}

	/**
	 * The scan and capture buttons check the form first; the save button checks the bill code and
	 * then follows the same path as a finished scan.
	 */
	View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int viewId = v.getId();
			switch (viewId) {
			case R.id.save:// 保存
				String _bill = getBillCode();
				// An edited row is not a duplicate of itself.
				if (scanCheck(_bill, !problemList.isHasSelected())) {
					Logs.i(getClass(), "执行到这里了");
					scanComplete(_bill);
				}
				break;
			case R.id.upload:// 上传
				upload();
				break;
			case R.id.title_back:
				finish();
				break;
			case R.id.problemScan:// 问题件扫描
				// Scanning is blocked while a row is selected, because the form then holds that
				// row's data for editing.
				if (problemList.isHasSelected())
					Toast.makeText(Problem2Activity.this, "当前正在处理运单，不可以扫描", Toast.LENGTH_SHORT).show();
				else if (StringUtils.isStrEmpty(problemTypeStr))
					Toast.makeText(Problem2Activity.this, "问题类型未选择，不可以扫描", Toast.LENGTH_SHORT).show();
				else if ("其他".equals(problemTypeStr)
						&& StringUtils.isStrEmpty(problemReason.getText().toString()))
					Toast.makeText(Problem2Activity.this, "问题件类型为其他时，问题原因必须填写", Toast.LENGTH_SHORT).show();
				else
					startScan();
				break;
			case R.id.problemCapture:// 问题件拍照
				// A photo needs a bill code, because startCapturePRO builds the file name from it.
				String cBillCode = getBillCode();
				if (StringUtils.isStrEmpty(cBillCode))
					Toast.makeText(Problem2Activity.this, "运单号为空，不能拍照", Toast.LENGTH_SHORT).show();
				else {
					if (isBillcodeMatchs(cBillCode))
						startCapturePRO();
					else
						Toast.makeText(Problem2Activity.this, "运单号为格式错误，请重新输入", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 保存问题件，先校验签收
	 */
	protected void save() {
		// The save continues in onBillIsSign once the controller's sign query returns.
		checkIsSign();
	}

	/**
	 * Runs the checks in order and stops at the first failure with a toast: bill code, type,
	 * reason for 其他, then photo. A required but missing photo opens the camera, and its result
	 * calls save again, so the whole chain restarts with captureFile set.
	 */
	private void CanUpLoadProblen() {
		String _bill = problemBillcode.getText().toString();
		String _type = problemTypeStr;
		String _reason = problemReason.getText().toString().trim();
		/* 判断单号 */
		if (scanCheck(_bill, false)) {
			Logs.i(getClass(), "has excute scanCheck");
			/* 判断问题类型 */
			if (StringUtils.isStrEmpty(_type)) {
				Toast.makeText(this, "问题件类型为空,不能保存", Toast.LENGTH_SHORT).show();
			} else if ("其他".equals(_type) && StringUtils.isStrEmpty(_reason)) {
				Toast.makeText(this, "问题件类型为其他时，问题原因必须填写", Toast.LENGTH_SHORT).show();
			} else if (capCheck.isChecked() && StringUtils.isStrEmpty(captureFile)) {
				startCapturePRO();
			} else {
				// Wrong-header entries need a photo, a site and an existing record of the bill
				// before they reach ManageData through isRecorded.
				if (getIsWrongTitle()) {
					// 写错抬头时必须拍照
					if (capCheck.isChecked() == false) {
						toast("写错抬头时,必须拍照");
						// Only ticks the box; the user must save again to take the photo.
						capCheck.setChecked(true);
					} else {
						// 检查站点不为空
						if (autoSite.getText().toString().trim().equals(""))
							toast("写错抬头时，站点不能为空");
						else {
							boolean isInSiteList = false;
							// Exact match of the trimmed text against the cached site names; the
							// loop keeps going after a match, which does not change the result.
							for (Destination destination : listSite) {
								// 检查站点在已有的网点站点信息
								if (autoSite.getText().toString().trim().equals(destination.getSiteName()))
									isInSiteList = true;

							}
							if (isInSiteList) {
								checkIsRecord();
							} else {
								toast("站点不在本地站点表中");
							}

						}
					}
				} else {
					ManageData(_bill, _type, _reason);
				}
			}
		}
	}

	/**
	 * 处理问题件数据
	 *
	 * @param _bill
	 * @param _type
	 * @param _reason
	 */
	private void ManageData(String _bill, String _type, String _reason) {
		// The row selection decides between an update (type 6) and an insert (type 1).
		if (problemList.isHasSelected()) {
			// 修改：列表中已选中，更新该条记录
			Logs.i(getClass(), "没有执行这个！");
			opType = 6;
			// If no entity is held, no task starts and nothing is queued, so the form stays as it
			// is.
			if (tempEntity != null) {
				tempEntity.setBillCode(_bill);
				tempEntity.setProblemType(_type);
				tempEntity.setProblemReason(_reason);
				// The row keeps its old image unless a new photo was taken this time.
				if (!StringUtils.isStrEmpty(captureFile)) {
					tempEntity.setProblemImgPath(captureFile);
					tempEntity.setImgHeaderIdentify(imgHeaderIdentify);
				}
				tempEntity.setTranNextSite(autoSite.getText().toString().trim());

				/* 执行异步*/
				pendingOpTypes.add(opType);
				UpdateDBAsyncTask updateAsync = new UpdateDBAsyncTask(this);
				updateAsync.execute(new ScanEntity[] { tempEntity });
			}

		} else {// 即列表中未选中，执行添加
			// 添加
			opType = 1;
			pendingOpTypes.add(opType);

			Problem2AsyncTask async = new Problem2AsyncTask(this, opType);
			// sendSite is always empty here, and a blank next site is sent as 空, so the task never
			// gets an empty next site.
			String sendSite = "";

			String tranNextSite = autoSite.getText().toString().trim();
			if ("".equals(tranNextSite)) {
				tranNextSite = "空";
			}
			// The task receives these seven strings in this order: bill, type, reason, photo path,
			// send site, next site, image tag.
			async.execute( _bill,  _type , _reason, captureFile, sendSite, tranNextSite,
					imgHeaderIdentify);
		}
	}

	private void checkIsRecord() {
		String billCode = problemBillcode.getText().toString();
		// The answer arrives through isRecorded or notRecorded; this task is not pushed onto
		// pendingOpTypes.
		CheckIsRecordAsyncTask mCheckTask = new CheckIsRecordAsyncTask(Problem2Activity.this, this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("billCode", billCode);
		mCheckTask.execute(new Map[] { params });
	}

	/**
	 * 校验运单是否已签收
	 */
	private void checkIsSign() {
		// The current type is passed too; the answer comes back in onBillIsSign.
		problem2Controler.QryNewSign(problemBillcode.getText().toString(), problemTypeStr);
	}

	protected void upload() {
		// Type 2 sends the stored records; its result may force an app update or ask for a new
		// login instead of refreshing the list.
		opType = 2;
		pendingOpTypes.add(opType);
		Problem2AsyncTask async = new Problem2AsyncTask(this, opType);
		async.execute("");
	}

	private void initProblemList() {
		// Type 4 reads the saved records; its callback replaces problemListData and redraws the
		// list.
		opType = 4;
		pendingOpTypes.add(opType);
		Problem2AsyncTask async = new Problem2AsyncTask(this, opType);
		async.execute("");
	}

	/**
	 * Builds one map per entity keyed by columns; the flag is shown as its number and the image
	 * column only as 有 or 无. The size test reads problemListData, which is the list the type 4
	 * callback passes in.
	 */
	private void fillProblemListView(List<Problem2Entity> entityList) {

		if (problemListData != null && problemListData.size() > 0) {
			List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();

			for (Problem2Entity entity : entityList) {
				Map<String, String> data = new HashMap<String, String>();
				data.put(columns[0], entity.getBillCode());
				data.put(columns[1], entity.getProblemType());
				data.put(columns[2], entity.getProblemDate());
				data.put(columns[3], String.valueOf(entity.getFlag()));
				// 判断是图片是否为空
				String imgPath = entity.getProblemImgPath();
				String s;
				if (StringUtils.isStrEmpty(imgPath))
					s = "无";
				else
					s = "有";
				data.put(columns[4], s);
				data.put(columns[5], entity.getProblemReason());
				dataList.add(data);

			}
			problemList.setModel(dataList, true, true);
		} else {
			problemList.noData();
		}
	}

	@Override
	public void onPostExecuteCallBack(Message<?> message) {
		// Tasks run one after another, so callbacks arrive in start order and each is handled by
		// the type of the oldest task still pending. Set and queue opType before creating each
		// Problem2AsyncTask or UpdateDBAsyncTask.
		Integer finishedOpType = pendingOpTypes.poll();
		// With an empty queue, the opType set last is used instead.
		switch (finishedOpType != null ? finishedOpType : opType) {
		case 1:// 添加后依然置未选中状态
		{

			// After an insert the form is reset, a reload is queued behind any tasks still
			// pending, and the task's message is shown if there is one.
			clearAllData();

			// 重新获取数据
			initProblemList();

			String saveMsg = message.getMsg();
			if (StringUtils.isStrEmpty(saveMsg)) {
			} else {
				Toast.makeText(this, saveMsg, Toast.LENGTH_LONG).show();
			}
		}
		break;
		case 2:
			// A null message means the upload got no answer.
			if (message == null) {
				Toast.makeText(this, "网络异常", Toast.LENGTH_LONG).show();
			} else if (message.getStauts() == Message.VERSION_NEW) {// 需要升级
				UpdateManager manager = new UpdateManager(this);
				// getData is cast to CheckVersion only in this branch.
				CheckVersion checkVersion = (CheckVersion) message.getData();
				String apkUrl = checkVersion.getUrl();
				manager.setApkUrl(apkUrl);
				manager.forceUpdate();
			} else if (message.getStauts() == Message.SESSION_TIME_OUT) {// 从新登录
				showReLoginDialog();
			} else {
				clearAllData();
				// 重新获取数据
				initProblemList();
				String upMsg = message.getMsg();
				if (StringUtils.isStrEmpty(upMsg)) {

				} else {
					Toast.makeText(this, upMsg, Toast.LENGTH_LONG).show();
				}
			}
			break;
		case 3: {// 删除

			clearAllData();

			// 重新获取数据
			initProblemList();
			// 清除选择项
			problemList.clearSelected();
		}
		break;
		case 4: {
			// Cleared first, so a failed or empty result shows the no-data view.
			problemListData.clear();
			List<Problem2Entity> msgData = null;
			// The catch also covers a null message, leaving msgData null.
			try {
				msgData = (List<Problem2Entity>) message.getData();
			} catch (Exception e) {
			}
			if (msgData != null && msgData.size() > 0) {
				problemListData.addAll(msgData);
			}
			fillProblemListView(problemListData);

		}
		break;

		case 6:// 保存问题件性质后
		{

			clearAllData();

			// 重新获取数据
			initProblemList();
			// 清除选择项
			problemList.clearSelected();
		}
		break;
		default:
			break;
		}

	}

	private void clearAllData() {
		// 参数重置
		captureFile = "";
		imgHeaderIdentify = "";
		problemBillcode.setEnabled(true);
		problemBillcode.setText("");
		problemReason.setText("");
		// The type goes back to entry 0, 其他; the second setSelection, to 0, decides the spinner's
		// final position.
		problemTypeStr = problemTypeArray[0];
		problemType.setSelection(getSpinnerIndex("其他"));
		problemType.setSelection(0);
		tempEntity = null;
		// -1 marks that no row is held for deletion.
		tempId = -1;
	}

	@Override
	public void onFirstColumnSelectedChange(int index, boolean isSelected) {

		// index is a row position and matches problemListData, since the rows are built from it in
		// the same order.
		Problem2Entity entity = problemListData.get(index);
		if (entity != null) {
			if (isSelected) {
				problemBillcode.setText(entity.getBillCode());
				// The bill code is locked while a row is being edited, and ManageData writes it
				// back onto that entity.
				problemBillcode.setEnabled(false);
				// A stored type not in the array makes getSpinnerIndex return 0, so 其他 is shown.
				problemType.setSelection(getSpinnerIndex(entity.getProblemType()));
				problemReason.setText(entity.getProblemReason());
				tempEntity = entity;
			} else {
				problemBillcode.setEnabled(true);
				clearAllData();
			}
		}

	}

	/**
	 * 获取在问题件数组中的index，助于处理SPINNER选择
	 *
	 * @param str
	 * @return
	 */
	private int getSpinnerIndex(String str) {
		// Linear search by exact match, where no match gives 0: 污染件 gives 1 and an unknown type
		// gives 0.
		int index = 0;
		for (int i = 0; i < problemTypeArray.length; i++) {
			if (str.equals(problemTypeArray[i])) {
				index = i;
				break;
			}
		}
		return index;
	}

	/** 长按选择删除 */
	DialogInterface.OnClickListener dialogClick = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Only the positive button deletes; both buttons clear tempId afterwards.
			switch (which) {
			case AlertDialog.BUTTON_POSITIVE:
				opType = 3;
				pendingOpTypes.add(opType);
				Problem2AsyncTask async = new Problem2AsyncTask(Problem2Activity.this, opType);
				async.execute(String.valueOf(tempId));
				break;
			}
			tempId = -1;
		}
	};

	@Override
	public void onDetailsItemLongClick(int index) {
		Problem2Entity entity = problemListData.get(index);
		if (entity != null) {
			tempId = entity.getId();
			// One dialog is built once and reused, with its title and message changed for each
			// row.
			if (itemAlert == null)
				itemAlert = new AlertDialog.Builder(this).setPositiveButton("删除", dialogClick)
						.setNegativeButton("取消", dialogClick).create();
			itemAlert.setTitle(entity.getBillCode());
			itemAlert.setMessage("问题类型 : " + entity.getProblemType() + "\n问题描述 : " + entity.getProblemReason());
			try {
				// The dialog is shown only while the activity is not finishing and the dialog is
				// not already up; an exception is caught and sent through SendMail with this
				// activity's text and the stack trace.
				if (!this.isFinishing() && itemAlert != null && !itemAlert.isShowing()) {
					itemAlert.show();
				}
			} catch (Exception e) {
				String s = this + "\n";
				String result = CrashHandler.exceptionToString(e);
				SendMail.getInstance().setMail(this, "Problem2Activity onDetailsItemLongClick" + "\n" + s + result + "\n",
						SendMail.SuTengCommonError);
			}
		}
	}

	@Override
	protected boolean isBillcodeExists(String billcode) {
		Problem2Dao dao = new Problem2Dao(this);
		// Any stored row with this bill code counts, whatever its state.
		String querySQL = "select * from tab_problem2 where bill_code=?";
		List<Problem2Entity> queryResult = dao.rawQuery(querySQL, new String[] { billcode });
		if (null != queryResult && queryResult.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void scanComplete(String str) {
		problemBillcode.setText(str);
		// A fresh tag is made for each scan; startCapturePRO replaces it again when the camera
		// opens.
		imgHeaderIdentify = "" + System.currentTimeMillis();
		// With the checkbox on, the save waits until the photo comes back in onActivityResult.
		if (capCheck.isChecked())
			startCapturePRO();
		else {
			/* 保存 */
			save();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == SCAN) {// 扫描
			if (resultCode == RESULT_OK && data != null) {
				String code = data.getStringExtra("Code");
				problemBillcode.setText(code);
				// A scanned code goes through the same check and flow as the save button with no
				// row selected.
				if (scanCheck(code, true))
					scanComplete(code);
			}
		} else if (requestCode == CAPTURE) {// 拍照
			// On success the photo at captureFile is compressed and the save resumes; on cancel
			// both photo fields are cleared, so the next save asks for a photo again if the
			// checkbox is on.
			if (resultCode == RESULT_OK)// 正常拍照
			{
				// 压缩照片
				compressBitmap();
				// The photo result continues the save, for a selected row as well.
				save();
			}
			else {
				captureFile = "";
				imgHeaderIdentify = "";
			}
		}
	}

	@Override
	protected void capturePositive() {
		startCapturePRO();
	}

	/**
	 * The negative choice saves straight away, without a photo.
	 */
	@Override
	protected void captureNegative() {
		save();
	}

	@Override
	protected String getBillCode() {
		// Returns null before findViews has run.
		return problemBillcode == null ? null : problemBillcode.getText().toString();
	}

	@Override
	public void isRecorded() {
		// Reached after the record check succeeds for a wrong-header entry; it reads the fields
		// again rather than reusing the values checked earlier.
		ManageData(problemBillcode.getText().toString(), problemTypeStr, problemReason.getText().toString().trim());
	}

	@Override
	public void notRecorded(String msg) {
		ToastUtils.show(this, "该单号没有录单不能录问题件!");
	}

	@Override
	public void onBillIsSign(String billCode) {
		// A result for another code is dropped, because on a slow network the field may already
		// hold a newer scan.
		if (billCode.equals(problemBillcode.getText().toString())) {
			CanUpLoadProblen();
		} else {
			toast("验证单号与当前单号不匹配，网络差扫描过快会导致此情况，请一单单扫！");
		}
	}

	protected void startCapturePRO() {
		// The tag is regenerated here so the file name and the saved record share one value.
		imgHeaderIdentify = "" + System.currentTimeMillis();
		// 打开相机
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File saveFile = new File(captureFolder);
		if (!saveFile.exists())
			saveFile.mkdirs();

		// With no user in the app, the first stored user is taken and cached; with no stored user
		// either, the photo is still taken, with empty staff and site parts in its name.
		User user = baseApp.getUser_2(); /* 获取用户信息 */
		if (user == null) {
			TabUserDao userDao = new TabUserDao(this);
			List<User> users = userDao.find();
			if (users != null && users.size() > 0) {
				user = users.get(0);
				baseApp.setUser(user);
			} else
				Toast.makeText(this, "用户信息过期，从重新登录", Toast.LENGTH_LONG).show();
		}

		String userSite; /* 获取用户站点 */
		if (user != null)
			userSite = user.getSiteCode();
		else
			userSite = "";

		String s; /* 获取用户工号 */
		if (user != null)
			s = user.getEmpCode();
		else
			s = "";

		String billCode = problemBillcode.getText().toString().trim();
		// 文件名为时间标识_单号_员工号_站点
		String fileName = imgHeaderIdentify + "_" + billCode + "_" + s + "_" + userSite + ".jpg";
		File capFile = new File(saveFile, fileName);
		// captureFile is set before the camera starts, so the save path has the photo path as soon
		// as the result returns; a cancelled capture clears it again.
		captureFile = capFile.getAbsolutePath();
		Uri u = Uri.fromFile(capFile);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
		startActivityForResult(intent, CAPTURE);
	}
}
