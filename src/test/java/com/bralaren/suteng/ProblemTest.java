/*
 * Tests problem-parcel handling from registration to reply. It covers local registration on
 * Problem2Activity (save with an optional camera photo, edit, delete, upload), the refusals,
 * searching in ProblemQueryActivity, replying on ProblemResolveItemActivity, and the push inbox.
 * Pushes are injected through XGPushManager.deliverTextMessage and counted through
 * NotificationService. Each test first signs in through the login screen. Results are checked on
 * both sides: rows() reads the local tab_problem2 table, server.find reads what was uploaded, and
 * find searches view trees for an exact text. Most steps finish after the click, so they are
 * awaited.
 */
package com.bralaren.suteng;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bralaren.suteng.activity.IndexProblemActivity;
import com.bralaren.suteng.activity.LoginActivity;
import com.bralaren.suteng.activity.Problem2Activity;
import com.bralaren.suteng.activity.ProblemQueryActivity;
import com.bralaren.suteng.activity.ProblemResolveItemActivity;
import com.bralaren.suteng.activity.ProblemResolveListActivity;
import com.bralaren.suteng.constant.Constant;
import com.bralaren.suteng.dao.Problem2Dao;
import com.bralaren.suteng.entity.Problem2Entity;
import com.bralaren.suteng.xg.NotificationService;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Problem parcels: register (photo, upload, edit, delete), the rules, query, the push inbox and the reply. */
public class ProblemTest extends AppTestBase {

    /** Short push content: bill α reason α site α registering emp α phone α name α times α emp. */
    static final String PUSH = "8800000001α外包装破损α深圳南山α2001α13900000003α王五α1α2001";

