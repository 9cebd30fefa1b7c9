/*
 * Polls the server for announcements for the current user's site and posts a status-bar
 * notification when any come back. Each start with a null intent or with ALARM_ACTION runs one
 * query and then re-arms polling through CommonUtils, so the service keeps rescheduling itself.
 * The async callback copies a non-empty result into the shared list and hands the whole response
 * to sendNotification, which opens the screen named by the first announcement. onDestroy
 * unregisters polling under the same class and action.
 */
package com.bralaren.suteng.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.bralaren.suteng.R;
import com.bralaren.suteng.activity.AnnouncementQueryActivity;
import com.bralaren.suteng.asynctask.QryNoticeAsyncTask;
import com.bralaren.suteng.dao.TabUserDao;
import com.bralaren.suteng.entity.AnnouncementEntity;
import com.bralaren.suteng.http.AbsHttpCallBack;
import com.bralaren.suteng.http.HttpFilter;
import com.bralaren.suteng.util.CommonUtils;
import com.bralaren.suteng.util.HttpClientUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 后台循环查询详情
 *
 */
public class IntentServiceAnnouncementQuery extends Service {
    /**
     * Set in onCreate to the service itself so the CommonUtils polling calls have a Context; it is
     * null until onCreate runs.
     */
    Context context;

    /**
     * The same action is passed to both the stop and start polling calls, so later polling starts
     * carry it and pass the check in onStartCommand.
     */
    public final static String ALARM_ACTION = "fromAlarm";// 轮询结果通知

    TimerTask timerTask;

    public Timer timer;

    /**
     * Holds the latest non-empty result; a successful poll replaces it wholesale, and an empty
     * poll leaves it unchanged.
     */
    List<AnnouncementEntity> list = new ArrayList<AnnouncementEntity>();

    /**
     * 轮询时间间隔
     */
    public final int AlarmTime = 120;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is accepted because a START_STICKY restart can deliver none; any other
        // action neither queries nor reschedules.
        if (intent == null || ALARM_ACTION.equals(intent.getAction())) {
            loadUpdNoticeAsyncTask();

            // Stopping before starting leaves a single polling registration for this class and
            // action, so repeated starts do not stack schedules.
            CommonUtils.stopPollingService(context,
                    IntentServiceAnnouncementQuery.class, ALARM_ACTION);
            CommonUtils.startPollingService(context, AlarmTime,
                    IntentServiceAnnouncementQuery.class, ALARM_ACTION);
        }

        // START_STICKY asks the system to recreate the service after it is killed, which is why
        // the null-intent case above is handled.
        return START_STICKY;
    }

    /**
     * 异步加载任务
     */
    public void loadUpdNoticeAsyncTask() {
        // 异步回调处理
        final QryNoticeAsyncTask<List<AnnouncementEntity>> task = new QryNoticeAsyncTask<List<AnnouncementEntity>>(
                new AbsHttpCallBack<List<AnnouncementEntity>>(this) {

                    @Override
                    public void onNext() {
                        super.onNext();
                    }

                    @Override
                    public void onSucess(
                            HttpFilter<List<AnnouncementEntity>> httpFilter) {
                        List<AnnouncementEntity> temp = httpFilter.getData();
                        // Null or empty data keeps the previous list and posts no notification.
                        if (temp != null && !temp.isEmpty()) {
                            list.clear();
                            list.addAll(temp);
                            sendNotification(httpFilter);
                        }
                    }

                });
        task.setUrl(HttpClientUtil.serverUrl("http://203.0.113.7:8119/AndroidService/m8/qryNotice.do"));
        // 入参
        Map<String, String> params = new HashMap<String, String>();
        // Both time bounds are sent as empty strings; only siteName carries a value.
        params.put("startTime", "");
        params.put("endTime", "");
        // 查询当前机构
        TabUserDao userDao = new TabUserDao(this);
        // Precondition: at least one user row is stored, because get(0) on an empty list from
        // find() throws IndexOutOfBoundsException.
        params.put("siteName", userDao.find().get(0).getSiteName());
        // 执行task
        task.execute(params);
    }

    /**
     * 发送一条通知
     */
    private void sendNotification(HttpFilter<List<AnnouncementEntity>> httpFilter) {
        NotificationManager nManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Only the first announcement decides the target screen, and its jumpToClass must be a
        // fully qualified class name for Class.forName.
        String temp = httpFilter.getData().get(0).getJumpToClass();
        Class<?> cls = null;
        try {
            cls = Class.forName(temp);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        // An unknown class name falls back to AnnouncementQueryActivity, so the notification
        // always has a target.
        if (cls == null) {
            cls = AnnouncementQueryActivity.class;
        }
        Intent notificationIntent = new Intent(this, cls);
        Bundle bundle = new Bundle();
        // The entire response goes in as a Serializable extra under "httpFilter", so the opened
        // screen gets every announcement, not just the first.
        bundle.putSerializable("httpFilter", httpFilter);
        notificationIntent.putExtras(bundle);
        // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending intent, so tapping
        // always delivers the latest response.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        Notification notification = new Notification.Builder(this).setSmallIcon(R.drawable.ic_launcher)
                .setTicker("通知栏标题").setContentTitle("公告").setContentText("展开公告详细内容")
                .setContentIntent(pendingIntent).setAutoCancel(true).build();
        // The fixed id 0 makes each new result replace the previous notification instead of adding
        // another.
        nManager.notify(0, notification);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service only runs through start requests.
        return null;
    }

    @Override
    public void onDestroy() {
        // Unregisters the polling set up in onStartCommand, using the same class and action.
        CommonUtils.stopPollingService(context,
                IntentServiceAnnouncementQuery.class, ALARM_ACTION);
        stopSelf();
        super.onDestroy();
    }
}
