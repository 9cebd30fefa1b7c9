/*
 * Data update screen that downloads the site list on demand. ButterKnife fills the view fields in
 * onCreate, after setContentView, and initEvent then wires the back button and the download label.
 * A press runs LoginUtil.initSites on a background thread and reports the outcome on the UI thread
 * through the progress bar and a toast.
 */
package com.bralaren.suteng.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bralaren.suteng.R;
import com.bralaren.suteng.entity.Message;
import com.bralaren.suteng.util.LoginUtil;
import com.bralaren.suteng.util.ToastUtils;
import com.bralaren.suteng.view.HorizontalProgressBarWithNumber;

/**
 * 
 * 数据更新界面
 */

public class UpDateDateActivity extends ItemBaseActivity {

	@Bind(R.id.title_back)
	ImageButton titleBack;
	@Bind(R.id.title_name)
	TextView titleName;
	@Bind(R.id.tvDownLoadSite)
	TextView tvDownLoadSite;
	@Bind(R.id.pgDownLoadSite)
	HorizontalProgressBarWithNumber pgDownLoadSite;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_data);

		// Must follow setContentView, since binding looks the views up in the layout just set.
		ButterKnife.bind(this);

		initEvent();
	}

	private void initEvent() {
		titleBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tvDownLoadSite.setText("下载网点");
		tvDownLoadSite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				downLoadSite();
			}
		});

	}

	/**
	 * 下载网点: 后台线程执行 LoginUtil.initSites, 进度条从 0 走到 100
	 */
	private void downLoadSite() {
		// Disabled so a second press cannot start another download while one runs; it is enabled
		// again on the UI thread when the thread ends.
		tvDownLoadSite.setEnabled(false);
		// Shows 10 at the start, then jumps to 100 on success or back to 0 on failure, with no
		// steps in between.
		pgDownLoadSite.setProgress(10);
		new Thread() {
			@Override
			public void run() {
				boolean ok = true;
				try {
					LoginUtil.getInstance().initSites(UpDateDateActivity.this);
				} catch (Exception e) {
					e.printStackTrace();
					ok = false;
				}
				final boolean success = ok;
				// Views may only be changed on the main thread, so the outcome is passed back
				// through runOnUiThread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						tvDownLoadSite.setEnabled(true);
						pgDownLoadSite.setProgress(success ? 100 : 0);
						ToastUtils.show(UpDateDateActivity.this, success ? "网点下载完成" : "网点下载失败");
					}
				});
			}
		}.start();
	}

	@Override
	public void onPostExecuteCallBack(Message<?> message) {

	}
}
