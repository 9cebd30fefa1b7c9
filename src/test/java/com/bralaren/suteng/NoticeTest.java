/*
 * Tests the announcement features: a site's notices are queried and opened, attachments are
 * launched, read marks are set, and the background poller raises a notification. Each test first
 * stores a user row for one site and then drives AnnouncementQueryActivity,
 * AnnouncementDetailActivity or the IntentServiceAnnouncementQuery service. Results are checked in
 * two places, on the screens and in the server's records through server.find. Replies arrive after
 * the triggering click or service start, so those checks go through waitFor rather than asserting
 * at once.
 */
package com.bralaren.suteng;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bralaren.suteng.activity.AnnouncementDetailActivity;
import com.bralaren.suteng.activity.AnnouncementQueryActivity;
import com.bralaren.suteng.dao.TabUserDao;
import com.bralaren.suteng.entity.User;
import com.bralaren.suteng.service.IntentServiceAnnouncementQuery;
import com.bralaren.suteng.util.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Announcements: query with the default range, detail by kind, read marks, and the poller. */
public class NoticeTest extends AppTestBase {

    @Before
    public void setUp() throws Exception {
        // Clears the fast-click guard so that the first tap of a test is not taken as a repeat of
        // the previous test's last tap.
        resetClickTimer();
    }

    /**
     * Writes the session user straight into the user table, without the login screen. Only the
     * site name differs between tests, so it alone decides which set of notices the server
     * returns: two in range for one site, one for another, and none for the third.
     */
    private static void login(String site) {
        User user = new User();
        user.setSiteCode("5501");
        user.setSiteName(site);
        user.setEmpCode("1001");
        user.setEmpName("张三");
        new TabUserDao(context()).insert(user);
    }

