package com.bralaren.suteng.activity;

import android.content.Context;
import android.content.Intent;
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
import com.bralaren.suteng.util.Logs;
import com.bralaren.suteng.util.SimpleViewHolder;
import com.bralaren.suteng.widget.DividingGridView;

import java.util.List;

/**
 * Record-entry menu with two cells. A tapped cell's position picks the activity to open.
 */
public class IndexRecordActivity extends TabBaseActivity implements View.OnClickListener {
	private ImageView ivtitle_back;
	private TextView tvtitle_name;

	private Context mContext;
	private DividingGridView mGridView;
	private MyGridAdapter myGridAdapter;
	private TabUserDao userDao = new TabUserDao(this);

	List<User> users = null;

	/**
	 * Parallel to item_icon by index. Both cells use the same icon, and the order must match the
	 * cases in onItemClick.
	 */
	private String[] item_name = { "运单录入", "派件网点补录单"};
	private int[] item_icon = { R.drawable.index2_grid_item_12,R.drawable.index2_grid_item_12};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The scan layout is reused, so it must provide index_2_grid_list, title_back and
		// title_name, which initViews looks up.
		setContentView(R.layout.activity_index_scan);
		users = userDao.find();

		this.mContext = this;
		
		initViews();

	}

	private void initViews() {
		mGridView = (DividingGridView) findViewById(R.id.index_2_grid_list);
		myGridAdapter = new MyGridAdapter();
		mGridView.setAdapter(myGridAdapter);
		mGridView.setOnItemClickListener(itemClickListener);
		
		ivtitle_back = (ImageView) findViewById(R.id.title_back);
		ivtitle_back.setOnClickListener(this);
		tvtitle_name = (TextView) findViewById(R.id.title_name);
		tvtitle_name.setText("录单模块");
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			Intent intent = new Intent();
			Logs.i(getClass(), "position = " + position);
			// Position 0 opens RecPrintActivity and position 1 opens ReRecPrintActivity, following
			// item_name order.
			switch (position) 
			{
			case 0:
				intent.setClass(mContext, RecPrintActivity.class);
				break;
			case 1:
				intent.setClass(mContext, ReRecPrintActivity.class);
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
			// Inflates only without a recycled view. Reused cells get their image and text reset
			// below.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_index2_grid, null);
			}
			ImageView img = SimpleViewHolder.get(convertView,
					R.id.index2_grid_imageBtn);
			// setBackground exists from API 16. Older devices use setBackgroundDrawable.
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
			
		
			return convertView;
		}
	}
}
