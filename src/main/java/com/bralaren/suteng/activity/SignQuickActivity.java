/*
 * Runs the quick-sign screen: a bill code is scanned or typed, checked remotely by
 * CheckIsSignAsyncTask, and, if showIsRecorded accepts the reply, save() either stores a new local
 * sign record or updates the row selected in the list. Upload, delete, save and list queries each
 * start a task after setting opType and appending it to pendingOpTypes, and onPostExecuteCallBack
 * pops that queue to decide how to handle each result. After every save, update, upload and delete
 * the form is reset and the list reloaded. totalBill tracks how many bills were counted this
 * session, for the statistics line.
 */
package com.bralaren.suteng.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bralaren.suteng.R;
import com.bralaren.suteng.application.BaseApplication;
import com.bralaren.suteng.asynctask.CheckIsSignAsyncTask;
import com.bralaren.suteng.asynctask.SignRecAsyncTask;
import com.bralaren.suteng.asynctask.UpdateDBAsyncTask;
import com.bralaren.suteng.dao.SignRecDao;
import com.bralaren.suteng.entity.CheckVersion;
import com.bralaren.suteng.entity.Message;
import com.bralaren.suteng.entity.SignRecEntity;
import com.bralaren.suteng.update.UpdateManager;
import com.bralaren.suteng.util.Logs;
import com.bralaren.suteng.util.MyUtils.Mail.CrashHandler;
import com.bralaren.suteng.util.MyUtils.Mail.SendMail;
import com.bralaren.suteng.util.StringUtils;
import com.bralaren.suteng.util.ToastUtils;
import com.bralaren.suteng.util.ZTDNetUtils;
import com.bralaren.suteng.widget.DetailsListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Scanning, photo capture, scanCheck, captureFile, captureFolder, opType and screenWidth are
 * inherited from ScanBaseActivity, since none are declared here.
 */
public class SignQuickActivity extends ScanBaseActivity {

	//电子面单扫描、单号输入框、右侧保存按钮、中间ListView、底部上传按钮
	ImageButton signrecScan;
	EditText signrecBillcode;
	Button save;
	DetailsListView signrecList;
	Button upload;

	//标题、标题返回
	TextView title_name;
	ImageButton title_back;

	//签收record实体
	public List<SignRecEntity> signrecListData = new ArrayList<SignRecEntity>();
	/**
	 * Sign-man text for the record being saved; save() sets it and clearAllData() empties it.
	 */
	String signrecStr = "";
	//当前选择的实体（编辑、删除）、当前选择实体的ID
	SignRecEntity tempEntity = null;
	/** 已启动、尚未回调的任务类型，按启动顺序 */
	private LinkedList<Integer> pendingOpTypes = new LinkedList<Integer>();
	AlertDialog itemAlert;
	/**
	 * Database id of the long-pressed record, sent to the delete task as a string; -1 means none.
	 */
	int tempId;
	private String[] titles = { "运单编号", "签收人" };

	/**
	 * Map keys for each list row, paired by position with titles.
	 */
	private String[] columns = { "bill_code", "sign_man" };

	private boolean NotOneBill = false;

	/**
	 * Set when the scan button opens the scanner; save() restarts scanning only while this and
	 * NotOneBill are both true, then clears it.
	 */
	protected boolean IsScan = false;
	
	TextView tvStatis;
	/**
	 * Bills counted this session: seeded from the first list load, raised on each new save,
	 * lowered on each delete, never below the current list size.
	 */
	private int totalBill = 0;
	private boolean firstLoad = true;
	/**
	 * True from checkIsSign() until showIsRecorded() runs; while set, the scan button refuses to
	 * scan.
	 */
	private boolean isCheckingBillCodeIsSign = false;

