/* Stand-in for the Getui push SDK (com.igexin.sdk.PushManager): initialize starts the app's push service and hands out a local client id; nothing leaves the machine. */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

public class PushManager {
    private static final PushManager instance = new PushManager();
    private String clientId;
    public Class<?> intentService;

    public static PushManager getInstance() {
        return instance;
    }

    public void registerPushIntentService(Context context, Class<?> service) {
        intentService = service;
    }

    public void initialize(Context context, Class<?> service) {
        clientId = "cid-" + context.getPackageName();
        context.startService(new Intent(context, service));
    }

    public void stopService(Context context) {
        clientId = null;
    }

    public String getClientid(Context context) {
        return clientId;
    }
}
