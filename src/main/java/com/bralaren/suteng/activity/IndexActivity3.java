/*
 * Shows a grid of scan modules, such as receiving and dispatching. How many cells appear depends
 * on the logged-in user's site code. The adapter draws each cell from item_name and item_icon by
 * position. A click on a cell maps the position to an activity class and starts it. The layout and
 * the click wiring are the same as the seven-module home grid, but with a shorter list.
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

public class IndexActivity3 extends TabBaseActivity implements View.OnClickListener {

    private DividingGridView mGridView;

    private MyGridAdapter myGridAdapter;

    private Context mContext;

    private TabUserDao userDao = new TabUserDao(this);
    List<User> users = null;

    /**
     * Four entries; getCount either shows all of them or drops the last two.
     */
    private String[] item_name = {
            "收件", "派件", "发件", "到件"
    };

    private int[] item_icon = {
            R.drawable.icon_shoujian, R.drawable.icon_paijian,
            R.drawable.icon_fajian, R.drawable.icon_daojian,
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

            // The adapter produces at most four positions, so only cases 0 to 3 are reached from
            // the grid.
            switch (position) {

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
                case 4:
                    intent.setClass(mContext, ComeScanActivity.class);
                    break;
                case 5:
                    intent.setClass(mContext, SignRecActivity.class);
                    break;
                case 6:
                    intent.setClass(mContext, SignQuickActivity.class);
                    break;
                case 7:
                    intent.setClass(mContext, Area4Activity.class);
                    break;
                case 8:
                    intent.setClass(mContext, Bill2Activity.class);
                    break;
                case 9:
                    intent.setClass(mContext, SearchBillAutoActivity.class);
                    break;
                case 10:
                    intent.setClass(mContext, PrintActivityNew.class);
                    break;
                case 11:
                    intent.setClass(mContext, SendScanActivity.class);
                    break;
                case 12:
                    intent.setClass(mContext, ComeScanActivity.class);
                    break;
                default:
                    break;
            }
            startActivity(intent);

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

    private class MyGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {

        // 站点编码以550到566开头时显示全部项，否则少显示最后两项
        for (int i = 550; i <= 566; i++) {
            // Each value from 550 to 566 becomes a three-digit prefix. Example: site code "5521"
            // matches at 552 and shows all 4 items, while "5700" matches nothing and shows 2 items
            // (收件 and 派件). A code shorter than three characters never matches.
            if (baseApp.getUser_2().getSiteCode().startsWith((""+i).toString().trim())) {
                return item_name.length;
            }
        }
        return item_name.length-2;
        
        }

        @Override
        public Object getItem(int position) {

            return item_name[position];
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        /**
         * Positions are always below getCount, so both arrays, each four entries long, are indexed
         * safely.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_index2_grid, null);
            }

            ImageView gridItemImg = SimpleViewHolder.get(convertView,
                    R.id.index2_grid_imageBtn);

            // setBackground exists only from API 16; older devices fall back to
            // setBackgroundDrawable.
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
