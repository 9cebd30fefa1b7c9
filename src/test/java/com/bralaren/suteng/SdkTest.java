/*
 * Exercises the bill SDK module through its public entry points against the test server. It covers
 * init with its push report and heartbeat alarm, the HTTP client's error messages, the web module
 * that loads a page and answers its JavaScript calls, and the sign-photo screen. Tests read server
 * table sizes before acting and then wait for them to grow, so rows left by earlier tests do not
 * matter. Activities started for results are built by hand, and their results are passed back with
 * receiveResult.
 */
package com.bralaren.suteng;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;

import cn.norvolin.sdk.bill.BillLibParam;
import cn.norvolin.sdk.bill.PollingOnlineService;
import cn.norvolin.sdk.bill.SDKBill;
import cn.norvolin.sdk.bill.SPBActivity;
import cn.norvolin.sdk.bill.signphoto.SignForPhotoActivity;
import cn.norvolin.sdk.commlib.CustomExceptionMessage;
import cn.norvolin.sdk.commlib.utils.UploadUtil;
import cn.norvolin.sdk.commlib.utils.http.MySyncHttpClient;
import cn.norvolin.sdk.widget.qrcode.CaptureActivity;

import org.apache.http.NoHttpResponseException;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cn.norvolin.sdk module through its public calls: init/heartbeat/destory, the web module and its JS calls. */
public class SdkTest extends AppTestBase {

