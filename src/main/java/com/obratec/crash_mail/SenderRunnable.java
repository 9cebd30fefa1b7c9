/*
 * Holds the sender credentials and the fields of one message, and picks the SMTP host from the
 * sender address. setMail must be called before run, which hands everything to MailSender.sendMail
 * with the user as the from-address.
 */
package com.obratec.crash_mail;

import android.content.Context;

/**
 * 功能：发送
 */
public class SenderRunnable implements Runnable {
    // 发邮件的用户名和密码
    private String user;

    private Context context;
    private String subject;
    private String body;
    private String receiver;
    private String attachment;

    private MailSender sender;

    // 构造方法初始化一些信息----用户名，密码
	public SenderRunnable(String user, String password) {
	this.user = user;
	sender = new MailSender(user, password);

	// 通过邮箱地址判断smtp服务器
	String mailbox = user.substring(user.lastIndexOf("@") + 1,
		user.lastIndexOf("."));
	if (mailbox.equals("gmail")) {
	} else {
	    String mailhost = "smtp." + mailbox + ".com";
	    sender.setMailhost(mailhost);
	}
    }

    // 设置邮件主题和内容----主题，内容
    public void setMail(Context ct, String subject, String body,
	    String receiver, String attachment) {
	this.context = ct;
	this.subject = subject;
	this.body = body;
	this.receiver = receiver;
	this.attachment = attachment;
    }

    // 发送邮件：一般开启线程执行
    @Override
	public void run() {
	try {
	    sender.sendMail(context, subject, body, user, receiver,
		    attachment);
	} catch (Exception e) {
	    // Failures are only printed, so the caller is never told.
	    e.printStackTrace();
	}
    }

}