    /** Signs in on the login screen as 张三 (1001) of 广州白云: the server keeps the session. */
    @Before
    public void login() throws Exception {
        // The fast-click guard is reset before the login tap, which is the first click of every
        // test.
        resetClickTimer();
        final LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.loginSite)).setText("广州白云");
        ((EditText) a.findViewById(R.id.loginUserName)).setText("1001");
        ((EditText) a.findViewById(R.id.loginPassWord)).setText("123456");
        a.findViewById(R.id.LoginButton).performClick();
        // The login screen finishing is the only sign of success that is awaited.
        waitFor("home", a::isFinishing);
    }

    private static List<Problem2Entity> rows() {
        // A raw query over the whole table, so size checks count every row the screen has saved.
        return new Problem2Dao(context()).rawQuery("select * from tab_problem2", null);
    }

    static Problem2Activity problemScreen(String bill, String type, String reason) {
        Problem2Activity a = Robolectric.buildActivity(Problem2Activity.class).setup().get();
        ((EditText) a.findViewById(R.id.problemBillcode)).setText(bill);
        ((Spinner) a.findViewById(R.id.problemType)).setSelection(Arrays.asList(Constant.PROBLEM_TYPE).indexOf(type));
        ((EditText) a.findViewById(R.id.problemReason)).setText(reason);
        // Idling lets posted selection and text callbacks run before the caller taps save.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return a;
    }

    /** The TextView showing exactly this text under root, or null. */
    static TextView find(View root, String text) {
        // Only whole-text equality counts. The search is depth-first in child order and returns
        // the first match.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    @Test
    public void registerWithPhotoThenUpload() throws Exception {
        mediaScanner();
        final Problem2Activity a = problemScreen("8800000005", "错发", "发往深圳");
        ((CheckBox) a.findViewById(R.id.problemCapCheck)).setChecked(true);
        a.findViewById(R.id.save).performClick();
        // the camera opens; the user takes the photo
        File photo = takePhoto(a);
        waitFor("the saved row", () -> rows().size() == 1 && "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored image path is the file that takePhoto wrote at the location the screen
        // requested.
        assertEquals(photo.getAbsolutePath(), rows().get(0).getProblemImgPath());
        waitFor("the list row", () -> find(a.findViewById(R.id.problemList), "8800000005") != null);

        a.findViewById(R.id.upload).performClick();
        // String.valueOf turns a missing toast into "null", so startsWith can be called before any
        // toast appears. The prefix holds the counts: one sent, one succeeded.
        waitFor("the upload summary", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("本次共上传1个,上传成功1个"));
        // A successful upload deletes the local row.
        assertTrue(rows().isEmpty());
        assertEquals("发往深圳", server.find("problems", "billCode", "8800000005").get(0).get("problemReason"));
        // The photo is matched on the server by its file name.
        assertEquals(1, server.find("problemPhotos", "name", photo.getName()).size());
    }

    @Test
    public void editAndDeleteARow() {
        final Problem2Activity a = problemScreen("8800000006", "错发", "一");
        a.findViewById(R.id.save).performClick();
        waitFor("the saved row", () -> find(a.findViewById(R.id.problemList), "8800000006") != null);

        // tap the row's bill: it fills the form; change the reason and save the edit
        ((View) find(a.findViewById(R.id.problemList), "8800000006").getParent()).performClick();
        assertEquals("一", ((EditText) a.findViewById(R.id.problemReason)).getText().toString());
        ((EditText) a.findViewById(R.id.problemReason)).setText("二");
        a.findViewById(R.id.save).performClick();
        // The edit replaces the row rather than adding a second one, so the count stays at one.
        waitFor("the edited row", () -> rows().size() == 1 && "二".equals(rows().get(0).getProblemReason()));

        // long-press the row's details: 删除
        waitFor("the list row", () -> find(a.findViewById(R.id.problemList), "二") != null);
        ((View) find(a.findViewById(R.id.problemList), "二").getParent()).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the deletion", () -> rows().isEmpty());
    }

    /** The camera's answer: a photo written to the output the screen asked for. */
    private static File takePhoto(Problem2Activity a) throws Exception {
        // The output location is read from ClipData when set and otherwise from EXTRA_OUTPUT. A
        // 16x16 JPEG is written there with the JVM's ImageIO, and RESULT_OK is returned with null
        // data because the photo already sits where the screen asked.
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getClipData() != null ? camera.getClipData().getItemAt(0).getUri()
                : (Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(output.getPath());
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        return photo;
    }

    /** Editing a row with a photo: with the box ticked the new photo's result stores the edit; unticked the photo stays. */
    @Test
    public void editARowWithAPhoto() throws Exception {
        mediaScanner();
        final Problem2Activity a = problemScreen("8800000011", "错发", "一");
        ((CheckBox) a.findViewById(R.id.problemCapCheck)).setChecked(true);
        a.findViewById(R.id.save).performClick();
        takePhoto(a);
        waitFor("the saved row", () -> rows().size() == 1);
        waitFor("the list row", () -> find(a.findViewById(R.id.problemList), "8800000011") != null);

        ((View) find(a.findViewById(R.id.problemList), "8800000011").getParent()).performClick();
        ((EditText) a.findViewById(R.id.problemReason)).setText("二");
        a.findViewById(R.id.save).performClick();
        // Saving an edit with the box ticked opens the camera again. The new photo's path replaces
        // the first in the stored row.
        File second = takePhoto(a);
        waitFor("the edited row", () -> "二".equals(rows().get(0).getProblemReason()));
        assertEquals(second.getAbsolutePath(), rows().get(0).getProblemImgPath());

        waitFor("the list row", () -> find(a.findViewById(R.id.problemList), "二") != null);
        ((View) find(a.findViewById(R.id.problemList), "8800000011").getParent()).performClick();
        ((CheckBox) a.findViewById(R.id.problemCapCheck)).setChecked(false);
        ((EditText) a.findViewById(R.id.problemReason)).setText("三");
        a.findViewById(R.id.save).performClick();
        waitFor("the edited row", () -> "三".equals(rows().get(0).getProblemReason()));
        // With the box unticked, saving writes no camera request, and the second photo's path
        // stays on the row.
        assertEquals(second.getAbsolutePath(), rows().get(0).getProblemImgPath());
    }

    @Test
    public void refusals() {
        // 其他 without a reason
        Problem2Activity a = problemScreen("8800000007", "其他", "");
        a.findViewById(R.id.save).performClick();
        // Type 其他 with an empty reason is refused.
        waitFor("the refusal", () -> "问题件类型为其他时，问题原因必须填写".equals(ShadowToast.getTextOfLatestToast()));
        // a signed bill
        a = problemScreen("8800000009", "错发", "x");
        a.findViewById(R.id.save).performClick();
        // The bill is refused as already signed. contains is used because the message holds more
        // than that word, and the empty table then shows neither attempt was saved.
        waitFor("the refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("已签收"));
        assertTrue(rows().isEmpty());
    }

    @Test
    public void queryOpensTheDetail() {
        final ProblemQueryActivity a = Robolectric.buildActivity(ProblemQueryActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.etQueryStartTime)).setText("2016-07-01 00:00:00");
        ((EditText) a.findViewById(R.id.etQueryEndTime)).setText("2016-08-05 00:00:00");
        a.findViewById(R.id.btCommit).performClick();
        // This range spans 35 days, so it is refused at once without waiting.
        assertEquals("时间差大于10天", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.etQueryStartTime)).setText("2016-07-28 00:00:00");
        a.findViewById(R.id.btCommit).performClick();
        waitFor("the result", () -> find(a.findViewById(R.id.problemList), "8800000001") != null);
        assertNull(find(a.findViewById(R.id.problemList), "8800000002")); // a 分拨网点 problem
        ((View) find(a.findViewById(R.id.problemList), "外包装破损").getParent()).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(ProblemResolveItemActivity.class.getName(), detail.getComponent().getClassName());

        final ProblemResolveItemActivity item = Robolectric.buildActivity(ProblemResolveItemActivity.class, detail).setup().get();
        // The thread lines show the site and the message joined by a full-width colon.
        waitFor("the thread", () -> texts(item).contains("深圳南山：外包装破损,请核实"));
        assertTrue(texts(item).contains("问题件类型:破损"));
    }

    /** A problem the courier registered and uploaded is theirs: found by the query, it takes their reply. */
    @Test
    public void replyToOwnProblemFromTheQuery() {
        final Problem2Activity p = problemScreen("8800000010", "错发", "应发上海");
        p.findViewById(R.id.save).performClick();
        waitFor("the saved row", () -> rows().size() == 1);
        p.findViewById(R.id.upload).performClick();
        waitFor("the upload", () -> rows().isEmpty());

        final ProblemQueryActivity a = Robolectric.buildActivity(ProblemQueryActivity.class).setup().get();
        // The uploaded problem is dated today, so a range covering all of today finds it.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        ((EditText) a.findViewById(R.id.etQueryStartTime)).setText(today + " 00:00:00");
        ((EditText) a.findViewById(R.id.etQueryEndTime)).setText(today + " 23:59:59");
        a.findViewById(R.id.btCommit).performClick();
        waitFor("the result", () -> find(a.findViewById(R.id.problemList), "应发上海") != null);
        ((View) find(a.findViewById(R.id.problemList), "应发上海").getParent()).performClick();
        final ProblemResolveItemActivity item = Robolectric.buildActivity(ProblemResolveItemActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        // The detail shows the signed-in site and employee as the registering ones, which makes
        // the problem the courier's own.
        assertTrue(texts(item).containsAll(Arrays.asList("登记网点：广州白云", "登记人：张三")));
        ((EditText) item.findViewById(R.id.etReplyContent)).setText("已改发上海");
        item.findViewById(R.id.tvSend).performClick();
        waitFor("提交成功", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // The reply is stored with the session's employee code as its author.
        assertEquals("1001", server.find("problemRecords", "reversion", "已改发上海").get(0).get("reversionMan"));
    }

    @Test
    public void pushInboxAndReply() {
        // A push is delivered with its own message id and stored. Idling the main looper finishes
        // that before the count is read.
        XGPushManager.deliverTextMessage(context(), 501L, "问题件", PUSH);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, NotificationService.getInstance(context()).getCount());

        ActivityController<ProblemResolveListActivity> inbox = Robolectric.buildActivity(ProblemResolveListActivity.class).setup();
        final ProblemResolveListActivity list = inbox.get();
        final ListView rowsView = (ListView) list.findViewById(R.id.zListView);
        waitFor("the stored push", () -> texts(list).contains(PUSH));
        // a push arriving while the inbox is open goes to the top
        final String second = "8800000001α又破损α深圳南山α2001α13900000003α王五α2α2001";
        XGPushManager.deliverTextMessage(context(), 502L, "问题件", second);
        // A second push while the inbox is open makes two rows, with the newer one at child 0.
        waitFor("the new push on top", () -> rowsView.getChildCount() == 2
                && find(rowsView.getChildAt(0), second) != null);

        // open the older one and reply
        ((View) find(rowsView, PUSH).getParent()).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        final ProblemResolveItemActivity item = Robolectric.buildActivity(ProblemResolveItemActivity.class, detail).setup().get();
        waitFor("the thread", () -> texts(item).contains("深圳南山：外包装破损,请核实"));
        ((EditText) item.findViewById(R.id.etReplyContent)).setText("已联系收件人");
        item.findViewById(R.id.tvSend).performClick();
        // The server record is awaited before the toast, so the reply is stored before the inbox
        // is checked.
        waitFor("the reply", () -> !server.find("problemRecords", "reversion", "已联系收件人").isEmpty());
        waitFor("提交成功", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

        // back to the inbox: the handled push is removed
        Intent back = shadowOf(item).getNextStartedActivity();
        assertEquals(ProblemResolveListActivity.class.getName(), back.getComponent().getClassName());
        inbox.newIntent(back);
        assertEquals(1, NotificationService.getInstance(context()).getCount());
        waitFor("the handled push gone", () -> !texts(list).contains(PUSH) && texts(list).contains(second));
    }

    /** A push arriving while an opened push is answered: the answered one goes; the new, short one opens to the toast. */
    @Test
    public void pushArrivingWhileTheDetailIsOpen() {
        XGPushManager.deliverTextMessage(context(), 701L, "问题件", PUSH);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ActivityController<ProblemResolveListActivity> inbox = Robolectric.buildActivity(ProblemResolveListActivity.class).setup();
        final ProblemResolveListActivity list = inbox.get();
        final ListView rowsView = (ListView) list.findViewById(R.id.zListView);
        waitFor("the stored push", () -> texts(list).contains(PUSH));
        ((View) find(rowsView, PUSH).getParent()).performClick();
        final ProblemResolveItemActivity item = Robolectric.buildActivity(ProblemResolveItemActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // This push has only two fields, so it cannot be parsed into a detail.
        final String shortPush = "8800000003α门牌号缺失";
        // It arrives while the earlier push's detail is open and before that push is answered.
        XGPushManager.deliverTextMessage(context(), 702L, "问题件", shortPush);
        ((EditText) item.findViewById(R.id.etReplyContent)).setText("已核实");
        item.findViewById(R.id.tvSend).performClick();
        waitFor("提交成功", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        inbox.newIntent(shadowOf(item).getNextStartedActivity());
        // The answered push is removed and the one that came in meanwhile stays.
        waitFor("the answered push gone", () -> !texts(list).contains(PUSH) && texts(list).contains(shortPush));
        assertEquals(1, NotificationService.getInstance(context()).getCount());

        ((View) find(rowsView, shortPush).getParent()).performClick();
        // The detail refuses the short push during setup, so its toast can be read at once.
        Robolectric.buildActivity(ProblemResolveItemActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        assertEquals("参数解析出错，请删除这个推送消息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void badgeCountsStoredPushes() {
        XGPushManager.deliverTextMessage(context(), 601L, "问题件", PUSH);
        // The menu stays open between the two deliveries, so the badge must update in place from 1
        // to 2.
        final IndexProblemActivity menu = Robolectric.buildActivity(IndexProblemActivity.class).setup().get();
        waitFor("the badge", () -> texts(menu).contains("1"));
        XGPushManager.deliverTextMessage(context(), 602L, "问题件", PUSH);
        waitFor("the badge", () -> texts(menu).contains("2"));
    }
}
