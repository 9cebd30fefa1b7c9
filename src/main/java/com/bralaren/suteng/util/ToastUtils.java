/*
 * Shows a toast for an activity from a string resource, a string or a custom view, and suppresses
 * a repeat of the same text while the earlier toast is still up. Every show overload funnels into
 * showToast, which posts the work to the UI thread. The shared LAST_MSG remembers the last text
 * shown. TOAST_RUNNABLE, posted on TOAST_HANDLER after about the toast's duration, clears it so
 * the same text can show again.
 */
package com.bralaren.suteng.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

public final class ToastUtils {

    /**
     * 0 equals Toast.LENGTH_SHORT. It is the duration used by the overloads that take none.
     */
    public static int CONSTANT_DURA = 0;
    private static String LAST_MSG = "";
    /**
     * Created when the class loads, so it posts to the Looper of the loading thread, which must
     * have one.
     */
    private static Handler TOAST_HANDLER = new Handler();
    private static Runnable TOAST_RUNNABLE = new Runnable() {
        @Override
        public void run() {
            LAST_MSG = "";
        }
    };

    public static void show(Activity activity, int messageResourceId) {
        show(activity, messageResourceId, CONSTANT_DURA);
    }

    public static void show(Activity activity, int messageResourceId, int duration) {
        showToast(activity, activity.getString(messageResourceId), null, duration);
    }

    public static void show(Activity activity, String message) {
        show(activity, message, CONSTANT_DURA);
    }

    public static void show(Activity activity, String message, int duration) {
        showToast(activity, message, null, duration);
    }

    public static void show(Activity activity, View view) {
        show(activity, view, CONSTANT_DURA);
    }

    public static void show(Activity activity, View view, int duration) {
        showToast(activity, null, view, duration);
    }

    private static void showToast(final Activity activity, final String message, final View view, final int duration) {
        // && binds tighter than ||, so nothing is shown when the activity is null, or when there
        // is neither text nor a view.
        if (activity == null || TextUtils.isEmpty(message) && view == null) {
            //do nothing
        } else {
            final Context context = activity.getApplicationContext();
            try {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 相同的消息在上一条吐司显示期间不重复显示
                        if (view != null || !StringUtils.isEmpty(message) && !message.equals(LAST_MSG)) {
                            Toast toast = Toast.makeText(context, message, duration);
                            // A view-only toast leaves LAST_MSG unchanged.
                            LAST_MSG = message == null ? LAST_MSG : message;
                            if (view != null) {
                                toast.setView(view);
                            }
                            toast.show();

                            // The delays approximate the short and long toast times. Earlier
                            // pending resets are not removed, so a reset posted by a previous
                            // toast can clear LAST_MSG before this delay ends.
                            int i = 2000;
                            if (duration == Toast.LENGTH_LONG) {
                                i = 3500;
                            }
                            TOAST_HANDLER.postDelayed(TOAST_RUNNABLE, i);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
