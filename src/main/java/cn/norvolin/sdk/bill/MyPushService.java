/*
 * Registers the SDK's receipt intent service with the push SDK, then initializes push with
 * userPushService. stopPushService and startPushService flip isServiceRunning around the matching
 * PushManager calls, and every call passes the application context.
 */
package cn.norvolin.sdk.bill;

import android.content.Context;

import cn.norvolin.sdk.bill.getui.DemoIntentService;
import cn.norvolin.sdk.bill.getui.DemoPushService;

import com.igexin.sdk.PushManager;

@SuppressWarnings("ucd")
public class MyPushService {
    private boolean isServiceRunning = true;
    @SuppressWarnings("rawtypes")
    private Class userPushService = DemoPushService.class;// DemoPushService

    @SuppressWarnings({"deprecation"})
    public void registerPushService(Context ctx) {

        // 可选。接收用户自定义收到消息处理的回执服务,不注册走默认服务。
        PushManager.getInstance().registerPushIntentService(
                ctx.getApplicationContext(), DemoIntentService.class);
        startPushService(ctx);
    }

    /**
     * 停止推送服务
     */
    public void stopPushService(Context ctx) {
        isServiceRunning = false;
        PushManager.getInstance().stopService(ctx.getApplicationContext());
    }

    /**
     * 启动推送服务
     */
    public void startPushService(Context ctx) {
        isServiceRunning = true;
        PushManager.getInstance().initialize(ctx.getApplicationContext(),
                userPushService);
    }
}
