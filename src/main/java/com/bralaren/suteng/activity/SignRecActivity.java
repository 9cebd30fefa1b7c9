/*
 * Records delivery sign-offs for waybills. A waybill code is scanned or typed and checked with a
 * server query; it is then saved to a local table with a signer name, a weight and an optional
 * photo, and uploaded in one batch later. Each background operation sets opType, appends it to
 * pendingOps and runs a SignRecAsyncTask or an UpdateDBAsyncTask. onPostExecuteCallBack takes
 * those codes back off the queue to decide how to handle each result. Selecting a list row makes
 * save update that row's entity instead of inserting a new one, and a long press offers deletion
 * keyed by tempId. Save, update, delete and a plain upload result each clear the inputs and reload
 * the list.
 */
package com.bralaren.suteng.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralaren.suteng.R;
import com.bralaren.suteng.application.BaseApplication;
import com.bralaren.suteng.asynctask.CheckIsSignAsyncTask;
import com.bralaren.suteng.asynctask.QrysignBillAsyncTask;
import com.bralaren.suteng.asynctask.SignRecAsyncTask;
import com.bralaren.suteng.asynctask.UpdateDBAsyncTask;
import com.bralaren.suteng.constant.Constant;
import com.bralaren.suteng.dao.SignRecDao;
import com.bralaren.suteng.entity.CheckVersion;
import com.bralaren.suteng.entity.Message;
import com.bralaren.suteng.entity.SignRecEntity;
import com.bralaren.suteng.http.AbsBaseAsyncTask;
import com.bralaren.suteng.http.AbsHttpCallBack;
import com.bralaren.suteng.http.HttpFilter;
import com.bralaren.suteng.update.UpdateManager;
import com.bralaren.suteng.util.CommonUtils;
import com.bralaren.suteng.util.HttpClientUtil;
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

public class SignRecActivity extends ScanBaseActivity {
    private CheckIsSignAsyncTask mCheckTask = null;
    @Deprecated
    private CheckBox capCheck;
    TextView title_name;
    /**
     * 扫描按钮，拍照按钮
     */
    ImageButton signrecScan, signrecCapture;
    /**
     * 运单号、签收人、重量输入框
     */
    EditText signrecBillcode, signrecName, signrecWeight;
    ImageButton title_back, showSignPopup;
    Button upload, save;
    /**
     * 显示扫描出的运单号
     */
    DetailsListView signrecList;

    /**
     * Created on the first tap of the signer button and reused after that.
     */
    PopupWindow signrecNamePopup;
    /**
     * Built once on the first long press; its title and message are replaced on each later press.
     */
    AlertDialog itemAlert;
    /**
     * filldata
     */
    public List<SignRecEntity> signrecListData = new ArrayList<SignRecEntity>();

    TextView tip;

    /**
     * Signer names offered in the popup, taken from Constant.SIGN_MAN in findViews. Picking the
     * entry at position 1 also sets NotOneBill.
     */
    String[] signrecMan;
    /**
     * Signer name used by save. It stays empty until save reads it from the input or sets the
     * photo label, and clearAllData resets it.
     */
    String signrecStr = "";
    /**
     * Entity of the row selected in the list. save edits this object whenever the list reports a
     * selection, and clearAllData drops it.
     */
    SignRecEntity tempEntity = null;
    /**
     * opType of each started task, in start order
     */
    private final LinkedList<Integer> pendingOps = new LinkedList<Integer>();

    /**
     * 表头内容
     */
    private String[] titles = new String[]{"运单编号", "签收人", "图片"};
    /**
     * Keys of the per-row maps built in fillSignRecListView, paired in order with titles.
     */
    private String[] columns = new String[]{"bill_code", "sign_man",
            "img"};

