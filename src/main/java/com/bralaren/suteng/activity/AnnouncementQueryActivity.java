/*
 * Shows announcements for a time window and lets the user open one. onCreate seeds the list from
 * an HttpFilter passed in the launching Intent, initData sets default times of yesterday 8:00 to
 * today 8:00, and initEvent hooks up the list and buttons. A query runs an
 * AnnouncementQueryAsyncTask, and onPostExecuteCallBack replaces the shared list and refreshes the
 * adapter. Opening an item also sends an update request that marks that entry and refreshes the
 * list again.
 */
package com.bralaren.suteng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralaren.suteng.R;
import com.bralaren.suteng.adapter.AnnouncementAdapter;
import com.bralaren.suteng.asynctask.AnnouncementQueryAsyncTask;
import com.bralaren.suteng.asynctask.BaseAsyncTask;
import com.bralaren.suteng.asynctask.UpdNoticeAsyncTask;
import com.bralaren.suteng.dialog.DateTimePickerDialog;
import com.bralaren.suteng.dialog.LayoutEdiText;
import com.bralaren.suteng.entity.AnnouncementEntity;
import com.bralaren.suteng.entity.Message;
import com.bralaren.suteng.http.AbsBaseAsyncTask;
import com.bralaren.suteng.http.AbsHttpCallBack;
import com.bralaren.suteng.http.HttpFilter;
import com.bralaren.suteng.util.CommonUtils;
import com.bralaren.suteng.util.HttpClientUtil;
import com.bralaren.suteng.util.ToastUtils;
import com.bralaren.suteng.widget.WithHeaderListViewAnnouncement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公告查询
 */
public class AnnouncementQueryActivity extends ItemBaseActivity {

    @Bind(R.id.etStartTime)
    EditText etStartTime;
    @Bind(R.id.etEndTime)
    EditText etEndTime;
    @Bind(R.id.leStartTime)
    LayoutEdiText leStartTime;
    @Bind(R.id.leEndTime)
    LayoutEdiText leEndTime;
    /**
     * Not bound by ButterKnife: initData assigns it with findViewById, so it is null until
     * initData runs.
     */
    WithHeaderListViewAnnouncement lvAnnouncement;
    @Bind(R.id.title_name)
    TextView titleName;
    @Bind(R.id.btnQuery)
    Button btnQuery;
    ImageButton title_back;
    HttpFilter<List<AnnouncementEntity>> httpFilter;
    AnnouncementAdapter announcementAdapter;
    /**
     * Handed to AnnouncementAdapter in initEvent and only ever cleared and refilled in place,
     * never reassigned, so notifyDataSetChanged always concerns the instance that was handed over.
     */
    List<AnnouncementEntity> list = new ArrayList<AnnouncementEntity>();

