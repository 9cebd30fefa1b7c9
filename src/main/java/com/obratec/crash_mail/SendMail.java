/*
 * Sends a crash-log email without blocking the caller. The constructors store a context, body text
 * and an optional attachment path. send() builds the subject from the app label and package name
 * and passes everything to a SenderRunnable on a second thread.
 */
package com.obratec.crash_mail;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.File;

public class SendMail {
	private String attachment;
	private String body;
	private Context context = null;

	public SendMail(Context ctx, String body) {
		this.context = ctx;
		this.body = body;
		this.attachment = null;
	}

	public SendMail(Context ctx, String body,
			File attachment) {
		this.context = ctx;
		this.body = body;
		// The File form keeps only the absolute path, and a null File throws here.
		this.attachment = attachment.getAbsolutePath();
	}

	public SendMail(Context ctx, String body,
			String attachment) {
		this.context = ctx;
		this.body = body;
		this.attachment = attachment;
	}

	public void send() {
		// This outer thread only reads app info, while the mail itself is sent on the inner thread
		// started below.
		new Thread() {
			@Override
			public void run() {
				PackageManager pm = context.getPackageManager();
				ApplicationInfo ai = context.getApplicationInfo();
				String apkName = pm.getApplicationLabel(ai).toString();
				String pkgName = ai.packageName;
				// 邮件主题形式类似log_应用名_com.example.test
				String subject = "log" + "_" + apkName + "_" + pkgName;
				SenderRunnable r = new SenderRunnable("crash_sender@mail.example", "PASSWORD_PLACEHOLDER");
				
				r.setMail(context, subject, body, "crash_receiver@company.example", attachment);
				new Thread(r).start();
			}
		}.start();
	}
}
