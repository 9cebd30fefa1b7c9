/*
 * Sends a log mail with a text body and an optional attachment path on a new background thread,
 * through one shared SendMail object. Each setMail variant stores its values in that object, sets
 * the shared static status, then calls send. send checks status and controlNumber, copies the
 * stored values and starts a thread that builds a subject and hands everything to SenderRunnable.
 * waitSent joins only the thread started last.
 */
package com.bralaren.suteng.util.MyUtils.Mail;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.obratec.crash_mail.SenderRunnable;

import java.io.File;

public class SendMail {
    public static final int SuTengServiceError = -1; //服务器端的错误
    public static final int SuTengCommonError = 0; //其它错误

    public static volatile SendMail instance; //单例模式
    public static int status; //接收错误码
    private Context context = null;
    private String body;
    private String filePath;
    private Thread sender; //最近一次发送的线程
    //计数器，为0时总是允许发送
    public static int controlNumber = 0;

    private SendMail() {
    }

    public static SendMail getInstance() {
        if (instance == null) {
            instance = new SendMail();
        }
        return instance;
    }

    //si 表示错误码
    public void setMail(Context context, String body, int si) {
        this.context = context;
        this.body = body;
        this.filePath = null;
        // A code of SuTengServiceError (-1) lets canSendMail hold this mail back while
        // controlNumber is non-zero; the file variants below always set SuTengCommonError, so they
        // always pass.
        SendMail.status = si;
        send();
    }

    public void setMailWithFile(Context context, String body, File file) {
        this.context = context;
        this.body = body;
        // file must be non-null, since getAbsolutePath is called on it directly.
        this.filePath = file.getAbsolutePath();
        SendMail.status = SendMail.SuTengCommonError;
        send();
    }

    public void setMailWithFilePath(Context context, String body, String filePath) {
        this.context = context;
        this.body = body;
        this.filePath = filePath;
        SendMail.status = SendMail.SuTengCommonError;
        send();
    }


    //发送邮件之前先判断是否可以发送消息，不能发送则不再发送
    public void send() {
        if (canSendMail()) {
            final Context context = this.context;
            final String body = this.body;
            final String filePath = this.filePath;
            sender = new Thread() {
                public void run() {
                    try {
                        // The thread uses the context, body and filePath captured when send()
                        // was called, so later setMail calls do not change this message.
                        if (null != context) {
                            PackageManager pm = context.getPackageManager();
                            ApplicationInfo applicationInfo = context.getApplicationInfo();
                            String appName = pm.getApplicationLabel(applicationInfo).toString();
                            String packageName = applicationInfo.packageName;
                            // Example: label Foo and package com.a.b give the subject
                            // log_Foo_com.a.b.
                            String subject = "log_" + appName + "_" + packageName;
                            SenderRunnable sr = new SenderRunnable("sender@mail.example", "YOUR_MAIL_PASSWORD");
                            sr.setMail(context, subject, body, "recipient@mail.example", filePath);
                            // SenderRunnable catches what sending throws, so it does not
                            // reach this try block.
                            sr.run();
                        }
                    } catch (Exception e) {
                        // Failures while reading the label or package end here and are only
                        // logged; the caller is not told.
                        Log.e("SendMail", e.toString());
                    }
                }
            };
            sender.start();
        }


    }

    //等待最近一次发送结束
    public void waitSent() throws InterruptedException {
        if (sender != null) {
            // Each send replaces sender, so a mail started before the latest send is not waited
            // for.
            sender.join();
        }
    }

    //判断消息是否可以发送：计数器为0，或者不是服务器错误时才发送
    private boolean canSendMail() {
        // Example: with controlNumber 2 and status -1 this is false and send starts no thread;
        // with controlNumber 0 it is true whatever the status.
        return 0 == SendMail.controlNumber || SendMail.SuTengServiceError != SendMail.status;
    }
}
