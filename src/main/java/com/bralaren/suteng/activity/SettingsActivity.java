/*
 * Settings screen offering a password reset, a data update screen, a notCap toggle and a full data
 * wipe. The wipe runs only after the confirm dialog's positive button is pressed. clearDB
 * unregisters through LoginUtil and deletes the database tables, then stops the foreground
 * service, calls the application's cancle and finishes. After that, clearSP empties the stored
 * preferences. No async tasks are used here, so the task callback and the bill code hook have
 * nothing to do.
 */
package com.bralaren.suteng.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralaren.suteng.R;
import com.bralaren.suteng.application.BaseApplication;
import com.bralaren.suteng.entity.Message;
import com.bralaren.suteng.util.DBHelper;
import com.bralaren.suteng.util.LoginUtil;
import com.bralaren.suteng.util.MyUtils.Mail.CrashHandler;
import com.bralaren.suteng.util.MyUtils.Mail.SendMail;
import com.bralaren.suteng.yt.service.ForegroundService;

/**
 * 设置
 */
public class SettingsActivity extends ItemBaseActivity {

    TextView title_name;
    ImageButton title_back;
    private View resetpw;// 重置密码
    private View cleardb;// 清空数据
    /**
     * Created on first use and kept for later clicks.
     */
    private AlertDialog clearDialog;
    private LinearLayout llUpDateData;
    private CheckBox notCapCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        findViews();
    }

    /**
     * 控件匹配
     */
    private void findViews() {
        llUpDateData = (LinearLayout) findViewById(R.id.llUpDateData);
        llUpDateData.setOnClickListener(viewClick);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("系统设置");
        title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setOnClickListener(viewClick);

        resetpw = findViewById(R.id.settings_resetpw);
        cleardb = findViewById(R.id.settings_cleardb);
        notCapCheckBox = (CheckBox) findViewById(R.id.not_cap);
        // Starts from the inherited notCap value so the box matches the saved setting.
        notCapCheckBox.setChecked(notCap);
        notCapCheckBox.setOnCheckedChangeListener(notCapCheckChange);
        resetpw.setOnClickListener(viewClick);
        cleardb.setOnClickListener(viewClick);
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
            case R.id.settings_resetpw:// 重置密码
                resetPW();
                break;
            case R.id.settings_cleardb:// 清空数据
                showClearDialog();
                break;
            case R.id.llUpDateData:// 更新数据
                startActivity(new Intent(SettingsActivity.this, UpDateDateActivity.class));
                break;
            }
        }
    };

    /**
     * 显示清空数据对话框
     */
    private void showClearDialog() {
        if (clearDialog == null) {
            createClearDialog();
        }
        try {
            // The dialog is shown only if the activity is not finishing and the dialog is not
            // already visible; failures are mailed as error reports.
            if (!SettingsActivity.this.isFinishing() && clearDialog != null && !clearDialog.isShowing()) {
                clearDialog.show();
            }
        } catch (Exception e) {
            String lineInfo = this + "\n";
            String reason = CrashHandler.exceptionToString(e);
            SendMail.getInstance().setMail(SettingsActivity.this, "SettingsActivity showClearDialog\n" + lineInfo + reason + "\n", SendMail.SuTengCommonError);
        }
    }

    /**
     * 创建清空数据对话框
     */
    private void createClearDialog() {
        clearDialog = new AlertDialog.Builder(this).setTitle("清空数据").setMessage("确定要清空所有的数据吗?").setPositiveButton("确定", dialogClick).setNegativeButton("取消", dialogClick).create();
    }

    DialogInterface.OnClickListener dialogClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // The database is wiped first; clearSP still runs afterwards even though clearDB
                // has already called finish, because finish does not stop the current handler.
                clearDB();
                clearSP();
                break;
            }
        }
    };

    /**
     * 重置密码
     */
    private void resetPW() {
        Intent intent = new Intent(this, ResetpwActivity.class);
        startActivity(intent);
    }

    /**
     * 清空数据库
     */
    private void clearDB() {
        try {
            LoginUtil.getInstance().XG_UnRegiste(SettingsActivity.this);
            DBHelper dbHelper = new DBHelper(SettingsActivity.this);
            dbHelper.deleteTables();
            onDataCleared();
        } catch (Exception e) {
            // A failure while unregistering or deleting skips onDataCleared, so the screen stays
            // open, but the caller still clears the preferences.
            e.printStackTrace();
        }
    }

    /**
     * 清空SP文件
     */
    private void clearSP() {
        SharedPreferences save_proTime = getSharedPreferences("save_proTime", Context.MODE_PRIVATE);
        save_proTime.edit().clear().commit();
        // After the clear, the save_proTime key is written back as an empty string, so it exists
        // with an empty value rather than being absent.
        save_proTime.edit().putString("save_proTime", "").commit();
        SharedPreferences loginInfo = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        loginInfo.edit().clear().commit();
    }

    /**
     * 数据已清空,执行相关操作
     */
    private void onDataCleared() {
        BaseApplication app = (BaseApplication) getApplication();
        // The foreground service is stopped only if the application reports that it is running.
        if (app.foregroundServiceRunning()) {
            stopService(new Intent(this, ForegroundService.class));
        }
        app.cancle(this);
        finish();
    }

    CompoundButton.OnCheckedChangeListener notCapCheckChange = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Updates the in-memory flag and saves it at once under notCap with a synchronous
            // commit.
            notCap = isChecked;
            sp.edit().putBoolean("notCap", isChecked).commit();
        }
    };

    @Override
    public void onPostExecuteCallBack(Message<?> message) {

    }

    @Override
    protected String getBillCode() {
        // This screen has no bill code input, so it returns null.
        return null;
    }

}
