/*
 * Base for background tasks bound to an ItemBaseActivity. The type given at construction picks
 * both the progress text shown in onPreExecute and the abstract operation doInBackground runs.
 * onPostExecute then hides the dialog and passes the resulting message to the activity. Subclasses
 * implement search, save, delete, upload and resetpw and may call checkUpdate before networking.
 * QRY_WITHOUT_SAVE sends the work to a callback the caller supplies instead of a subclass method.
 */
package com.bralaren.suteng.asynctask;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bralaren.suteng.activity.ItemBaseActivity;
import com.bralaren.suteng.entity.CheckVersion;
import com.bralaren.suteng.entity.Message;
import com.bralaren.suteng.util.GsonTools;
import com.bralaren.suteng.util.HttpClientUtil;
import com.bralaren.suteng.util.StringUtils;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 通用异步任务抽象类
 */
public abstract class BaseAsyncTask extends AsyncTask<String, Integer, Message<?>> {

    /**
     * Type codes read by both switches; QRY_WITHOUT_SAVE and any unknown code get the generic
     * dialog text in onPreExecute.
     */
    public static final int SAVE_BILL = 1;
    public static final int UPLOAD_BILL = 2;
    public static final int DELETE_BILL = 3;
    public static final int SEARCH_BILL = 4;
    public static final int RESETPW_BILL = 5;
    public static final int QRY_WITHOUT_SAVE = 7;

    /**
     * 当前Activity
     */
    protected ItemBaseActivity activity;

    /**
     * One formatter per task instance, used by subclasses such as AcceptAsyncTask for stored
     * timestamps.
     */
    protected SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * 当前类型
     */
    protected int type;
    /**
     * Read only for QRY_WITHOUT_SAVE and set only through the three-argument constructor.
     */
    OnQryWithoutSave onQryWithoutSave;

    /**
     * Leaves activity null, so a task built this way must not be executed, since onPreExecute
     * dereferences activity.
     */
    public BaseAsyncTask() {
    }

    public BaseAsyncTask(ItemBaseActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    public BaseAsyncTask(ItemBaseActivity activity, int type, OnQryWithoutSave onQryWithoutSave) {
        this.activity = activity;
        this.type = type;
        this.onQryWithoutSave = onQryWithoutSave;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        switch (type) {
            case SAVE_BILL:
                this.activity.showDialog("正在保存中.....");
                break;
            case UPLOAD_BILL:
                this.activity.showDialog("正在上传中.....");
                break;
            case DELETE_BILL:
                this.activity.showDialog("正在删除中.....");
                break;
            case SEARCH_BILL:
                this.activity.showDialog("正在查询中.....");
                break;
            case RESETPW_BILL:
                this.activity.showDialog("正在修改密码.....");
                break;
            default:
                this.activity.showDialog("其他操作中.....");
                break;
        }

    }

    @Override
    protected Message<?> doInBackground(String... params) {
        Message<?> message = null;
        // An unknown type, or QRY_WITHOUT_SAVE without a callback, yields null.
        switch (type) {
            case SAVE_BILL:
                message = save(params);
                break;
            case UPLOAD_BILL:
                message = upload(params);
                break;
            case DELETE_BILL:
                message = delete(params);
                break;
            case SEARCH_BILL:
                message = search(params);
                break;
            case RESETPW_BILL:
                message = resetpw(params);
                break;
            case QRY_WITHOUT_SAVE:
                if (onQryWithoutSave != null) {
                    message = onQryWithoutSave.QryWithoutSave(params);
                }
                break;

        }
        return message;
    }

    @Override
    protected void onPostExecute(Message<?> message) {
        // When the activity is gone, the dialog is left alone and the callback is skipped, so no
        // destroyed views are touched.
        if (activity.isDestroyed() || activity.isFinishing()) {//已经关闭了，不做更新
            return;
        }
        activity.hideDialog();
        // The message may be null; the callback receives whatever the chosen operation returned.
        activity.onPostExecuteCallBack(message);
    }


    /**
     * 检查是否需要升级
     *
     * @return null 表示不需要升级
     */
    public Message<?> checkUpdate() {
        // Returns the parsed reply only when the server reports VERSION_NEW. A missing package,
        // empty reply, invalid JSON or any other status returns null, which callers read as no
        // upgrade needed.
        Message<?> otherMessage = null;
        PackageInfo info = null;
        try {
            info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e1) {
            return otherMessage;
        }
        // The installed versionName is sent as is, and the server decides whether it is outdated.
        String version = info.versionName;

        String action_version = "/m8/checkVersion.do";
        Map<String, String> version_map = new HashMap<String, String>();
        version_map.put("version", version);
        String version_result = HttpClientUtil.GetJson(action_version, version_map);
        if (StringUtils.isStrEmpty(version_result)) {
            return otherMessage;
        } else {
            try {
                Type type_version = new TypeToken<Message<CheckVersion>>() {
                }.getType();
                otherMessage = GsonTools.getGson().fromJson(version_result, type_version);
                if (otherMessage == null) return null;
            } catch (JsonSyntaxException e) {
                return otherMessage;
            }
            if (otherMessage.getStauts() == Message.VERSION_NEW) {
                // 升级
            } else {
                // 不需要升级
                otherMessage = null;
            }

        }
        return otherMessage;
    }

    /**
     * 查询
     *
     * @param params 查询的参数, 由各个子类决定
     * @return Message<?>
     */
    protected abstract Message<?> search(String[] params);

    /**
     * 保存
     *
     * @param params 保存的参数, 由各个子类决定
     * @return Message<?>
     */
    protected abstract Message<?> save(String[] params);

    /**
     * 删除
     *
     * @param params 删除的参数, 由各个子类决定
     * @return Message<?>
     */
    protected abstract Message<?> delete(String[] params);

    /**
     * 上传
     *
     * @param params 上传的参数, 由各个子类决定
     * @return Message<?>
     */
    protected abstract Message<?> upload(String[] params);

    /**
     * 重复上传
     */
    protected void reUpload() {
    }

    /**
     * 重置密码
     *
     * @param params 密码参数
     * @return Message<?>
     */
    protected abstract Message<?> resetpw(String[] params);

    /**
     * Lets a caller run a query in doInBackground without writing a subclass; its result goes
     * through the same onPostExecute path.
     */
    public interface OnQryWithoutSave {
        public Message<?> QryWithoutSave(String[] params);
    }
}
