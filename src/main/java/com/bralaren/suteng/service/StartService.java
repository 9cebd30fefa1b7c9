/*
 * Opens the login screen as soon as the service is created; because it starts from a service, the
 * intent needs FLAG_ACTIVITY_NEW_TASK.
 */
package com.bralaren.suteng.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bralaren.suteng.activity.LoginActivity;

public class StartService extends Service{
	public static final String     TAG = "startService";
	@Override
	public IBinder onBind(Intent bind) {
		return null;
	}

	@Override
	public void onCreate() {
		Intent intent =new Intent(this,LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}


}
