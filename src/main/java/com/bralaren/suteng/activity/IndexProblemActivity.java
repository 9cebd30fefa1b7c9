package com.bralaren.suteng.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralaren.suteng.R;
import com.bralaren.suteng.dao.TabUserDao;
import com.bralaren.suteng.entity.User;
import com.bralaren.suteng.util.CommonUtils;
import com.bralaren.suteng.util.Logs;
import com.bralaren.suteng.util.SimpleViewHolder;
import com.bralaren.suteng.widget.DividingGridView;
import com.bralaren.suteng.widget.addNumberToView.BadgeView;
import com.bralaren.suteng.xg.NotificationService;

import java.util.List;

/**
 * Problem-item menu with three cells. The reply cell carries a badge showing NotificationService's
 * count, refreshed on resume and on each update broadcast.
 */
public class IndexProblemActivity extends TabBaseActivity implements View.OnClickListener {
	private ImageView ivtitle_back;
	private TextView tvtitle_name;

	private NotificationService notificationService;
	private BadgeView badgeView;
	private MsgReceiver countUpdateReceiver;

	private Context mContext;
	private DividingGridView mGridView;
	private MyGridAdapter myGridAdapter;
	private TabUserDao userDao = new TabUserDao(this);

	List<User> users = null;

	private String[] item_name = { "问题件登记", "问题件回复","问题件查询"};
	private int[] item_icon = { R.drawable.icon_wentifankui,R.drawable.icon_wentijian,R.drawable.icon_genzong};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index_scan);
		users = userDao.find();

		this.mContext = this;
		
		initViews();
		//注册消息接收器
		regisMsgBrocastReciver();

	}
	/**
	 * 注册消息广播接收器
	 */
	private void regisMsgBrocastReciver() 
	{
		// 消息通知服务
		notificationService = NotificationService.getInstance(this);

		// 注册一个监听动态广播消息的广播接收器
		countUpdateReceiver = new MsgReceiver();
		// Listens only for this action. Registered in onCreate and unregistered in onDestroy, so
		// the two calls must stay paired; unregisterReceiver throws IllegalArgumentException for a
		// receiver that is not registered.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.qq.xgdemo.activity.UPDATE_LISTVIEW");
		registerReceiver(countUpdateReceiver, filter);

	
	}
	private void initViews() {
		mGridView = (DividingGridView) findViewById(R.id.index_2_grid_list);
		myGridAdapter = new MyGridAdapter();
		mGridView.setAdapter(myGridAdapter);
		mGridView.setOnItemClickListener(itemClickListener);
		
		ivtitle_back = (ImageView) findViewById(R.id.title_back);
		ivtitle_back.setOnClickListener(this);
		tvtitle_name = (TextView) findViewById(R.id.title_name);
		// The layout is shared with other menu screens, so the title is set here.
		tvtitle_name.setText("问题件模块");
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			Intent intent = new Intent();
			Logs.i(getClass(), "position = " + position);
			switch (position) 
			{
			case 0:
				intent.setClass(mContext, Problem2Activity.class);
				break;
			case 1:
				intent.setClass(mContext, ProblemResolveListActivity.class);
				break;
			case 2:
				intent.setClass(mContext, ProblemQueryActivity.class);
				break;
			}
			startActivity(intent);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			this.finish();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// badgeView stays null until grid cell 1 has been drawn, so an early resume skips the
		// refresh.
		if(badgeView != null)
		{
			int count = NotificationService.getInstance(mContext).getCount();
			badgeView.setText(count + "");
		}
	}
	@Override
	protected void onDestroy() {
		// Undoes the registration made in onCreate. It runs before super.onDestroy.
		unregisterReceiver(countUpdateReceiver);
		super.onDestroy();
	}
	private class MyGridAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			int length;
			
			length = item_name.length;

			return length;
		}

		@Override
		public Object getItem(int position) {
			return item_name[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_index2_grid, null);
			}
			ImageView img = SimpleViewHolder.get(convertView,
					R.id.index2_grid_imageBtn);
			if (Build.VERSION.SDK_INT >= 16) {
				img.setBackground(getResources().getDrawable(
						item_icon[position]));
			} else {
				img.setBackgroundDrawable(getResources().getDrawable(
						item_icon[position]));
			}
			TextView title = SimpleViewHolder.get(convertView,
					R.id.index2_grid_tv);
			title.setText(item_name[position]);
			
			//给消息包裹上红点
			if(position == 1)
			{
				// Runs on every redraw of cell 1, building a new badge each time and replacing the
				// field. Later refreshes only update the most recent badge.
				int count = NotificationService.getInstance(mContext).getCount();
				badgeView = CommonUtils.addNumberToView(mContext, img, count + "");
			}
			return convertView;
		}
	}

	// 收到消息广播后刷新红点上的消息数
	public class MsgReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 获取消息ID
			 long messageId = intent.getLongExtra("xg_notify_id", -1);

			// -1 is the default when the extra is absent, so a broadcast without it changes
			// nothing. The id is cast to int first: 4294967295L becomes -1 and is also skipped.
			if ((int) messageId != -1) {
				if(badgeView != null)
				{
					// The count is re-read from the service rather than taken from the intent.
					int count = NotificationService.getInstance(mContext).getCount();
					badgeView.setText(count + "");
				}
				
			}
		}
	}
}
