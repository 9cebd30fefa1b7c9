/*
 * For each text message from the push service, stores a row with the message id, title, content
 * and the current local time. It then broadcasts XG_UPDATE_LISTVIEW_ACTION carrying the new row id
 * as xg_notify_id.
 */
package com.bralaren.suteng.xg;

import android.content.Context;
import android.content.Intent;

import com.bralaren.suteng.constant.Constant;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushTextMessage;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 信鸽推送接收器: 保存收到的消息, 再广播 UPDATE_LISTVIEW (xg_notify_id 为本地 id) 刷新红点和问题反馈列表.
 */
public class MessageReceiver extends XGPushBaseReceiver {

	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		String updateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		XGNotification notification = new XGNotification(0, message.getMsgId(), message.getTitle(),
				message.getContent(), "", 0, updateTime);
		// This is the insert result, which is -1 when the insert fails; receivers get it as a
		// long.
		long id = NotificationService.getInstance(context).save(notification);

		Intent intent = new Intent(Constant.XG_UPDATE_LISTVIEW_ACTION);
		intent.putExtra("xg_notify_id", id);
		context.sendBroadcast(intent);
	}
}
