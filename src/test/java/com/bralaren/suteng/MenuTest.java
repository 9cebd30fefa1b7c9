/*
 * Robolectric tests of the home menus, the 更多 and 系统设置 screens, the update flow and the start-up
 * services, each starting with one logged-in user row. Menus are checked by clicking each grid
 * cell or list item and reading the class of the next started activity from the shadow. Server
 * data is read or changed through the shared server's tables and put back in finally blocks.
 * Several tests wait on toasts or progress with waitFor, because the screens do their network and
 * database work off the main thread.
 */
package com.bralaren.suteng;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.bralaren.suteng.activity.*;
import com.bralaren.suteng.dao.TabUserDao;
import com.bralaren.suteng.entity.User;
import com.bralaren.suteng.reciver.StartReciver;
import com.bralaren.suteng.service.StartService;
import com.bralaren.suteng.util.DBHelper;
import com.bralaren.suteng.util.HttpClientUtil;
import com.bralaren.suteng.yt.service.ForegroundService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The menus, 更多, 系统设置 (password, clear data, not_cap, site download), update and the services. */
public class MenuTest extends AppTestBase {

    /**
     * Runs before each test and gives the fresh database one user: site 5501, employee 1002, bar
     * password 654321. The password test relies on 654321 being the current password.
     */
    @Before
    public void loggedIn() {
        User user = new User();
        user.setSiteCode("5501");
        user.setSiteName("广州白云");
        user.setEmpCode("1002");
        user.setEmpName("李四");
        user.setBarPassword("654321");
        new TabUserDao(context()).insert(user);
    }

    @Test
    public void homeGridAndSubMenusOpenTheirScreens() {
        // Each expected list is in cell order, and cells() clicks the cells from first to last. A
        // reordered menu therefore fails even when it opens the same screens.
        assertEquals(Arrays.asList(IndexScanActivity.class, IndexRecordActivity.class, IndexProblemActivity.class,
                IndexQueryActivity.class, IndexSignActivity.class, PrintActivityNew.class, AnnouncementQueryActivity.class),
                cells(IndexActivity2.class));
        assertEquals(Arrays.asList(RecActivity.class, DispScanActivity.class, SendScanActivity.class, ComeScanActivity.class),
                cells(IndexScanActivity.class));
        assertEquals(Arrays.asList(RecPrintActivity.class, ReRecPrintActivity.class), cells(IndexRecordActivity.class));
        assertEquals(Arrays.asList(Area4Activity.class, Bill2Activity.class, SearchBillAutoActivity.class),
                cells(IndexQueryActivity.class));
        assertEquals(Arrays.asList(SignRecActivity.class, SignQuickActivity.class), cells(IndexSignActivity.class));
        assertEquals(Arrays.asList(Problem2Activity.class, ProblemResolveListActivity.class, ProblemQueryActivity.class),
                cells(IndexProblemActivity.class));
    }

