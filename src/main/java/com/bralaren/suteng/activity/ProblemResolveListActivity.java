/*
 * Shows problem notifications from the local notification store, filtered against a list of bill
 * codes fetched from the server. loadData fetches that list on a background thread and posts a
 * result code to handlerService, which on success calls initFirstPage to read the first page of 10
 * local rows through synchronousData. synchronousData keeps rows whose bill code the server
 * listed, or that are titled 问题件 and less than a day old, and deletes from the store the rows
 * canDelete approves. Pull-to-refresh and load-more append later pages after a 400 ms delay, and a
 * broadcast receiver inserts newly stored notifications at the top. prData, pageId, flag and
 * listFromService are shared by all these paths, and deleNotify and canDele carry a pending
 * deletion from opening a detail screen to onNewIntent.
 */
package com.bralaren.suteng.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.android.tpush.XGPushClickedResult;
import com.bralaren.suteng.R;
import com.bralaren.suteng.util.CommonUtils;
import com.bralaren.suteng.util.HttpClientUtil;
import com.bralaren.suteng.util.SimpleViewHolder;
import com.bralaren.suteng.util.StringUtils;
import com.bralaren.suteng.widget.zrclist.SimpleFooter;
import com.bralaren.suteng.widget.zrclist.ZrcListView;
import com.bralaren.suteng.xg.NotificationService;
import com.bralaren.suteng.xg.XGNotification;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists problem notifications from the local database, pruned against the bill codes the server
 * returns. Row views carry their list position as their view id, and the click handler and the
 * context menu read it back from there.
 */
@SuppressLint("HandlerLeak")
public class ProblemResolveListActivity extends Activity {

    /**
     * Posts the delayed refresh and load-more runnables; they run on the thread that created the
     * activity, so they can touch views and prData directly.
     */
    private Handler handler = new Handler();
    /**
     * Backing list of the adapter; a row's list position is its index here, so every change must
     * be followed by notifyDataSetChanged.
     */
    private List<XGNotification> prData = new ArrayList<XGNotification>();
    private PRAdapter prAdapter;
    private NotificationService notificationService;
    private LayoutInflater inflater;
    /**
     * Passed unchanged as the last argument of every getScrollData call.
     */
    private String id = "";
    /**
     * Registered in onCreate and unregistered in onDestroy, so it only receives while the activity
     * exists.
     */
    private MsgReceiver updateListViewReceiver;

    private TextView title_name;
    private ImageButton title_back;
    private Button bt_SynchronousData;

