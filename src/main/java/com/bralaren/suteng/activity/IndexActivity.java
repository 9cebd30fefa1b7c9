/*
 * Shows the home menu as a list of four entries, with titles from names, icons from item_imgs and
 * sub-items from subNames, all indexed by list position. Clicking an entry that has sub-items
 * toggles its inline footer of buttons, and clicking one of those buttons starts the activity
 * whose class name is stored in its tag. Clicking an entry without sub-items starts an activity
 * chosen by position. The open state lives in mOpenItem: the click handler updates it through
 * itemStatusChanged, and getView reads it so recycled rows show or hide their footer to match.
 * initNames must run before the adapter is attached, because getCount and getView read names and
 * subNames.
 */
package com.bralaren.suteng.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralaren.suteng.R;
import com.bralaren.suteng.util.ViewExpandAnimation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 主页面
 */
public class IndexActivity extends TabBaseActivity {
    static final String TAG = IndexActivity.class.getSimpleName();

    private ListView mListView;

    private CustomListAdapter mAdapter;

    /**
     * Screen width in pixels, used in getView to build the exact width the footer is measured at.
     */
    private int mLcdWidth = 0;

    /**
     * Display density multiplier that turns the 10-unit margin into pixels when the footer width
     * is computed.
     */
    private float mDensity = 0f;

    // 二级菜单显示
    ViewHolder mLastTouchTag = null;

    /**
     * Position of the last expanded entry, or -1 after the same entry is clicked twice in a row.
     */
    int oldPosition = -1;

    /**
     * Menu titles; the list size is the adapter count, so each index must also be valid in
     * subNames and item_imgs.
     */
    private List<String> names;

    /**
     * For each position, an ordered map from button label to fully qualified activity class name;
     * an empty map means the entry has no sub-menu and is launched directly.
     */
    private List<Map<String, String>> subNames;

    /**
     * Icons indexed by list position; the array needs at least as many entries as names or getView
     * throws.
     */
    private int[] item_imgs = new int[]{
            R.drawable.rec_item_img, R.drawable.pro_item_img,
            R.drawable.signrec_item_img,
            R.drawable.search_item_img,};

    /**
     * Positions whose footer is expanded; itemStatusChanged keeps at most one entry in it.
     */
    public List<Integer> mOpenItem;

