/* Stand-in for the Tencent XG push SDK: registration is kept in memory and always succeeds with a local token; nothing leaves the machine. */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;

import java.util.LinkedHashSet;
import java.util.Set;

public class XGPushManager {
    public static String account;
    public static final Set<String> tags = new LinkedHashSet<String>();

    /**
     * onSuccess is called at once, before returning, with a made-up token, where the SDK answers
     * later, after contacting its servers, and can call onFail.
     */
    public static void registerPush(Context context, String account, XGIOperateCallback callback) {
        XGPushManager.account = account;
        if (callback != null) {
            callback.onSuccess("token-" + account, 0);
        }
    }

    public static void setTag(Context context, String tag) {
        tags.add(tag);
    }

    public static void deleteTag(Context context, String tag) {
        tags.remove(tag);
    }

    public static void unregisterPush(Context context) {
        account = null;
        tags.clear();
    }

    /** Delivers a message as the SDK would: a broadcast to the app's XGPushBaseReceiver declared in its manifest. */
    public static void deliverTextMessage(Context context, long msgId, String title, String content) {
        // No custom_content extra is set, so the receiver gets a message whose custom content is
        // null.
        Intent intent = new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra("msgId", msgId);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        context.sendBroadcast(intent);
    }
}
