/*
 * Lets a logged-in user change their password. The user enters the old password and the new one
 * twice. reset() checks that all three fields are filled and that the two new entries match before
 * starting ResetpwAsyncTask with the old and new passwords. onPostExecuteCallBack shows any
 * message the task returns. On a successful-processing status it calls the application's cancle
 * method and closes the screen, so the user leaves this screen after a successful change.
 */
package com.bralaren.suteng.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bralaren.suteng.R;
import com.bralaren.suteng.application.BaseApplication;
import com.bralaren.suteng.asynctask.ResetpwAsyncTask;
import com.bralaren.suteng.entity.Message;
import com.bralaren.suteng.util.StringUtils;

public class ResetpwActivity extends ItemBaseActivity {
    private TextView title_name;
    private ImageButton title_back;
    private EditText oldPW, newPW, newAgainPW;
    private Button sure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resetpw);
        findViews();
    }

    private void findViews() {
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("修改密码");

        title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setOnClickListener(viewClick);

        oldPW = (EditText) findViewById(R.id.resetpw_old);
        newPW = (EditText) findViewById(R.id.resetpw_new);
        newAgainPW = (EditText) findViewById(R.id.resetpw_newagain);
        sure = (Button) findViewById(R.id.resetpw_sure);
        sure.setOnClickListener(viewClick);
    }

    View.OnClickListener viewClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back:
                    ResetpwActivity.this.finish();
                    break;
                case R.id.resetpw_sure:
                    reset();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onPostExecuteCallBack(Message<?> message) {
        // A null reply is ignored without any message to the user.
        if (message != null) {
            String msg = message.getMsg();
            if (!StringUtils.isStrEmpty(msg)) {
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
            }
            // Only this status logs the user out and closes the screen; any other status leaves
            // the form open to try again.
            if (message.getStauts() == Message.SUCCESSFUL_BUSINESS_PROCESSING) {
                // 注销
                BaseApplication app = (BaseApplication) getApplication();
                app.cancle(this);
                finish();
            }
        }
    }

    @Override
    protected String getBillCode() {
        // This screen has no waybill code to report.
        return null;
    }

    private void reset() {
        String oldText = oldPW.getText().toString();
        String newText = newPW.getText().toString();
        String newAgainText = newAgainPW.getText().toString();
        // Empty fields are checked before the match, e.g. a blank old password reports missing
        // input even if the two new entries differ.
        if (StringUtils.isStrEmpty(oldText) || StringUtils.isStrEmpty(newText) || StringUtils.isStrEmpty(newAgainText)) {
            Toast.makeText(this, "请完整填写信息", Toast.LENGTH_LONG).show();
        } else {
            if (!newText.equals(newAgainText)) {
                Toast.makeText(this, "新密码两次输入不一致", Toast.LENGTH_LONG).show();
            } else {
                // Operation number 5 is passed to the task, and the callback here does not branch
                // on it.
                opType = 5;
                ResetpwAsyncTask async = new ResetpwAsyncTask(this, opType);
                async.execute(new String[]{oldText, newText});
            }
        }
    }

}
