/*
 * On each broadcast received, starts StartService, but only when Build.BRAND is exactly "kaicom".
 * The match is case-sensitive, and on other brands the broadcast is ignored.
 */
package com.bralaren.suteng.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.bralaren.suteng.service.StartService;

//广播接收者，在kaicom设备上启动服务
public class StartReciver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent arg1) {
		if("kaicom".equals(Build.BRAND)){
			Intent service = new Intent(context, StartService.class);
			context.startService(service);
		}
	}
}
