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
 * Main grid menu with nine entries. A tapped cell's position picks the activity to open. Nothing
 * here registers onClick on any view.
 */
public class IndexInfoActivity3 extends TabBaseActivity implements View.OnClickListener {

	private Context mContext;
	private DividingGridView mGridView;
	private MyGridAdapter myGridAdapter;
	private TabUserDao userDao = new TabUserDao(this);

	List<User> users = null;

	/**
	 * Parallel to item_icon: index i gives both the label and the icon of cell i. getView reads
	 * item_icon at every position below item_name.length, so item_icon must be at least as long.
	 * The order must also match the cases in onItemClick.
	 */
	private String[] item_name = { "运单录入", "问题件",  "问题反馈", "签收", "快速签收",
			"区域查询", "快件跟踪", "自助查询", "打印" };
	private int[] item_icon = { R.drawable.index2_grid_item_12,
			R.drawable.icon_wentijian, R.drawable.icon_wentifankui,
			R.drawable.icon_qianshou, R.drawable.icon_qianshou,
			R.drawable.icon_quyucha, R.drawable.icon_genzong,
			R.drawable.icon_zizhucha,R.drawable.index2_grid_item_12 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index_2);
		users = userDao.find();

		// Must be set before the adapter inflates cells or a click builds an intent, since both
		// read mContext.
		this.mContext = this;

		initViews();
	}

	private void initViews() {
		mGridView = (DividingGridView) findViewById(R.id.index_2_grid_list);
		myGridAdapter = new MyGridAdapter();
		mGridView.setAdapter(myGridAdapter);
		mGridView.setOnItemClickListener(itemClickListener);
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			Intent intent = new Intent();
			Logs.i(getClass(), "position = " + position);
			// Cases 0..8 follow item_name order. Reordering the array without updating the cases
			// opens the wrong screen.
			switch (position) 
			{
			case 0:
				intent.setClass(mContext, RecPrintActivity.class);
				break;
			case 1:
				intent.setClass(mContext, Problem2Activity.class);
				break;
			case 2:
				intent.setClass(mContext, ProblemResolveListActivity.class);
				break;
			case 3:
				intent.setClass(mContext, SignRecActivity.class);
				break;
			case 4:
				intent.setClass(mContext, SignQuickActivity.class);
				break;
			case 5:
				intent.setClass(mContext, Area4Activity.class);
				break;
			case 6:
				intent.setClass(mContext, Bill2Activity.class);
				break;
			case 7:
				intent.setClass(mContext, SearchBillAutoActivity.class);
				break;
			case 8:
				intent.setClass(mContext, PrintActivityNew.class);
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

	/**
	 * Cell count comes from item_name alone. Labels and icons are looked up by the same position.
	 */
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
			// Inflates only when there is no recycled view. A recycled cell keeps its old views,
			// so the image and text below must be set on every call.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_index2_grid, null);
			}
			ImageView img = SimpleViewHolder.get(convertView,
					R.id.index2_grid_imageBtn);
			// setBackground exists from API 16. Older devices take the setBackgroundDrawable path.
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