    private ZrcListView zListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.problem_resolve_list);
        inflater = this.getLayoutInflater();
        notificationService = NotificationService.getInstance(this);
        // 注册 接收推送消息事件 广播
        updateListViewReceiver = new MsgReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Broadcasts with this action carry an xg_notify_id extra that MsgReceiver looks up and
        // prepends to the list.
        intentFilter.addAction("com.qq.xgdemo.activity.UPDATE_LISTVIEW");
        registerReceiver(updateListViewReceiver, intentFilter);

        // findViews has to run before loadData, because loadData calls zListView.stopLoadMore and
        // the reply handler enables bt_SynchronousData.
        findViews();
        loadData();
        Intent intent = getIntent();
        // If the activity was started by a push-notification click, this opens that message's
        // detail screen straight away.
        handleIntent(intent);

    }

    private void findViews() {
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("问题反馈");
        title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        bt_SynchronousData = (Button) findViewById(R.id.bt_SynchronousData);
        bt_SynchronousData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 同步该页面的数据
                bt_SynchronousData.setEnabled(false);
                refreshUI();
            }
        });

        zListView = (ZrcListView) findViewById(R.id.zListView);

        // 设置加载更多的样式（可选）
        SimpleFooter footer = new SimpleFooter(this);
        // ARGB value: fully opaque alpha byte followed by the RGB colour of the footer's loading
        // circle.
        footer.setCircleColor(0xff33bbee);
        zListView.setFootable(footer);

        // Pull-to-refresh reads the page at the current pageId and appends it; it does not go back
        // to page 1.
        zListView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                refresh();
            }
        });

        zListView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                loadMore();
            }
        });

        prAdapter = new PRAdapter();
        zListView.setAdapter(prAdapter);
    }

    // 同步服务器的数据
    private void refreshUI() {
        // Clears the list and resets flag to 0 before reloading, so the next first page is pruned
        // against a fresh server list; pageId is reset later in initFirstPage.
        prData.clear();
        prAdapter.notifyDataSetChanged();
        flag = 0;
        loadData();
    }

    // 第一次进来的时候加载数据
    private void initFirstPage() {
        // After a non-empty first page pageId becomes 2, so refresh and loadMore continue from
        // page 2. On an empty page pageId stays 1 and nothing is added.
        pageId = 1;
        List<XGNotification> searchResult = NotificationService.getInstance(this)
                .getScrollData(pageId, lineSize, id);
        if (searchResult != null && searchResult.size() > 0) {
            synchronousData(searchResult,flag);
            prAdapter.notifyDataSetChanged();
            pageId++;
            zListView.startLoadMore();// 开启LoadingMore功能
        }
    }

    /**
     * Rows per page requested from getScrollData.
     */
    private final static int lineSize = 10;   // 每页最大条数
    private int pageId = 1;                   // 当前第几页
    /**
     * Values of flag that select the synchronousData branch; this class only ever sets flag to 0,
     * the pruning branch.
     */
    public final int SynchronousData = 0;
    public final int NotSynchronousData = 1;
    public int flag = 0 ;
    /**
     * Separator inside a notification's content; the text before the first separator is taken as
     * its bill code.
     */
    public static final String SPLIT = "\u03b1";
    public  int SUCESS = 0;

    private void refresh() {
        bt_SynchronousData.setEnabled(false);
        // Runs 400 ms later on the main thread; the button is re-enabled whether or not a page was
        // found.
        handler.postDelayed(new Runnable() {
            public void run() {
                List<XGNotification> refreshResult = notificationService.getScrollData(pageId,
                        lineSize, id);
                if (refreshResult != null && refreshResult.size() > 0) {
                    synchronousData(refreshResult,flag);
                    prAdapter.notifyDataSetChanged();
                    zListView.setRefreshSuccess();
                    pageId++;
                } else {
                    // An empty page reports a failed refresh and leaves pageId unchanged, so the
                    // same page is retried next time.
                    zListView.setRefreshFail("没有更多的消息");
                }
                bt_SynchronousData.setEnabled(true);
            }
        }, 400);
    }

    private void loadMore() {
        bt_SynchronousData.setEnabled(false);
        handler.postDelayed(new Runnable() {
            public void run() {
                List<XGNotification> loadMoreResult = notificationService.getScrollData(pageId,
                        lineSize, id);
                if (loadMoreResult != null && loadMoreResult.size() > 0) {
                    synchronousData(loadMoreResult,flag); // 数据去重<服务器端的数据和本地数据库中的数据进行比较>
                    prAdapter.notifyDataSetChanged();
                    zListView.setLoadMoreSuccess();
                    pageId++;
                } else {
                    // No further rows: load-more is switched off until startLoadMore is called
                    // again by initFirstPage or handlerService.
                    zListView.stopLoadMore();
                }
                bt_SynchronousData.setEnabled(true);
            }
        }, 400);

    }

    /**
     * 数据去重
     * @param searchResult : 从本地数据库分页查询的数据集合
     * @param flag ： 0 - 本地与服务器数据同步操作, 1 - 直接添加
     */
    private void synchronousData(List<XGNotification> searchResult,int flag){
        switch (flag){
            case SynchronousData:
                for (XGNotification xgNotification : searchResult) {
                    // split takes a regular expression; content without the separator yields its
                    // whole text as the bill code.
                    String[] temp = xgNotification.getContent().split(SPLIT);
                    String billCode = temp[0];

                    /**
                     *  如果title是问题件，并且是一天之内 --> 添加到prData中
                     */

                    if(("问题件").equals(xgNotification.getTitle()) && isLessThanOneDay(xgNotification)){
                        prData.add(xgNotification);
                        continue;
                    }
                    /**
                     *  与服务器端的数据比较 -
                     */
                    for(int i = 0 ;i < listFromService.size() ; i++){
                        if(billCode.equals(listFromService.get(i))){
                            prData.add(xgNotification);
                        }
                    }
                }
                //再次判断本地中需要删除的数据
                for (XGNotification xgNotification : searchResult) {
                    String[] temp = xgNotification.getContent().split(SPLIT);
                    String billCode = temp[0];
                    /**
                     *  需要删除的数据
                     */
                    if(canDelete(billCode,xgNotification.getTitle()))
                    {
                        int deleteID = xgNotification.getId();
                        notificationService.delete(deleteID);
                    }
                }
                break;
            case NotSynchronousData:
                prData.addAll(searchResult);
                break;
        }
    }

    // 服务器返回的问题件单号
    List<String> listFromService = new ArrayList<String>();

    // 是否需要删除本地数据库中的消息
    public boolean canDelete(String billCode, String title){
        boolean canDelete= false;
        // prData also holds rows from earlier pages, so a match with any of them keeps the row.
        for (XGNotification xgNotification : prData) {
            String[] temp = xgNotification.getContent().split(SPLIT);
            String praBillCode = temp[0];
            //如果中的title 是问题件,并且是一天之内的
            if(("问题件").equals(title) && isLessThanOneDay(xgNotification)){
                 return canDelete;
            }
            //比较billcode
            if(billCode.equals(praBillCode)){
                return canDelete;
            }
        }
        //不存在,可以删除
        canDelete = true;
        return canDelete;
    };

    // 数据是否在当前系统时间的一天之内
    private boolean isLessThanOneDay(XGNotification xgNotification){
        try {
            Calendar calendar = Calendar.getInstance();
            // 获取当前系统时间
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d1 = calendar.getTime();
            // 数据库中存储的最新时间
            Date d2 = df.parse(xgNotification.getUpdate_time());
            long diff = d1.getTime() - d2.getTime();
            if(0 < diff && diff < 86400000){
                return true;
            }
        } catch (ParseException e) {

           e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(updateListViewReceiver);
    }

    private View.OnClickListener listItemClick = new View.OnClickListener() {
        public void onClick(View v) {
            // The view id is the row position that getView stored on the row view.
            int position = v.getId();
            XGNotification xgNotify = prData.get(position);
            showNotifyDetails(xgNotify, position);
        }
    };

    private class PRAdapter extends BaseAdapter {
        /**
         * Formats today's date in the same shape as the first 10 characters of update_time, so the
         * two can be compared as strings.
         */
        private SimpleDateFormat dateFormate = new SimpleDateFormat(
                "yyyy-MM-dd", Locale.CHINESE);

        public int getCount() {
            return prData.size();
        }

        /**
         * Returns null, so the click and menu code read rows from prData by position instead.
         */
        public Object getItem(int position) {

            return null;
        }

        public long getItemId(int position) {

            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_push, null);
            }

            TextView pushTitle = SimpleViewHolder.get(convertView,
                    R.id.push_title);
            TextView pushTime = SimpleViewHolder
                    .get(convertView, R.id.push_time);
            TextView pushContent = SimpleViewHolder.get(convertView,
                    R.id.push_content);

            XGNotification xgNotify = prData.get(position);

            pushTitle.setText(xgNotify.getTitle()); // 标题
            pushContent.setText(xgNotify.getContent()); // 内容

            String updateTime = xgNotify.getUpdate_time();

            // Needs at least 19 characters, the full yyyy-MM-dd HH:mm:ss shape. The first 10
            // characters are the date and the text from index 11 on is the time. A row from today
            // shows its time, an older one its date, and empty or short values show the fallback
            // text.
            if (!(StringUtils.isStrEmpty(updateTime))
                    && updateTime.length() > 18) {
                String notifyDate = updateTime.substring(0, "yyyy-MM-dd"
                        .length());
                String notifyTime = updateTime.substring("yyyy-MM-dd ".length());

                if (dateFormate.format(Calendar.getInstance().getTime()).equals(
                        notifyDate)) {
                    pushTime.setText(notifyTime);
                } else {
                    pushTime.setText(notifyDate);
                }
            } else {
                pushTime.setText("未知");
            }

            // A recycled view gets its new position here, so clicks and the context menu always
            // resolve to the row currently shown.
            convertView.setId(position);
            registerForContextMenu(convertView);
            convertView.setOnClickListener(listItemClick);
            return convertView;
        }

        public boolean isEnabled(int position) {

            return true;
        }

    }

    /**
     * Used for push-notification clicks; unlike the two-argument overload it does not mark the row
     * for deletion.
     */
    private void showNotifyDetails(XGNotification xgNotify) {
        Intent ait = new Intent(this, ProblemResolveItemActivity.class);
        ait.putExtra("msg_id", xgNotify.getMsg_id());
        ait.putExtra("title", xgNotify.getTitle());
        ait.putExtra("content", xgNotify.getContent());
        ait.putExtra("activity", xgNotify.getActivity());
        ait.putExtra("notificationActionType", xgNotify
                .getNotificationActionType());
        ait.putExtra("update_time", xgNotify.getUpdate_time());
        startActivity(ait);
    }

    private void showNotifyDetails(XGNotification xgNotify, int position) {
        Intent ait = new Intent(this, ProblemResolveItemActivity.class);
        ait.putExtra("msg_id", xgNotify.getMsg_id());
        ait.putExtra("title", xgNotify.getTitle());
        ait.putExtra("content", xgNotify.getContent());
        ait.putExtra("activity", xgNotify.getActivity());
        ait.putExtra("notificationActionType", xgNotify
                .getNotificationActionType());
        ait.putExtra("update_time", xgNotify.getUpdate_time());
        ait.putExtra("item", position);
        // Records the opened row so onNewIntent can delete it when the activity is brought back
        // with an item extra.
        deleNotify = xgNotify;
        canDele = true;
        startActivity(ait);
    }

    private boolean canDele = false;
    private XGNotification deleNotify = null;

    /**
     * Looks the row up by its local store id; any exception is printed and null is returned.
     */
    public XGNotification getNotificationByMSGID(int id) {
        XGNotification notification = null;
        try {
            notification = notificationService.find(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return notification;
    }

    public class MsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The long extra is narrowed to int; a missing extra yields -1 and the broadcast is
            // ignored.
            int id = (int) intent.getLongExtra("xg_notify_id", -1);
            if (id != -1) {
                XGNotification xgnofity = getNotificationByMSGID(id);
                if (xgnofity != null) {
                    // New notifications go to the top, which shifts the positions of every row
                    // already shown.
                    prData.add(0, xgnofity);
                    prAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle("消息处理");
        // The menu item id is the row position taken from the view id; the order (1 delete, 2
        // cancel) is what onContextItemSelected switches on.
        menu.add(1, v.getId(), 1, "删除");
        menu.add(1, v.getId(), 2, "取消");
    }

    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getOrder()) {
            case 1:
                int id = item.getItemId();
                try {
                    // An out-of-range position throws here and is caught, so neither the store nor
                    // the list is changed.
                    XGNotification notify = prData.get(id);
                    int deleteID = notify.getId();
                    notificationService.delete(deleteID);
                    prData.remove(id);
                    prAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                // 消息取消处理
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 带有附加数据 item 时，删除打开详情的条目
        boolean flag = (intent != null) & (intent.getExtras() == null ? false : true);
        int i = flag ? intent.getExtras().getInt("item", -1) : -1;
        // Any item value of 0 or more is replaced by deleNotify's current index, because inserts
        // and deletions may have moved the row; indexOf gives -1 if it is gone.
        if (i >= 0) i = prData.indexOf(deleNotify);
        // canDele makes one opened row lead to at most one deletion; it is cleared once the row is
        // removed.
        if (canDele && i >= 0 && i < prData.size()) {
            XGNotification notify = prData.get(i);
            int deleteID = notify.getId();
            notificationService.delete(deleteID);
            prData.remove(i);
            prAdapter.notifyDataSetChanged();
            canDele = false;
        }

        // setIntent makes getIntent return the new intent, and handleIntent then opens the detail
        // screen if it came from a push click.
        setIntent(intent);
        handleIntent(intent);
    }

    // 处理推送通知的点击，打开对应消息详情
    private void handleIntent(Intent intent) {
        try {
            // The push library puts the clicked-notification result under this key; its message id
            // is looked up in the local store.
            if (intent.hasExtra("tag.tpush.NOTIFIC")) {
                XGPushClickedResult result = (XGPushClickedResult) intent
                        .getSerializableExtra("tag.tpush.NOTIFIC");
                long msgId = result.getMsgId();
                XGNotification notify = notificationService
                        .findByMsgId(msgId);
                if (notify != null) {
                    showNotifyDetails(notify);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the loading layout, then requests the server list on a new thread. The outcome is
     * posted to handlerService as a code: 0 success, -1 error message from the server, 1 empty
     * response, 2 exception while parsing.
     */
    public void loadData() {
        CommonUtils.showLoadLayout(ProblemResolveListActivity.this,"ProblemResolveListActivity");
        zListView.stopLoadMore();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<String, String>();
                String fragment = "/m8/qryProblem.do";
                String result = HttpClientUtil.GetJson_1(fragment, map);
                Log.i("OKHTTP", result);
                // An empty string is taken as no response and reported as code 1.
                if (!"".equals(result)) {
                    try {
                        JSONObject Obj = new JSONObject(result);
                        String stauts = Obj.optString("stauts", "");
                        String msg = Obj.optString("msg", "");
                        // Only status "4" is treated as success; any other status passes the
                        // server's msg on as code -1.
                        if ("4".equals(stauts)) {
                            //获取本地对比数据
                            listFromService.clear();
                            // A missing data array throws inside the try and is reported as code
                            // 2.
                            JSONArray dataArray = Obj.optJSONArray("data");
                            for (int i = 0; i < dataArray.length(); i++) {
                                String billCode = dataArray.getJSONObject(i).optString(
                                        "billCode", "");
                                listFromService.add(billCode);
                            }
                            // 成功请求数据
                            handlerService.sendEmptyMessage(0);
                        } else {
                            Message m = handlerService.obtainMessage();
                            Bundle b = new Bundle();// 存放数据
                            b.putString("errorMsg", msg);
                            m.setData(b);
                            m.what = -1;
                            m.sendToTarget();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        handlerService.sendEmptyMessage(2);
                    }

                } else {
                    handlerService.sendEmptyMessage(1);
                }
            }
        };
        Thread thread = new Thread(runnable);
        thread.start();
    }

    Message m = null;

    /**
     * Handles every code on the main thread: it closes the loading layout and re-enables the sync
     * button first, then acts on the code. Only code 0 loads rows; the others show a toast and
     * leave the list as it is.
     */
    Handler handlerService = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            CommonUtils.colseLoadLayout(ProblemResolveListActivity.this,"ProblemResolveListActivity");
            bt_SynchronousData.setEnabled(true);
            switch (msg.what) {
                case -1:
                    String errorMsg = msg.getData().getString("errorMsg");
                    Toast.makeText(ProblemResolveListActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                    // Load-more is still switched on after a server error, although no first page
                    // was loaded.
                    zListView.startLoadMore();
                    break;
                case 0:
                    zListView.startLoadMore();
                    initFirstPage();
                    break;
                case 1:
                    Toast.makeText(ProblemResolveListActivity.this, R.string.connection_timeOut,
                            Toast.LENGTH_LONG).show();
                    break;
                case 2:
                    Toast.makeText(ProblemResolveListActivity.this, R.string.json_error,
                            Toast.LENGTH_LONG).show();
                    break;
                default:
                    Toast.makeText(ProblemResolveListActivity.this, R.string.connection_timeOut,
                            Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };
}
