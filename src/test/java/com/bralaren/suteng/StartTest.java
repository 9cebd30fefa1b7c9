/*
 * Checks the start path against the test server and the app's SQLite database. A saved login (a
 * TabUserDao row plus the loginInfo preferences) takes WelcomeActivity straight to HomeActivity
 * after reference tables are loaded. A typed login stores the user and password, and a wrong
 * password leaves the login screen up. The three home tabs show their content. The helpers fill
 * the login form, wait for the next started activity, count rows through DBHelper and build tab
 * activities; StartApp reuses tab.
 */
package com.bralaren.suteng;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.bralaren.suteng.activity.HomeActivity;
import com.bralaren.suteng.activity.LoginActivity;
import com.bralaren.suteng.activity.WelcomeActivity;
import com.bralaren.suteng.constant.Constant;
import com.bralaren.suteng.dao.TabUserDao;
import com.bralaren.suteng.entity.User;
import com.bralaren.suteng.util.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start path: launcher -> welcome -> (auto) login -> home, the login screen and home's tabs. */
@Config(shadows = RealTabHostShadow.class)
public class StartTest extends AppTestBase {

    @Before
    public void setUp() throws Exception {
        // Runs before every test so a click made early in one test is handled the same way as in
        // any other.
        resetClickTimer();
    }

    @Test
    public void appStartWithSavedLoginReachesHome() {
        // The saved login is written in both places: the user table row and the loginInfo
        // preferences.
        saveUser("5501", "1001", "123456");
        context().getSharedPreferences("loginInfo", 0).edit().putString("SiteName", "5501")
                .putString("userName", "1001").putString("barPassword", "123456").commit();
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        // The manifest's launcher must be WelcomeActivity, or the rest of the path starts from the
        // wrong screen.
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());