    @SuppressWarnings("unchecked")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement_query);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // When extras exist, the httpFilter extra must be present and non-null, because
            // getData is called on it without a check.
            httpFilter = (HttpFilter<List<AnnouncementEntity>>) bundle.get("httpFilter");
            list.clear();
            list.addAll(httpFilter.getData());
        }
        // initData must run first because it assigns lvAnnouncement, which initEvent uses to
        // attach the adapter.
        initData();
        initEvent();
    }

    private void initEvent() {
        title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        announcementAdapter = new AnnouncementAdapter(AnnouncementQueryActivity.this, list);
        lvAnnouncement.setAdapter(announcementAdapter);
        lvAnnouncement.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 第 0 项为列表头
                if (position > 0) {
                    // The header takes row 0, so row n maps to list index n-1; tapping row 3 opens
                    // list.get(2).
                    int index = position - 1;
                    if (CommonUtils.isFastClick(500))
                        return;
                    Intent intent = new Intent(AnnouncementQueryActivity.this, AnnouncementDetailActivity.class);
                    intent.putExtra("AnnouncementEntity", list.get(index));
                    startActivity(intent);
                    // The update request uses the same index as the detail screen just launched,
                    // so it marks the entry that was opened.
                    loadUpdNoticeAsyncTask(index);
                }
            }
        });
        btnQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAnnounceList();
            }
        });

    }

    /**
     * 加载 更新公告
     */
    public void loadUpdNoticeAsyncTask(final int position) {
        AbsBaseAsyncTask<Map<String, String>> asyncTask = new UpdNoticeAsyncTask(new AbsHttpCallBack<Map<String, String>>(this) {
            @Override
            public void onSucess(HttpFilter<Map<String, String>> httpFilter) {
                // Marks only the local entry at the captured position; the screen shows the change
                // once onNext refreshes the adapter.
                list.get(position).setYkApp(1);

            }

            @Override
            public void onNext() {
                super.onNext();
                announcementAdapter.notifyDataSetChanged();
            }
        });
        asyncTask.setUrl(HttpClientUtil.serverUrl("http://203.0.113.7:8119/AndroidService/m8/updNotice.do"));
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("guid", list.get(position).getGuid());
        asyncTask.execute(paramsMap);
    }

    /**
     * 公告查询
     */
    private void getAnnounceList() {
        // The query runs only when CommonUtils.checkTime accepts the two trimmed time strings;
        // otherwise nothing is sent.
        if (CommonUtils.checkTime(this, etStartTime.getText().toString().trim(), etEndTime.getText().toString().trim())) {
            AnnouncementQueryAsyncTask asyncTask = new AnnouncementQueryAsyncTask(this, BaseAsyncTask.SEARCH_BILL);
            String startTime = etStartTime.getText().toString().trim();
            String endTime = etEndTime.getText().toString().trim();
            // The logged-in user's site name comes from the application object and is passed as
            // the third task argument, after the start and end times.
            String siteName = baseApp.getUser_2().getSiteName();
            asyncTask.execute(startTime,endTime,siteName);
        }
    }

    private void initData() {
        lvAnnouncement = (WithHeaderListViewAnnouncement) findViewById(R.id.lvAnnouncement);
        titleName.setText("公告查询");

        // 开始时间默认为昨日 8:00
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar c = Calendar.getInstance();
        // Calendar is lenient by default, so subtracting a day rolls over: on March 1 the day
        // becomes 0, which resolves to the last day of February, still at 08:00:00.
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH) - 1, 8, 0, 0);
        String startTimeDate = sdf.format(c.getTime());
        etStartTime.setText(startTimeDate);
        // 结束时间默认为当天 8:00
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        c = Calendar.getInstance();
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 8, 0, 0);
        String endTimeDate = sdf.format(c.getTime());
        etEndTime.setText(endTimeDate);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onPostExecuteCallBack(Message<?> message) {
        // The list is emptied before the status is checked, so a failure or a null message leaves
        // the screen with no announcements.
        list.clear();
        if (null != message) {
            int stauts = message.getStauts();
            switch (stauts) {
                case Message.SUCCESS:
                    List<AnnouncementEntity> tempList = (List<AnnouncementEntity>) (message.getData());
                    if (tempList != null) {
                        list.addAll(tempList);
                    } else {
                        toast("未查询到公告");
                    }
                    break;

                default:
                    // The toast shows the server message with the numeric status appended
                    // directly, with no separator.
                    ToastUtils.show(this, message.getMsg() + message.getStauts());
                    break;
            }
        } else {
            ToastUtils.show(this, "网络异常");
        }
        // Runs on every path, including failures, so the adapter always redraws after the list was
        // cleared above.
        announcementAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.leStartTime, R.id.leEndTime})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.leStartTime:
                DateTimePickerDialog startTimeDialog = new DateTimePickerDialog(AnnouncementQueryActivity.this, new DateTimePickerDialog.OnClickListener() {
                    @Override
                    public void selectClick() {
                        getAnnounceList();
                    }
                });
                // The picker writes the chosen time into the given EditText, and selectClick then
                // reruns the query with both fields as they stand.
                startTimeDialog.dateTimePicKDialog(etStartTime, -1);
                break;
            case R.id.leEndTime:
                DateTimePickerDialog endTimeDialog = new DateTimePickerDialog(AnnouncementQueryActivity.this, new DateTimePickerDialog.OnClickListener() {
                    @Override
                    public void selectClick() {
                        getAnnounceList();
                    }
                });
                endTimeDialog.dateTimePicKDialog(etEndTime, -1);
                break;
        }
    }
}
