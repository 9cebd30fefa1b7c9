/*
 * Shows a grid of inter-province report entries. Tapping one opens WebviewActivity on a report
 * page built from the server base, a path from links, and the logged-in user's name and site. The
 * grid's size, labels and icons come from the parallel arrays item_name and item_icon, and
 * mContext must be set before the adapter inflates any views.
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

public class ShengjiActivity extends TabBaseActivity implements View.OnClickListener {

    private DividingGridView mGridView;
    private TabUserDao userDao = new TabUserDao(this);
    private MyGridAdapter myGridAdapter;
    List<User> users = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_2);
        users = userDao.find();
        // Assigned before initViews so the adapter has a context when it inflates cells.
        mContext = this;
        initViews();

    }

    /**
     * Report paths indexed by grid position; only the first two are opened here.
     */
    String links[] = { "qryTracking.do", "qryInProvinceConvection.do", "qryInProvinceData.do", "qryNetWorkDataDetail.do", "qryShipmentOrDispSum.do", "qryDatabaseInterface.do",
            "qryEveryProvinceData.do", "qryAllNetData.do", "qryAllocationCentreData.do", "growth.do" };

    /**
     * Grid labels; their count sets the number of cells, and item_icon must hold an icon at each
     * matching index.
     */
    final String[] item_name = { "省际业务量", "省际对流业务量" };

    private int[] item_icon = { R.drawable.icon_shoujian, R.drawable.index2_grid_item_12 };
    private Context mContext;

    private void initViews() {
        mGridView = (DividingGridView) findViewById(R.id.index_2_grid_list);
        myGridAdapter = new MyGridAdapter();
        mGridView.setAdapter(myGridAdapter);
        mGridView.setOnItemClickListener(itemClickListener);

    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();

            // The user name and site are read on every tap, and a missing value is joined as the
            // text null. For position 0, the url becomes the server base plus links[0] plus a
            // query carrying userName and loginSite.
            SharedPreferences sp2 = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
            String username = sp2.getString("userName", null);
            String siteName = sp2.getString("SiteName", null);
            String ext = "?userName=" + username + "&loginSite=" + siteName;
            Logs.i(getClass(), "position = " + position);
            // Each position maps to one of the two grid items; any other position does nothing.
            switch (position) {
            case 0:// 省际业务量
                intent.setClass(ShengjiActivity.this, WebviewActivity.class);
                intent.putExtra("url", HttpClientUtil.serverUrl("http://203.0.113.10:8898/AppService/") + links[0] + ext);
                startActivity(intent);
                break;
            case 1:// 省际对流业务量
                intent.setClass(ShengjiActivity.this, WebviewActivity.class);
                intent.putExtra("url", HttpClientUtil.serverUrl("http://203.0.113.10:8898/AppService/") + links[1] + ext);
                startActivity(intent);
                break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_back:
            this.finish();
            break;
        }
    }

    // 适配器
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
            // A recycled cell is reused, and a new one is inflated only when none is supplied.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_index2_grid, null);
            }
            ImageView imageView = SimpleViewHolder.get(convertView, R.id.index2_grid_imageBtn);
            // setBackground exists only from API level 16, so older devices use
            // setBackgroundDrawable instead.
            if (Build.VERSION.SDK_INT >= 16) {
                imageView.setBackground(getResources().getDrawable(item_icon[position]));
            } else {
                imageView.setBackgroundDrawable(getResources().getDrawable(item_icon[position]));
            }
            TextView textView = SimpleViewHolder.get(convertView, R.id.index2_grid_tv);
            textView.setText(item_name[position]);
            return convertView;
        }
    }
}
