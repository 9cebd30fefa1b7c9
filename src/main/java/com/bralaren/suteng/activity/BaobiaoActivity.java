/*
 * Shows a grid of six report entries and opens the matching report screen when one is tapped.
 * MyGridAdapter draws each cell from item_name and item_icon by position. itemClickListener maps
 * the same position either to a native activity or to WebviewActivity. For WebviewActivity it
 * builds a URL from baseUrl, a path in links, and the user and site saved at login.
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
import com.bralaren.suteng.util.HttpClientUtil;
import com.bralaren.suteng.util.Logs;
import com.bralaren.suteng.util.SimpleViewHolder;
import com.bralaren.suteng.widget.DividingGridView;

import java.util.List;

public class BaobiaoActivity extends TabBaseActivity implements View.OnClickListener {
	private TabUserDao userDao = new TabUserDao(this);
	List<User> users = null;
	/**
	 * Built once when the class loads, through HttpClientUtil.serverUrl, and shared by every
	 * instance.
	 */
	public static String baseUrl = HttpClientUtil.serverUrl("http://203.0.113.8:8899/");

	private DividingGridView mGridView;
	private MyGridAdapter myGridAdapter;
	private Context mContext;

	/**
	 * Indexed by the number in each trailing comment, not by grid position; the click handler
	 * reads indices 2 and 8.
	 */
	String[] links={
			"qryTracking.do",//0
			"qryInProvinceConvection.do",//1
			"qryInProvinceData.do",//2
			"qryNetWorkDataDetail.do",//3
			"qryShipmentOrDispSum.do",//4
			"qryDatabaseInterface.do",//5
			"qryEveryProvinceData.do",//6
			"qryAllNetData.do",//7
			"qryAllocationCentreData.do",//8
			"growth.do",//9
	};
	/**
	 * Its length sets the grid size, so item_icon and the click switch must cover at least these
	 * six positions.
	 */
	final String[] item_name = {
			"省际报表","省内报表","网点报表","城市统计报表","省际省内数据报表","分拨中心报表",  
	};
	
	private int[] item_icon = { 
			R.drawable.icon_shoujian,
			R.drawable.index2_grid_item_12,
			R.drawable.icon_paijian,
			R.drawable.icon_wentijian,
			R.drawable.icon_quyucha,
			R.drawable.icon_qianshou,
			R.drawable.icon_genzong,
			R.drawable.icon_zizhucha,
			R.drawable.index2_grid_item_12,
			R.drawable.icon_qianshou,
			};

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

	/**
	 * Item点击
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			Intent intent = new Intent();
			// Values come from the "loginInfo" preferences. A missing key gives null, and string
			// concatenation then writes the text "null" into the query.
			final SharedPreferences sp2 = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
			String username = sp2.getString("userName", null);
			String siteName = sp2.getString("SiteName", null);

			String ext="?userName="+username+"&loginSite="+siteName;

			Logs.i(this.getClass(), "position = " + position);
			// Positions outside 0–5 fall to default and do nothing.
			switch (position) {
			case 0:
				intent.setClass(BaobiaoActivity.this, ShengjiActivity.class);
				BaobiaoActivity.this.startActivity(intent);
				break;
			case 1:
				intent.setClass(BaobiaoActivity.this, WebviewActivity.class);
				// Grid position 1 loads links[2], qryInProvinceData.do, not links[1].
				intent.putExtra("url", baseUrl + "SuTengAppService/" + links[2]+ext);
				BaobiaoActivity.this.startActivity(intent);
				break;
			case 2:
				intent.setClass(BaobiaoActivity.this, 	WebbaobiaoActivity.class);
				BaobiaoActivity.this.startActivity(intent);
				break;
			case 3:
				intent.setClass(BaobiaoActivity.this, CitySumTableActivity.class);
				BaobiaoActivity.this.startActivity(intent);
				break;
			case 4:
				intent.setClass(BaobiaoActivity.this, CityInoutTableActivity.class);
				BaobiaoActivity.this.startActivity(intent);
				break;
			case 5:
				intent.setClass(BaobiaoActivity.this, WebviewActivity.class);
				// Example: user "u" at site "s" opens baseUrl +
				// "SuTengAppService/qryAllocationCentreData.do?userName=u&loginSite=s".
				intent.putExtra("url", baseUrl + "SuTengAppService/" + links[8]+ext);
				BaobiaoActivity.this.startActivity(intent);
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		default:
			break;
		}
	}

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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new cell is inflated only when there is no recycled view. A recycled cell is fully
			// refilled below, so it never keeps an old icon or label.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_index2_grid, null);
			}
			ImageView imageView = (ImageView) SimpleViewHolder.get(convertView,
					R.id.index2_grid_imageBtn);
			// setBackground exists from API 16 (Jelly Bean); older devices use
			// setBackgroundDrawable.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				imageView.setBackground(getResources().getDrawable(
						item_icon[position]));
			} else {
				imageView.setBackgroundDrawable(getResources().getDrawable(
						item_icon[position]));
			}
			TextView textView = (TextView) SimpleViewHolder.get(convertView,
					R.id.index2_grid_tv);
			textView.setText(item_name[position]);
			return convertView;
		}

	}

}