    @Test
    public void initReportsPushIdArmsHeartbeatAndDestoryStopsIt() {
        // The counts are taken before init so the checks look only at rows this test adds.
        final int pushes = server.table("sdkPush").size();
        final int onlines = server.table("sdkOnline").size();
        SDKBill.init(context(), "1001", "49");
        waitFor("client id reported", () -> server.table("sdkPush").size() == pushes + 1);
        // The client id is read from the first row this test added.
        assertEquals("cid-com.bralaren.suteng", server.table("sdkPush").get(pushes).get("ClientId"));

        // the heartbeat alarm starts the service again after each beat
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE));
        // Clears services started during init, so the next started service is the one the alarm
        // started.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        for (int n = 1; n <= 2; n++) {
            // Each round fires the scheduled alarm, takes the service intent it started, and runs
            // the service once with start id n; the online table must then hold n more rows.
            alarms.fireAlarm(alarms.peekNextScheduledAlarm());
            Intent beat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(PollingOnlineService.ACTION, beat.getAction());
            Robolectric.buildService(PollingOnlineService.class, beat).create().startCommand(0, n);
            final int beats = n;
            waitFor("online reported", () -> server.table("sdkOnline").size() == onlines + beats);
        }
        // The online row carries the user name passed to init.
        assertEquals("1001", server.table("sdkOnline").get(onlines).get("UserName"));

        SDKBill.destory(context());
        // After destory no alarm is scheduled, so the heartbeat has stopped.
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void callsWithServerDownReportConnectionFailed() throws Exception {
        // Port 1 on loopback is swapped in so the connection is refused; the JSON post and the
        // file upload must both map that to the connection-failed message.
        String down = BillLibParam.URL_USER.replace("//127.0.0.1/", "//127.0.0.1:1/");
        assertEquals("网络连接失败，请检查网络设置", new MySyncHttpClient().post(down, "{}").getMessage());
        File photo = File.createTempFile("sign", ".png");
        assertEquals("网络连接失败，请检查网络设置", UploadUtil.uploadFile(photo, down));
    }

    @Test
    public void connectThatTimesOutReportsTimeout() throws Exception {
        // a full accept queue drops further connects unanswered
        try (ServerSocket full = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The server socket has a backlog of 1 and never accepts, so queued connects pile up.
            List<Socket> queued = new ArrayList<>();
            try {
                // Connects with a 300 ms timeout are opened until one times out, which shows the
                // queue is full; every socket is kept so finally can close it.
                while (true) {
                    Socket s = new Socket();
                    queued.add(s);
                    s.connect(full.getLocalSocketAddress(), 300);
                }
            } catch (SocketTimeoutException filled) {
                // The client's post to the full port cannot connect in time, which must give the
                // request-timeout message rather than the connection-failed one.
                String silent = BillLibParam.URL_USER.replace("//127.0.0.1/", "//127.0.0.1:" + full.getLocalPort() + "/");
                assertEquals("网络异常，请求超时", new MySyncHttpClient().post(silent, "{}").getMessage());
            } finally {
                for (Socket s : queued) s.close();
            }
        }
    }

    @Test
    public void openRefusesEmptyArguments() {
        // An empty second argument is refused with a toast, and nothing is started.
        SDKBill.openSPBModular(context(), "1001", "", "Finance");
        assertEquals("参数不正确！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void moduleScansQrTakesSignPhotosAndCloses() throws Exception {
        // the app's menu opens it from an activity
        Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
        // Opening from an activity puts the module's intent in that activity's started list.
        SDKBill.openSPBModular(menu, "1001", "49", "Finance");
        Intent open = shadowOf(menu).getNextStartedActivity();
        final SPBActivity spb = Robolectric.buildActivity(SPBActivity.class, open).setup().get();
        // The module's WebView is the first child of the content view.
        final WebView web = (WebView) ((ViewGroup) spb.findViewById(android.R.id.content)).getChildAt(0);
        String url = shadowOf(web).getLastLoadedUrl();
        // The loaded URL carries the three arguments as u, c and t.
        assertEquals("http://127.0.0.1/Login.aspx?u=1001&c=49&t=Finance", url);
        // The page is fetched over HTTP from the test server; it echoes the arguments and holds
        // the signPhoto call used below.
        String page = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(page, page.contains("1001 / 49 / Finance"));
        // getModel joins brand and model as brand(model).
        assertEquals(Build.BRAND + "(" + Build.MODEL + ")", spb.getModel());

        // scanQR: the capture screen decodes a code and hands it back to the page
        spb.scanQR();
        Intent scan = shadowOf(spb).getNextStartedActivityForResult().intent;
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // Decoding is completed by hand, as the capture screen would do on a frame; its result
        // code and intent are then passed back to the module.
        capture.onDecodeCompletion("QR_CODE", "150000000007", null);
        shadowOf(spb).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        // The module hands the code to the page by loading a javascript: URL that calls appSetQR.
        waitFor("code on page", () -> "javascript: appSetQR(\"150000000007\")".equals(shadowOf(web).getLastLoadedUrl()));

        // signPhoto(url from the page): two photos taken, one deleted, the rest uploaded
        Matcher sign = Pattern.compile("signPhoto\\('([^']+)'\\)").matcher(page);
        // The sign-photo URL is taken from the page's own signPhoto('...') call, so the test
        // passes what the page would.
        assertTrue(sign.find());
        int photos = server.table("sdkPhotos").size();
        mediaScanner();
        spb.signPhoto(sign.group(1));
        Intent signIntent = shadowOf(spb).getNextStartedActivityForResult().intent;
        final SignForPhotoActivity s = Robolectric.buildActivity(SignForPhotoActivity.class, signIntent).setup().get();
        final GridView grid = s.findViewById(R.id.gv_photo);
        takePhoto(s, grid);
        takePhoto(s, grid);
        // The grid holds the camera tile plus one tile per photo, so two shots give 3.
        assertEquals(3, grid.getAdapter().getCount());
        // Tapping the image of the last tile removes that photo, leaving the tile and one photo.
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.grid_img).performClick();
        assertEquals(2, grid.getAdapter().getCount());
        s.findViewById(R.id.btn_finish).performClick();
        waitFor("uploaded", s::isFinishing);
        // Only the remaining photo is uploaded, so the table grows by one.
        assertEquals(photos + 1, server.table("sdkPhotos").size());
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        shadowOf(spb).receiveResult(signIntent, Activity.RESULT_OK, shadowOf(s).getResultIntent());
        // The module reports the upload to the page through appPhotoCallback.
        waitFor("photo result on page", () -> "javascript: appPhotoCallback(\"图片上传成功。\")".equals(shadowOf(web).getLastLoadedUrl()));

        spb.closePage();
        assertTrue(spb.isFinishing());
    }

    @Test
    public void signPhotosSurviveTheScreenRecreatedWhileTheCameraIsOpen() throws Exception {
        Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
        SDKBill.openSPBModular(menu, "1001", "49", "Finance");
        SPBActivity spb = Robolectric.buildActivity(SPBActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        // The URL is built from the login URL because this test loads no page.
        spb.signPhoto(BillLibParam.URL_LOGIN.replace("Login.aspx", "SignPhoto.aspx?u=1001"));
        mediaScanner();
        ActivityController<SignForPhotoActivity> screen = Robolectric.buildActivity(SignForPhotoActivity.class,
                shadowOf(spb).getNextStartedActivityForResult().intent).setup();
        takePhoto(screen.get(), (GridView) screen.get().findViewById(R.id.gv_photo));
        // the second shot: the camera turns the device, so the screen is made anew before the shot returns
        GridView grid = screen.get().findViewById(R.id.gv_photo);
        // After one normal shot, the camera is started again, and the screen is recreated before
        // the picture is written.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent camera = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
        // recreate() gives a new activity instance, and the result goes to it, so the photo list
        // and the pending file must survive the recreation.
        final SignForPhotoActivity s = screen.recreate().get();
        shoot(camera);
        shadowOf(s).receiveResult(camera, Activity.RESULT_OK, new Intent());
        // The camera tile plus both photos; both are then uploaded.
        assertEquals(3, ((GridView) s.findViewById(R.id.gv_photo)).getAdapter().getCount());
        int photos = server.table("sdkPhotos").size();
        s.findViewById(R.id.btn_finish).performClick();
        waitFor("uploaded", s::isFinishing);
        assertEquals(photos + 2, server.table("sdkPhotos").size());
    }

    /** Taps the camera tile; the camera writes a picture to the file it was given. */
    private static void takePhoto(SignForPhotoActivity s, GridView grid) throws Exception {
        // Position 0 is the camera tile.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent camera = shadowOf(s).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shoot(camera);
        shadowOf(s).receiveResult(camera, Activity.RESULT_OK, new Intent());
    }

    /** The camera writes a picture to the file it was given. */
    private static void shoot(Intent camera) throws Exception {
        // Uses the clip data URI when there is one, otherwise the EXTRA_OUTPUT extra; either names
        // the file the screen expects.
        Uri output = camera.getClipData() != null ? camera.getClipData().getItemAt(0).getUri()
                : (Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = new File(output.getPath());
        FileOutputStream out = new FileOutputStream(file);
        // A blank 480x240 PNG is enough to give the file content.
        Bitmap.createBitmap(480, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 90, out);
        out.close();
    }

    @Test
    public void exceptionMessages() {
        // Each exception type maps to a fixed message: SocketTimeoutException and
        // NoHttpResponseException share the read-timeout text, and a plain IOException gets the
        // file-stream text.
        assertEquals("网络连接失败，请检查网络设置", CustomExceptionMessage.getMessageByException(
                new HttpHostConnectException(new IOException(), null)));
        assertEquals("网络异常，请求超时", CustomExceptionMessage.getMessageByException(new ConnectTimeoutException()));
        assertEquals("网络异常，读取数据超时", CustomExceptionMessage.getMessageByException(new SocketTimeoutException()));
        assertEquals("网络异常，读取数据超时", CustomExceptionMessage.getMessageByException(new NoHttpResponseException("x")));
        assertEquals("服务器连接超时，请使用正确途径下载的应用", CustomExceptionMessage.getMessageByException(new UnknownHostException()));
        assertEquals("文件流异常", CustomExceptionMessage.getMessageByException(new IOException()));
        assertEquals("获取数据异常或者数据解析异常", CustomExceptionMessage.getMessageByException(new NullPointerException()));
        // A type with no mapping gets no message text.
        assertEquals("", CustomExceptionMessage.getMessageByException(new IllegalStateException()));
    }
}
