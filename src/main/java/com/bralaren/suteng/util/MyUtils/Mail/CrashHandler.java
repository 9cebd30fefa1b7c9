/*
 * Process-wide handler for uncaught exceptions. init records the previous default handler and
 * installs this singleton. On a crash the stack trace is saved to a file and mailed through
 * SendMail, and the exception then goes to the recorded handler.
 */
package com.bralaren.suteng.util.MyUtils.Mail;

import android.content.Context;
import android.util.Log;

import com.bralaren.suteng.application.BaseApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常处理: 把异常写到 M8/crash 下, 发邮件(附带该文件), 再交给系统默认的处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;

    private Thread.UncaughtExceptionHandler defaultHandler;

    private Context context;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        // Call init only once: a second call would store this object as defaultHandler, and the
        // final hand-off would call itself.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The file is named crash_ plus a 14-digit yyyyMMddHHmmss stamp, so two crashes in the
        // same second write to one file.
        String name = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
        try {
            File dir = new File(BaseApplication.rootDir, "crash");
            dir.mkdirs();
            File file = new File(dir, "crash_" + name + ".txt");
            String text = throwableToString(ex);
            FileWriter writer = new FileWriter(file);
            writer.write(text);
            writer.close();
            // 邮件发出后再交给默认处理(它会结束进程)
            SendMail.getInstance().setMailWithFile(context, "CrashHandler uncaughtException\n" + text, file);
            SendMail.getInstance().waitSent();
        } catch (Exception e) {
            Log.e("CrashHandler", e.toString());
        }
        // If there was no previous handler, this code does not end the process itself.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    public static String exceptionToString(Exception e) {
        return throwableToString(e);
    }

    private static String throwableToString(Throwable t) {
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }
}