    @Test
    public void queryOpensDetailAndMarksRead() throws Exception {
        login("广州白云");
        // setup() creates, starts and resumes the activity, so its views exist before findViewById
        // is called.
        final AnnouncementQueryActivity a = Robolectric.buildActivity(AnnouncementQueryActivity.class).setup().get();
        final ListView list = (ListView) a.findViewById(R.id.lvAnnouncement);
        a.findViewById(R.id.btnQuery).performClick();
        // the default range (yesterday 08:00 to today 08:00) holds two of the site's three notices
        waitFor("the list", () -> texts(a).contains("国庆放假安排") && texts(a).contains("客户投诉"));
        // This runs only after the wait has seen both titles. Run earlier, it would also pass on a
        // list that was still empty.
        assertTrue(!texts(a).contains("七月奖罚通报"));

        // tap 客户投诉 (plain text, with an attachment)
        int row = texts(a).indexOf("国庆放假安排") < texts(a).indexOf("客户投诉") ? 2 : 1;
        // The position and id passed match the child index chosen above, so the listener gets the
        // same row that the view belongs to.
        list.performItemClick(list.getChildAt(row), row, row);
        // getNextStartedActivity removes the intent from the queue, so it is kept here and reused
        // below to build the detail screen with the notice's extras.
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(AnnouncementDetailActivity.class.getName(), open.getComponent().getClassName());
        // The checkbox is ticked only once the read mark has gone through. Waiting for it first
        // lets the next line find ykApp already set to 1 on the server.
        waitFor("the read mark", () -> ((CheckBox) list.getChildAt(row).findViewById(R.id.cbHaveToSee)).isChecked());
        assertEquals("1", server.find("notices", "guid", "n-0002").get(0).get("ykApp"));

        AnnouncementDetailActivity d = Robolectric.buildActivity(AnnouncementDetailActivity.class, open).setup().get();
        assertEquals("运单8800000001客户投诉延误", ((TextView) d.findViewById(R.id.tvContent)).getText().toString());
        d.findViewById(R.id.tvFilePath).performClick();
        Intent view = shadowOf(d).getNextStartedActivity();
        // Tapping the file path fires a plain ACTION_VIEW on the attachment address and leaves
        // opening it to another app.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.courier.example/files/tousu.doc", view.getDataString());
        // a device with no app for the attachment: a toast, no crash
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        d.findViewById(R.id.tvFilePath).performClick();
        assertEquals("没有可以打开附件的应用", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        // 国庆放假安排 is HTML, without attachment
        int other = row == 2 ? 1 : 2;
        resetClickTimer(); // CommonUtils.isFastClick ignores a second tap within 500 ms
        list.performItemClick(list.getChildAt(other), other, other);
        d = Robolectric.buildActivity(AnnouncementDetailActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // getLastLoadData holds what was passed to loadData, which shows that HTML content goes to
        // the WebView unchanged.
        assertEquals("<p>十月一日至三日<b>放假</b></p>", shadowOf((android.webkit.WebView) d.findViewById(R.id.wvContent)).getLastLoadData().data);
        d.findViewById(R.id.tvFilePath).performClick();
        // A notice without an attachment still has a tappable path field, which answers with a
        // toast instead of an intent.
        assertEquals("没有附件路径", ShadowToast.getTextOfLatestToast());
        // its read mark too, before the list's next layout outlives the test
        waitFor("the second read mark", () -> ((CheckBox) list.getChildAt(other).findViewById(R.id.cbHaveToSee)).isChecked());
    }

    /**
     * Only the start field is changed, so the end stays at the screen's default.
     */
    @Test
    public void rangeOverTenDaysRefused() {
        login("广州白云");
        AnnouncementQueryActivity a = Robolectric.buildActivity(AnnouncementQueryActivity.class).setup().get();
        Calendar c = Calendar.getInstance();
        // Twelve days back from now is more than ten days before today 08:00 at any time of day.
        // Even at 23:59 the gap is 11 days and about 8 hours.
        c.add(Calendar.DAY_OF_MONTH, -12);
        ((EditText) a.findViewById(R.id.etStartTime)).setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime()));
        a.findViewById(R.id.btnQuery).performClick();
        // The toast is read at once, without waitFor, so the refusal has to happen synchronously
        // inside the click.
        assertEquals("所查时间差大于10天", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pollerNotifiesUnreadNotices() {
        login("深圳南山");
        // The service is started with its alarm action as a single start with id 1. The controller
        // is kept so the service can be destroyed at the end.
        ServiceController<IntentServiceAnnouncementQuery> poller = Robolectric.buildService(IntentServiceAnnouncementQuery.class,
                new Intent(IntentServiceAnnouncementQuery.ALARM_ACTION)).create().startCommand(0, 1);
        final NotificationManager nm = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor("the notification", () -> shadowOf(nm).getNotification(0) != null);
        Notification n = shadowOf(nm).getNotification(0);
        assertEquals("公告", shadowOf(n).getContentTitle().toString());
        // getSavedIntent gives the intent wrapped in the notification's PendingIntent, which is
        // the screen the user would land on.
        Intent opens = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(AnnouncementQueryActivity.class.getName(), opens.getComponent().getClassName());
        // the notification opens the list with the notices it got
        AnnouncementQueryActivity a = Robolectric.buildActivity(AnnouncementQueryActivity.class, opens).setup().get();
        // This is asserted straight after setup, with no query click and no waiting, so the list
        // is filled from the intent the notification carried.
        assertTrue(texts(a).contains("八月费用"));
        poller.destroy();
    }

    @Test
    public void pollerSurvivesAnEmptyReply() {
        login("上海浦东");
        Robolectric.buildService(IntentServiceAnnouncementQuery.class,
                new Intent(IntentServiceAnnouncementQuery.ALARM_ACTION)).create().startCommand(0, 1);
        final NotificationManager nm = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        // No event marks an empty reply, so waitFor serves as a 1.5 s delay. It gives the poller
        // time to handle the reply before the missing notification is asserted.
        final long end = System.currentTimeMillis() + 1500;
        waitFor("the reply", () -> System.currentTimeMillis() > end);
        assertNull(shadowOf(nm).getNotification(0));
    }
}
