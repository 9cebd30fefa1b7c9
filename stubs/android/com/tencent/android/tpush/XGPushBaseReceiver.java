/* Stand-in for the Tencent XG push SDK: the base of the app's push receiver. The SDK's broadcast (sent here by
   XGPushManager.deliverTextMessage) is turned into an XGPushTextMessage and handed to onTextMessage. */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";

    /**
     * Only the text-message action is handled; the XG receiver also reports registration, tag and
     * click results through other callbacks.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage(intent.getLongExtra("msgId", 0),
                    intent.getStringExtra("title"), intent.getStringExtra("content"),
                    intent.getStringExtra("custom_content")));
        }
    }

    public abstract void onTextMessage(Context context, XGPushTextMessage message);
}
