/*
 * Sends one SMTP message with a UTF-8 text body and an optional file attachment. The instance is
 * its own Authenticator and gives the mail session the user and password passed at construction.
 * The host comes from the server.host system property when that is set, and from mailhost
 * otherwise. sendMail is synchronized, so calls on one instance run one at a time, and any mail
 * failure is thrown to the caller.
 */
package com.obratec.crash_mail;

import android.content.Context;

import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * 功能：通过 SMTP 发送邮件（可带一个附件）
 */
public class MailSender extends Authenticator {
    private final String user;
    private final String password;
    // SMTP 服务器，默认 Gmail
    private String mailhost = "smtp.gmail.com";

    public MailSender(String user, String password) {
        this.user = user;
        this.password = password;
    }

    /**
     * The server.host setting, when set, replaces the host (the port stays 25).
     */
    public void setMailhost(String mailhost) {
        this.mailhost = mailhost;
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(user, password);
    }

    // 发送邮件：主题，内容，发件人，收件人（逗号分隔），附件路径（可为 null）
    public synchronized void sendMail(Context context, String subject, String body,
                                      String sender, String recipients, String attachment) throws Exception {
        String host = System.getProperty("server.host");
        Properties props = new Properties();
        props.setProperty("mail.transport.protocol", "smtp");
        // An empty server.host is treated the same as an unset one.
        props.setProperty("mail.smtp.host", host == null || host.length() == 0 ? mailhost : host);
        props.setProperty("mail.smtp.port", "25");
        props.setProperty("mail.smtp.starttls.enable", "true");
        props.setProperty("mail.smtp.auth", "true");
        // Connect and read timeouts of 10000 ms limit how long a send can block on the server.
        props.setProperty("mail.smtp.connectiontimeout", "10000");
        props.setProperty("mail.smtp.timeout", "10000");
        // Passing this as the authenticator makes the session call getPasswordAuthentication when
        // the server requires login.
        Session session = Session.getInstance(props, this);

        MimeMessage message = new MimeMessage(session);
        message.setFrom(new InternetAddress(sender));
        // InternetAddress.parse splits the comma-separated list and throws AddressException on a
        // malformed address.
        message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipients));
        message.setSubject(subject, "UTF-8");
        message.setSentDate(new Date());
        MimeMultipart multipart = new MimeMultipart();
        MimeBodyPart text = new MimeBodyPart();
        text.setText(body, "UTF-8");
        multipart.addBodyPart(text);
        if (attachment != null && attachment.length() > 0) {
            MimeBodyPart file = new MimeBodyPart();
            FileDataSource source = new FileDataSource(attachment);
            file.setDataHandler(new DataHandler(source));
            // The attachment is named after the last part of its path.
            file.setFileName(source.getName());
            multipart.addBodyPart(file);
        }
        message.setContent(multipart);
        Transport.send(message);
    }
}
