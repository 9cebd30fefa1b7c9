/*
 * Shows a grid of seven home modules, each drawn from the parallel arrays item_name and item_icon
 * by position. A click on a cell starts the activity chosen by that position. The user list is
 * loaded in onCreate before the grid is built. The view with id title_back finishes the activity.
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

import cn.norvolin.sdk.bill.SDKBill;

import com.bralaren.suteng.R;
import com.bralaren.suteng.dao.TabUserDao;
import com.bralaren.suteng.entity.User;
import com.bralaren.suteng.util.Logs;
import com.bralaren.suteng.util.SimpleViewHolder;
import com.bralaren.suteng.widget.DividingGridView;

import java.util.List;

public class IndexActivity2 extends TabBaseActivity implements View.OnClickListener {

    private DividingGridView mGridView;

    private MyGridAdapter myGridAdapter;

    private Context mContext;

    private TabUserDao userDao = new TabUserDao(this);
    List<User> users = null;

    /**
     * The grid count comes from this array, so positions run from 0 to 6.
     */
    private String[] item_name = {
            "扫描模块", "运单录入", "问题件模块", "查询模块", "签收模块", "打印", "公告查询"
    };

    /**
     * Parallel to item_name and the same length, seven entries, so getView can index both arrays
     * with one position.
     */
    private int[] item_icon = {
            R.drawable.icon_shoujian, R.drawable.index2_grid_item_12,
            R.drawable.icon_wentijian, R.drawable.icon_quyucha,
            R.drawable.icon_qianshou, R.drawable.index2_grid_item_12, R.drawable.icon_qianshou,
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

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            Intent intent = new Intent();
            Logs.i(getClass(), "position = " + position);

            // The adapter only produces positions 0 to 6, because getCount returns
            // item_name.length.
            switch (position) {
                case 0:
                    intent.setClass(mContext, IndexScanActivity.class);
                    startActivity(intent);
                    break;
                case 1:
                    intent.setClass(mContext, IndexRecordActivity.class);
                    startActivity(intent);
                    break;
                case 2:
                    intent.setClass(mContext, IndexProblemActivity.class);
                    startActivity(intent);
                    break;
                case 3:
                    intent.setClass(mContext, IndexQueryActivity.class);
                    startActivity(intent);
                    break;
                case 4:
                    intent.setClass(mContext, IndexSignActivity.class);
                    startActivity(intent);
                    break;
                case 5:
                    intent.setClass(mContext, PrintActivityNew.class);
                    startActivity(intent);
                    break;
                case 6:
                    intent.setClass(mContext, AnnouncementQueryActivity.class);
                    startActivity(intent);
                    break;
                case 7:
                    intent.setClass(mContext, TestwebActivity.class);
                    startActivity(intent);
                    break;
                case 8:

                    // The user name saved under loginInfo is read; it is null if none was stored.
                    // It is passed to SDKBill.init, and then to the module-opening call.
                    String userName = getSharedPreferences( "loginInfo", MODE_PRIVATE ).getString( "userName", null );
                    SDKBill.init(mContext, userName, "49");
                    SDKBill.openSPBModular(mContext,
                                userName, "49", "Finance");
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
        }
    }

    /**
     * Builds each cell from the two arrays by position and reuses convertView when the grid
     * supplies one.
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_index2_grid, null);
            }

            // Finds the image child by id through SimpleViewHolder, both on a freshly inflated
            // view and on a recycled one.
            ImageView gridItemImg = SimpleViewHolder.get(convertView,
                    R.id.index2_grid_imageBtn);

            // setBackground exists only from API 16; older devices use the deprecated
            // setBackgroundDrawable with the same drawable.
            if (Build.VERSION.SDK_INT >= 16)
                gridItemImg.setBackground(getResources().getDrawable(
                        item_icon[position]));
            else
                gridItemImg.setBackgroundDrawable(getResources().getDrawable(
                        item_icon[position]));

            TextView gridItemtv = SimpleViewHolder.get(convertView,
                    R.id.index2_grid_tv);

            gridItemtv.setText(item_name[position]);

            return convertView;

        }

    }

}