	View.OnClickListener click = new View.OnClickListener() {

	@Override
	public void onClick(View v) {
	    switch (v.getId()) {
	    case R.id.save:
		// Save goes through the remote check first; save() itself runs only from showIsRecorded().
		SignQuickActivity.this.checkIsSign();
		break;
	    case R.id.upload:
		if (ZTDNetUtils.checkNetConn(SignQuickActivity.this)) {
		    SignQuickActivity.this.upload();
		    break;
		}
		ToastUtils.show(SignQuickActivity.this, "您网络连接存在问题!请检查您的网络!");
		break;
	    case R.id.title_back:
		SignQuickActivity.this.finish();
		break;
	    case R.id.signrecScan:
		// Scanning is refused while a check is in flight or while a row is selected for editing.
		if (!SignQuickActivity.this.isCheckingBillCodeIsSign) {
		    if (SignQuickActivity.this.signrecList.isHasSelected()) {
			Toast.makeText(SignQuickActivity.this, "当前正在处理运单，不可以扫描", Toast.LENGTH_SHORT).show();
			break;
		    }
		    SignQuickActivity.this.startScan();
		    SignQuickActivity.this.IsScan = true;
		    break;
		}
		ToastUtils.show(SignQuickActivity.this, "正在检查签收结果..请重新扫描");
		break;
	    case R.id.signrecCapture:
		String cBillCode = SignQuickActivity.this.getBillCode();
		// Photo capture starts only if scanCheck accepts the current code.
		if (SignQuickActivity.this.scanCheck(cBillCode, false)) {
		    SignQuickActivity.this.startCapture();
		}
		break;
	    default:
		break;
	    }
	}
    };
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {

	super.onCreate(savedInstanceState);
	setContentView(R.layout.sign_quick_rec);

	// Photos go into a SignRec folder under the app root, created on first use.
	File signFolder = new File(BaseApplication.rootDir, "SignRec");
	if (!signFolder.exists()) {
	    signFolder.mkdirs();
	}
	captureFolder = signFolder.getAbsolutePath();

	findViews();
	// First load; its result also seeds totalBill via firstLoad.
	initSignRecList();

    }

    protected void findViews() {
	title_name = (TextView) findViewById(R.id.title_name);
	title_name.setText("快速签收");

	title_back = (ImageButton) findViewById(R.id.title_back);
	title_back.setOnClickListener(click);
	

	signrecScan = (ImageButton) findViewById(R.id.signrecScan);
	signrecBillcode = (EditText) findViewById(R.id.signrecBillcode);
	//basepage中需要根据此控件判断是否进行扫描
	scanBillCode = signrecBillcode;

	upload = (Button) findViewById(R.id.upload);
	save = (Button) findViewById(R.id.save);
	signrecList = (DetailsListView) findViewById(R.id.signrecList);

	// Bill code gets three fifths of the width and sign-man two fifths; with screenWidth 1080 that
	// is 648 and 432 (integer division first).
	int[] widths = { screenWidth / 5 * 3, screenWidth / 5 * 2 };
	signrecList.setWidths(widths);
	signrecList.setTitle(titles, columns);

	signrecScan.setOnClickListener(click);
	save.setOnClickListener(click);
	upload.setOnClickListener(click);
	
	tvStatis = (TextView) findViewById(R.id.tv_sign_quick_statistical);

    }

    /**
     * 获取当前输入框中的单号
     */
    @Override
    protected String getBillCode() {
	String billcode = signrecBillcode == null ? "" : signrecBillcode.getText().toString();
	return billcode;
    }