    View flagView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.index);
        findViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void findViews() {

        initNames();

        // new 状态列表
        mOpenItem = new ArrayList<Integer>();
        mAdapter = new CustomListAdapter(IndexActivity.this);
        mListView = (ListView) findViewById(R.id.listview);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The sub-menu decision is made from the data, not from the row view, so it
                // matches what getView drew.
                boolean hasSubMenu = subNames.get(position).size() > 0 ? true : false;
                if (hasSubMenu) {
                    //如果要显示子菜单,
                    itemStatusChanged(position);
                    // The holder is kept so ExpandAnimationListener can check the footer's
                    // visibility once the animation ends.
                    mLastTouchTag = (ViewHolder) view.getTag();

                    View footer = view.findViewById(R.id.footer);
                    View expand = view.findViewById(R.id.expand);

                    // A footer that is GONE is about to open, so the arrow turns 0 to 90 degrees;
                    // otherwise it turns back from 90 to 0. setFillAfter keeps the arrow at its
                    // final angle after the 500 ms run.
                    if (footer.getVisibility() == View.GONE) {
                        RotateAnimation ra = new RotateAnimation(0.0f, 90.0f, Animation.RELATIVE_TO_SELF,
                                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        ra.setDuration(500);
                        ra.setFillAfter(true);
                        expand.startAnimation(ra);
                    } else {
                        RotateAnimation ra = new RotateAnimation(90.0f, 0.0f, Animation.RELATIVE_TO_SELF,
                                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        ra.setDuration(500);
                        ra.setFillAfter(true);
                        expand.startAnimation(ra);
                    }

                    // The listener is given the clicked position before the animation starts, so
                    // onAnimationEnd scrolls to the correct row.
                    final ViewExpandAnimation animation = new ViewExpandAnimation(footer);
                    ExpandAnimationListener listener = new ExpandAnimationListener();
                    listener.setPosition(position);
                    animation.setAnimationListener(listener);
                    footer.startAnimation(animation);

                    // Toggle trace: clicking 0 sets oldPosition to 0, clicking 0 again sets it to
                    // -1, and then clicking 3 sets it to 3.
                    boolean isOpen = false;
                    if (oldPosition != position) {
                        isOpen = true;
                    }
                    if (!isOpen) {
                        position = -1;
                    }
                    oldPosition = position;
                } else {
                    //如果没有子菜单，则直接点击进入指定业务

                    Intent intent = new Intent();

                    // With the data from initNames, only position 2 (an empty sub-map) reaches
                    // this branch, and it opens SignRecActivity.
                    switch (position)
                    {
                        case 0:
                            intent.setClass(IndexActivity.this, RecActivity.class);
                            break;
                        case 1:

                            break;
                        case 2:
                            intent.setClass(IndexActivity.this, SignRecActivity.class);
                            break;
                        case 3:

                            break;
                    }
                    startActivity(intent);
                }
            }

        });

    }

    /**
     * <li>函数名：getItemStatus
     * <li>功能：返回某项的状态
     *
     * @param pos
     * @return
     */
    private boolean getItemStatus(int pos) {
        // Linear scan over mOpenItem; because the list holds at most one position, the scan is at
        // most one comparison.
        int ipos;
        for (int i = 0; i < mOpenItem.size(); i++) {
            ipos = mOpenItem.get(i);
            if (ipos == pos) {
                return true;
            }

        }
        return false;
    }

    /**
     * <li>函数名：itemStatusChanged
     * <li>功能：某项状态改变，展开时只保留该项为展开状态，收起时清除
     */
    private void itemStatusChanged(int pos) {
        // Example: with {1} open, a click on 3 clears the list and adds 3; a second click on 3
        // finds it open, clears the list and leaves it empty.
        boolean wasOpen = getItemStatus(pos);
        mOpenItem.clear();
        if (!wasOpen) {
            mOpenItem.add(pos);
        }
    }

    /**
     * 显示菜单内容
     */
    private void initNames() {

        names = new ArrayList<String>();
        names.add("业务扫描");
        names.add("问题件");
        names.add("签收");
        names.add("查询");

        // One map per entry in names, added in the same order: four, two, zero and three
        // sub-items.
        subNames = new ArrayList<Map<String, String>>();

        LinkedHashMap<String, String> subName1 = new LinkedHashMap<String, String>();
        subName1.put("收件", "com.bralaren.suteng.activity.RecActivity");
        subName1.put("接件", "com.bralaren.suteng.activity.AcceptActivity");
        subName1.put("派件", "com.bralaren.suteng.activity.DispScanActivity");
        subName1.put("出库", "com.bralaren.suteng.activity.OutGoodsActivity");
        subNames.add(subName1);

        LinkedHashMap<String, String> subName2 = new LinkedHashMap<String, String>();
        subName2.put("问题件", "com.bralaren.suteng.activity.Problem2Activity");
        subName2.put("问题反馈", "com.bralaren.suteng.activity.ProblemResolveListActivity");
        subNames.add(subName2);

        LinkedHashMap<String, String> subName3 = new LinkedHashMap<String, String>();
        subNames.add(subName3);

        LinkedHashMap<String, String> subName4 = new LinkedHashMap<String, String>();
        subName4.put("区域查询", "com.bralaren.suteng.activity.Area4Activity");
        subName4.put("快件跟踪", "com.bralaren.suteng.activity.Bill2Activity");
        subName4.put("自助查询", "com.bralaren.suteng.activity.SearchBillAutoActivity");
        subNames.add(subName4);

    }

    /**
     * Caches the row's child views; getView stores it as the row's tag so recycled rows skip
     * findViewById.
     */
    static class ViewHolder {
        RelativeLayout container;
        ImageView icon;
        TextView text;
        ImageView expand;
        LinearLayout footer;
    }

    /**
     * Scrolls the list to the row after its footer has expanded, so the opened buttons come into
     * view.
     */
    class ExpandAnimationListener implements Animation.AnimationListener {

        int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // mLastTouchTag belongs to the row clicked last; the scroll happens only when the
            // animation left that footer visible, which means the row was opening rather than
            // closing.
            if (mLastTouchTag.footer.getVisibility() != View.GONE) {
                // 设置块内容完全显示
                mListView.smoothScrollToPosition(position);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

    }

    // 在编写自定义listAdapter的时候，尽量先使用convertView,这样可以不必重复加载布局，一定程度上可以增加流程

    public class CustomListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;


        public CustomListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return names.size();
        }

        /**
         * Returns the position itself; nothing reads item objects from this adapter.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        @SuppressWarnings("deprecation")
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.index_item, null);

                holder = new ViewHolder();
                holder.container = (RelativeLayout) convertView.findViewById(R.id.container);
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                holder.text = (TextView) convertView.findViewById(R.id.text);
                holder.expand = (ImageView) convertView.findViewById(R.id.expand);
                holder.footer = (LinearLayout) convertView.findViewById(R.id.footer);


                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.text.setText(names.get(position));
            holder.icon.setImageResource(item_imgs[position]);
            boolean hasSubMenu = subNames.get(position).size() > 0 ? true : false;
            // Hides the arrow for entries that have no sub-items.
            if (!hasSubMenu) {
                holder.expand.setVisibility(View.GONE);
            }
////////自动换行实现//////////////////////////////////////
            int subItemCount = subNames.get(position).size();

            int line = 0;

            // Works out the number of button rows as the count divided by three, rounded up.
            // Example: 4 sub-items give 2 rows, 2 give 1 row and 0 give none.
            if (subItemCount % 3 == 0) {

                line = subItemCount / 3;

            } else {

                line = subItemCount / 3 + 1;
            }

            Map<String, String> map = subNames.get(position);

            // Keys come out in LinkedHashMap insertion order, so the buttons follow the order in
            // initNames.
            Iterator<String> it = map.keySet().iterator();

            // A recycled row still holds the previous entry's button rows, so they are cleared
            // before new ones are added.
            holder.footer.removeAllViews();

            for (int i = 0; i < line; i++) {

                LinearLayout flChild = (LinearLayout) mInflater.inflate(R.layout.index_subitem, null);

                holder.footer.addView(flChild);

                // Each row is inflated from index_subitem, and its children are cast to Button, so
                // that layout must contain only Buttons.
                for (int j = 0; j < flChild.getChildCount(); j++) {

                    Button btn = (Button) flChild.getChildAt(j);

                    //判断是否对应
                    if (it.hasNext()) {

                        String key = it.next();

                        btn.setText(key);
                        btn.setTag(map.get(key));
                    }


                    btn.setOnClickListener(buttonClick);
                }
            }
////////自动换行实现结束//////////////////////////////////////
            LinearLayout footer = (LinearLayout) convertView.findViewById(R.id.footer);
            // 宽度为屏幕宽度减去10个密度单位
            int fix = (int) (mLcdWidth - 10 * mDensity);
            // A height spec of 0 means UNSPECIFIED mode, so the footer is measured to its full
            // natural height at the fixed width.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(fix, View.MeasureSpec.EXACTLY);
            int heightSpec = 0;
            footer.measure(widthSpec, heightSpec);

            LinearLayout.LayoutParams flp = (LinearLayout.LayoutParams) footer.getLayoutParams();
            // A negative bottom margin equal to the measured height makes the footer take up no
            // space in the row.
            flp.bottomMargin = -1 * footer.getMeasuredHeight();
            // 需要将状态和组件的状态绑定到一起
            if (getItemStatus(position) == false) {
                flp.bottomMargin = -1 * footer.getMeasuredHeight();
                footer.setVisibility(View.GONE);

            } else {
                flp.bottomMargin = 0;
                footer.setVisibility(View.VISIBLE);

            }

            return convertView;
        }
    }

    /**
     * Shared by every sub-menu button; it starts the activity named by the button's tag, resolved
     * in this app's package.
     */
    View.OnClickListener buttonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Intent intent = new Intent();
            Object obj = v.getTag();
            if (obj != null && obj.toString().trim() != "") {

                intent.setClassName(IndexActivity.this, obj.toString());
                startActivity(intent);

            }


        }
    };
}