    @Test
    public void olderMenusWork() {
        // site 5501 is in 550-566: 收件 派件 发件 到件
        assertEquals(Arrays.asList(RecActivity.class, DispScanActivity.class, SendScanActivity.class, ComeScanActivity.class),
                cells(IndexActivity3.class));
        // Only the size of the info grid is checked: 9 cells, each of which must start an activity
        // whose class exists.
        assertEquals(9, cells(IndexInfoActivity3.class).size());

        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ListView list = (ListView) index.findViewById(R.id.listview);
        // populateItems makes the ListView create its children, so getChildAt works without a real
        // layout pass.
        shadowOf(list).populateItems();
        // 业务扫描 expands into its sub-menu; its buttons open the activity classes of this app
        list.performItemClick(list.getChildAt(0), 0, 0);
        // After the click, the item's footer holds the sub-menu; the first button of its first row
        // is 收件.
        LinearLayout footer = (LinearLayout) list.getChildAt(0).findViewById(R.id.footer);
        assertEquals(android.view.View.VISIBLE, footer.getVisibility());
        Button rec = (Button) ((LinearLayout) footer.getChildAt(0)).getChildAt(0);
        assertEquals("收件", rec.getText().toString());
        rec.performClick();
        // getNextStartedActivity also removes the intent from the shadow's queue. Each later check
        // therefore sees only the activity started by the next click.
        assertEquals(RecActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
        // 签收 has no sub-menu and opens directly
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals(SignRecActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
        // 查询's 区域查询 opens the search page, not the results page
        list.performItemClick(list.getChildAt(3), 3, 3);
        // The footer is looked up again on item 3, because the earlier reference belongs to item
        // 0.
        footer = (LinearLayout) list.getChildAt(3).findViewById(R.id.footer);
        ((LinearLayout) footer.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(Area4Activity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreEntriesOpenTheirScreensAndLogoutReturnsToLogin() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        // ids and screens are parallel arrays: the i-th entry opens the i-th screen.
        int[] ids = {R.id.system_settings, R.id.app_share, R.id.about_us, R.id.personal_info};
        Class<?>[] screens = {SettingsActivity.class, AppShareActivity.class, AboutActivity.class, UserInfoActivity2.class};
        for (int i = 0; i < ids.length; i++) {
            more.findViewById(ids[i]).performClick();
            Intent next = shadowOf(more).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Each screen is built from the intent the click produced, so any extras it carries
            // are present.
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup().get();
            // A screen with no visible text would mean its layout was not inflated.
            assertFalse(texts(screen).isEmpty());
            if (screen instanceof AboutActivity) {
                // the manifest's versionName, then 公司简介 opens the company screen
                assertTrue(texts(screen).contains("1.0.0.1069"));
                screen.findViewById(R.id.about_contact).performClick();
                assertEquals(ComInfoActivity.class.getName(),
                        shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            }
        }
        // Built without an intent. The 工号 line comes from the user row that loggedIn inserted.
        Activity info = Robolectric.buildActivity(UserInfoActivity2.class).setup().get();
        assertTrue(texts(info).contains("工号：1002"));

        more.findViewById(R.id.logout).performClick();
        // Logout must show an AlertDialog; any other dialog type fails the cast.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The work of the positive button is posted, so the looper is drained before the next
        // started activity is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        // Logout both starts the login screen and finishes 更多.
        assertTrue(more.isFinishing());
    }

    @Test
    public void checkUpdateWhenCurrentSaysSo() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.check_update).performClick();
        // Runs against the server's version as it stands, for which the app shows the up-to-date
        // toast.
        waitFor("toast", () -> "当前版本已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void checkUpdateWithNewVersionDownloadsAndInstalls() throws Exception {
        // Row 0 of the appVersion table is edited in place. Its old version is kept so the finally
        // block can restore it, because the server outlives this test.
        Map<String, String> latest = server.table("appVersion").get(0);
        String version = latest.get("version");
        // 1.0.0.2000 is above the 1.0.0.1069 that the 关于 screen shows, so the check offers an
        // update.
        latest.put("version", "1.0.0.2000");
        try {
            // the device's package parser reads the downloaded apk as this app, signed as installed
            File apk = new File(Environment.getExternalStorageDirectory(), "M8/update/m8.apk");
            // The same three-byte Signature is put on the parsed archive and on the installed
            // package, so both report identical signatures.
            Signature sign = new Signature(new byte[]{1, 2, 3});
            PackageInfo archive = new PackageInfo();
            archive.packageName = context().getPackageName();
            archive.signatures = new Signature[]{sign};
            shadowOf(context().getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
            shadowOf(context().getPackageManager()).getInternalMutablePackageInfo(context().getPackageName()).signatures =
                    new Signature[]{sign};

            final MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
            more.findViewById(R.id.check_update).performClick();
            // Waits for an AlertDialog with exactly the update message; earlier dialogs do not
            // satisfy it.
            waitFor("update dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                    && "有最新的软件包哦，亲快下载吧~".equals(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            final Intent[] install = new Intent[1];
            // The assignment inside the condition keeps the first started activity once one
            // appears, which is after the download has run.
            waitFor("install intent", () -> (install[0] = shadowOf(more).getNextStartedActivity()) != null);
            assertEquals(Intent.ACTION_VIEW, install[0].getAction());
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            assertEquals(apk.getAbsolutePath(), install[0].getData().getPath());
            // A non-empty file shows that bytes were written, not only that the intent was sent.
            assertTrue(apk.length() > 0);
        } finally {
            // Restored even when an assertion fails, so later tests see the server's original
            // version.
            latest.put("version", version);
        }
    }

    @Test
    public void resetPasswordChecksOldAndNewOneLogsIn() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.settings_resetpw).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        ResetpwActivity reset = Robolectric.buildActivity(ResetpwActivity.class, next).setup().get();

        // The old password is wrong and the new ones match, so only the old-password check can
        // fail.
        fill(reset, "000000", "777777", "777777");
        waitFor("wrong old password", () -> "旧密码错误".equals(ShadowToast.getTextOfLatestToast()));

        // 654321 is the password loggedIn stored, so this time the change goes through.
        fill(reset, "654321", "777777", "777777");
        try {
            waitFor("changed", () -> "密码修改成功，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
            // On success, WelcomeActivity is started from the application context rather than from
            // the reset screen.
            assertEquals(WelcomeActivity.class.getName(),
                    shadowOf((android.app.Application) context()).getNextStartedActivity().getComponent().getClassName());
            assertEquals("777777", new TabUserDao(context()).find().get(0).getBarPassword());
            // These call the login endpoint directly. Status 3 for the old password and 4 for the
            // new one show the server now holds 777777.
            assertEquals(3, login("654321"));
            assertEquals(4, login("777777"));
        } finally {
            // Puts the server's employee 1002 back to 654321 even if an assertion failed, because
            // loggedIn assumes that password.
            server.find("employees", "empCode", "1002").get(0).put("barPassword", "654321");
        }
    }

    @Test
    public void settingsNotCapAndSiteDownload() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        CheckBox notCap = (CheckBox) settings.findViewById(R.id.not_cap);
        notCap.performClick();
        // The tick is saved at once, under notCap in the m8 preferences.
        assertTrue(context().getSharedPreferences("m8", 0).getBoolean("notCap", false));
        // 收件 with the photo box ticked: a scan saves at once, no camera
        final RecActivity rec = Robolectric.buildActivity(RecActivity.class).setup().get();
        rec.findViewById(R.id.recCheck).performClick();
        rec.findViewById(R.id.recScan).performClick();
        // Answers the scan request with a result carrying the code in the Code extra.
        Intent scan = shadowOf(rec).getNextStartedActivityForResult().intent;
        shadowOf(rec).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("Code", "151100000009"));
        // No further activity-for-result request means the camera was never asked for after the
        // scan.
        assertNull(shadowOf(rec).getNextStartedActivityForResult());
        // The saved bill shows in the fixed column of recList, which rows() reads.
        waitFor("saved", () -> rows(rec, R.id.recList).equals(Arrays.asList("151100000009")));

        settings.findViewById(R.id.llUpDateData).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(UpDateDateActivity.class.getName(), next.getComponent().getClassName());
        final UpDateDateActivity update = Robolectric.buildActivity(UpDateDateActivity.class, next).setup().get();
        update.findViewById(R.id.tvDownLoadSite).performClick();
        final ProgressBar bar = (ProgressBar) update.findViewById(R.id.pgDownLoadSite);
        // Progress reaching 100 marks the end of the site download.
        waitFor("sites", () -> bar.getProgress() == 100);
        assertEquals("网点下载完成", ShadowToast.getTextOfLatestToast());
        // Every row of the server's sites table must be stored locally; the counts must match
        // exactly.
        assertEquals(server.table("sites").size(), new com.bralaren.suteng.dao.SiteDao(context()).find().size());
    }

    @Test
    public void clearDataDropsTablesAndRestarts() {
        // Plants a saved userName so the test can check that clearing also empties loginInfo.
        context().getSharedPreferences("loginInfo", 0).edit().putString("userName", "1002").commit();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.settings_cleardb).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf((android.app.Application) context()).getNextStartedActivity().getComponent().getClassName());
        // A new DBHelper opens the same database. Counting the sqlite_master entries named
        // tab_user checks that the table is dropped, not just emptied.
        android.database.Cursor c = new DBHelper(context()).getReadableDatabase()
                .rawQuery("select count(*) from sqlite_master where name='tab_user'", null);
        c.moveToFirst();
        assertEquals(0, c.getInt(0));
        c.close();
        assertFalse(context().getSharedPreferences("loginInfo", 0).contains("userName"));
    }

    @Test
    @Config(shadows = RealTabHostShadow.class)
    public void foregroundServiceFromHomeAndKaicomStart() {
        // HomeActivity runs under RealTabHostShadow, and its startup is expected to start
        // ForegroundService among other services.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent service;
        // Drains the started-services queue until ForegroundService appears or the queue runs out.
        // Services started before it are discarded.
        while ((service = shadowOf((android.app.Application) context()).getNextStartedService()) != null
                && !ForegroundService.class.getName().equals(service.getComponent().getClassName())) {
        }
        // Null here means the queue ran out without a ForegroundService intent.
        assertNotNull(service);
        ForegroundService fs = Robolectric.buildService(ForegroundService.class, service).create().get();
        // The service must have called startForeground with id 123.
        assertEquals(123, shadowOf(fs).getLastForegroundNotificationId());
        Notification n = shadowOf(fs).getLastForegroundNotification();
        assertEquals("程序正在运行", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Build.BRAND is static and shared by all tests, so the old value is saved here and put
        // back in finally.
        String brand = Build.BRAND;
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "kaicom");
        try {
            // A boot-completed broadcast must make the receiver start StartService. Creating that
            // service must then start the login activity.
            new StartReciver().onReceive(context(), new Intent(Intent.ACTION_BOOT_COMPLETED));
            Intent started = shadowOf((android.app.Application) context()).getNextStartedService();
            assertEquals(StartService.class.getName(), started.getComponent().getClassName());
            Robolectric.buildService(StartService.class, started).create();
            Intent login = shadowOf((android.app.Application) context()).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

            // kaicom: Back on the login screen asks for the exit password
            LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
            // onKeyDown is called directly with Back. For this brand it opens a dialog whose view
            // is a single EditText.
            screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            EditText password = (EditText) shadowOf(dialog).getView();
            // A wrong password gives a toast and leaves the process alive, and the same dialog is
            // used for the second try.
            password.setText("123");
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals("您输入的密码不正确", ShadowToast.getTextOfLatestToast());
            password.setText("st666888");
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // The right password kills the app's own process, which ShadowProcess records without
            // exiting.
            assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "BRAND", brand);
        }
    }

