/*
 * Shows a fixed layout under a title bar; this class sets the title text, and the back button
 * closes the screen.
 */
package com.bralaren.suteng.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bralaren.suteng.R;
import com.bralaren.suteng.entity.Message;

/**
 * 应用分享: 显示下载二维码, 扫码即可下载安装
 */
public class AppShareActivity extends ItemBaseActivity {
	TextView title_name;
	ImageButton title_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appshare);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("应用分享");
		title_back = (ImageButton) findViewById(R.id.title_back);
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected String getBillCode() {
		return null;
	}

	@Override
	public void onPostExecuteCallBack(Message<?> message) {

	}
}
