/*
 * Keeps the app in the foreground: onCreate builds a notification with the app name and a "program
 * is running" text, and tapping it opens HomeActivity. onBind returns null, so the service only
 * runs started and clients cannot bind to it.
 */
package com.bralaren.suteng.yt.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.bralaren.suteng.R;
import com.bralaren.suteng.activity.HomeActivity;

/**
 * 前台服务
 *
 */
public class ForegroundService extends Service {
	public static final String XG_DISCONNECTED = "xg_disconnected";
	public static final String XG_CONNECTED = "xg_connected";
	
	

	private Notification foregroundNotify;




	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		foregroundNotify = new NotificationCompat.Builder(this)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(getResources().getText(R.string.app_name))
				.setContentText("程序正在运行")
				.build();
		Intent intent = new Intent(this, HomeActivity.class);
		// NEW_TASK is required to start an activity from a non-activity context; CLEAR_TOP reuses
		// an existing HomeActivity by finishing the activities above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		foregroundNotify.contentIntent = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// startForeground needs a nonzero notification id.
		startForeground(123, foregroundNotify);
		
		
	}



}
