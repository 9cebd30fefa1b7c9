/*
 * An otherwise empty service; onBind returns null, so binding to it gives no interface.
 */
package cn.norvolin.sdk.bill.getui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推要求的用户推送服务。
 */
public class DemoPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