        final Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        // With a saved login, the welcome screen's next activity is home, not login.
        Intent next = nextStarted(welcome);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // These row counts hold only once the reference tables have been loaded before home is
        // reached; the transport types come from Constant rather than the database.
        assertEquals(3, count("select count(*) from rec_type"));
        assertEquals(7, count("select count(*) from pro_type"));
        assertEquals(Arrays.asList("陆运", "空运"), Arrays.asList(Constant.TRASPORTTATION_TYPE));
        assertEquals(3, count("select count(*) from SITE"));
        assertEquals(3, count("select count(*) from Destination"));
        assertEquals(34, count("select count(*) from CITY where fid=0"));
        // only the logged-in employee's address-book rows
        assertEquals(1, count("select count(*) from tab_accept_man where acceptMan='赵六'"));
        assertEquals(1, count("select count(*) from tab_send_man where malSendMan='周八'"));
        // Rows belonging to another employee are not copied into the local address book.
        assertEquals(0, count("select count(*) from tab_accept_man where useMan='王五'"));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // The home title joins the employee name and the site name with "-".
        assertEquals("张三-广州白云", ((TextView) home.findViewById(R.id.topBarTitle)).getText().toString());
    }

    @Test
    public void loginWithRightPasswordOpensHome() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The site is typed by its name; the stored site code checked below shows that the login
        // resolved the name to code 5501.
        submit(login, "广州白云", "1001", "123456");
        Intent next = nextStarted(login);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5501", new TabUserDao(context()).find().get(0).getSiteCode());
        // The password is also kept in the loginInfo preferences, which is what a later
        // saved-login start reads.
        assertEquals("123456", context().getSharedPreferences("loginInfo", 0).getString("barPassword", ""));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        assertEquals("张三-广州白云", ((TextView) home.findViewById(R.id.topBarTitle)).getText().toString());
    }

    @Test
    public void loginWithWrongPasswordStays() {
        final Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submit(login, "5501", "1001", "000000");
        // The login button being enabled again marks that the reply has been handled, so the toast
        // and the absence of a started activity can be checked.
        waitFor("login reply", () -> login.findViewById(R.id.LoginButton).isEnabled());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        // A failed login stores no user row.
        assertTrue(new TabUserDao(context()).find().isEmpty());
    }

    @Test
    public void homeTabsShowGridUserAndMore() throws Exception {
        saveUser("5501", "1001", "123456");
        // HomeActivity is built directly with only the user row saved, without going through
        // login.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        GridView grid = (GridView) tab(home).findViewById(R.id.index_2_grid_list);
        // The grid on the index tab has seven entries.
        assertEquals(7, grid.getAdapter().getCount());

        ((RadioButton) home.findViewById(R.id.radio_info)).performClick();
        assertEquals("个人资料", ((TextView) home.findViewById(R.id.topBarTitle)).getText().toString());
        List<String> info = texts(tab(home));
        // The failure message includes the full list of texts, so a missing label is easy to spot.
        assertTrue(info.toString(), info.containsAll(Arrays.asList("张三", "工号：1001", "网点：广州白云")));

        ((RadioButton) home.findViewById(R.id.radio_more)).performClick();
        assertEquals("更多", ((TextView) home.findViewById(R.id.topBarTitle)).getText().toString());
        assertTrue(texts(tab(home)).containsAll(Arrays.asList("系统设置", "检查更新", "注销")));
    }

    @Test
    public void loginLoadsTheAreasThePickerOffers() {
        // 鼓楼区 is a county of 南京市 and of 福州市
        List<java.util.Map<String, String>> guLou = new java.util.ArrayList<java.util.Map<String, String>>();
        for (String[] a : new String[][]{{"江苏省", "南京市"}, {"福建省", "福州市"}}) {
            java.util.Map<String, String> row = new java.util.HashMap<String, String>();
            row.put("province", a[0]);
            row.put("cityName", a[1]);
            row.put("countyName", "鼓楼区");
            row.put("modifyDate", "2016-01-01 08:00:00");
            guLou.add(row);
        }
        // The rows are added before login so the login download includes them; the finally block
        // removes them so other tests see the table unchanged.
        server.table("threeAddresses").addAll(guLou);
        try {
            Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            submit(login, "广州白云", "1001", "123456");
            nextStarted(login);
            Activity form = formWithAreas();
            pickArea(form, R.id.getProCityCountry_setGoods, "南京市", "鼓楼区");
            pickArea(form, R.id.getProCityCountry_getGoods, "福州市", "鼓楼区");
            // Each side's province, city and county texts are joined, then the two sides are
            // joined by "|", so both picks are checked in one comparison.
            assertEquals("江苏省南京市鼓楼区|福建省福州市鼓楼区", shown(form, R.id.tv_province_setGoods, R.id.tv_city_setGoods,
                    R.id.tv_country_setGoods) + "|" + shown(form, R.id.tv_province_getGoods, R.id.tv_city_getGoods, R.id.tv_country_getGoods));
        } finally {
            server.table("threeAddresses").removeAll(guLou);
        }
    }

    /**
     * Concatenates the texts of the given TextViews in argument order, with no separator.
     */
    private static String shown(Activity a, int... ids) {
        String out = "";
        for (int id : ids) {
            out += ((TextView) a.findViewById(id)).getText().toString();
        }
        return out;
    }

    /** Starts the current tab's activity from its intent (Robolectric's TabHost only records it). */
    static Activity tab(HomeActivity home) throws Exception {
        // The current tab spec is read from the TabHost shadow, and its recorded content intent is
        // pulled out of the spec's own shadow.
        TabHost.TabSpec spec = shadowOf(home.getTabHost()).getCurrentTabSpec();
        Intent intent = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getContentAsIntent();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The tab's activity is built and set up as a standalone activity from that intent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The site name and employee name are fixed, so every saved user shows the same home title.
     */
    private static void saveUser(String siteCode, String empCode, String password) {
        User user = new User();
        user.setSiteCode(siteCode);
        user.setSiteName("广州白云");
        user.setEmpCode(empCode);
        user.setEmpName("张三");
        user.setBarPassword(password);
        new TabUserDao(context()).insert(user);
    }

    /**
     * Fills the site, user and password fields, then clicks login; the caller waits for the
     * outcome.
     */
    private static void submit(Activity login, String site, String code, String password) {
        ((EditText) login.findViewById(R.id.loginSite)).setText(site);
        ((EditText) login.findViewById(R.id.loginUserName)).setText(code);
        ((EditText) login.findViewById(R.id.loginPassWord)).setText(password);
        ((Button) login.findViewById(R.id.LoginButton)).performClick();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so the value seen inside the lambda is
     * kept in the array rather than asked for again.
     */
    private static Intent nextStarted(final Activity from) {
        final Intent[] next = new Intent[1];
        waitFor("next screen", () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Returns column 0 of the first row, which is always there for the count(*) queries used here.
     */
    private static int count(String sql) {
        SQLiteDatabase db = new DBHelper(context()).getReadableDatabase();
        Cursor c = db.rawQuery(sql, null);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }
}
