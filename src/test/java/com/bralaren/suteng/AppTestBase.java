package com.bralaren.suteng;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.bralaren.suteng.activity.GetProCityCountry;
import com.bralaren.suteng.activity.RecPrintActivity;
import com.bralaren.suteng.dao.DestDao;
import com.bralaren.suteng.dao.TabUserDao;
import com.bralaren.suteng.dao.ThreeAddressDao;
import com.bralaren.suteng.entity.Destination;
import com.bralaren.suteng.entity.ThreeAddress;
import com.bralaren.suteng.entity.User;
import com.bralaren.suteng.util.CommonUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.StubServer;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in server (started once per class), with the
 * helpers the tests share: waiting for the app's threads, and reading a screen's texts.
 */
@RunWith(AppTestBase.Runner.class)
public abstract class AppTestBase {

    /** Loads the stand-in server outside Robolectric's sandboxes, so one server serves every test class. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            // Wraps the default configuration and excludes every class under the server. prefix.
            // That package is then loaded by the ordinary class loader and is not instrumented or
            // reloaded for each sandbox.
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquirePackage("server.").build();
        }
    }

    /**
     * Assigned by startServer before a class's tests run. Subclasses read and edit its tables in
     * place (table, find), so they must put back whatever they change.
     */
    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        // Set before start() is called, so the property is already in place for anything that
        // reads it during or after startup.
        System.setProperty("server.host", "127.0.0.1");
        server = StubServer.start();
    }

    protected static Context context() {
        // Robolectric creates a fresh application for each test, and every DAO and preferences
        // file in these helpers is opened on it.
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds, 15 s at most. */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        // The deadline is 15000 ms of wall time. Each pass costs at least the 20 ms sleep, so
        // there are at most about 750 passes.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                // Runs every task already due on the main looper first. A condition met by posted
                // work is then seen without moving the looper's clock.
                shadowOf(Looper.getMainLooper()).idle();
                // Boolean.TRUE.equals treats a null return as not yet, instead of failing while
                // unboxing.
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                // Moves the looper's clock on by 50 ms so postDelayed tasks come due. The real 20
                // ms sleep then gives background threads time to post their results.
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // An exception thrown by the condition, or by a task the looper runs, becomes an
            // assertion failure labelled with what.
            throw new AssertionError(what, e);
        }
        // Reached only when the deadline passes and the condition was never true.
        fail("timed out waiting for " + what);
    }

    /** CommonUtils.isFastClick keeps one static window across screens (and tests). */
    protected static void resetClickTimer() throws Exception {
        // Reaches the private static field by reflection. The target passed to setLong is null
        // because the field is static. Call this before a click that could follow an earlier click
        // within the window.
        Field f = CommonUtils.class.getDeclaredField("lastClickTime");
        f.setAccessible(true);
        f.setLong(null, 0);
    }

    /** Registers the device's media scanner, which Android asks about a file:// camera output. */
    protected static void mediaScanner() {
        // The provider is registered under MediaStore.AUTHORITY. A test must call this before the
        // code that asks the scanner.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
    }

    /** The media scanner: it answers with the file uri it was given. */
    public static class MediaScanner extends ContentProvider {
        public boolean onCreate() { return true; }
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
        /**
         * The other provider operations answer null or 0 rows.
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The bill codes shown in a DetailsListView's fixed first column. */
    protected static List<String> rows(Activity a, int listId) {
        List<String> out = new ArrayList<String>();
        // Finds the fixed-column container inside the given list. Its first child holds one row
        // per bill, and the first child of each row is the TextView with the code.
        ViewGroup fix = a.findViewById(listId).findViewById(R.id.market_title_fix_content);
        // A list with no rows has no column. The result is then an empty list, not a failure on
        // getChildAt(0).
        if (fix.getChildCount() > 0) {
            ViewGroup column = (ViewGroup) fix.getChildAt(0);
            for (int i = 0; i < column.getChildCount(); i++) {
                out.add(((TextView) ((ViewGroup) column.getChildAt(i)).getChildAt(0)).getText().toString());
            }
        }
        return out;
    }

    /** The local data 运单录入 reads, as the start path leaves it: the courier 1001 of 广州白云, destinations, areas. */
    protected static void waybillData() {
        User user = new User();
        user.setSiteCode("5501");
        user.setSiteName("广州白云");
        user.setEmpCode("1001");
        user.setEmpName("张三");
        user.setSuperiorFinanceCenter("广州中心");
        // Each DAO is built on the current application context, so the rows land in this test's
        // database.
        new TabUserDao(context()).insert(user);
        // 东莞 is known locally only (an outdated list): the server refuses it
        for (String[] d : new String[][]{{"深圳", "深圳南山"}, {"上海", "上海浦东"}, {"东莞", "东莞长安"}}) {
            // Each pair is a destination name followed by its site name.
            Destination dest = new Destination();
            dest.setDestinationName(d[0]);
            dest.setSiteName(d[1]);
            new DestDao(context()).insert(dest);
        }
        // Province, city and county rows that match the areas formWithAreas picks: 广州市 白云区 for the
        // sender and 深圳市 南山区 for the receiver.
        for (String[] a : new String[][]{{"广东省", "广州市", "白云区"}, {"广东省", "深圳市", "南山区"}}) {
            ThreeAddress t = new ThreeAddress();
            t.setProvince(a[0]);
            t.setCityName(a[1]);
            t.setCountyName(a[2]);
            new ThreeAddressDao(context()).insert(t);
        }
    }

    /** 运单录入 of bills to 深圳 with these to-pay and collection amounts ("" for none); waits until each is entered. */
    protected static void enterBills(String toPay, String collection, String... codes) {
        // Seeds the local tables itself, so callers need not call waybillData first.
        waybillData();
        RecPrintActivity a = formWithAreas();
        for (String code : codes) {
            // The same form is reused for every bill. fillBill and the two amount fields overwrite
            // each value, with 深圳 as the destination and 1 as the piece count.
            fillBill(a, code, "深圳", "1");
            setText(a.findViewById(R.id.et_rp_comePay), toPay);
            setText(a.findViewById(R.id.et_rp_daiShouPay), collection);
            // Lets work posted by the text changes run before the upload click.
            shadowOf(Looper.getMainLooper()).idle();
            upload(a);
            // An emptied bill-code field shows that the form accepted the bill and reset. The next
            // code is not typed until then, so bills are entered strictly one after another.
            waitFor("bill " + code + " entered", () -> ((TextView) a.findViewById(R.id.et_rp_billcode)).length() == 0);
        }
    }

    /** A waybill form with the sender's area (广州市 白云区) and the receiver's (深圳市 南山区) picked. */
    protected static RecPrintActivity formWithAreas() {
        // setup() takes the activity through create, start, resume and visible before any area row
        // is clicked.
        RecPrintActivity a = Robolectric.buildActivity(RecPrintActivity.class).setup().get();
        pickArea(a, R.id.getProCityCountry_setGoods, "广州市", "白云区");
        pickArea(a, R.id.getProCityCountry_getGoods, "深圳市", "南山区");
        return a;
    }

    /** Taps an area row, picks city/county in GetProCityCountry and hands its result back. */
    protected static void pickArea(Activity form, int row, String city, String county) {
        // The row click must start the picker for a result. The pending request's intent is used
        // twice: to build the picker and to route its result back.
        form.findViewById(row).performClick();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        GetProCityCountry picker = Robolectric.buildActivity(GetProCityCountry.class, pick).setup().get();
        ExpandableListView list = (ExpandableListView) picker.findViewById(R.id.eList);
        // Walks every group and every city in it. Groups are expanded first, and each city view is
        // built straight from the adapter rather than taken from the list's rendered children.
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            list.expandGroup(g);
            for (int i = 0; i < list.getExpandableListAdapter().getChildrenCount(g); i++) {
                ViewGroup cityView = (ViewGroup) list.getExpandableListAdapter().getChildView(g, i, false, null, list);
                // Matching is by exact text. A city or county absent from the data is never
                // clicked, and the isFinishing assertion then fails.
                if (city.equals(((TextView) cityView.findViewById(R.id.childGroupTV)).getText().toString())) {
                    cityView.findViewById(R.id.childGroupTV).performClick();
                    // Starts at the second child, so the first child is never tested as a county.
                    for (int k = 1; k < cityView.getChildCount(); k++) {
                        View c = cityView.getChildAt(k);
                        if (county.equals(((TextView) c.findViewById(R.id.childChildTV)).getText().toString())) {
                            c.performClick();
                        }
                    }
                }
            }
        }
        // Fails the test unless a click finished the picker, which shows that the city and county
        // were found.
        assertTrue(picker.isFinishing());
        // Delivers the picker's result code and data to the form under the original request
        // intent, so the request code matches.
        shadowOf(form).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    protected static void fillBill(Activity a, String bill, String dest, String pieces) {
        // Every required field gets a fixed value; only the bill code, destination and piece count
        // vary between calls.
        setText(a.findViewById(R.id.et_rp_billcode), bill);
        setText(a.findViewById(R.id.et_rp_regisMan), "周八");
        setText(a.findViewById(R.id.et_rp_regisPhone), "13911110000");
        setText(a.findViewById(R.id.et_address), "太和镇3号");
        setText(a.findViewById(R.id.et_rp_recMan), "孙七");
        setText(a.findViewById(R.id.et_rp_recPhone), "13922220000");
        setText(a.findViewById(R.id.et_address_rec), "科技园2号");
        setText(a.findViewById(R.id.auto_rp_dest), dest);
        setText(a.findViewById(R.id.et_rp_count), pieces);
        setText(a.findViewById(R.id.et_rp_weight), "1.5");
        ((AutoCompleteTextView) a.findViewById(R.id.auto_rp_dest)).dismissDropDown();
    }

    /** 录入, then 确定 in the confirm dialog. */
    protected static void upload(Activity a) {
        // Clears the recorded dialogs first, so the wait below sees only a dialog opened by this
        // click and not one left from an earlier upload.
        ShadowDialog.reset();
        a.findViewById(R.id.btn_rp_upload).performClick();
        waitFor("confirm dialog", () -> ShadowDialog.getLatestDialog() != null);
        // The confirm click returns before the bill is stored, so callers wait on its effect;
        // enterBills waits for the cleared bill field.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_window_address_confirm).performClick();
    }

    /**
     * The view must be a TextView or a subclass such as EditText or AutoCompleteTextView; any
     * other view fails with ClassCastException.
     */
    protected static void setText(View v, String s) {
        ((TextView) v).setText(s);
    }

    /** The texts of the visible TextViews (buttons, fields) of an activity, in layout order. */
    protected static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<String>();
        // Starts at the window's decor view and walks the whole tree depth first.
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Only this view's own visibility is checked. The recursion stops here, so nothing inside
        // a hidden view is ever reached.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out. Buttons are included because Button extends TextView.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Children are visited in index order, which gives layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
