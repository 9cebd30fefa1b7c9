/*
 * Records bill codes paired with a station, lets the user edit a selected row, delete a row by
 * long press, and upload. Each action runs as an AcceptAsyncTask, or an UpdateDBAsyncTask for
 * edits, and finishes in onPostExecuteCallBack. Most results there call refresh, which clears the
 * inputs and then queues a list reload. tempEntity and tempId carry the row being edited or
 * deleted from the selection or long-press callback to the task that acts on it. billCodeEt is
 * also handed to the scan base class, so scanned codes land in the same field that save reads.
 */
package com.bralaren.suteng.activity;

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
import com.bralaren.suteng.asynctask.AcceptAsyncTask;
import com.bralaren.suteng.asynctask.UpdateDBAsyncTask;
import com.bralaren.suteng.dao.AcceptDao;
import com.bralaren.suteng.entity.AcceptEntity;
import com.bralaren.suteng.entity.CheckVersion;
import com.bralaren.suteng.entity.Message;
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

/**
 * Accept screen that records bill code and station pairs. opType is set before every task starts,
 * and queued, and onPostExecuteCallBack switches on the type queued for the finished task: 1 add,
 * 2 upload, 3 delete, 4 load list, 6 update.
 */
public class AcceptActivity extends ScanBaseActivity {

    private EditText billCodeEt;
    AlertDialog itemAlert;
    private Button save;
    private ImageButton title_back, scan, camera;
    private TextView title_name;
    private AutoCompleteTextView siteEt;
    /**
     * titles and columns are parallel arrays: the value stored under columns[i] is shown under the
     * heading titles[i]. fillAcceptListView keys each row map with these same strings.
     */
    private String[] titles = {"运单号", "上一站"};
    private String[] columns = {"bill_code", "pre_or_next"};
    private DetailsListView acceptList;
    /**
     * Rows are held in display order, so the index passed to the selection and long-click
     * callbacks indexes straight into this list.
     */
    private List<AcceptEntity> acceptListData = new ArrayList<AcceptEntity>();
    private Button upload;

