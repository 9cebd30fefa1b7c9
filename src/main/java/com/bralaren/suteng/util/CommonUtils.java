/*
 * Static helpers shared across screens: a loading overlay that hides a screen's visible children,
 * adds an inflated spinner view and later restores them, plus dp conversion, badges, filling
 * province and city spinners from the CITY table, phone calls, date checks and formatting, click
 * throttling, alarm-based service polling and a memory check. The overlay methods share two static
 * maps keyed by a caller-supplied name. showLoadLayout or personalShowLoadLayout records the
 * affected views and the spinner under that name. colseLoadLayout must then be called with the
 * same name to restore the views and detach the spinner. isFastClick keeps its last accepted click
 * time in a static field and reads and writes it under the class lock.
 */
package com.bralaren.suteng.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralaren.suteng.R;
import com.bralaren.suteng.adapter.AreaSpinerAdapter;
import com.bralaren.suteng.application.BaseApplication;
import com.bralaren.suteng.dao.CityDao;
import com.bralaren.suteng.entity.CityEntity;
import com.bralaren.suteng.entity.ContinueScanEntity;
import com.bralaren.suteng.entity.ProblemMessageEntity;
import com.bralaren.suteng.widget.addNumberToView.BadgeView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用通用工具类
 *
 */
public class CommonUtils {
    /** 用于储存正在加载界面的布局 **/
    private static Map<String, View> LoadLayouts = new HashMap<String, View>();

    /** 用于储存被隐藏的布局 **/
    private static Map<String, List<View>> hiddenViewId = new HashMap<String, List<View>>();

    /**
     * Time in milliseconds of the last click isFastClick accepted. It starts at 0, so the first
     * call always passes.
     */
    private static long lastClickTime;

    /***
     * 比较时间，并根据布尔值按从大到小或从小到大的来排序
     *
     * @param list
     * @param isNearToTheFar
     */
    public static <T> void sort(List<T> list, final boolean isNearToTheFar) throws Exception {
        // Sorts the caller's list in place. The branch is picked by the runtime type of lhs only,
        // so the list is expected to hold one kind of entity. With isNearToTheFar true the
        // operands are swapped, giving descending order of the date field; false gives ascending
        // order.
        Collections.sort(list, new Comparator<T>() {
            @Override
            public int compare(T lhs, T rhs) {
                if (lhs instanceof ProblemMessageEntity) {
                    return isNearToTheFar ?
                            (((ProblemMessageEntity) rhs).getRegisterDate()).compareTo(((ProblemMessageEntity) lhs).getRegisterDate())
                            : ((ProblemMessageEntity) lhs).getRegisterDate().compareTo(((ProblemMessageEntity) rhs).getRegisterDate());

                } else if (lhs instanceof ContinueScanEntity) {
                    return isNearToTheFar ?
                            (((ContinueScanEntity) rhs).getScanData()).compareTo(((ContinueScanEntity) lhs).getScanData())
                            : ((ContinueScanEntity) lhs).getScanData().compareTo(((ContinueScanEntity) rhs).getScanData());
                } else {
                    return ((ProblemMessageEntity) lhs).getRegisterDate().compareTo(((ProblemMessageEntity) rhs).getRegisterDate());
                }
            }
        });
    }

