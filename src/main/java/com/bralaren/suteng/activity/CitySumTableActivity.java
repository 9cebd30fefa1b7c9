/*
 * Shows two summary report entries in a DividingGridView and opens the chosen one as a web page.
 * On a tap, the login name and site saved in the loginInfo preferences become query parameters.
 * They are added to a URL made of BaobiaoActivity.baseUrl, SuTengAppService/ and one entry of
 * links, which WebviewActivity then loads. onCreate loads the users list and stores the context
 * before initViews attaches the adapter and click listener. The adapter pairs item_name and
 * item_icon by grid position for each row's label and icon.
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

public class CitySumTableActivity extends TabBaseActivity implements View.OnClickListener {

	private TabUserDao userDao = new TabUserDao(this);

	private Context mContext;

	List<User> users = null;

	/**
	 * Endpoint paths placed after baseUrl plus SuTengAppService/; this screen reads only index 4
	 * (grid position 0) and index 5 (grid position 1).
	 */
	String[] links = new String[] { "qryTracking.do", "qryInProvinceConvection.do", "qryInProvinceData.do",
			"qryNetWorkDataDetail.do","qryShipmentOrDispSum.do","qryDatabaseInterface.do",
			"qryEveryProvinceData.do","qryAllNetData.do","qryAllocationCentreData.do","growth.do" };

	private DividingGridView mGridView;

	private MyGridAdapter myGridAdapter;

	final String[] item_name = { "出货即派件统计", "城市内流数据表" };
	/**
	 * Kept in the same order as item_name, since getView reads both arrays with one position; a
	 * label without an icon at the same index throws ArrayIndexOutOfBoundsException.
	 */
	private int[] item_icon = new int[] {
			 R.drawable.icon_shoujian, R.drawable.index2_grid_item_12};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index_2);

		users = userDao.find();
		// Set before rows are drawn, because getView inflates each row with mContext.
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
			CitySumTableActivity.this.finish();
			break;
		}
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent();
			SharedPreferences sp2 = getSharedPreferences("loginInfo",Context.MODE_PRIVATE);
			String username = sp2.getString("userName", null);
			String siteName=sp2.getString("SiteName", null);
			// An unset preference is null and appears as the text null in the query, for example
			// ?userName=null&loginSite=null.
			String ext = "?userName=" + username+"&loginSite="+siteName;
			Logs.i(getClass(), "position = " + position);
			// Only positions 0 and 1 open a page; anything else reaches default and does nothing.
			switch (position) {
			case 0:
				intent.setClass(CitySumTableActivity.this, WebviewActivity.class);
				intent.putExtra(
						"url",
						BaobiaoActivity.baseUrl + "SuTengAppService/"
								+ links[4] + ext);
				startActivity(intent);
				break;
			case 1:
				intent.setClass(CitySumTableActivity.this, WebviewActivity.class);
				intent.putExtra(
						"url",
						BaobiaoActivity.baseUrl + "SuTengAppService/"
								+ links[5] + ext);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	private class MyGridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The number of rows follows item_name only, so item_icon must not be shorter.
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflation happens only when no recycled view is passed in; a reused view keeps its
			// layout and just receives a new icon and label.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_index2_grid, null);
			}

			ImageView imageView = SimpleViewHolder.get(convertView,
					R.id.index2_grid_imageBtn);
			// setBackground is available from API 16; earlier releases use setBackgroundDrawable
			// instead.
			if (Build.VERSION.SDK_INT >= 16) {
				imageView.setBackground(getResources().getDrawable(
						item_icon[position]));
			} else {
				imageView.setBackgroundDrawable(getResources().getDrawable(
						item_icon[position]));
			}

			TextView textView = SimpleViewHolder.get(convertView,
					R.id.index2_grid_tv);
			textView.setText(item_name[position]);

			return convertView;
		}

	}

}
