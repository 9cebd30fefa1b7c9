/*
 * Shows a two-entry grid menu for the sign-for module and opens the screen the user picks.
 * onCreate loads the stored users, keeps the activity as the context and calls initViews.
 * initViews binds MyGridAdapter to the grid, hooks item clicks and sets up the title bar, whose
 * back button is handled by onClick. The adapter and the click listener both work by position, so
 * item_name, item_icon and the switch in the listener must stay in the same order.
 */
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

public class IndexSignActivity extends TabBaseActivity implements View.OnClickListener {
	private Context mContext; 
	private MyGridAdapter myGridAdapter;
	private DividingGridView mGridView;
    private ImageView ivtitle_back;
    private TextView tvtitle_name;
    
	//用户管理相关
	private TabUserDao userDao = new TabUserDao(this);
	/**
	 * Filled from TabUserDao in onCreate before the views are built.
	 */
	List<User> users = null;
	
	/** 按钮列表文字*/
	private String[] item_name = new String[]{"签收","快速签收"};
	/** 按钮列表背景*/
	private int[] item_icon = {R.drawable.icon_qianshou,R.drawable.icon_qianshou};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index_scan);

		users = userDao.find();
		// Must be set before initViews, because the adapter's getView and the item click listener
		// both build views and intents from mContext.
		mContext = this;
		
		initViews();
	}

	private void initViews() {
		mGridView = (DividingGridView) this.findViewById(R.id.index_2_grid_list);
	    myGridAdapter = new MyGridAdapter();
	    mGridView.setAdapter(myGridAdapter);
	    
	    //跳转监听
	    mGridView.setOnItemClickListener(itemClickListener);
	    
	    ivtitle_back= (ImageView) findViewById(R.id.title_back);
	    // The activity itself is the listener; onClick picks the action by view id.
	    ivtitle_back.setOnClickListener(IndexSignActivity.this);
	    tvtitle_name= (TextView) findViewById(R.id.title_name);
	    tvtitle_name.setText("签收模块");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			IndexSignActivity.this.finish();
			break;
		default:
			break;
		}
	}
	
	 // 跳转监听
  	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener(){
      		@Override
      		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      			 
      			Intent intent = new Intent();
      			Logs.i(getClass(), "position = "+position);
      			// Positions follow the item_name order: 0 is the normal sign-for entry and opens
      			// SignRecActivity, 1 is the quick one and opens SignQuickActivity.
      			switch (position) {
      				case 0://签收
      					intent.setClass(mContext, SignRecActivity.class);
      					break;
      				case 1://快速签收
      					intent.setClass(mContext, SignQuickActivity.class);
      					break;
      				default:
      					break;	
      			}
      			startActivity(intent);	
      		}   	 
  	 };
  	
  	private class MyGridAdapter extends BaseAdapter{
    		@Override
    		public int getCount() {
    			// The grid length comes from item_name; getView indexes item_icon with the same
    			// position, so item_icon needs at least as many entries.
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
    			// A recycled row is reused as it is and only its icon and text are reset below; a
    			// new row is inflated without a parent.
    			if(convertView == null){
    				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_index2_grid, null);
    			}
    	  		ImageView imageBtn = (ImageView) SimpleViewHolder.get(convertView, R.id.index2_grid_imageBtn);
    	  		// View.setBackground exists only from API 16, so older devices take the
    	  		// setBackgroundDrawable branch.
    	  		if(Build.VERSION.SDK_INT >= 16) {
    	  			imageBtn.setBackground(getResources().getDrawable(item_icon[position]));
    	  		}else{
    	  			imageBtn.setBackgroundDrawable(getResources().getDrawable(item_icon[position]));
    	  		}
    	  		TextView gridTV = (TextView) SimpleViewHolder.get(convertView, R.id.index2_grid_tv);
    	  		gridTV.setText(item_name[position]);
    	  		return convertView;
    		}
    	}

}