    /**
     * 显示正在加载的界面(遍历整个视图)
     *
     * @param activityOrFragment
     * @param activityName
     */
    public static void showLoadLayout(Object activityOrFragment, String activityName) {
        // For an Activity, the first child of the content frame is used as the root. A ViewGroup
        // argument is used directly, and anything else returns without recording anything.
        View rootView = null;
        if (activityOrFragment instanceof Activity) {
            rootView = (ViewGroup) ((Activity) activityOrFragment).findViewById(android.R.id.content);
            // If the content frame has no child, getChildAt yields null and the instanceof check
            // below skips all work.
            rootView = ((ViewGroup) rootView).getChildAt(0);
        } else if (activityOrFragment instanceof ViewGroup) {
            rootView = (ViewGroup) activityOrFragment;
        } else {
            return;
        }
        if (rootView instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) rootView;
            List<View> views = new ArrayList<View>();
            for (int i = 0; i < vp.getChildCount(); i++) {

                View viewchild = vp.getChildAt(i);
                // The custom title bar stays visible. Children that are already hidden or
                // invisible are not recorded, so closing later re-shows only what this call hid.
                if ((viewchild.getId() != R.id.custom_title) && viewchild.getVisibility() == View.VISIBLE) {
                    viewchild.setVisibility(View.GONE);

                    views.add(viewchild);
                }
            }
            // Replaces any list already stored under the same name. The same name must later be
            // passed to colseLoadLayout.
            hiddenViewId.put(activityName, views);
            //添加加载布局
            View view = loadView();
            // The spinner is remembered by name so colseLoadLayout can detach it. It is appended
            // as the root's last child.
            LoadLayouts.put(activityName, view);
            ((ViewGroup) rootView).addView(view);
        }
    }

    /**
     * 显示正在加载的界面
     *
     * @param activityOrFragment
     * @param activityName
     */
    public static void personalShowLoadLayout(Object activityOrFragment, String activityName) {
        // Only Activities are accepted here. Unlike showLoadLayout, nothing is hidden, and the
        // spinner is placed inside the custom title view instead of beside the page content.
        View rootView = null;
        if (activityOrFragment instanceof Activity) {
            rootView = (ViewGroup) ((Activity) activityOrFragment).findViewById(android.R.id.content);
            rootView = ((ViewGroup) rootView).getChildAt(0);
        } else {
            return;
        }
        if (rootView instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) rootView;
            List<View> views = new ArrayList<View>();
            for (int i = 0; i < vp.getChildCount(); i++) {
                View viewchild = vp.getChildAt(i);
                // The title child must be a ViewGroup for the cast below. If several children
                // carry this id, each gets a spinner, but the map keeps only the last one.
                if (viewchild.getId() == R.id.custom_title) {
                    //添加加载布局
                    View view = loadView();
                    LoadLayouts.put(activityName, view);
                    ((ViewGroup) viewchild).addView(view);
                    // The title view is recorded so colseLoadLayout finds a list under this name.
                    // Closing makes it visible again, which leaves an already visible title
                    // unchanged.
                    views.add(viewchild);
                }
            }
            hiddenViewId.put(activityName, views);
        }
    }

    /***
     * 关闭正在加载的界面并还原被隐藏的布局
     *
     * @param activityOrFragment
     * @param activityName
     */
    public static void colseLoadLayout(Object activityOrFragment, String activityName) {
        View parent = null;
        // Resolves the root the same way as showLoadLayout. An argument that is neither an
        // Activity nor a ViewGroup returns before the maps are touched.
        if (activityOrFragment instanceof Activity) {
            parent = (ViewGroup) ((Activity) activityOrFragment).findViewById(android.R.id.content);
            parent = ((ViewGroup) parent).getChildAt(0);
        } else if (activityOrFragment instanceof ViewGroup) {
            parent = (ViewGroup) activityOrFragment;
        } else {
            return;
        }
        ///还原布局

        List<View> views = hiddenViewId.get(activityName);
        // With no recorded list the method stops here; an empty list still removes the loading view.
        if (views == null) {
            return;
        }

        // Null entries are skipped. Each recorded view was visible when it was hidden, so setting
        // it VISIBLE restores its earlier state.
        for (View v : views) {
            if (v != null) {
                v.setVisibility(View.VISIBLE);
            }
        }

        if (hiddenViewId != null) {
            // The entry is dropped by name, so a later show for the same screen starts fresh.
            hiddenViewId.remove(activityName);
        }

        //移除正在加载界面
        View loadView = LoadLayouts.get(activityName);
        // The spinner is detached from whatever parent holds it. This covers both the page root
        // used by showLoadLayout and the title view used by personalShowLoadLayout.
        if (loadView != null && loadView.getParent() instanceof ViewGroup) {
            ((ViewGroup) loadView.getParent()).removeView(loadView);
        }

        if (loadView != null) {
            LoadLayouts.remove(activityName);
        }
    }

    /**
     * 当本页面加载时
     *
     * @return
     */
    public static View loadView() {
        // Inflated with the application context and no parent, so the layout's own root params are
        // not applied. MATCH_PARENT (-1) is set in both directions so the spinner fills the
        // container it is added to.
        View view = LayoutInflater.from(BaseApplication.context).inflate(R.layout.view_loading, null);
        try {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
            view.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView tv_loading = (TextView) view.findViewById(R.id.tv_loading);
        tv_loading.setText("快速加载中...");
        ImageView loading_imageview = (ImageView) view.findViewById(R.id.img_loading);
        // The image's drawable must be an AnimationDrawable or the cast throws. The animation
        // starts before the view is attached anywhere.
        AnimationDrawable animationDrawable = (AnimationDrawable) loading_imageview.getDrawable();
        animationDrawable.start();
        return view;
    }

    /**
     * 当加载出错时
     *
     * @return
     */
    public static View errorView() {
        // Builds the same loading view as loadView, with the same text and a running animation.
        View view = LayoutInflater.from(BaseApplication.context).inflate(R.layout.view_loading, null);
        try {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
            view.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView tv_loading = (TextView) view.findViewById(R.id.tv_loading);
        tv_loading.setText("快速加载中...");
        ImageView loading_imageview = (ImageView) view.findViewById(R.id.img_loading);
        AnimationDrawable animationDrawable = (AnimationDrawable) loading_imageview.getDrawable();
        animationDrawable.start();
        return view;
    }

    /**
     * dp值转换为px值，保证尺寸大小不变
     *
     * @param dip
     * @param context
     * @return
     */
    public static int dipToPixels(int dip, Context context) {
        Resources r = context.getResources();
        // Scales by the display density and truncates the result. For example, 10 dp at density
        // 2.625 gives 26.25, which is returned as 26.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
        return (int) px;
    }

    /**
     * 在tab页添加标志
     *
     * @param context
     * @param view
     * @param content
     */
    public static BadgeView addNumberToView(Context context, View view, String content) {
        // A null context yields null, so callers must check the returned badge before using it.
        if (context == null) {
            return null;
        }
        BadgeView badgeView = new BadgeView(context, view);
        badgeView.setText(content);
        badgeView.setBadgePosition(5);
        badgeView.setTextColor(Color.WHITE);
        badgeView.setBadgeBackgroundColor(Color.RED);
        badgeView.setTextSize(15);
        badgeView.setBadgeMargin(0, 0);
        badgeView.toggle();
        return badgeView;
    }

    /**
     * 载入省份信息
     *
     * @param context      上下文对象
     * @param listSpinner  要载入市的nameList
     * @param arrayAdapter 要处理的adapter
     */
    public static void loadProvince(Context context, List<String> listSpinner, AreaSpinerAdapter arrayAdapter) {
        //查询所有普通省(有市)
        CityDao cityDao = new CityDao(context);
        // Rows are chosen by a fixed id range in ascending id order. Their names are appended to
        // the caller's list without clearing it, so a second call adds every name again.
        String querySQL = "select * from CITY where id between '1' and '39' order by id asc";
        List<CityEntity> tempList = cityDao.rawQuery(querySQL, null);
        if (tempList != null && tempList.size() > 0) {
            for (CityEntity c : tempList) {
                listSpinner.add(c.getName());
            }
        } else {
            Toast.makeText(context, "未加载到相关省份信息，请检查更新数据库", Toast.LENGTH_SHORT).show();
        }
        // The adapter is notified in both branches, so the spinner redraws even after the failure
        // toast.
        arrayAdapter.notifyDataSetChanged();
    }

    /**
     * 载入市信息
     *
     * @param proStr 通过此字段获得city
     * @return 并且返回指定省列表的第一个cityString
     */
    public static String loadCity(String proStr, Context context, List<String> listSpinner, AreaSpinerAdapter arrayAdapter) {
        String cityStr = "";
        // The list is cleared first, so the spinner shows only the cities of the chosen province.
        listSpinner.clear();
        CityDao cityDao = new CityDao(context);
        // 转义单引号，避免拼接出错误的SQL
        String safeProStr = String.valueOf(proStr).replace("'", "''");
        // The subquery finds the province row by exact name, and the outer query takes that row's
        // children by fid. An unknown name matches nothing, so the toast branch runs.
        String querySQL = "select * from CITY where fid = (select id from CITY where name = '" + safeProStr + "' ) order by id asc";
        List<CityEntity> tempList = cityDao.rawQuery(querySQL, null);
        if (tempList != null && tempList.size() > 0) {
            for (CityEntity c : tempList) {
                listSpinner.add(c.getName());
            }
            cityStr = listSpinner.get(0);      //默认为第一个
        } else {
            Toast.makeText(context, "未查询到相关城市信息，请检查更新数据库", Toast.LENGTH_SHORT).show();
        }
        arrayAdapter.notifyDataSetChanged();
        // Returns the first city name, or the empty string when none were found.
        return cityStr;
    }


    /**
     * 拨打电话
     *
     * @param phone
     * @param activity 一个 Activity, 或在它上面的对话框的 Context
     */
    public static void callPhone(String phone, Context activity) {
        Intent intent = new Intent();
        // ACTION_CALL places the call directly rather than opening the dialer, so the app needs
        // the CALL_PHONE permission.
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phone));
        // NEW_TASK lets a context that is not an Activity, such as a dialog's context, start the
        // call screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * 检查日期是否符合要求（按天）
     *
     * @param context
     * @param startTime
     * @param endTime
     * @return true 符合
     */
    public static boolean checkTime(Context context, String startTime, String endTime) {
        // Null or empty inputs are rejected with a toast before any parsing.
        if (startTime == null || "".equals(startTime)
                || endTime == null || "".equals(endTime)) {
            Toast.makeText(context, "参数有误", Toast.LENGTH_LONG).show();
            return false;
        }
        try {
            // Both strings must match yyyy-MM-dd HH:mm:ss. A parse failure returns false without
            // showing a toast.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d1 = df.parse(endTime);
            Date d2 = df.parse(startTime);
            long diff = d1.getTime() - d2.getTime();
            // Counts whole days by truncating division. A span of 10 days and 23 hours gives 10
            // and passes; a span of 11 days gives 11 and fails.
            long days = diff / (1000 * 60 * 60 * 24);
            if (days > 10) {
                Toast.makeText(context, "所查时间差大于10天", Toast.LENGTH_LONG).show();
                return false;
            }
            // Checked after the span limit. A reversed pair has a negative diff, so days is zero
            // or negative and only this branch rejects it. Equal times give a diff of 0 and pass.
            if (diff < 0) {
                Toast.makeText(context, "起始时间不能大于终止时间", Toast.LENGTH_LONG).show();
                return false;
            }
            return true;
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 判断是否是快速点击事件（防止重复按钮给出的快速点击）
     *
     * @return
     */
    public synchronized static boolean isFastClick(int LimitTime) {
        long time = System.currentTimeMillis();
        // LimitTime is in milliseconds. A rejected click does not update lastClickTime, so steady
        // tapping still gets through once per window. With LimitTime 500, taps at 0, 300 and 600
        // ms after the first accepted one return false, true and false.
        if (time - lastClickTime < LimitTime) {
            return true;
        }
        long l = time - lastClickTime;
        lastClickTime = time;
        return false;
    }

    /**
     * 日期转换成字符串类型
     *
     * @param timestamps
     * @return 转换成yyyy-MM-dd HH:mm:ss的日期
     */
    public static String convertString(long timestamps) {
        // A new formatter is built on each call and uses the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(timestamps);
        return sdf.format(date);
    }

    /**
     * 日期转换成字符串类型(没有时间)
     *
     * @param timestamps
     * @return 转换成yyyy-MM-dd的日期
     */
    public static String convertStringNoTime(long timestamps) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(timestamps);
        return sdf.format(date);
    }

    /**
     * 日期转换成整数类型
     *
     * @param timestamps
     * @return 转换成yyyyMMdd的日期
     */
    public static int convertInt(long timestamps) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date date = new Date(timestamps);
        // The eight yyyyMMdd digits parse into an int equal to year*10000 + month*100 + day, so
        // later days give larger numbers.
        return Integer.parseInt(sdf.format(date));
    }

    /**
     * 启动轮询
     *
     * @param context
     * @param seconds 秒
     * @param cls     轮询处理的接收类
     * @param action  设置接收Service需要做的工作的Action
     */
    @TargetApi(19)
    public static void startPollingService(Context context, int seconds, Class<?> cls, String action) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, cls);
        intent.setAction(action);
        //PendingIntent这个类用于处理即将发生的事情
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        //SystemClock.elapsedRealtime()表示手机开始到现在经过的时间
        long triggerAtTime = SystemClock.elapsedRealtime();
        //ELAPSED_REALTIME_WAKEUP刷新时唤醒手机
        if (Build.VERSION.SDK_INT >= 19) {//19以上 精确执行，系统为了省电 也有可能会延迟
            // Sets one alarm on the boot-relative clock that fires once after the given seconds
            // and does not repeat. seconds * 1000 is computed in int arithmetic, so seconds must
            // stay under about 2,147,483.
            manager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime + seconds * 1000, pendingIntent);
        } else {
            // Below API 19 the wall clock is used instead, so changing the system time shifts when
            // this alarm fires.
            manager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + seconds * 1000, pendingIntent);
        }
    }

    /**
     * 取消轮询
     *
     * @param context
     * @param cls
     * @param action  设置接收Service需要做的工作的Action
     */
    public static void stopPollingService(Context context, Class<?> cls, String action) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The intent must match the one built by startPollingService in component and action, with
        // request code 0, so that cancel finds the same PendingIntent.
        Intent intent = new Intent(context, cls);
        intent.setAction(action);
        PendingIntent pendingIntent = //PendingIntent这个类用于处理即将发生的事情
                PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        manager.cancel(pendingIntent);
    }

    /**
     * 检查本地的缓存是否够用
     *
     * @param context
     * @return
     */
    public static boolean isEnoughCacheToTakePic(Context context) {
        try {
            // Reads the system's available memory (RAM), not storage.
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            // 当系统可用内存低于200M时就开始提醒用户
            if (info.availMem <= 200 * 1024 * 1024) {
                Toast.makeText(context, "可用内存不够，请确保200M以上系统内存，" +
                        "否则有可能引起系统强制回收内存对像", Toast.LENGTH_SHORT).show();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "取可用内存值异常", Toast.LENGTH_SHORT).show();
            // false is returned only when reading the memory info throws.
            return false;
        }
    }


}
