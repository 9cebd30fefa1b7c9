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
 * Scan menu with four cells. A tapped cell's position picks the scan activity to open.
 */
public class IndexScanActivity extends TabBaseActivity implements View.OnClickListener {
	private ImageView ivtitle_back;

	private Context mContext;
	private DividingGridView mGridView;
	private MyGridAdapter myGridAdapter;
	private TabUserDao userDao = new TabUserDao(this);

	List<User> users = null;

	/**
	 * Parallel to item_icon by index: label i and icon i form cell i. The order must match the
	 * cases 0..3 in onItemClick.
	 */
	private String[] item_name = { "收件", "派件", "发件", "到件"};
	private int[] item_icon = { R.drawable.icon_shoujian, R.drawable.icon_paijian,
			 R.drawable.icon_fajian,R.drawable.icon_daojian };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index_scan);
		users = userDao.find();

		// Must be set before the adapter inflates cells or a click builds an intent.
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
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			Intent intent = new Intent();
			Logs.i(getClass(), "position = " + position);
			// Cases 0..3 follow item_name order.
			switch (position) 
			{
			case 0:
				intent.setClass(mContext, RecActivity.class);
				break;
			case 1:
				intent.setClass(mContext, DispScanActivity.class);
				break;
			case 2:
				intent.setClass(mContext, SendScanActivity.class);
				break;
			case 3:
				intent.setClass(mContext, ComeScanActivity.class);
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
			// Both branches give item_name.length, so the cell count is the same whether or not
			// getUser_2() returns null.
			if (baseApp.getUser_2() == null) {
				length = item_name.length;
			} else {
				length = item_name.length;
			}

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