    @Override
    public void onPostExecuteCallBack(Message<?> entity) {
	// The branch follows the type queued for the task that just finished: tasks run one after
	// another, so callbacks arrive in start order. Every task start sets and queues opType first,
	// and cases 1, 2, 3 and 6 call initSignRecList, which queues 4 for the reload that follows.
	Integer finishedOpType = pendingOpTypes.poll();
	// The current opType is used only if the queue is empty.
	switch (finishedOpType != null ? finishedOpType : opType) {
	case 1:// 保存签收信息
	    clearAllData();
	    totalBill++;
	    initSignRecList();
	    if (entity != null) {
		String saveMsg = entity.getMsg();
		if (!StringUtils.isStrEmpty(saveMsg)) {
		    Toast.makeText(SignQuickActivity.this, saveMsg, Toast.LENGTH_LONG).show();
		}
	    }
	    break;
	case 2:// 上传签收信息
	    // A null result means no reply; returning here keeps the form and skips the reload.
	    if (entity == null) {
		Toast.makeText(this, "网络异常", Toast.LENGTH_LONG).show();
		return;
	    }
	    int stauts = entity.getStauts();
	    if (stauts == Message.VERSION_NEW) {// 版本需要升级
		UpdateManager manager = new UpdateManager(this);
		CheckVersion version = (CheckVersion) entity.getData();
		String apkUrl = version.getUrl();
		manager.setApkUrl(apkUrl);
		manager.forceUpdate();
		return;
	    }
		// On session timeout the form is kept and no reload is started.
		if (stauts == Message.SESSION_TIME_OUT) {
		showReLoginDialog();
		return;
	    }

	    clearAllData();
	    initSignRecList();
	    String upMsg = entity.getMsg();
	    if (!StringUtils.isStrEmpty(upMsg)) {
		Toast.makeText(this, upMsg, Toast.LENGTH_LONG).show();
	    }
	    break;
	case 3:// 删除单号
	    totalBill--;
	    clearAllData();
	    initSignRecList();
	    // The selected row may be gone after the reload, so selection is cleared.
	    signrecList.clearSelected();
	    break;
	case 4:// 查询列表数据
	    signrecListData.clear();
	    List<SignRecEntity> data = null;
	    // A null entity throws here and is swallowed, leaving data null, so the list is shown as
	    // empty.
	    try {
		data = (List<SignRecEntity>) entity.getData();
	    } catch (Exception e) {
	    }
	    if (data != null && data.size() > 0) {
		signrecListData.addAll(data);
	    }
	    fillSignRecListView(signrecListData);
	    // totalBill is taken from the list size only on the first query; later it moves by save
	    // and delete.
	    if(firstLoad){ 
	    	totalBill = signrecListData.size();
	    	firstLoad = false;
	    }
	    int aaa = signrecListData.size();
	    Logs.i(getClass(), "totalBill:" + totalBill + "-aaa:" + aaa);
	    // Keeps the count from falling below what is listed, e.g. after a delete decremented it
	    // below the reloaded size.
	    if(totalBill<aaa){
	    	totalBill = aaa;
	    }
	    Logs.i(getClass(), "totalBill:" + totalBill + "-aaa:" + aaa);
	    // Shows listed/counted-but-no-longer-listed; with totalBill 5 and 3 rows it reads "3/2",
	    // and a negative difference shows 0.
	    tvStatis.setText(aaa +"/"+ (totalBill-aaa>0?totalBill-aaa:0));
	    break;
	// Result of an edit of a selected row: reset, reload and drop the selection.
	case 6:
	    clearAllData();
	    initSignRecList();
	    signrecList.clearSelected();
	    break;
	}
    }

    /**
     * Resets the form and selection so the next save starts fresh, re-enabling the input that
     * selecting a row disables.
     */
    private void clearAllData() {
	//清空数据的同时必须清空图片路径
	captureFile = "";
	signrecBillcode.setEnabled(true);
	signrecBillcode.requestFocus();
	signrecBillcode.setText("");
	signrecStr = "";
	tempEntity = null;
	tempId = -1;
    }