    /**
     * Photos for this screen go into a SignRec folder under the application root, which is created
     * if it is absent. ButterKnife binding runs before findViews so the payment views exist. The
     * list is loaded last, after signrecList has its columns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signrec);
        ButterKnife.bind(this);
        File baseFile = new File(BaseApplication.rootDir, "SignRec");
        if (!baseFile.exists()) {
            baseFile.mkdirs();
        }
        captureFolder = baseFile.getAbsolutePath();
        findViews();

        initSignRecList();
    }

    /**
     * Looks up every view by id, hands the bill-code input to the base class, configures the list
     * columns and routes all buttons to the shared click listener.
     */
    protected void findViews() {
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("签收");
        title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setOnClickListener(click);
        signrecScan = (ImageButton) findViewById(R.id.signrecScan);
        signrecCapture = (ImageButton) findViewById(R.id.signrecCapture);
        signrecBillcode = (EditText) findViewById(R.id.signrecBillcode);
        // Shares the bill-code input with the base class through scanBillCode.
        scanBillCode = signrecBillcode;
        upload = (Button) findViewById(R.id.upload);
        save = (Button) findViewById(R.id.save);
        signrecList = (DetailsListView) findViewById(R.id.signrecList);
        showSignPopup = (ImageButton) findViewById(R.id.signrec_show_signman_imgbtn);
        tip = (TextView) findViewById(R.id.tip);
        signrecName = (EditText) findViewById(R.id.signrecRName);
        signrecMan = Constant.SIGN_MAN;
        signrecWeight = (EditText) findViewById(R.id.signrecWeight);
        // Splits the list width into two-fifths, two-fifths and one-fifth. With a screenWidth of
        // 1080, integer division gives 216, so the widths are 432, 432 and 216.
        int[] widths = {screenWidth / 5 * 2, screenWidth / 5 * 2,
                screenWidth / 5};
        signrecList.setWidths(widths);
        signrecList.setTitle(titles, columns);

        signrecScan.setOnClickListener(click);
        signrecCapture.setOnClickListener(click);
        save.setOnClickListener(click);
        upload.setOnClickListener(click);
        showSignPopup.setOnClickListener(click);
    }

