/*
 * Drives the send-scan screen: a bill code that is typed, scanned or returned from the scan
 * activity is checked and, if the site is filled in, passed to SendScanAsyncTask to be saved. The
 * list is then reloaded by a separate load task. Every task start records its numeric type both in
 * the inherited opType and in a first-in, first-out queue. onPostExecuteCallBack takes types from
 * that queue to decide how to handle each result. Selecting a list row opens a reusable dialog
 * whose delete button starts a delete task for the stored row id, while upload starts its own task
 * and may instead trigger a forced app update.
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
import com.bralaren.suteng.asynctask.SendScanAsyncTask;
import com.bralaren.suteng.dao.SendScanDao;
import com.bralaren.suteng.entity.CheckVersion;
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
 * 发件扫描界面
 */
public class SendScanActivity extends ScanBaseActivity {

    private Button save, upload;
    private ImageButton scan;// 扫描按钮
    private EditText billCode;// 运单号输入框
    private AutoCompleteTextView site;// 站点

    private DetailsListView sendScanList;
    /**
     * Rows shown in the list, replaced in full whenever a type-4 load result arrives; the index
     * passed to onFirstColumnSelectedChange points into this list.
     */
    private List<SendScanEntity> sendScanListData = new ArrayList<SendScanEntity>();
    /**
     * Header labels and map keys for the single list column; columns[0] is also the key
     * fillDispScanListView writes each bill code under, so these arrays and the widths array
     * describe the same one column.
     */
    private String titles[] = { "运单号", };
    private String columns[] = { "bill_code", };