    /**
     * Id of the row chosen for deletion, or -1 when none is chosen.
     */
    int tempId;
    /**
     * Entity being edited. It is set when a row is selected and reset to null by clearAllData and
     * by the delete dialog.
     */
    AcceptEntity tempEntity = null;
    /** opType of each started task not yet called back, in start order */
    private LinkedList<Integer> pendingOpTypes = new LinkedList<Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accept);

        findViews();

        // The first list load queues opType 4.
        initAcceptList();
    }

    private void findViews() {
        title_name = (TextView) findViewById(R.id.title_name);
        title_back = (ImageButton) findViewById(R.id.title_back);

        title_name.setText("接件");
        title_back.setOnClickListener(viewClick);
        scan = (ImageButton) findViewById(R.id.scan);
        camera = (ImageButton) findViewById(R.id.camera);
        scan.setOnClickListener(viewClick);
        camera.setVisibility(View.INVISIBLE);

        billCodeEt = (EditText) findViewById(R.id.accept_billcode);

        // Assigns the inherited scanBillCode field, so the scan base class reads and writes this
        // same field.
        scanBillCode = billCodeEt;

        siteEt = (AutoCompleteTextView) findViewById(R.id.accept_preornext);
        // A threshold of 1 makes station suggestions appear after the first character is typed.
        siteEt.setThreshold(1);
        SiteAutoCompleteAdapter siteAdapter = new SiteAutoCompleteAdapter(this, R.layout.site_auto_item, null, "siteName", R.id.site_auto_text);
        siteEt.setAdapter(siteAdapter);

        save = (Button) findViewById(R.id.save);
        save.setOnClickListener(viewClick);

        upload = (Button) findViewById(R.id.upload);
        upload.setOnClickListener(viewClick);

        acceptList = (DetailsListView) findViewById(R.id.acceptList);
        // Splits the screen width 2:3 between the two columns. For example, 1080 px gives 1080/5 =
        // 216, so the columns are 432 and 648 px. Integer division can leave up to 4 px unused.
        int[] widths = {(screenWidth / 5) * 2, (screenWidth / 5) * 3};
        acceptList.setWidths(widths);
        acceptList.setTitle(titles, columns);

        // 监听回车键
        billCodeEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //收到完成键按下信号时保存
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    save();

                    // Returns false on both paths, so the editor still handles the Done key its
                    // default way after saving.
                    return false;
                }
                return false;
            }
        });
    }

    private View.OnClickListener viewClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back:
                    AcceptActivity.this.finish();
                    break;
                case R.id.save:
                    save();
                    break;
                case R.id.scan:
                    // Scanning is refused while a row is selected, because scanComplete writes the
                    // code and calls save, and save would then rewrite the selected row.
                    if (acceptList.isHasSelected()) {
                        ToastUtils.show(AcceptActivity.this, "正在处理运单，不可以扫描");
                    } else {
                        startScan();
                    }
                    break;
                case R.id.camera:
                    String code = getBillCode();
                    if (scanCheck(code, false))
                        startCapture();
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
     * With a row selected, save edits that row in place (type 6). Without one, it adds a new row
     * (type 1). Both paths need scanCheck to pass and a non-empty station. If a row is selected
     * but tempEntity is null, nothing is started.
     */
    private void save() {
        String code = getBillCode();
        String site = siteEt.getText().toString();

        boolean isSelected = acceptList.isHasSelected();

        if (scanCheck(code, !isSelected)) {
            if (StringUtils.isStrEmpty(site)) {
                ToastUtils.show(this, "站点为空，不能保存");
                return;
            } else if (isSelected) {
                if (tempEntity != null) {
                    opType = 6;
                    // The type is queued before the task starts, so the entry already exists when
                    // the callback polls for it.
                    pendingOpTypes.add(opType);

                    // This is the same object held in acceptListData, so the in-memory row changes
                    // before the database update finishes.
                    tempEntity.setBillCode(code);
                    tempEntity.setPreOrNext(site);

                    UpdateDBAsyncTask updateAsync = new UpdateDBAsyncTask(this);
                    updateAsync.execute(new ScanEntity[]{tempEntity});
                }
            } else {
                // Only new entries are checked for duplicates. Edits skip this check.
                if (isBillcodeExists(code)) {
                    ToastUtils.show(this, "此单号已存在，不能重复保存");
                    return;
                }

                opType = 1;
                pendingOpTypes.add(opType);
                AcceptAsyncTask async = new AcceptAsyncTask(this, opType);
                async.execute(code, site);
            }
        }
    }

    /**
     * Starts the upload with an empty argument. The result is handled as type 2.
     */
    private void upload() {
        opType = 2;
        pendingOpTypes.add(opType);

        AcceptAsyncTask async = new AcceptAsyncTask(this, opType);
        async.execute("");
    }

    /**
     * The clear flag decides whether the station text is kept. After an add, refresh(false) keeps
     * it, so the next entry for the same station needs no retyping. Edits and deletes clear it.
     */
    private void clearAllData(boolean clear) {
        billCodeEt.setText("");
        billCodeEt.setEnabled(true);
        if (clear)
            siteEt.setText("");

        tempId = -1;
        tempEntity = null;
    }

    @Override
    protected String getBillCode() {
        return billCodeEt == null ? "" : billCodeEt.getText().toString();
    }

    @Override
    protected boolean isBillcodeExists(String billcode) {
        AcceptDao dao = new AcceptDao(this);
        // 转义单引号，防止拼接进SQL时被注入
        String safeCode = billcode == null ? null : billcode.replace("'", "''");
        String querySQL = "select * from accept where bill_code='" + safeCode + "'";
        List<AcceptEntity> queryResult = dao.rawQuery(querySQL, null);
        if (queryResult != null && queryResult.size() > 0)
            return true;

        return false;
    }

    /**
     * Writes the code and saves at once, so each scan is stored without a further tap.
     */
    @Override
    protected void scanComplete(String strCode) {
        billCodeEt.setText(strCode);

        save();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results of the SCAN request that carry data are handled. The code is set
        // here and set again inside scanComplete.
        if (requestCode == SCAN && resultCode == RESULT_OK) {
            if (data != null) {
                String code = data.getStringExtra("Code");
                billCodeEt.setText(code);
                scanComplete(code);
            }
        }
    }

    /**
     * The positive button queues a delete for tempId. The id is turned into a string before the
     * reset below, so the task keeps it even though tempId is then set back to -1.
     */
    private DialogInterface.OnClickListener dialogClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    // OK
                    opType = 3;
                    pendingOpTypes.add(opType);

                    AcceptAsyncTask async = new AcceptAsyncTask(AcceptActivity.this, opType);
                    async.execute(String.valueOf(tempId));

                    break;
            }

            tempEntity = null;
            tempId = -1;
        }
    };

    /**
     * If the queue is empty, the switch falls back to the current opType.
     */
    @Override
    public void onPostExecuteCallBack(Message<?> message) {
        // Tasks run one after another, so callbacks arrive in start order. The switch takes the
        // type of the oldest task still pending.
        Integer finishedOpType = pendingOpTypes.poll();
        try {
            switch (finishedOpType != null ? finishedOpType : opType) {
                case 1:
                    refresh(false);
                    break;
                case 2:
                    if (message == null) {
                        ToastUtils.show(AcceptActivity.this, R.string.tip_net_error);
                        // A null upload result is reported as a network error. Returning here also
                        // skips the message toast after the switch.
                        return;
                    }
                    // When the server reports a newer version, an update is forced from the
                    // CheckVersion URL and the list is not refreshed.
                    if (message.getStauts() == Message.VERSION_NEW) {
                        UpdateManager updateManager = new UpdateManager(AcceptActivity.this);
                        CheckVersion checkVersion = (CheckVersion) message.getData();
                        String apkURL = checkVersion.getUrl();
                        updateManager.setApkUrl(apkURL);
                        updateManager.forceUpdate();
                    } else {
                        refresh(true);
                    }
                    break;
                case 3:
                    refresh(true);
                    break;
                case 4:
                    // The list is emptied before refilling. If the cast fails, it stays empty and
                    // the view shows its no-data state.
                    acceptListData.clear();

                    try {
                        List<AcceptEntity> msgData = (List<AcceptEntity>) message.getData();
                        if (msgData != null && msgData.size() > 0)
                            acceptListData.addAll(msgData);
                    } catch (Exception e) {

                    }

                    fillAcceptListView(acceptListData);

                    break;
                case 6:
                    // The edited row's views are rebuilt, so its selection ends here.
                    acceptList.clearSelected();
                    refresh(true);
                    break;
                default:
                    break;
            }

            // Shown for every case that reaches this line. If the message is null here, the
            // exception is caught below and only logged.
            ToastUtils.show(this, message.getMsg());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refresh(boolean clear) {
        clearAllData(clear);

        // Starting the reload queues opType 4, so its callback is treated as a list load.
        initAcceptList();
    }

    private void initAcceptList() {
        opType = 4;
        pendingOpTypes.add(opType);

        AcceptAsyncTask async = new AcceptAsyncTask(this, opType);
        async.execute("");
    }

    /**
     * Builds one map per entity, keyed by the column names. If acceptListData is empty, the
     * no-data placeholder is shown instead.
     */
    private void fillAcceptListView(List<AcceptEntity> entityList) {
        if (acceptListData != null && acceptListData.size() > 0) {
            List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();

            for (AcceptEntity entity : entityList) {
                Map<String, String> data = new HashMap<String, String>();

                data.put(columns[0], entity.getBillCode());
                data.put(columns[1], entity.getPreOrNext());

                dataList.add(data);
            }

            acceptList.setModel(dataList, true, true);

        } else {
            acceptList.noData();
        }
    }

    @Override
    public void onFirstColumnSelectedChange(int index, boolean isSelected) {
        AcceptEntity entity = acceptListData.get(index);

        if (entity != null) {
            if (isSelected) {
                billCodeEt.setText(entity.getBillCode());
                billCodeEt.setEnabled(false);
                siteEt.setText(entity.getPreOrNext());

                tempEntity = entity;
            } else {
                billCodeEt.setEnabled(true);
                clearAllData(true);
            }
        }
    }

    @Override
    public void onDetailsItemLongClick(int index) {// 长按
        AcceptEntity entity = acceptListData.get(index);
        if (entity != null) {
            tempId = entity.getId();

            if (itemAlert == null) {
                itemAlert = new AlertDialog.Builder(this).setPositiveButton("删除", dialogClick)
                        .setNegativeButton("取消", dialogClick).create();
            }

            itemAlert.setTitle(entity.getBillCode());
            itemAlert.setMessage("运单号 : " + entity.getBillCode() + "\n下一站 : " + entity.getPreOrNext());

            try {
                if (!isFinishing() && itemAlert != null && !itemAlert.isShowing()) {
                    itemAlert.show();
                }
            } catch (Exception e) {
                String subString = this + "\n";
                String string = CrashHandler.exceptionToString(e);
                SendMail.getInstance().setMail(this, "RecActivity onDetailsItemLongClick" + "\n" + subString + string + "\n", SendMail.SuTengCommonError);
            }
        }
    }
}
