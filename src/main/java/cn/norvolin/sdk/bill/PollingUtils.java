/*
 * Schedules a service to be started again and again by the system alarm service, and passes
 * cancellation on to CommonUtils. The PendingIntent uses request code 0 and FLAG_UPDATE_CURRENT,
 * so a second call with the same class and action replaces the earlier alarm instead of adding
 * another.
 */
package cn.norvolin.sdk.bill;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.bralaren.suteng.util.CommonUtils;

/**
 * 定时启动服务：每 seconds 秒启动一次，直到 stopPollingService 取消。
 */
public class PollingUtils {

    public static void startPollingService(Context context, int seconds, Class<?> cls, String action) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, cls);
        intent.setAction(action);
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Multiplying by 1000L makes the product a long, so a large seconds value cannot overflow
        // int; for example 90 seconds gives 90000 ms.
        long interval = seconds * 1000L;
        // The first start comes one interval from now on the elapsed-realtime clock, which keeps
        // counting during sleep; the wakeup type wakes the device to deliver it.
        manager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + interval,
                interval, pendingIntent);
    }

    public static void stopPollingService(Context context, Class<?> cls, String action) {
        CommonUtils.stopPollingService(context, cls, action);
    }
}
