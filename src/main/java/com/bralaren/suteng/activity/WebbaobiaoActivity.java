/*
 * Shows a two-cell grid of report entries and opens the chosen report in WebviewActivity. onCreate
 * inflates the layout and initViews attaches MyGridAdapter and the click listener to the grid. The
 * adapter draws each cell from the parallel item_name and item_icon arrays. On a click, the
 * listener reads the saved login name and site from the loginInfo preferences and appends them as
 * query parameters to a service path picked from links. It then passes the full address to
 * WebviewActivity as the url extra.
 */
package com.bralaren.suteng.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
 * 网点实时报表
 */

public class WebbaobiaoActivity extends TabBaseActivity implements View.OnClickListener{
	private TabUserDao userDao = new TabUserDao(this);
	List<User>users = null;
	private DividingGridView mGridView;
	private MyGridAdapter myGridAdapter;
	private Context mContext;
	/**
	 * Service paths appended to BaobiaoActivity.baseUrl plus SuTengAppService/. The click listener
	 * picks entries by fixed index, 3 for cell 0 and 9 for cell 1, so reordering this array
	 * changes which report each cell opens.
	 */
	String[] links = {"qryTracking.do","qryInProvinceConvection.do","qryInProvinceData.do","qryNetWorkDataDetail.do",
			"qryShipmentOrDispSum.do","qryDatabaseInterface.do","qryEveryProvinceData.do","qryAllNetData.do",
			"qryAllocationCentreData.do","growth.do"};
	final String[] item_name = {
			"网点业务量明细"
			,"增长率数据表"
	};
	
	
	/**
	 * Indexed in step with item_name, but getCount uses item_name's length, so adding a name
	 * without a matching icon here makes getView throw ArrayIndexOutOfBoundsException.
	 */
	private int[] item_icon = {R.drawable.icon_shoujian,R.drawable.index2_grid_item_12};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index_2);
		users = userDao.find();
		mContext = this;
		initViews();
	}

	private void initViews() {
		mGridView = (DividingGridView) findViewById(R.id.index_2_grid_list);
		myGridAdapter = new MyGridAdapter();
		mGridView.setAdapter(myGridAdapter);
		mGridView.setOnItemClickListener(itemClickListener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			this.finish();
			break;
		}
	}

	/**
	 * 报表宫格适配器
	 */
	private class MyGridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return item_name.length;
		}

		@Override
		public Object getItem(int position) {
			return item_name[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Inflate only when the grid passes no recycled cell; a reused view is refilled below
			// for the new position.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_index2_grid, null);

			}
			ImageView imageView = SimpleViewHolder.get(convertView,
					R.id.index2_grid_imageBtn);
			// setBackground exists from API 16; older devices fall back to the deprecated
			// setBackgroundDrawable with the same drawable.
			if (Build.VERSION.SDK_INT >= 16)
				imageView
						.setBackground(getResources()
								.getDrawable(item_icon[position]));
			else
				imageView.setBackgroundDrawable(getResources().getDrawable(
						item_icon[position]));

			TextView textView = SimpleViewHolder
					.get(convertView, R.id.index2_grid_tv);
			textView.setText(item_name[position]);
			return convertView;
		}

	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) {
			Intent intent = new Intent();
			SharedPreferences sp = getSharedPreferences("loginInfo", MODE_PRIVATE);
			String username = sp.getString("userName", null);
			String siteName = sp.getString("SiteName", null);
			// String concatenation turns a missing preference into the text null, for example
			// userName=null.
			String ext = "?userName=" +username+"&loginSite="+siteName;
			Logs.i(getClass(), "position = " + position);
			switch (position) {
			case 0:
				intent.setClass(WebbaobiaoActivity.this,WebviewActivity.class);
				intent.putExtra("url", BaobiaoActivity.baseUrl + "SuTengAppService/" + links[3]+ext);
				startActivity(intent);
				break;
			case 1:
				intent.setClass(WebbaobiaoActivity.this,WebviewActivity.class);//增长数据表
				// For cell 1 the url is baseUrl +
				// "SuTengAppService/growth.do?userName=...&loginSite=...".
				intent.putExtra("url", BaobiaoActivity.baseUrl + "SuTengAppService/" + links[9]+ext);
				startActivity(intent);
				break;
			}
		}
	};
}
