/*
 * A service that only logs each start intent it gets through LogUtils and offers no binding.
 */
package cn.norvolin.sdk.bill.getui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.norvolin.sdk.commlib.utils.LogUtils;

/**
 * 接收个推消息与 clientid 的服务。
 */
public class DemoIntentService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.log("getui message: " + intent);
        // START_NOT_STICKY means that if the process is killed, the service is not recreated until
        // a new start request arrives.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