    /**
     * 当点击保存按钮时的操作
     */
    protected void save() {
	Logs.i(this.getClass(),"save()");

	// Runs after the remote check passed; scanCheck may still stop it.
	String billCode = signrecBillcode.getText().toString();
	//判断是否存在该单号或者是否显示
	if(!scanCheck(billCode, false)){
	    return;
	}
	signrecStr = "快速签收";
	Logs.i(getClass(),"signrecStr:"+signrecStr);
	// Edit path: tempEntity was set when the row was selected; weight is reset to 0 and the photo
	// path is replaced only when a new photo exists.
	if (signrecList.isHasSelected()) {// 右侧选择不为空
		opType = 6;
		pendingOpTypes.add(opType);
		tempEntity.setBillCode(billCode);
		tempEntity.setSignMan(signrecStr);
		double weight = 0.0d;
		tempEntity.setWeight(weight);
		if (!StringUtils.isStrEmpty(captureFile)) {
		    tempEntity.setSignRecPicpath(captureFile);
		}

		UpdateDBAsyncTask updateAsync = new UpdateDBAsyncTask(this);
		updateAsync.execute(tempEntity);
	} else {// 右侧选择为空
		// New-record path: a code already in the local table is rejected before any task starts.
		if (isBillcodeExists(billCode)) {
		    Toast.makeText(SignQuickActivity.this, "此单号已存在，不能重复保存", Toast.LENGTH_LONG).show();
		    return;
		}
		opType = 1;
		pendingOpTypes.add(opType);
		SignRecAsyncTask async = new SignRecAsyncTask(this, opType);
		// Passes bill code, sign-man, a fixed "00" and the photo path, which may be empty.
		async.execute(billCode, signrecStr, "00", captureFile);
	}

	if (NotOneBill && IsScan)// 根据是否在滚单扫描页面判断是否跳转到扫描
	{
	    startScan();
	    IsScan = false;
			}
    }

    /**
     * 上传
     */
    protected void upload() {
		// Result arrives as type 2; on success the form is reset and the list reloaded.
		opType = 2;
		pendingOpTypes.add(opType);
		SignRecAsyncTask async = new SignRecAsyncTask(this, opType);
	async.execute("");
    }

    private void initSignRecList() {
		opType = 4;
		pendingOpTypes.add(opType);
		SignRecAsyncTask async = new SignRecAsyncTask(this, opType);
		// Every caller of this queues type 4 behind its own type, so the reload result is handled
		// after the triggering one.
		async.execute("");
    }

    private void fillSignRecListView(List<SignRecEntity> entityList) {
	// Emptiness is judged on signrecListData, which is also the only list passed in here.
	if (signrecListData != null && signrecListData.size() > 0) {
	    List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
	    Map<String, String> data;
	    for (SignRecEntity entity : entityList) {
		data = new HashMap<String, String>();
		data.put(columns[0], entity.getBillCode());
		data.put(columns[1], entity.getSignMan());
		dataList.add(data);
		data = null;
	    }
	    signrecList.setModel(dataList, true, true);
	    dataList = null;
	} else
	    signrecList.noData();

    }

    /**
     * 判断单号是否存在
     */
    @Override
    protected boolean isBillcodeExists(String billcode) {
	SignRecDao dao = new SignRecDao(this);
	// 转义单引号，防止单号破坏SQL语句
	String safeBillcode = billcode == null ? null : billcode.replace("'", "''");
	String querySQL = "select * from tab_signrec where bill_code='" + safeBillcode + "'";
	List<SignRecEntity> queryResult = dao.rawQuery(querySQL, null);
	// A null query result counts as not existing.
	if (queryResult != null && queryResult.size() > 0) {
	    return true;
	}
	return false;
    }

    /**
     * 扫描完成时的操作（加载单号到单号输入框）
     */
    @Override
    protected void scanComplete(String billCode) {
	signrecBillcode.setText(billCode);

		// 检测是否有效单号
		checkIsSign();
    }
	
	private CheckIsSignAsyncTask mCheckTask = null;

	/**
	 * 检测此单号是否可以 签收
	 */
	public void checkIsSign() {
		String billCode = signrecBillcode.getText().toString();
		if (TextUtils.isEmpty(billCode)) {
			ToastUtils.show(this, "请扫描单号!");
			return;
		} 
		// A new task is made per call; the flag is set right after execute and cleared in
		// showIsRecorded().
		mCheckTask = new CheckIsSignAsyncTask(this);
		Map<String, String> map = new HashMap<String, String>();
		map.put("billCode", billCode);
		mCheckTask.execute(map);
		isCheckingBillCodeIsSign = true;
	}

    /**
     * 扫描完成的处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	// Only a successful scan is handled; the code comes from the "Code" extra and scanCheck is
	// called with true.
	if (requestCode == SCAN && resultCode == RESULT_OK) {// 扫描结束
	    if (data == null)
		return;
	    String code = data.getStringExtra("Code");
	    signrecBillcode.setText(code);
	    if (!scanCheck(code, true)) {// 对单号进行判断，是否存在或显示,若不符合条件则不进行下一步操作
			return;
	    }
	    scanComplete(code);
	}
    }

    /**
     * 直接拍照按钮点击之后的操作
     */
    @Override
    protected void capturePositive() {
	startCapture();
    }

