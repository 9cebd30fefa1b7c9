/*
 * Runs the parcel-receipt screen, where the user scans or types a waybill code, can attach a
 * photo, and saves, edits, deletes or uploads receipt records. Every database or network step runs
 * on a Rec2AsyncTask or UpdateDBAsyncTask started with an operation number (1 insert, 2 upload, 3
 * delete, 4 load, 6 update). Each start also pushes that number onto pendingOpTypes.
 * onPostExecuteCallBack takes the oldest pending number and uses it to decide whether to reload
 * the list, reset the form, or handle an upload reply. tempEntity, tempId and the inherited
 * captureFile carry the selected row, the row picked for deletion and the photo path between these
 * steps.
 */
package com.bralaren.suteng.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.bralaren.suteng.R;
import com.bralaren.suteng.asynctask.Rec2AsyncTask;
import com.bralaren.suteng.asynctask.UpdateDBAsyncTask;
import com.bralaren.suteng.constant.Constant;
import com.bralaren.suteng.dao.RecDao;
import com.bralaren.suteng.entity.CheckVersion;
import com.bralaren.suteng.entity.Message;
import com.bralaren.suteng.entity.RecEntity;
import com.bralaren.suteng.entity.ScanEntity;
import com.bralaren.suteng.update.UpdateManager;
import com.bralaren.suteng.util.Logs;
import com.bralaren.suteng.util.MyUtils.Mail.CrashHandler;
import com.bralaren.suteng.util.MyUtils.Mail.SendMail;
import com.bralaren.suteng.util.StringUtils;
import com.bralaren.suteng.widget.DetailsListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class RecActivity extends ScanBaseActivity {

    ImageButton title_back;
    TextView title_name;

    ImageButton recScan, recCapture;
    EditText recBillcode, recSNum, recRNum;
    Button upload, save;
    DetailsListView recList;
    ToggleButton recSNumToggle, recRNumToggle;
    CheckBox capCheck;

    /**
     * Default sender and receiver counts: taken from the fields when a toggle changes while no row
     * is selected, and written back into the fields by clearAllData after every reset.
     */
    String recSNumStr = "", recRNumStr = "";
    /**
     * Counts of the currently selected row, shown in the fields while that row is being edited.
     */
    String recSNumStrTemp = "", recRNumStrTemp = "";
    // 收件方式
    String recTypeStr = "";
    /**
     * The item listener keeps recTypeStr equal to the entry shown in this spinner.
     */
    private Spinner recType;
    String[] recTypeArray;

    // 收件数据列表
    RecEntity tempEntity = null;
    /** 已启动、尚未回调的任务类型，按启动顺序 */
    private LinkedList<Integer> pendingOpTypes = new LinkedList<Integer>();
    /**
     * Column headers and map keys are paired by index; fillRecListView builds each row map with
     * the keys in columns.
     */
    private String[] titles = {"运单号", "图片"};
    private String[] columns = {"bill_code", "img"};
    /**
     * Kept in the same order as the rows shown, so the row index from a selection or long click
     * indexes straight into this list.
     */
    public List<RecEntity> recListData = new ArrayList<RecEntity>();

    /**
     * Id of the row chosen for deletion by a long click; reset to -1 once the dialog is answered
     * or the form is cleared.
     */
    int tempId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rec);
        // Sets the inherited photo folder before any capture can start.
        captureFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/M8/Rec";
        findViews();
        // Runs after findViews because the load callback fills recList and needs the views to
        // exist.
        initRecList();
    }

    protected void findViews() {
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("收件");

        title_back = (ImageButton) findViewById(R.id.title_back);

        title_back.setOnClickListener(click);

        recScan = (ImageButton) findViewById(R.id.recScan);
        recCapture = (ImageButton) findViewById(R.id.recCapture);
        recBillcode = (EditText) findViewById(R.id.recBillcode);
        // Hands the bill-code field to the base class through its scanBillCode field.
        this.scanBillCode = recBillcode;
        recSNum = (EditText) findViewById(R.id.recSNum);
        recRNum = (EditText) findViewById(R.id.recRNum);
        upload = (Button) findViewById(R.id.upload);
        save = (Button) findViewById(R.id.save);
        recList = (DetailsListView) findViewById(R.id.recList);
        recSNumToggle = (ToggleButton) findViewById(R.id.recSNumToggle);
        recRNumToggle = (ToggleButton) findViewById(R.id.recRNumToggle);
        recSNumToggle.setOnCheckedChangeListener(checkedListener);
        recRNumToggle.setOnCheckedChangeListener(checkedListener);
        capCheck = (CheckBox) findViewById(R.id.recCheck);
        // Restores the "take photo" choice saved the last time this screen was destroyed.
        capCheck.setChecked(getCheckBoxState());
        recType = (Spinner) findViewById(R.id.recType);
        recTypeArray = Constant.REC_TYPE;
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, recTypeArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        recType.setAdapter(adapter);
        recType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                recTypeStr = recTypeArray[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Splits the width 2:3 after integer division, e.g. screenWidth 482 gives 482/5 = 96, so
        // the columns are 192 and 288 wide and 2 pixels are left over.
        int[] widths = {screenWidth / 5 * 2, screenWidth / 5 * 3};
        recList.setWidths(widths);
        recList.setTitle(titles, columns);

        recScan.setOnClickListener(click);
        recCapture.setOnClickListener(click);
        save.setOnClickListener(click);
        upload.setOnClickListener(click);

    }

    private boolean getCheckBoxState() {

        // Returns false on first use, when nothing has been stored yet.
        SharedPreferences sharedPreferences = getSharedPreferences(
                "reccheckboxstate", MODE_PRIVATE);
        boolean checkBoxState = sharedPreferences.getBoolean(
                "checkBoxIsCheck", false);
        return checkBoxState;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // commit() writes synchronously, so the choice is stored before the activity goes away.
        SetCheckBoxState();
    }

    /**
     * 存储拍照按钮状态
     */
    private void SetCheckBoxState() {
        SharedPreferences sharedPreferences = getSharedPreferences(
                "reccheckboxstate", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("checkBoxIsCheck", capCheck.isChecked());
        editor.commit();
    }

    /**
     * 检查单号是否已存在
     */
    @Override
    protected boolean isBillcodeExists(String billcode) {
        // A null result from the query counts as "not found", the same as an empty list.
        RecDao recDao = new RecDao(this);
        String querySQL = "select * from tab_rec where bill_code=?";
        List<RecEntity> queryResult = recDao.rawQuery(querySQL, new String[]{billcode});
        if(queryResult != null && queryResult.size() > 0) {
            return true;
        }
        return false;
    }

    @Override
    protected void scanComplete(String code) {
        recBillcode.setText(code);
        // When notCap is set, the record is saved straight away whatever the checkbox says;
        // otherwise a checked box sends the user to the camera first.
        if (notCap) {
            save();
            return;
        }
        if (capCheck.isChecked()) {
            startCapture();
        } else {
            save();
        }
    }

    View.OnClickListener click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back:
                    RecActivity.this.finish();
                    break;
                case R.id.recScan:
                    // While a row is selected the bill field is locked to that row, so a new scan
                    // would overwrite the record being edited.
                    if (recList.isHasSelected()) {
                        Toast.makeText(RecActivity.this, "当前正在处理运单，不可以扫描",
                                        Toast.LENGTH_SHORT).show();
                    } else {
                        startScan();
                    }
                    break;
                case R.id.recCapture:
                    String cBillCode = getBillCode();
                    if (scanCheck(cBillCode, false)) {
                        startCapture();
                    }
                    break;
                case R.id.save: {
                    String billCode = getBillCode();
                    // The selected row's own code is not a duplicate: saving it is the edit.
                    boolean isOK = scanCheck(billCode, !recList.isHasSelected());
                    if (isOK) {
                        Logs.i(getClass(), "notCap = " + notCap);
                        save();
                    }
                }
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
     * A scan result is checked before it is used. A camera result first compresses the photo. It
     * saves at once only for a new record; when editing a row, the photo waits for the user to
     * press save.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 291: scan result, 292: camera result
        if (requestCode == SCAN) {
            if (resultCode == RESULT_OK && data != null) {
                String code = data.getStringExtra("Code");

                recBillcode.setText(code);
                boolean isOK = scanCheck(code, true);
                if (isOK) {
                    scanComplete(code);
                }
            }
        } else if (requestCode == CAPTURE) {
            if (resultCode == RESULT_OK) {
                compressBitmap();
                boolean isHasSelected = recList.isHasSelected();
                if (!isHasSelected) {
                    save();
                }
            } else {
                // A cancelled photo clears the path, so a later save does not attach an old file.
                captureFile = "";
            }
        }

    }

    /**
     * Built once on the first long click and reused; only its title and message change per row.
     */
    AlertDialog itemAlert;

    DialogInterface.OnClickListener dialogClick = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    opType = 3;
                    pendingOpTypes.add(opType);
                    Rec2AsyncTask async = new Rec2AsyncTask(RecActivity.this, opType);
                    // The delete task gets the id as a string; tempId is read here before it is
                    // reset below.
                    async.execute(new String[]{tempId + ""});
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    break;
                default:
                    break;
            }
            tempId = -1;
        }
    };

    /**
     * Checking a toggle locks its count field. When no row is being edited, it also stores the
     * current text as the default, e.g. typing 3 and switching the sender toggle on makes every
     * later reset refill the sender field with "3".
     */
    CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.recSNumToggle:
                    recSNum.setEnabled(isChecked ? false : true);
                    if (!recList.isHasSelected()) {
                        recSNumStr = recSNum.getText().toString().trim();
                    }
                    recSNum.clearFocus();
                    break;
                case R.id.recRNumToggle:
                    recRNum.setEnabled(isChecked ? false : true);
                    if (!recList.isHasSelected()) {
                        recRNumStr = recRNum.getText().toString().trim();
                    }
                    recRNum.clearFocus();
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    protected void capturePositive() {
        // A positive answer to the capture prompt opens the camera; a negative answer saves
        // without a photo.
        startCapture();
    }

    @Override
    protected void captureNegative() {
        save();
    }

    @Override
    protected String getBillCode() {
        // Returns null when called before findViews has bound the field.
        return recBillcode == null ? null : recBillcode.getText().toString();
    }

    @Override
    public void onPostExecuteCallBack(Message<?> message) {
        // Tasks run one after another, so callbacks arrive in start order. Handling depends on
        // the type of the oldest task still pending.
        Integer finishedOpType = pendingOpTypes.poll();
        // If the queue is empty, the current opType is used instead.
        switch (finishedOpType != null ? finishedOpType : opType) {
            // Insert finished: reset the form, reload the list and show any message from the task.
            case 1:
                clearAllData();
                initRecList();
                String saveMsg = message.getMsg();
                if (!StringUtils.isStrEmpty(saveMsg)) {
                    Toast.makeText(RecActivity.this, saveMsg, Toast.LENGTH_LONG).show();
                }
                break;
            case 2:
                // A null reply means the upload got no answer; a newer-version reply starts a
                // forced update from the URL it carries; a timed-out session asks the user to log
                // in again.
                if (message == null) {
                    Toast.makeText(RecActivity.this, "网络异常", Toast.LENGTH_LONG).show();
                } else if (message.getStauts() == Message.VERSION_NEW) {
                    // 强制更新
                    UpdateManager manager = new UpdateManager(RecActivity.this);
                    CheckVersion checkVersion = (CheckVersion) message.getData();
                    String apkUrl = checkVersion.getUrl();
                    manager.setApkUrl(apkUrl);
                    manager.forceUpdate();
                } else if (message.getStauts() == Message.SESSION_TIME_OUT) {
                    showReLoginDialog();
                } else {
                    clearAllData();
                    initRecList();
                    String upMsg = message.getMsg();
                    if (!StringUtils.isStrEmpty(upMsg)) {
                        Toast.makeText(RecActivity.this, upMsg, Toast.LENGTH_LONG).show();
                    }
                }
                break;
            // Delete and update both reset the form, reload the list and drop the row selection.
            case 3:
                clearAllData();
                initRecList();
                recList.clearSelected();
                break;
            case 4:
                // The old rows are cleared first, so a failed load shows an empty list instead of
                // stale rows.
                recListData.clear();
                List<RecEntity> msgData = null;
                // A null message or a payload that is not a list is caught here and leaves msgData
                // null, which leads to the "no data" view.
                try {
                    msgData = (List<RecEntity>) message.getData();
                } catch (Exception e) {
                }
                if (msgData != null && msgData.size() > 0) {
                    recListData.addAll((List<RecEntity>) message.getData());
                }
                fillRecListView(recListData);
                break;
            case 6:
                clearAllData();
                initRecList();
                recList.clearSelected();
                break;
            default:
                break;
        }
    }

    private void clearAllData() {
        captureFile = "";
        recBillcode.setEnabled(true);
        recBillcode.setText("");
        // Both the spinner and recTypeStr are reset here. If "其他" is not in the array,
        // getSpinnerIndex falls back to index 0.
        recTypeStr = recTypeArray[0];
        recSNum.setText(recSNumStr);
        recRNum.setText(recRNumStr);
        recType.setSelection(getSpinnerIndex("其他"));
        tempEntity = null;
        tempId = -1;
    }

    private void initRecList() {
        // The load task takes no real argument; an empty string is passed as a placeholder.
        opType = 4;
        pendingOpTypes.add(opType);
        Rec2AsyncTask async = new Rec2AsyncTask(RecActivity.this, opType);
        async.execute(new String[]{""});
    }

    private void fillRecListView(List<RecEntity> entityList) {
        // Each row shows the bill code and "有" or "无" depending on whether a photo path is stored.
        if (recListData != null && recListData.size() > 0) {
            List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
            Map<String, String> data = null;
            for (RecEntity entity : entityList) {
                data = new HashMap<String, String>();
                data.put(columns[0], entity.getBillCode());
                String imgPath = entity.getRecPicpath();
                String state = StringUtils.isStrEmpty(imgPath) ? "无" : "有";
                data.put(columns[1], state);
                dataList.add(data);
            }
            recList.setModel(dataList, true, true);
        } else {
            recList.noData();
        }
    }

    /**
     * Validates the code, makes sure a photo exists when one is required, then either updates the
     * selected row or inserts a new record.
     */
    protected void save() {
        String billCode = recBillcode.getText().toString();
        boolean isOK = scanCheck(billCode, false);
        if (isOK) {
            if (capCheck.isChecked() && !notCap) {
                // With no photo yet, this opens the camera and stops. For a new record,
                // onActivityResult calls save() again once the photo is taken.
                if (StringUtils.isStrEmpty(captureFile)) {
                    startCapture();
                    return;
                }
            }
            if (recList.isHasSelected()) {
                opType = 6;
                pendingOpTypes.add(opType);
                // An existing photo path is kept unless a new photo was taken during this edit.
                tempEntity.setBillCode(billCode);
                if (!StringUtils.isStrEmpty(captureFile)) {
                    tempEntity.setRecPicpath(captureFile);
                }
                UpdateDBAsyncTask updateAsync = new UpdateDBAsyncTask(RecActivity.this);
                updateAsync.execute(new ScanEntity[]{tempEntity});
            } else {
                // The duplicate check applies only to inserts; an edit keeps the row's own code.
                boolean isExists = isBillcodeExists(billCode);

                if(isExists) {
                    Toast.makeText(this, "此单号已存在，不能重复保存", Toast.LENGTH_LONG).show();
                } else {
                    opType = 1;
                    pendingOpTypes.add(opType);
                    Rec2AsyncTask async = new Rec2AsyncTask(RecActivity.this, opType);
                    async.execute(new String[]{billCode, captureFile});
                }
            }
        }
    }

    protected void upload() {
        // Uploads whatever the task finds to send; the form fields are not passed.
        opType = 2;
        pendingOpTypes.add(opType);
        Rec2AsyncTask async = new Rec2AsyncTask(RecActivity.this, opType);
        async.execute(new String[]{""});
    }

    @Override
    public void onFirstColumnSelectedChange(int index, boolean isChecked) {
        RecEntity entity = recListData.get(index);
        if (entity != null) {
            if (isChecked) {
                recBillcode.setText(entity.getBillCode());
                recBillcode.setEnabled(false);
                recType.setSelection(getSpinnerIndex(entity.getRecType()));
                recSNumStrTemp = entity.getsNum();
                recRNumStrTemp = entity.getrNum();
                recSNum.setText(recSNumStrTemp);
                recRNum.setText(recRNumStrTemp);
                tempEntity = entity;
            } else {
                recBillcode.setEnabled(true);
                clearAllData();
            }
        }
    }

    /**
     * Returns the position of type in recTypeArray, or 0 when type is null or not found, e.g. an
     * unknown type from an old record shows the first entry.
     */
    private int getSpinnerIndex(String type) {
        int index = 0;
        if (type != null) {
            for (int i = 0; i < recTypeArray.length; i++) {
                if (type.equals(recTypeArray[i])) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    @Override
    public void onDetailsItemLongClick(int index) {
        RecEntity entity = recListData.get(index);
        if (entity != null) {
            // The id is kept here until the dialog answer sends it to the delete task.
            tempId = entity.getId();
            if (itemAlert == null) {
                itemAlert = new AlertDialog.Builder(this)
                        .setPositiveButton("删除", dialogClick)
                        .setNegativeButton("取消", dialogClick).create();
            }
            itemAlert.setTitle(entity.getBillCode());
            itemAlert.setMessage("运单操作,是否删除");
            // The dialog is shown only while the activity is not finishing and the dialog is not
            // already visible.
            try {
                if(!this.isFinishing()) {
                    if(itemAlert != null && !itemAlert.isShowing()) {
                        itemAlert.show();
                    }
                }
            } catch (Exception e) {
                // If showing the dialog throws, the activity description and stack trace are sent
                // through SendMail instead of crashing.
                String activityText = this + "\n";
                String result = CrashHandler.exceptionToString(e);
                SendMail.getInstance().setMail(this, "RecActivity onDetailsItemLongClick\n" + activityText + result + "\n", SendMail.SuTengCommonError);
            }
        }
    }

}
