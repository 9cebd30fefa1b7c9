/*
 * Checks the server for a newer app version, asks the user, downloads the package under a progress
 * dialog and launches the installer only when the package name and signatures match the installed
 * app. Network and file work run on background threads that post only message codes to mHandler,
 * which does all the toasts, dialogs and progress updates. Normal flow: checkUpdateInfo runs
 * checkVersion, which stores apkUrl and posts CHECK_VERSION; the download button starts
 * mdownApkRunnable; end of stream posts DOWN_OVER and installApk runs. forceUpdate skips the
 * check, so apkUrl must be set first with setApkUrl.
 */
package com.bralaren.suteng.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.bralaren.suteng.R;
import com.bralaren.suteng.activity.HomeActivity;
import com.bralaren.suteng.activity.LoginActivity;
import com.bralaren.suteng.activity.WelcomeActivity;
import com.bralaren.suteng.util.GsonTools;
import com.bralaren.suteng.util.HttpClientUtil;
import com.bralaren.suteng.util.MyUtils.Mail.CrashHandler;
import com.bralaren.suteng.util.MyUtils.Mail.SendMail;
import com.bralaren.suteng.util.StringUtils;
import com.bralaren.suteng.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class UpdateManager {

    /**
     * Used for dialogs, toasts, package lookups and starting the installer; dialogs are shown only
     * while this activity is not finishing.
     */
    private Activity mContext;
    //提示语
    private String updateMsg = "有最新的软件包哦，亲快下载吧~";
    /**
     * Empty until the version check reports a new version or setApkUrl is called; read by the
     * download thread.
     */
    private String apkUrl = "";

    private Dialog noticeDialog;

    private Dialog downloadDialog;
    /* 下载包安装路径 */
    private static final String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/M8/update";

    /**
     * Fixed target file: every download overwrites it and installApk reads it. The path is
     * computed once, when the class loads.
     */
    private static final String saveFileName = savePath + "/m8.apk";

    /* 进度条与通知ui刷新的handler和msg常量 */
    private ProgressBar mProgress;

    /**
     * Message codes for mHandler; background threads send only these codes and never touch views
     * themselves.
     */
    private static final int DOWN_UPDATE = 1;

    private static final int DOWN_OVER = 2;

    /**
     * Percentage written by the download thread and read by the handler on DOWN_UPDATE; the
     * message carries no value, so the bar shows whatever the field holds when the handler runs.
     */
    private int progress;

    /**
     * Kept so downloadApk can refuse a second download while this thread is still alive.
     */
    private Thread downLoadThread;

    /**
     * Set by the download dialog's cancel button; the loop checks it after each chunk is written,
     * so cancelling stops after the current write.
     */
    private boolean interceptFlag = false;
    private static final int CHECK_VERSION = 3;
    private static final int NEW_VERSION = 4;
    private static final int EXCEPTION = 5;
    /**
     * Posted when the server reports a content length of exactly zero.
     */
    private static final int SERVICE_RESUSED = 6;
    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that creates
     * the UpdateManager; that thread must have a looper, normally the UI thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    mProgress.setProgress(progress);
                    break;
                case DOWN_OVER:
                    installApk();
                    break;
                case CHECK_VERSION:
                    showNoticeDialog();
                    break;
                case NEW_VERSION:
                    // Whether an up-to-date result is reported is set by the constructor; the
                    // one-argument constructor leaves flag false, so that check stays silent.
                    if(flag)
                        Toast.makeText(mContext, "该版本已经是最新版本", Toast.LENGTH_SHORT).show();
                    break;
                case EXCEPTION:
                    Toast.makeText(mContext, "检查更新时发生异常", Toast.LENGTH_SHORT).show();
                    break;
                case SERVICE_RESUSED:
                    Toast.makeText(mContext, "服务器繁忙稍候再试", Toast.LENGTH_SHORT).show();
                    break;
                // Sent by the threads from moniDownLoad; shows the finishing thread's description
                // from the "Thread" extra.
                case MONI_DOWN_LOAD_SUCESS:
                    Bundle b = msg.getData();
                    if (b != null) {
                        String temp = (String) b.get("Thread");
                        Toast.makeText(mContext, temp + "下载完成", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public UpdateManager(Activity context) {
        this.mContext = context;
    }

    /**
     * Passing true makes a NEW_VERSION result show a toast.
     */
    public UpdateManager(Activity context, boolean flag) {
        this.mContext = context;
        this.flag = flag;
    }

    /**
     * 后台接口检测最新版本
     */
    public void checkUpdateInfo() {
        // A Thread can be started only once, so a second call on the same manager throws
        // IllegalThreadStateException; use a new UpdateManager for each check.
        checkVersion.start();
    }

    //为true时提示已是最新版本
    private boolean flag;

    /**
     * Sends the installed versionName as "version" to /m8/checkVersion.do and maps the reply: an
     * empty response posts EXCEPTION, VERSION_NEW posts CHECK_VERSION and takes the data as
     * apkUrl, VERSION_NOW posts NEW_VERSION, and any other status posts EXCEPTION.
     */
    private Thread checkVersion = new Thread() {

        @Override
        public void run() {
            try {
                PackageInfo packageInfo = mContext.getPackageManager()
                        .getPackageInfo(mContext.getPackageName(), 0);
                String version = packageInfo.versionName;
                Map<String, String> version_map = new HashMap<String, String>();
                version_map.put("version", version);
                String version_result = HttpClientUtil.GetJson("/m8/checkVersion.do", version_map);
                if (StringUtils.isStrEmpty(version_result)) {
                    mHandler.sendEmptyMessage(EXCEPTION);
                } else {
                    com.bralaren.suteng.entity.Message<String> version_message = null;
                    try {

                        version_message = GsonTools.getGson().fromJson(version_result,
                                new TypeToken<com.bralaren.suteng.entity.Message<String>>() {
                        }.getType());

                        if (version_message == null) {
                            mHandler.sendEmptyMessage(EXCEPTION);
                        }
                    } catch (Exception e) {
                        mHandler.sendEmptyMessage(EXCEPTION);
                    }
                    if (version_message.getStauts() == com.bralaren.suteng.entity.Message.VERSION_NEW) {
                        mHandler.sendEmptyMessage(CHECK_VERSION);
                        apkUrl = version_message.getData();
                    } else if (version_message.getStauts() == com.bralaren.suteng.entity.Message.VERSION_NOW) {
                        mHandler.sendEmptyMessage(NEW_VERSION);
                    } else {
                        mHandler.sendEmptyMessage(EXCEPTION);
                    }
                }
            } catch (Exception e) {
                // Failures that reach here are only printed; no message is posted.
                e.printStackTrace();
            }
        }
    };


    public void showNoticeDialog() {
        // 构造对话框
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("软件版本更新");
            builder.setMessage(updateMsg);
            // 更新
            builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 显示下载对话框
                    showDownloadDialog();
                }
            });
            // 稍后更新
            builder.setNegativeButton("以后再说",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onDialogCancel();
                        }
                    });

            noticeDialog = builder.create();
            // Showing a dialog for an activity that is finishing can fail with a window error, so
            // it is shown only while the activity is live.
            if (!mContext.isFinishing()) {
                if (noticeDialog != null && !noticeDialog.isShowing()) {
                    noticeDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            String result = CrashHandler.exceptionToString(e);
            // Failures while building the dialog are mailed through SendMail, prefixed with the
            // method name.
            SendMail.getInstance().setMail(mContext, "UpdateManager showNoticeDialog\n" + result, SendMail.SuTengCommonError);
        }
    }

    /**
     * Moves on when the update is declined: from LoginActivity it opens HomeActivity and finishes
     * the login screen, from WelcomeActivity it calls inits(), and any other activity stays where
     * it is.
     */
    private void onDialogCancel() {
        if (mContext instanceof LoginActivity) {
            LoginActivity tempAct = (LoginActivity) mContext;
            Intent intent = new Intent(tempAct, HomeActivity.class);
            tempAct.startActivity(intent);
            tempAct.finish();
        } else if (mContext instanceof WelcomeActivity) {
            ((WelcomeActivity) mContext).inits();
        }
    }

    /**
     * 显示软件下载对话框
     */
    private void showDownloadDialog() {
        // 构造软件下载对话框
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("软件版本更新");
            // 给downloadDialog填充界面
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // The progress layout must contain a ProgressBar with id progress; mProgress has to be
            // set here, before the download starts, because DOWN_UPDATE writes to it.
            View v = inflater.inflate(R.layout.progress, null);
            mProgress = (ProgressBar) v.findViewById(R.id.progress);

            builder.setView(v);
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Stops the download loop, then continues as though the update had been
                    // declined.
                    interceptFlag = true;
                    onDialogCancel();
                }
            });
            Log.i("devlog", "==================================");
            downloadDialog = builder.create();
            // Not cancelable, so the back key cannot dismiss it; only the cancel button ends it,
            // and that also sets interceptFlag.
            downloadDialog.setCancelable(false);
            if (!mContext.isFinishing()) {
                if (downloadDialog != null && !downloadDialog.isShowing()) {
                    downloadDialog.show();
                }
            }
            // 下载文件
            downloadApk();
        } catch (Exception e) {
            e.printStackTrace();
            String result = CrashHandler.exceptionToString(e);
            SendMail.getInstance().setMail(mContext, "UpdateManager showDownloadDialog\n" + result, SendMail.SuTengCommonError);
        }
    }

    /**
     * 强制更新
     */
    public void forceUpdate() {
        // Reuses the current apkUrl; call setApkUrl first when no version check has run.
        showDownloadDialog();
    }

    /**
     * 下载apk文件
     */
    private void downloadApk() {
        // 启动新线程下载软件
        if (downLoadThread == null || !downLoadThread.isAlive()) {
            downLoadThread = new Thread(mdownApkRunnable);
            downLoadThread.start();
        } else {
            ToastUtils.show(mContext, "正在下载，请稍后");
        }

    }

    /**
     * startMoniThread defaults to exitMoniThread, which makes the runnable post DOWN_OVER and
     * install; once moniDownLoad switches it, finishing threads post MONI_DOWN_LOAD_SUCESS and no
     * install follows.
     */
    public static final int MONI_DOWN_LOAD_SUCESS = 0;
    public static final int exitMoniThread = -1;
    private List<Thread> threadList = new LinkedList<Thread>();
    public int startMoniThread = exitMoniThread;

    /**
     * Starts three threads on the same runnable, so they all fetch apkUrl into the same
     * saveFileName and each reports its own completion toast.
     */
    private void moniDownLoad() {
        int threadNum = 3;
        for (int i = 0; i < threadNum; i++) {
            startMoniThread = MONI_DOWN_LOAD_SUCESS;
            Thread moniDownLoadThread = new Thread(mdownApkRunnable);
            threadList.add(moniDownLoadThread);
            moniDownLoadThread.start();
        }
    }

    /**
     * 下载文件的线程
     */
    private Runnable mdownApkRunnable = new Runnable() {
        @Override
        public void run() {
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            URL url;
            try {
                url = new URL(apkUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // getContentLength returns -1 when the length is unknown; only an exact 0 counts
                // as the server being busy.
                int length = conn.getContentLength();
                if (length == 0) {
                    mHandler.sendEmptyMessage(SERVICE_RESUSED);
                    return;
                } else {
                    is = conn.getInputStream();
                }

                File file = new File(savePath);
                if (!file.exists()) {
                    // mkdirs also creates missing parent directories.
                    file.mkdirs();
                }
                String apkFile = saveFileName;
                File ApkFile = new File(apkFile);
                if (!ApkFile.exists()) {
                    ApkFile.createNewFile();
                }
                // Opening the stream truncates any earlier package at the same path.
                fos = new FileOutputStream(ApkFile);
                int count = 0;
                byte[] buf = new byte[1024];

                do {
                    int numread = is.read(buf);
                    count += numread;
                    // Example: 512000 bytes read of a 1024000-byte package gives 512000/1024000 =
                    // 0.5, times 100, so progress is 50.
                    progress = (int) (((float) count / length) * 100);
                    // 更新进度
                    mHandler.sendEmptyMessage(DOWN_UPDATE);
                    // read returns -1 at end of stream; this is the only place that reports
                    // completion, and DOWN_OVER makes the handler call installApk.
                    if (numread <= 0) {
                        if (startMoniThread != exitMoniThread) {
                            // 模拟下载完成通知
                            Message message = mHandler.obtainMessage();
                            Bundle b = new Bundle();
                            b.putString("Thread",
                                    Thread.currentThread().toString());
                            message.setData(b);
                            message.what = MONI_DOWN_LOAD_SUCESS;
                            message.sendToTarget();
                        } else {
                            mHandler.sendEmptyMessage(DOWN_OVER);
                        }

                        break;
                    }
                    // Writes only the bytes actually read, which can be fewer than the 1024-byte
                    // buffer.
                    fos.write(buf, 0, numread);
                } while (!interceptFlag);// 点击取消就停止下载.

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                Log.v("Error", e.getMessage());
            } finally {
                // The streams and connection are released whether the download finished, was
                // cancelled or failed; a close failure is only printed.
                try {
                    if (fos != null) {
                        fos.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * 安装APK文件
     */
    private void installApk() {
        // Does nothing when no file exists, and deletes a file that fails the package check so a
        // mismatched package is not kept.
        File apkfile = new File(saveFileName);
        if (!apkfile.exists()) {
            return;
        }
        if (!matchesInstalledPackage(apkfile)) {
            apkfile.delete();
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        // The archive MIME type makes the system open the file with the package installer.
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
        mContext.startActivity(i);
    }

    /**
     * Sets the URL used by the next download, for example before forceUpdate.
     */
    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    /**
     * 校验安装包与当前应用包名及签名一致
     */
    private boolean matchesInstalledPackage(File apkfile) {
        // Reads the archive's package name and signatures with GET_SIGNATURES and compares them
        // with the installed app. It returns true only when the names are equal and both signature
        // arrays are non-empty and equal element by element; a package with the same name but a
        // different signing key returns false.
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkfile.getAbsolutePath(),
                    PackageManager.GET_SIGNATURES);
            if (archive == null || !mContext.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            return archive.signatures != null && installed.signatures != null
                    && archive.signatures.length > 0
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing installed package counts as a mismatch.
            e.printStackTrace();
            return false;
        }
    }
}