    /**
     * Reads a stored flag from the checkboxstate preferences; the result is false when the flag
     * was never written.
     */
    private boolean getCheckBoxState() {
        SharedPreferences testPreferences = this.getSharedPreferences(
                "checkboxstate", MODE_PRIVATE);
        boolean checkBoxIsCheck = testPreferences.getBoolean(
                "checkBoxIsCheck", false);
        return checkBoxIsCheck;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Deprecated
    private void SetCheckBoxState() {
        SharedPreferences testPreferences = this.getSharedPreferences(
                "checkboxstate", MODE_PRIVATE);
        SharedPreferences.Editor sharedata = testPreferences.edit();
        sharedata.commit();
    }

    /**
     * Opens the camera only when the cache check passes and the current bill code passes scanCheck
     * in its non-scan mode; otherwise nothing happens.
     */
    private void startCameraAfterGetBillCode() {
        if (CommonUtils.isEnoughCacheToTakePic(this)) {
            String cBillCode = getBillCode();
            if (scanCheck(cBillCode, false)) {
                startCapture();
            }
        }
    }

    /**
     * 重写下列方法，使可以拍照
     */
    @Override
    protected String getBillCode() {
        // Returns an empty string before the input exists, so callers never get null.
        return (signrecBillcode == null) ? "" : signrecBillcode.getText()
                .toString();
    }

    @Override
    public void onPostExecuteCallBack(Message<?> message) {
        // The branch is taken from the queue of started operations, in start order. Each starter
        // sets opType and queues it just before executing its task.
        Integer queuedOp = pendingOps.poll();
        // When the queue is empty, the current opType is used instead.
        switch (queuedOp != null ? queuedOp : opType) {
            case 1:
                clearAllData();
                // initSignRecList queues opType 4, so its callback is handled as a list
                // reload.
                initSignRecList();
                // The message text is shown only when it is non-empty. A null message still clears
                // the form and reloads the list.
                if (message != null) {
                    String saveMsg = message.getMsg();
                    if (!StringUtils.isStrEmpty(saveMsg)) {
                        Toast.makeText(SignRecActivity.this, saveMsg,
                                Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case 2:
                // A null message is treated as a network failure.
                if (message == null) {
                    Toast.makeText(this, "网络异常", Toast.LENGTH_LONG).show();
                } else {
                    // A newer version forces an update from the URL in the CheckVersion data, and
                    // an expired session asks the user to log in again. Any other status counts as
                    // a finished upload and reloads the list.
                    if (message.getStauts() == Message.VERSION_NEW) {
                        UpdateManager mUM = new UpdateManager(this);
                        CheckVersion cv = (CheckVersion) message.getData();
                        String apkUrl = cv.getUrl();
                        mUM.setApkUrl(apkUrl);
                        mUM.forceUpdate();
                    } else if (message.getStauts() == Message.SESSION_TIME_OUT) {
                        showReLoginDialog();
                    } else {
                        clearAllData();
                        initSignRecList();
                        String upMsg = message.getMsg();
                        if (!StringUtils.isStrEmpty(upMsg)) {
                            Toast.makeText(this, upMsg, Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                }
                break;
            // Delete (3) and update (6) results both clear the form, reload the list and drop the
            // row selection, so the list no longer points at the changed row.
            case 3:
                clearAllData();
                initSignRecList();
                signrecList.clearSelected();
                break;
            case 4:
                signrecListData.clear();
                // The list is emptied first. A null message or data of another type both throw
                // inside the try and are caught, which leaves an empty list and the noData view.
                List<SignRecEntity> msgData = null;
                try {
                    msgData = (List<SignRecEntity>) message.getData();
                } catch (Exception e) {
                }
                if (msgData != null && msgData.size() > 0) {
                    signrecListData.addAll(msgData);
                }
                fillSignRecListView(signrecListData);
                break;
            case 6:
                clearAllData();
                initSignRecList();
                signrecList.clearSelected();
                break;
            case 7:
                // Only a SUCCESS status with a map fills the two payment labels, from its
                // topayment and goodsPayment keys. QRY_NONE shows the server's text. Every other
                // outcome, including a null message, shows a generic server-error toast.
                if (message != null && message.getStauts() == Message.SUCCESS) {
                    Map<String, String> result = (Map<String, String>) message
                            .getData();
                    if (result != null) {
                        tvTopayment.setText("到付款：" + result.get("topayment"));
                        tvGoodsPayment.setText("代收货款：" + result.get("goodsPayment"));
                    }
                } else {
                    if (message != null && message.getStauts() == Message.QRY_NONE) {
                        ToastUtils.show(this, message.getMsg());
                    } else {
                        ToastUtils.show(this, "服务器错误");
                    }
                }
            default:
                break;
        }

    }

    /**
     * 清除输入框
     */
    private void clearAllData() {
        // Resets the form for a new bill. It drops the photo path, re-enables, focuses and empties
        // the bill-code input, and forgets the signer, the selected entity and the delete id. The
        // signer and weight inputs keep their text.
        captureFile = "";
        signrecBillcode.setEnabled(true);
        signrecBillcode.requestFocus();
        signrecBillcode.setText("");
        signrecStr = "";
        tempEntity = null;
        tempId = -1;
    }

    /**
     * save the scan data
     */
    protected void save() {
        // Checks run in this order: a signer name or a photo is required, then a weight unless a
        // photo exists, then scanCheck on the bill code. A failed step stops with a toast, and a
        // missing signer also offers the camera.
        Logs.i(getClass(), "save()");
        String billCode = signrecBillcode.getText().toString();
        String weightStr = signrecWeight.getText().toString();
        // A signer picked earlier takes precedence; otherwise the typed name is used after
        // trimming, so whitespace alone counts as empty.
        if (StringUtils.isStrEmpty(signrecStr)) {
            signrecStr = signrecName.getText().toString().trim();
        }
        if (StringUtils.isStrEmpty(signrecStr)
                && StringUtils.isStrEmpty(captureFile)) {
            Toast.makeText(this, "签收人为空,不能保存", Toast.LENGTH_SHORT).show();
            signrecName.requestFocus();
            startCameraAfterGetBillCode();
        } else {
            // With a photo but no signer, a fixed photo-signature label is stored as the signer
            // name.
            if (StringUtils.isStrEmpty(signrecStr)
                    && !StringUtils.isStrEmpty(captureFile)) {
                signrecStr = "图片签收";
            }
            if (StringUtils.isStrEmpty(weightStr)
                    && StringUtils.isStrEmpty(captureFile))// 添加图片后重量非必填
            {
                Toast.makeText(this, "请填写重量", Toast.LENGTH_LONG).show();
            } else {
                if (scanCheck(billCode, false)) {
                    // With a row selected, the selected entity is edited and written back through
                    // UpdateDBAsyncTask as opType 6. A weight that does not parse, such as "abc"
                    // or an empty field beside a photo, is stored as 0. The photo path replaces
                    // the old one only when a new photo exists.
                    if (signrecList.isHasSelected()) {
                        opType = 6;
                        pendingOps.add(opType);
                        tempEntity.setBillCode(billCode);
                        tempEntity.setSignMan(signrecStr);
                        double weight = 0;
                        try {
                            weight = Double.parseDouble(weightStr);
                        } catch (NumberFormatException e) {
                        }
                        tempEntity.setWeight(weight);
                        if (!StringUtils.isStrEmpty(captureFile)) {
                            tempEntity.setSignRecPicpath(captureFile);
                        }
                        UpdateDBAsyncTask updateAsync = new UpdateDBAsyncTask(this);
                        updateAsync.execute(tempEntity);
                    } else {
                        // A new record is refused when its bill code is already in the local
                        // table. Otherwise SignRecAsyncTask receives the code, the signer, the raw
                        // weight text and the photo path as opType 1.
                        if (isBillcodeExists(billCode)) {
                            Toast.makeText(this, "此单号已存在，不能重复保存",
                                    Toast.LENGTH_LONG).show();
                            return;
                        }
                        opType = 1;
                        pendingOps.add(opType);
                        SignRecAsyncTask async = new SignRecAsyncTask(this, opType);
                        async.execute(billCode, signrecStr, weightStr, captureFile);
                    }
                    // After a save in a flow started by the scan button, with the popup entry at
                    // position 1 chosen, scanning restarts at once for the next bill.
                    if (NotOneBill && IsScan) {
                        startScan();
                        IsScan = false;
                    }

                }
            }
        }
    }

    /**
     * upload the data
     */
    protected void upload() {
        // Starts the upload task as opType 2 with an empty argument. Its result may force an app
        // update, ask for a new login, or clear the form and reload the list.
        opType = 2;
        pendingOps.add(opType);
        SignRecAsyncTask async = new SignRecAsyncTask(this, opType);
        async.execute("");
    }

    /**
     * query signrec data and fill in List
     */
    private void initSignRecList() {
        // Loads the stored records as opType 4; case 4 of onPostExecuteCallBack refills
        // signrecListData from the result.
        opType = 4;
        pendingOps.add(opType);
        SignRecAsyncTask async = new SignRecAsyncTask(this, opType);
        async.execute("");
    }

    /**
     * 填充DetailsListView
     */
    private void fillSignRecListView(List<SignRecEntity> entityList) {
        // Each entity becomes a map keyed by columns, with the image column set to 有 when a photo
        // path exists and 无 otherwise. An empty signrecListData shows the noData view instead.
        if (signrecListData != null && signrecListData.size() > 0) {
            List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
            for (SignRecEntity entity : entityList) {
                Map<String, String> data = new HashMap<String, String>();
                data.put(columns[0], entity.getBillCode());
                data.put(columns[1], entity.getSignMan());
                String imgPath = entity.getSignRecPicpath();
                String s = StringUtils.isStrEmpty(imgPath) ? "无" : "有";
                data.put(columns[2], s);
                dataList.add(data);
            }
            signrecList.setModel(dataList, true, true);
        } else {
            signrecList.noData();
        }

    }

    /**
     * 判断单号是否已存在
     */
    @Override
    protected boolean isBillcodeExists(String billcode) {
        // Runs a parameterized query on tab_signrec by bill code. One or more matching rows count
        // as existing, and a null result counts as absent.
        SignRecDao dao = new SignRecDao(this);
        String querySQL = "select * from tab_signrec where bill_code=?";
        List<SignRecEntity> queryResult = dao
                .rawQuery(querySQL, new String[]{billcode});
        return (queryResult != null && queryResult.size() > 0);
    }

    /**
     * 查询运单，成功后保存
     */
    public void qrysignBill() {
        // The server check on the bill code gates saving, because save is called only from the
        // success callback.
        AbsBaseAsyncTask<Map<String, String>> task = new QrysignBillAsyncTask<>(new AbsHttpCallBack<Map<String, String>>(this) {
            @Override
            public void onSucess(HttpFilter<Map<String, String>> httpFilter) {
                SignRecActivity.this.save();
            }
        });
        task.setUrl(HttpClientUtil.serverUrl("http://203.0.113.10:8119/AndroidService/m8/qrysignBill.do"));
        Map<String, String> params = new HashMap<>();
        // Sends whatever is currently in the bill-code input, even an empty string.
        params.put("billCode", signrecBillcode.getText().toString());
        task.execute(params);
    }

    /**
     * 扫描完成后填入单号并查询
     */
    @Override
    protected void scanComplete(String s) {
        // Fills the input first, because qrysignBill reads the code from it.
        signrecBillcode.setText(s);
        qrysignBill();
    }

    /**
     * 加载到付款和代收货款
     */
    private void LoadPayment(String billCode) {
        // Payment lookup as opType 7; its result fills tvTopayment and tvGoodsPayment in
        // onPostExecuteCallBack.
        opType = 7;
        pendingOps.add(opType);
        SignRecAsyncTask signRecAsyncTask = new SignRecAsyncTask(this, opType);
        signRecAsyncTask.execute(billCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A scanned code is written to the input, checked with scanCheck in scan mode, and only
        // then queried and saved through scanComplete.
        if (requestCode == SCAN) {// ScanActivity
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String code = data.getStringExtra("Code");
                    signrecBillcode.setText(code);

                    if (scanCheck(code, true)) {
                        scanComplete(code);
                    }
                }
            }
        } else if (requestCode == CAPTURE) {// capture
            // After a photo is taken, the bitmap is compressed. When no row is selected, the bill
            // is queried and saved at once; with a row selected, the photo path waits for the next
            // save of that row. A failed capture drops the photo path and asks for a signer name.
            if (resultCode == RESULT_OK) {
                compressBitmap();
                if (!signrecList.isHasSelected()) {
                    qrysignBill();
                }
            } else {
                captureFile = "";
                Toast.makeText(SignRecActivity.this, "图片拍摄失败，请输入签收人", Toast.LENGTH_SHORT).show();
                signrecName.requestFocus();
            }
        }
    }

    /**
     * Base-class hooks: the positive choice opens the camera, and the negative one skips the photo
     * and goes straight to the query and save.
     */
    @Override
    protected void capturePositive() {
        startCapture();
    }

    @Override
    protected void captureNegative() {
        qrysignBill();
    }

    /**
     * Set when the scan button starts a scan, and cleared after the next save restarts scanning.
     */
    protected boolean IsScan = false;
    /**
     * Save queries the bill on the server before anything is stored. Scanning is refused while a
     * row is selected, since the bill-code input is locked then. Upload runs only when a network
     * connection is present.
     */
    View.OnClickListener click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.save:
                    qrysignBill();
                    break;
                case R.id.upload:
                    if (ZTDNetUtils.checkNetConn(SignRecActivity.this)) {
                        upload();
                    } else {
                        ToastUtils.show(SignRecActivity.this, "您网络连接存在问题!请检查您的网络!");
                    }
                    break;
                case R.id.title_back:
                    SignRecActivity.this.finish();
                    break;
                case R.id.signrecScan:
                    if (signrecList.isHasSelected()) {
                        Toast.makeText(SignRecActivity.this, "当前正在处理运单，不可以扫描", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    startScan();
                    IsScan = true;
                    break;
                case R.id.signrecCapture:
                    startCameraAfterGetBillCode();
                    break;
                case R.id.signrec_show_signman_imgbtn:
                    // The popup is built on first use. Showing it is skipped while the activity is
                    // finishing or the popup is already showing, and any failure is mailed as an
                    // error report instead of propagating.
                    if (signrecNamePopup == null) {
                        createRecNamePopup();
                    }
                    try {
                        if (!isFinishing() && signrecNamePopup != null && !signrecNamePopup.isShowing()) {
                            signrecNamePopup.showAsDropDown(showSignPopup, 0, 0);
                        }
                    } catch (Exception e) {
                        String error = this + "\n";
                        String exceptionToString = CrashHandler.exceptionToString(e);
                        error += exceptionToString + "\n";
                        SendMail.getInstance().setMail(SignRecActivity.this,
                                "SignRecActivity " + "signrecNamePopup" + "\n"
                                        + error, SendMail.SuTengCommonError);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * True only while the signer at position 1 is the latest popup pick; together with IsScan it
     * makes save restart scanning.
     */
    private boolean NotOneBill = false;
    DialogInterface.OnClickListener dialogClick = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    // Deletes, as opType 3, the record whose id the long press stored, passing the
                    // id as text. Any button, including cancel, resets tempId to -1 afterwards.
                    opType = 3;
                    pendingOps.add(opType);
                    SignRecAsyncTask async = new SignRecAsyncTask(SignRecActivity.this, opType);
                    async.execute(tempId + "");
                    break;
                default:
                    break;
            }
            tempId = -1;
        }
    };

    @Override
    public void onFirstColumnSelectedChange(int firstColumn,
                                            boolean isSelected) {
        // firstColumn is used directly as an index into signrecListData, so the list rows must
        // stay in the same order as that data. Selecting a row locks the bill code and loads its
        // signer; deselecting clears the form.
        SignRecEntity entity = signrecListData.get(firstColumn);
        if (entity != null) {
            if (isSelected) {
                signrecBillcode.setText(entity.getBillCode());
                signrecBillcode.setEnabled(false);
                signrecName.setText(entity.getSignMan());
                tempEntity = entity;
            } else {
                signrecBillcode.setEnabled(true);
                clearAllData();
            }
        }
    }

    /**
     * Returns the position of the first name equal to str, or 0 when none matches, which cannot be
     * told apart from a match at position 0. A null str throws.
     */
    int getSpinnerIndex(String str) {
        int index = 0;
        for (int i = 0; i < signrecMan.length; i++) {
            if (str.equals(signrecMan[i])) {
                index = i;
                break;
            }
        }
        return index;
    }

    int tempId;

    @Override
    public void onDetailsItemLongClick(int index) {
        // Stores the row's id in tempId for dialogClick, and shows the bill code, signer and sign
        // date in the shared dialog. Show failures are mailed like the popup's.
        SignRecEntity entity = signrecListData.get(index);
        if (entity != null) {
            tempId = entity.getId();
            if (itemAlert == null) {
                itemAlert = new AlertDialog.Builder(this)
                        .setPositiveButton("删除", dialogClick)
                        .setNegativeButton("取消", dialogClick).create();
            }
            itemAlert.setTitle(entity.getBillCode());
            itemAlert.setMessage("签收人 : " + entity.getSignMan() + "\n签收时间 : "
                    + entity.getSignDate());
            try {
                if (!isFinishing() && itemAlert != null && !itemAlert.isShowing()) {
                    itemAlert.show();
                }
            } catch (Exception e) {
                String error = this + "\n";
                String exceptionToString = CrashHandler.exceptionToString(e);
                error += exceptionToString + "\n";
                SendMail.getInstance().setMail(SignRecActivity.this,
                        "SignRecActivity " + "onDetailsItemLongClick" + "\n"
                                + error, SendMail.SuTengCommonError);
            }
        }
    }

    private void createRecNamePopup() {
        // The popup is half the screen width (1080 pixels gives 540) and wraps its height. It is
        // focusable and set to close on outside touches.
        View popUpView = LayoutInflater.from(this).inflate(
                R.layout.signman_popup_list, null); // 引用PopupWindow的布局文件
        // 下面三行用于获取屏幕尺寸
        WindowManager wm = this.getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int width = screenWidth / 2;
        signrecNamePopup = new PopupWindow(popUpView, width,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        signrecNamePopup.setOutsideTouchable(true);
        signrecNamePopup.setBackgroundDrawable(new BitmapDrawable());
        ListView listView = (ListView) popUpView.findViewById(R.id.signman_list);
        ArrayAdapter<String> namePopupAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, signrecMan);
        listView.setAdapter(namePopupAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Each pick resets NotOneBill first, so it stays true only when position 1 is the
                // latest choice. The popup is dismissed after every pick.
                NotOneBill = false;
                signrecName.setText(signrecMan[position]);
                if (position == 1) {
                    NotOneBill = true;
                }
                if (!isFinishing() && signrecNamePopup != null && signrecNamePopup.isShowing()) {
                    signrecNamePopup.dismiss();
                }
            }
        });
    }

    /**
     * Shows a one-button notice; the button has no listener of its own and only closes the dialog.
     */
    public void showAlertDialog(String mesage) {
        new AlertDialog.Builder(this).setTitle("温馨提示:").setMessage(mesage)
                .setPositiveButton("确定", null).create().show();
    }


    @OnClick(R.id.btQry)
    public void onViewClicked() {
        // Resets both labels to their bare captions before querying, so amounts from a previous
        // bill are not shown while the lookup runs. An empty bill code gets a toast instead of a
        // query.
        tvTopayment.setText("到付款:");
        tvGoodsPayment.setText("代收货款:");
        String billcode = getBillCode();
        if (!"".equals(billcode)) {
            LoadPayment(billcode);
        } else {
            ToastUtils.show(this, "请输入运单号");
        }

    }


    /**
     * Assigned by the generated ViewBinder during ButterKnife.bind in onCreate.
     */
    @Bind(R.id.tvTopayment)
    TextView tvTopayment;
    @Bind(R.id.tvGoodsPayment)
    TextView tvGoodsPayment;
    @Bind(R.id.btQry)
    Button btQry;
}