    private TextView title_name;
    private ImageButton title_back;
    /**
     * Id of the row picked for deletion, or -1 once cleared; it is read when the delete button
     * starts the type-3 task.
     */
    int tempId;
    SendScanEntity tempEntity = null;
    /** 已启动、尚未回调的任务类型，按启动顺序 */
    private LinkedList<Integer> pendingOpTypes = new LinkedList<Integer>();
    /**
     * Built on the first row selection and reused afterwards, with its title and message replaced
     * each time.
     */
    AlertDialog itemAlert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendscan);
        findViews();
        initSendScanList();
    }

    /**
     * 控件匹配
     */
    private void findViews() {
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("发件扫描");
        title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setOnClickListener(viewClick);

        site = (AutoCompleteTextView) findViewById(R.id.sendscan_site);
        scan = (ImageButton) findViewById(R.id.sendscan_scanbutton);
        billCode = (EditText) findViewById(R.id.sendscan_billcode);
        // Shares this input with the inherited scanBillCode field, so the scan handling in the
        // base class works on the same view.
        scanBillCode = billCode;
        save = (Button) findViewById(R.id.sendscan_save);
        upload = (Button) findViewById(R.id.upload);

        sendScanList = (DetailsListView) findViewById(R.id.sendscan_list);
        // There is only one column, so it takes the full screen width.
        int[] widths = { screenWidth, };
        sendScanList.setWidths(widths);
        sendScanList.setTitle(titles, columns);

        scan.setOnClickListener(viewClick);
        save.setOnClickListener(viewClick);
        upload.setOnClickListener(viewClick);

        // Site suggestions appear after a single typed character; the adapter starts with no
        // cursor and maps siteName and siteCode into one text view.
        site.setThreshold(1);
        SiteAutoCompleteAdapter siteAdapter = new SiteAutoCompleteAdapter(this, R.layout.site_auto_item, null, new String[] { "siteName", "siteCode" }, new int[] { R.id.site_auto_text });
        siteAdapter.setUserNewConstructor(true);
        site.setAdapter(siteAdapter);

        billCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's done action saves, just like the save button; returning false
                // leaves the event unconsumed, so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    save();
                }
                return false;
            }
        });
    }

    /**
     * 初始化主列表
     */
    private void initSendScanList() {
        // Type 4 loads the saved list, and its result refills the list in onPostExecuteCallBack;
        // this runs on create and again after every save, upload and delete result.
        opType = 4;
        pendingOpTypes.add(opType);
        SendScanAsyncTask async = new SendScanAsyncTask(this, opType);
        async.execute("");
    }

    /**
     * 点击事件
     */
    View.OnClickListener viewClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.sendscan_scanbutton:
                // Continuous scanning saves each code, and save refuses an empty site, so the site
                // must be filled in before scanning can start.
                if (!site.getText().toString().equals("")) {
                    startContinuousScan();
                } else {
                    toast("站点信息未填不能连续扫描");
                }
                break;
            case R.id.sendscan_save:
                save();
                break;
            case R.id.upload:
                // Type 2 uploads the saved scans; the empty string argument carries no data.
                opType = 2;
                pendingOpTypes.add(opType);
                SendScanAsyncTask async = new SendScanAsyncTask(SendScanActivity.this, opType);
                async.execute("");
                break;
            }
        }
    };

    /**
     * 清除数据和重置部分控件的状态
     */
    private void clearAllData() {
        // Resets the input and the selection state after a task finishes so the next scan starts
        // fresh; a tempId of -1 means no row is selected.
        billCode.setText("");
        billCode.setEnabled(true);
        tempId = -1;
        tempEntity = null;
    }

    @Override
    public void onPostExecuteCallBack(Message<?> message) {
        // Tasks are assumed to finish in the order they started: the oldest pending type is taken,
        // and the current opType is used only when the queue is empty. For example, after a save
        // and then an upload, the first callback is handled as 1 and the second as 2.
        Integer finishedOpType = pendingOpTypes.poll();
        switch (finishedOpType != null ? finishedOpType : opType) {
        case 1: {
            clearAllData();
            initSendScanList();
            String saveMsg = message.getMsg();
            if (!TextUtils.isEmpty(saveMsg)) {
                ToastUtils.show(this, saveMsg);
            }
            break;
        }
        case 2: {
            if (message == null) {
                ToastUtils.show(this, R.string.tip_net_error);
                return;
            }
            // 版本过低,强制更新
            if (message.getStauts() == Message.VERSION_NEW) {
                UpdateManager manager = new UpdateManager(this);
                CheckVersion checkVersion = (CheckVersion) message.getData();
                String apkUrl = checkVersion.getUrl();
                manager.setApkUrl(apkUrl);
                manager.forceUpdate();
                return;
            }

            clearAllData();
            initSendScanList();
            String upMsg = message.getMsg();
            if (!TextUtils.isEmpty(upMsg)) {
                ToastUtils.show(this, upMsg);
            }
        }
            break;

        // Type 3 follows a delete, so the screen is reset and the list reloaded.
        case 3:

            clearAllData();
            initSendScanList();
            break;
        case 4:
            // The list is cleared before the cast, so a payload that is missing, of the wrong type
            // or empty leaves an empty list, and fillDispScanListView then shows the no-data
            // state.
            sendScanListData.clear();
            List<SendScanEntity> msgData = null;
            try {
                msgData = (List<SendScanEntity>) message.getData();
            } catch (Exception e) {
            }
            if (msgData != null && msgData.size() > 0) {
                sendScanListData.addAll(msgData);
            }
            fillDispScanListView(sendScanListData);

            break;
        // Type 6 is never started on this screen, but it is handled like a delete result.
        case 6:
            clearAllData();
            initSendScanList();
            break;
        }
    }

    /**
     * 填充列表
     * 
     * @param entityList
     */
    private void fillDispScanListView(List<SendScanEntity> entityList) {
        // Builds one map per row, keyed by columns[0]; when there are no rows, the view switches
        // to its no-data display.
        if (sendScanListData != null && sendScanListData.size() > 0) {
            List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
            for (SendScanEntity entity : sendScanListData) {
                Map<String, String> data = new HashMap<String, String>();
                data.put(columns[0], entity.getBillCode());
                dataList.add(data);
            }
            sendScanList.setModel(dataList, true, false);
        } else {
            sendScanList.noData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results of the SCAN request are used: the returned Code extra is shown,
        // checked with scanCheck and, if it passes, saved through scanComplete.
        if (requestCode == SCAN) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String code = data.getStringExtra("Code");
                    billCode.setText(code);
                    if (scanCheck(code, true)) {
                        scanComplete(code);
                    }
                }
            }
        }
    }

    @Override
    protected void scanComplete(String str) {
        // The text is set before save because save reads the bill code from the input, not from
        // the argument.
        billCode.setText(str);
        save();
    }

    @Override
    protected boolean isBillcodeExists(String billcode) {
        SendScanDao dao = new SendScanDao(this);
        // Any row in tab_sendscan with the same bill code counts as a duplicate; a null or empty
        // result means the code does not exist yet.
        String querySQL = "select * from tab_sendscan where bill_code=?";
        List<SendScanEntity> queryResult = dao.rawQuery(querySQL, new String[] { billcode });
        if (queryResult != null && queryResult.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 保存
     */
    private void save() {
        String billCodeStr = billCode.getText().toString();
        String siteStr = site.getText().toString();
        // The second argument to scanCheck is true only when no list row is selected.
        boolean isSelected = sendScanList.isHasSelected();
        if (scanCheck(billCodeStr, !isSelected)) {
            // An empty site blocks saving with a toast; otherwise a type-1 task receives the bill
            // code and the site, in that order.
            if (TextUtils.isEmpty(siteStr)) {
                ToastUtils.show(this, "站点为空,不能保存");
            } else {
                opType = 1;
                pendingOpTypes.add(opType);
                SendScanAsyncTask async = new SendScanAsyncTask(this, opType);
                async.execute(billCodeStr, siteStr);
            }
        }
    }

    @Override
    public void onFirstColumnSelectedChange(int index, boolean isSelected) {
        // Reads the row at the given index and keeps its id in tempId for the delete button.
        SendScanEntity entity = sendScanListData.get(index);
        if (entity != null) {
            tempId = entity.getId();
            if (itemAlert == null) {
                itemAlert = new AlertDialog.Builder(this).setPositiveButton("删除", dialogClick).setNegativeButton("取消", dialogClick).create();
            }
            itemAlert.setTitle(entity.getBillCode());
            itemAlert.setMessage("运单号 : " + entity.getBillCode() + "\n");
            try {
                // The dialog is shown only while the activity is alive and the dialog is not
                // already open; any failure is sent as an error report mail instead of crashing.
                if (!SendScanActivity.this.isFinishing() && itemAlert != null && !itemAlert.isShowing()) {
                    itemAlert.show();
                }
            } catch (Exception e) {
                String lineInfo = this + "\n";
                String reason = CrashHandler.exceptionToString(e);
                SendMail.getInstance().setMail(SendScanActivity.this, "RecActivity onDetailsItemLongClick\n" + lineInfo + reason + "\n", SendMail.SuTengCommonError);
            }
        }
    }

    DialogInterface.OnClickListener dialogClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
            case DialogInterface.BUTTON_POSITIVE:

                // tempId is turned into the task argument here, before it is reset below.
                opType = 3;
                pendingOpTypes.add(opType);
                SendScanAsyncTask async = new SendScanAsyncTask(SendScanActivity.this, opType);
                async.execute(String.valueOf(tempId));

                break;
            }
            // This runs for both buttons, so cancelling also clears the selection and the
            // remembered row.
            sendScanList.clearSelected();
            tempEntity = null;
            tempId = -1;
        }
    };

}
