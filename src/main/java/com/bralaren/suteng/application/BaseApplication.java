/*
 * Holds application-wide setup and shared state. onCreate installs the crash handler, publishes
 * the application context in a static field and makes sure the M8 directory exists on external
 * storage with its update and crash subfolders. It then registers for push with the stored user's
 * employee code. Activities register in actList so exit and cancle can finish them together, and
 * the current user is loaded lazily from the user table, cached, and replaceable through setUser.
 */
package com.bralaren.suteng.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.Toast;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.bralaren.suteng.activity.WelcomeActivity;
import com.bralaren.suteng.dao.TabUserDao;
import com.bralaren.suteng.entity.User;
import com.bralaren.suteng.util.Logs;
import com.bralaren.suteng.util.MyUtils.Mail.CrashHandler;
import com.bralaren.suteng.yt.service.ForegroundService;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class BaseApplication extends Application {

    /**
     * Filled by addActivity and trimmed by removeActivity or cleared by cancle; exit and cancle
     * finish every entry in it.
     */
    private List<Activity> actList = new LinkedList<Activity>();

    /**
     * 应用根目录
     */
    public static final File rootDir = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/M8");

    /**
     * 判断是否初始化登录过
     */
    boolean isLogin = false;

    public static boolean isConnected = false;

    private User user = null;

    public final String TAG = "BaseApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());
        // Stored statically so code without a Context can reach the application; it stays null
        // until this line runs.
        context = getApplicationContext();
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }
        File updateDir = new File(rootDir, "update");
        if (!updateDir.exists()) {
            // 创建更新目录
            updateDir.mkdirs();
        }
        File crashFileDir = new File(rootDir, "crash");
        if (!crashFileDir.exists()) {
            // 创建的时crash目录
            crashFileDir.mkdirs();
        }

        XG_Registe(this);
    }

    /**
     * Reports a saved login: true when the user table yields at least one row, false for a null or
     * empty result.
     */
    boolean isLogin() {
        boolean isLogined = false;
        TabUserDao userDao = new TabUserDao(this);
        List<User> users = userDao.find();
        if (users != null && users.size() > 0) {
            isLogined = true;
        }
        return isLogined;
    }

    /**
     * 添加一个Activity
     *
     * @param act
     */
    public void addActivity(Activity act) {
        try {
            if (actList != null) {
                if (act != null) {
                    actList.add(act);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Forgets an activity that is destroyed.
     */
    public void removeActivity(Activity act) {
        actList.remove(act);
    }

    public void exit() {
        for (Activity act : actList) {
            act.finish();
        }
        // Every tracked activity is finished before the process ends; the list is not cleared
        // since the process exits right after.
        System.exit(0);
    }


    /**
     * 登出销毁所有Activity
     */
    public void cancle(Activity act) {
        try {

            for (Activity ac : actList) {
                if (ac != null) {
                    ac.finish();
                }
            }
            actList.clear();
            // Starting an activity from the Application context needs FLAG_ACTIVITY_NEW_TASK
            // because there is no calling activity task to join.
            Intent intent = new Intent(this, WelcomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Loads the first stored user once and caches it. While the table is empty it returns null and
     * queries again on the next call.
     */
    public User getUser_2() {
        if (user == null) {
            TabUserDao dao = new TabUserDao(this);
            List<User> list = dao.find();
            if (list != null && list.size() > 0) {
                user = list.get(0);
            } else {
                user = null;
            }
        }
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * 判断前台服务是否已经启动
     *
     * @return
     */
    public boolean foregroundServiceRunning() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Only the first 30 running services are checked; the service counts as running when one
        // of them has ForegroundService's class name.
        List<ActivityManager.RunningServiceInfo> serviceInfos = activityManager.getRunningServices(30);
        for (ActivityManager.RunningServiceInfo serviceInfo : serviceInfos) {
            if (ForegroundService.class.getName().equals(serviceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Registers for push only when a stored user exists, using the employee code both as the
     * account and as a tag. A failed registration logs the message and shows a long toast, and any
     * exception thrown here is only printed.
     */
    public void XG_Registe(Context context) {
        try {

            user = getUser_2();
            if (user != null) {
                String MyempCode = user.getEmpCode();
                XGPushConfig.enableDebug(context, false);
                XGPushManager.registerPush(context, user.getEmpCode(), new XGIOperateCallback() {
                    @Override
                    public void onSuccess(Object data, int flag) {
                        Logs.i(TAG, "registerPush Success");
                    }

                    @Override
                    public void onFail(Object data, int errCode, String msg) {
                        Logs.i(TAG, "registerPush Fail " + msg);
                        Toast.makeText(getApplicationContext(), "推送注册失败,您将收不到推送,请重开APP", Toast.LENGTH_LONG).show();
                    }
                });
                XGPushManager.setTag(context, user.getEmpCode()); //设置标签
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null until onCreate assigns it.
     */
    public static Context context;

    public Context getContext() {
        return context;
    }

}
