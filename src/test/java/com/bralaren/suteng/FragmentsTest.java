package com.bralaren.suteng;

import android.os.Parcel;

import com.amap.api.a.a.p;
import com.amap.api.location.core.GeoPoint;
import com.amap.api.maps2d.model.LatLng;
import com.bralaren.suteng.util.MyUtils.Mail.CrashHandler;
import com.bralaren.suteng.util.MyUtils.Mail.SendMail;
import com.bralaren.test.util.GZIPUtil;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.tencent.android.tpush.stat.mid.DeviceIdentity;
import com.tencent.android.tpush.stat.mid.SharedPreferencesMidStore;
import com.tencent.stat.StatGameUser;
import com.tencent.stat.event.StatGameUserEvent;

import org.apache.commons.io.filefilter.AgeFileFilter;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import analytics.model.CacheStore;
import android_serialport_api.SerialConfig;
import android_serialport_api.SerialPort;
import jakarta.mail.BodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** One call of each fragment that nothing in the app calls: crash mail, serial ports, analytics, SDK pieces. */
public class FragmentsTest extends AppTestBase {

    /**
     * Both crash mailers send through SMTP on the server.host (a local GreenMail here); the crash handler
     * mails an uncaught exception's crash file before it hands on to the default handler.
     */
    @Test
    public void crashMailsArriveOnTheSmtpServer() throws Exception {
        GreenMail smtp = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        // the senders' accounts, as the mail host knows them
        smtp.setUser("sender@mail.example", "sender@mail.example", "YOUR_MAIL_PASSWORD");
        smtp.setUser("crash_sender@mail.example", "crash_sender@mail.example", "PASSWORD_PLACEHOLDER");
        smtp.start();
        try {
            SendMail.getInstance().setMail(context(), "RecActivity crash\nstack", SendMail.SuTengCommonError);
            new com.obratec.crash_mail.SendMail(context(), "obratec crash").send();
            assertTrue(smtp.waitForIncomingEmail(15000, 2));
            MimeMessage app = null;
            for (MimeMessage m : smtp.getReceivedMessages()) {
                if ("recipient@mail.example".equals(m.getAllRecipients()[0].toString())) {
                    app = m;
                }
            }
            assertTrue(app.getSubject().startsWith("log_") && app.getSubject().endsWith("_com.bralaren.suteng"));
            assertTrue(com.icegreen.greenmail.util.GreenMailUtil.getBody(app).contains("RecActivity crash"));

            final int[] mailsWhenHandedOn = {0};
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> mailsWhenHandedOn[0] = smtp.getReceivedMessages().length);
            CrashHandler.getInstance().init(context());
            Thread worker = new Thread(() -> {
                throw new IllegalStateException("worker crash");
            });
            worker.start();
            worker.join();
            assertEquals(3, mailsWhenHandedOn[0]);
            BodyPart crash = null;
            for (MimeMessage m : smtp.getReceivedMessages()) {
                MimeMultipart parts = (MimeMultipart) m.getContent();
                crash = parts.getCount() > 1 ? parts.getBodyPart(1) : crash;
            }
            assertTrue(crash.getFileName().startsWith("crash_"));
            assertTrue(com.icegreen.greenmail.util.GreenMailUtil.getBody(crash).contains("worker crash"));
        } finally {
            smtp.stop();
        }
    }

    /** SerialConfig reports the first text the device sends, again after the port was closed and opened. */
    @Test
    public void serialConfigReadsTheDevice() throws Exception {
        for (String code : new String[]{"151200000001", "151200000002"}) {
            final BlockingQueue<String> got = new ArrayBlockingQueue<String>(1);
            SerialConfig.getInstance().start(result -> got.offer(String.valueOf(result)));
            SerialPort.deliver("/dev/ttyHSL1", (" " + code + "\r\n").getBytes(StandardCharsets.UTF_8));
            assertEquals(code, got.poll(5, TimeUnit.SECONDS));
            SerialConfig.getInstance().closeSerialPort();
        }
    }

    /** SE955 scan head: one scan returns the code the engine read (native library stand-in below), again after power off and on. */
    @Test
    @Config(instrumentedPackages = "com.android.serialreadtest", shadows = ShadowSerialReadJni.class)
    public void se955ScanReturnsTheCode() throws Exception {
        final String[] got = new String[1];
        Class<?> cls = Class.forName("com.android.serialreadtest.SerialPortRead");
        Class<?> listener = Class.forName("com.android.serialreadtest.SerialPortRead$OnResultReturnedListener");
        Object l = java.lang.reflect.Proxy.newProxyInstance(cls.getClassLoader(), new Class<?>[]{listener},
                (proxy, m, args) -> m.getName().equals("onResultReturned") ? got[0] = (String) args[0] : null);
        Object reader = cls.getConstructor(android.content.Context.class, listener).newInstance(context(), l);
        for (String code : new String[]{"3010000099", "3010000100"}) {
            got[0] = null;
            ShadowSerialReadJni.nextCode = "\u0002 " + code + " \u0003";
            Method on = cls.getMethod("powerOn");
            on.invoke(reader);
            cls.getMethod("startOnceScan").invoke(reader);
            waitFor("scan result", () -> got[0] != null);
            assertEquals(code, got[0]);
            cls.getMethod("powerOff").invoke(reader);
        }
    }

    /** CacheStore: events of one key are grouped, sessions appended, an incomplete device is not ready. */
    @Test
    public void cacheStoreFilesRecords() {
        CacheStore store = new CacheStore();
        for (int i = 0; i < 2; i++) {
            CacheStore.Event e = new CacheStore.Event();
            e.type = CacheStore.EventType.TYPE_LIST_A;
            e.key = "login";
            e.apply(store);
        }
        new CacheStore.Session().apply(store);
        assertEquals(1, store.cache.events.size());
        assertEquals(2, store.cache.events.get(0).events.size());
        assertEquals(1, store.cache.sessions.size());
        assertFalse(store.isReady());
    }

    /** Tencent pieces: an MTA event's JSON, a mid stored and read back. */
    @Test
    public void tencentEventAndMidStore() throws Exception {
        JSONObject json = new JSONObject();
        new StatGameUserEvent(context(), 1, new StatGameUser("w1", "acc", "9"), null).fillJson(json);
        assertEquals("acc", json.getString("gid"));
        assertEquals("9", json.getString("lev"));

        SharedPreferencesMidStore store = new SharedPreferencesMidStore(context(), 0);
        DeviceIdentity id = new DeviceIdentity();
        id.setMid("0123456789abcdef0123456789abcdef01234567");
        store.saveDeviceIdentity(id);
        assertTrue(store.getDeviceIdentity().isValid());
        assertEquals(id.getMid(), store.getDeviceIdentity().getMid());
    }

    /** AMap: distance in metres, next power of two, a GeoPoint through a Parcel. */
    @Test
    public void amapHelpers() {
        double d = p.a(new LatLng(39.9, 116.4), new LatLng(39.9, 116.5));
        assertTrue(d > 8000 && d < 9000);
        assertEquals(8, p.a(5));
        Parcel parcel = Parcel.obtain();
        new GeoPoint(39900000, 116400000).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(39900000, GeoPoint.CREATOR.createFromParcel(parcel).getLatitudeE6());
    }

    /** Gzip and the commons-io copy. */
    @Test
    public void gzipAndFileFilter() throws Exception {
        assertEquals("扫描记录", GZIPUtil.uncompress(GZIPUtil.compress("扫描记录", "UTF-8"), "UTF-8"));
        File f = File.createTempFile("age", ".txt");
        assertTrue(new AgeFileFilter(System.currentTimeMillis() + 60000).accept(f));
    }

    /**
     * Stand-in for the native library libSerialReadTest.so (the SE955 scan engine's serial reader):
     * the scan engine reads nextCode when a scan is triggered and hands it back through the JNI
     * class's own callback.
     */
    @Implements(className = "com.android.serialreadtest.SerialReadJni", isInAndroidSdk = false)
    public static class ShadowSerialReadJni {
        static String nextCode;
        @RealObject
        Object real;

        @Implementation
        protected static void __staticInitializer__() {
        }

        @Implementation
        protected void openSerialPort() {
        }

        @Implementation
        protected void closeSerialPort() {
        }

        @Implementation
        protected void sendResult(byte[] bSend, int iSize) throws Exception {
            byte[] code = nextCode.getBytes(StandardCharsets.US_ASCII);
            Method process = real.getClass().getMethod("PimPktProcess", int.class);
            process.setAccessible(true);
            process.invoke(real, code.length);
        }

        @Implementation
        protected void setInputArray(byte[] baInput, int length) {
            System.arraycopy(nextCode.getBytes(StandardCharsets.US_ASCII), 0, baInput, 0, length);
        }
    }
}