    /**
     * 无需拍照按钮点击之后的操作
     */
    @Override
    protected void captureNegative() {
    	// Skipping the photo goes straight to the remote check.
    	checkIsSign();
    }

    @Override
    public void onFirstColumnSelectedChange(int index, boolean isSelected) {
		// The index must be inside signrecListData or get throws before the null check.
		SignRecEntity entity = signrecListData.get(index);
	//保存当前选择的实体
	if(entity == null)return;
	// Selecting locks the input to that record's code; deselecting re-enables it and clears
	// everything.
	if (isSelected) {
	    signrecBillcode.setText(entity.getBillCode());
	    signrecBillcode.setEnabled(false);
	    tempEntity = entity;
	} else {
	    signrecBillcode.setEnabled(true);
	    clearAllData();
	}
    }

    @Override
    public void onDetailsItemLongClick(int index) {
	SignRecEntity entity = signrecListData.get(index);
	if(entity == null)return;
	tempId = entity.getId();
	// The dialog is built once and reused, with title and message replaced on each long press.
	if (itemAlert == null) {
	    itemAlert = new AlertDialog.Builder(this).setPositiveButton("删除", dialogClick).setNegativeButton("取消", dialogClick).create();
	}

	itemAlert.setTitle(entity.getBillCode());
	itemAlert.setMessage("签收人 : " + entity.getSignMan() + "\n" + "签收时间 : " + entity.getSignDate());
	try {
		// Shown only while the activity is alive and the dialog is hidden; any failure is mailed
		// as a crash report instead of thrown.
		if (!SignQuickActivity.this.isFinishing() && itemAlert != null && !itemAlert.isShowing()) {
		itemAlert.show();
	    }
	} catch (Exception e) {
	    String s = this + "\n";
	    String result = CrashHandler.exceptionToString(e);
	    SendMail.getInstance().setMail(this, "SignRecActivity onDetailsItemLongClick\n" + s + result + "\n", SendMail.SuTengCommonError);
	}
    }

    DialogInterface.OnClickListener dialogClick = new DialogInterface.OnClickListener() {

	@Override
	public void onClick(DialogInterface dialog, int which) {
	    // Only the delete button starts a task; tempId is cleared after either button, once its
	    // value has been passed on.
	    switch (which) {
	    case DialogInterface.BUTTON_POSITIVE:// 删除
		opType = 3;
		pendingOpTypes.add(opType);
		SignRecAsyncTask async = new SignRecAsyncTask(SignQuickActivity.this, opType);
		async.execute(String.valueOf(tempId));
		break;
	    }
	    tempId = -1;
	}
    };
    
	public void showIsRecorded(String result) {
		// Cleared first so scanning is allowed again whatever the outcome.
		isCheckingBillCodeIsSign = false;
		if (result == null) {
			// A null result is treated as allowed and saved directly.
			save();
		} else {
			try {
				JSONObject jsonObject = new JSONObject(result);
				int statues = jsonObject.optInt("stauts");
				String msg = jsonObject.optString("msg");
				// Status 5 allows the save; 11 asks for a new login, 4 shows the server message,
				// anything else shows the raw code.
				if (5 == statues) {
					save();
				} else if (11 == statues) {
					showAlertDialog("服务器重启，请重新登陆!");
				} else if (4 == statues) {
					showAlertDialog(msg);
				} else {
					showAlertDialog("异常状态代号" + statues);
				}
			} catch (JSONException e) {
				// Unparsable JSON is only logged; nothing is saved and no dialog appears.
				e.printStackTrace();
			}
			
		}
	}
    
	/**
	 * One-button notice dialog; the button only dismisses it.
	 */
	public void showAlertDialog(String str) {
		new AlertDialog.Builder(this).setTitle("温馨提示:").setMessage(str)
				.setPositiveButton("确定", null).create().show();
	}

}
