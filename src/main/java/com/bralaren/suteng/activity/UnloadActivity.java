/*
 * Lists bill records still waiting to be uploaded and drives their upload or deletion through
 * PrintBillSubAsyncTask, whose results all come back through onPostExecuteCallBack. A tap uploads
 * the row; if every returned PrintEntity succeeded, the row is then deleted. That delete result
 * opens the print screen before the row leaves the list. A long press deletes the row directly
 * without printing. The row being acted on is held in position and the kind of delete in
 * justRemove, so only one such operation should be in flight at a time.
 */
package com.bralaren.suteng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bralaren.suteng.R;
import com.bralaren.suteng.adapter.UnloadAdpter;
import com.bralaren.suteng.asynctask.BaseAsyncTask;
import com.bralaren.suteng.asynctask.PrintBillSubAsyncTask;
import com.bralaren.suteng.entity.Message;
import com.bralaren.suteng.entity.PrintEntity;
import com.bralaren.suteng.util.HttpUtils;
import com.bralaren.suteng.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class UnloadActivity extends ItemBaseActivity implements View.OnClickListener {
	private ImageView titleBack;
	private TextView titleName;
	private ListView lv;
	/**
	 * Each entry is one bill as a string array; index 0 holds the main bill code passed to the
	 * print screen.
	 */
	private List<String[]> list;
	private TextView tvUnloadCount;
	private UnloadAdpter adapter;
	/**
	 * Row index shared between the click handlers and the callback; the callback later uses and
	 * removes list.get(position), so the list must not change while a task runs.
	 */
	private int position;
	/**
	 * True when the pending delete came from a long press; the DELECT_SUS branch then skips
	 * opening the print screen.
	 */
	public static boolean justRemove = false; // 删除标志

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unload);
		initView();
	}

	private void initView() {
		titleBack = (ImageView) findViewById(R.id.title_back);
		titleBack.setOnClickListener(this);
		titleName = (TextView) findViewById(R.id.title_name);
		titleName.setText("未上传");

		tvUnloadCount = (TextView) findViewById(R.id.tv_unload_count);
		lv = (ListView) findViewById(R.id.lv_unLoad);
		list = new ArrayList<String[]>();
		adapter = new UnloadAdpter(this, list);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				justRemove = false;
				UnloadActivity.this.position = position;
				// 点击需判断网络
				if (!HttpUtils.checkNetConn(UnloadActivity.this)) {
					ToastUtils.show(UnloadActivity.this, "当前无网络，请稍后再试");
					return;
				}
				// opType is inherited and is set before the task is built, which receives the same
				// value.
				opType = 2;
				PrintBillSubAsyncTask task = new PrintBillSubAsyncTask(UnloadActivity.this, opType);
				task.execute(list.get(position));
			}
		});

		lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				UnloadActivity.this.position = position;
				delect(list.get(position));
				// Set after the delete task is started but before its result reaches the callback.
				justRemove = true;
				return true;
			}
		});
		initData();
	}

	private void initData() {
		// Loads the stored rows; the result arrives as SUCCESS or QRY_NONE.
		PrintBillSubAsyncTask task = new PrintBillSubAsyncTask(UnloadActivity.this, BaseAsyncTask.SEARCH_BILL);
		task.execute();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onPostExecuteCallBack(Message<?> message) {
		if (message != null) {
			// QRY_NONE means nothing is stored: the list is emptied and the count shows 0.
			if (message.getStauts() == Message.QRY_NONE) {
				ToastUtils.show(this, message.getMsg());
				list.clear();
				tvUnloadCount.setText(list.size() + "");
				adapter.notifyDataSetChanged();
			} else if (message.getStauts() == Message.SUCCESS) {
				list.clear();
				// The data is cast to a collection of string arrays to match the adapter.
				list.addAll((Collection<String[]>) message.getData());
				tvUnloadCount.setText(list.size() + "");
				adapter.notifyDataSetChanged();
			} else if (message.getStauts() == Message.DELECT_SUS) {
				ToastUtils.show(this, message.getMsg());
				// Only a delete that followed a successful upload leads to printing.
				if (!justRemove) {
					try {
						// 标识为"8"时不进入打印界面
						if (!list.get(position)[48].equals("8")) {
							Intent it = new Intent(this, PrintActivityNew.class);
							it.putExtra("mainBillCode", list.get(position)[0]);
							startActivity(it);
						}
					} catch (Exception e) {
						toast("取录单标识出错");
					}
				}
				list.remove(position);
				adapter.notifyDataSetChanged();
				tvUnloadCount.setText(list.size() + "");
			} else if (message.getStauts() == Message.SUCCESSFUL_BUSINESS_PROCESSING) {
				List<PrintEntity> entities = (List<PrintEntity>) message.getData();
				// A single failed entity stops the chain: a toast shows its message and the row is
				// neither deleted nor printed.
				for (PrintEntity p : entities) {
					if (!p.getFlag()) {
						ToastUtils.show(this, "插入失败：" + p.getMsg());
						return;
					}
				}
				if (entities != null && entities.size() > 0) {
					delect(list.get(position));
				}
			} else {
				// Any other status is shown raw as "status:message".
				ToastUtils.show(this, message.getStauts() + ":" + message.getMsg());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		}
	}

	/**
	 * Deletes the given bill through the task; success comes back as DELECT_SUS.
	 */
	private void delect(String[] strs) {
		PrintBillSubAsyncTask deleteTask = new PrintBillSubAsyncTask(this, BaseAsyncTask.DELETE_BILL);
		deleteTask.execute(strs);
	}

}
