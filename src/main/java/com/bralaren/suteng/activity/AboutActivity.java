/*
 * Shows the about screen: a title, a back button, a contact row that opens ComInfoActivity, and
 * the version name of the installed package. onCreate inflates the com_info layout, then findViews
 * looks up each view, sets its text and attaches the single click listener. No background task is
 * started here, so the task callback is empty.
 */
package com.bralaren.suteng.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bralaren.suteng.R;
import com.bralaren.suteng.entity.Message;

/**
 * About screen: back, 公司简介 (about_contact) opens ComInfoActivity, and the installed version.
 */
public class AboutActivity extends ItemBaseActivity {
    TextView title_name;
    ImageButton title_back;
    TextView company_info;
    TextView product_describe;
    TextView version_info;
    /**
     * One listener serves both clickable views and branches on the view id. Any other id is
     * ignored.
     */
    View.OnClickListener viewClick= new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.title_back:
                    AboutActivity.this.finish();
                    break;
                case R.id.about_contact:
                    Intent intent=new Intent(AboutActivity.this,ComInfoActivity.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViews dereferences every lookup without a null check, so this layout must contain
        // title_name, title_back, about_contact and about_versioninfo.
        setContentView(R.layout.com_info);
        findViews();
    }
    private void findViews() {
        title_name=(TextView)findViewById(R.id.title_name);
        title_name.setText("关于我们");
        title_back=(ImageButton)findViewById(R.id.title_back);
        title_back.setOnClickListener(viewClick);
        findViewById(R.id.about_contact).setOnClickListener(viewClick);
        version_info=(TextView)findViewById(R.id.about_versioninfo);
        version_info.setText(getVersionName());
    }
    /**
     * Reads versionName for this app's own package. If the lookup throws, the exception is
     * swallowed and the empty string is returned, so the label is left blank instead of crashing
     * the screen.
     */
    String getVersionName() {
        // 获取packagemanager的实例
        String versionName ="";
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (Exception e) {
        }
        return versionName;
    }

    /**
     * This screen has no bill code, so it returns null.
     */
    @Override
    protected String getBillCode() {
        return null;
    }

    @Override
    public void onPostExecuteCallBack(Message<?> message) {

    }
}