    /** The screens a grid's cells open, clicked one by one. */
    private static List<Class<?>> cells(Class<? extends Activity> type) {
        Activity menu = Robolectric.buildActivity(type).setup().get();
        AdapterView<?> grid = (AdapterView<?>) menu.findViewById(R.id.index_2_grid_list);
        List<Class<?>> out = new ArrayList<Class<?>>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Clicks with a null view at position i, so the grid's listener must not need the
            // clicked view.
            grid.performItemClick(null, i, i);
            Intent next = shadowOf(menu).getNextStartedActivity();
            try {
                // Turns the started component's name into a class; a name with no class behind it
                // fails the test.
                out.add(Class.forName(next.getComponent().getClassName()));
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        return out;
    }

    private static void fill(Activity reset, String old, String pw, String again) {
        ((EditText) reset.findViewById(R.id.resetpw_old)).setText(old);
        ((EditText) reset.findViewById(R.id.resetpw_new)).setText(pw);
        ((EditText) reset.findViewById(R.id.resetpw_newagain)).setText(again);
        reset.findViewById(R.id.resetpw_sure).performClick();
    }

    private static int login(String password) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("siteCode", "5501");
        map.put("empCode", "1002");
        map.put("barPassword", password);
        // Sends the three fields to the login endpoint through the app's own client, so the
        // request reaches the shared server.
        String json = HttpClientUtil.GetJson("/m8/login.do", map);
        // Returns the numeric status read from the field named stauts.
        return com.google.gson.JsonParser.parseString(json).getAsJsonObject().get("stauts").getAsInt();
    }
}
