/*
 * Drives the query screens under Robolectric against the local test server: area search through
 * province spinners or wheels, bill tracking after one bill has been taken through the receive,
 * send, sign and problem screens, and the self-query pager. Most tests first seed data through
 * other screens or straight into the server's tables, then click a search button and wait for a
 * toast or a list count, because results are not ready when the click returns. The helpers row,
 * job and pick wrap recurring UI steps: finding a list row's clickable half, saving and uploading
 * one bill on a scan screen, and choosing a date on a wheel dialog.
 */
package com.bralaren.suteng;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.bralaren.suteng.activity.Area2Activity;
import com.bralaren.suteng.activity.Area3Activity;
import com.bralaren.suteng.activity.Area4Activity;
import com.bralaren.suteng.activity.Bill2Activity;
import com.bralaren.suteng.activity.Problem2Activity;
import com.bralaren.suteng.activity.RecActivity;
import com.bralaren.suteng.activity.SearchBillAutoActivity;
import com.bralaren.suteng.activity.SendScanActivity;
import com.bralaren.suteng.activity.SignQuickActivity;
import com.bralaren.suteng.activity.SiteInfoActivity;
import com.bralaren.suteng.dao.ContyHistoryDao;
import com.bralaren.suteng.dao.TabUserDao;
import com.bralaren.suteng.entity.AreaSearchEntity;
import com.bralaren.suteng.entity.SearchContyHistory;
import com.bralaren.suteng.entity.User;
import com.bralaren.suteng.util.LoginUtil;
import com.bralaren.suteng.wheel.widget.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The query screens: area search (Area4/3, Area2), bill tracking, self query. */
public class QueryTest extends AppTestBase {

    /**
     * Reads the latest toast's text, which is how these screens report both a finished search and
     * an input error.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void area4ProvinceCitySearchOpensSitePageAndCalls() throws Exception {
        // The test builds Area4Activity directly and never passes through the app's start, so it
        // runs the province and city load itself before the spinners are filled.
        LoginUtil.getInstance().initCity(context()); // the start's load
        final Area4Activity a = Robolectric.buildActivity(Area4Activity.class).setup().get();
        Spinner province = a.findViewById(R.id.sp_province);
        // The loaded list holds 34 provinces, with 广东省 at index 18; selecting it refills the city
        // spinner, which is only checked after a wait because the refill is not immediate.
        assertEquals(34, province.getCount());
        assertEquals("广东省", province.getItemAtPosition(18));
        province.setSelection(18);
        waitFor("cities", () -> ((Spinner) a.findViewById(R.id.sp_city)).getCount() == 2);
        // The search uses the chosen province and city; the server has two sites for this city,
        // and the first row is 广州白云.
        a.findViewById(R.id.btn_area_search).performClick();
        final ListView list = a.findViewById(R.id.area_listview);
        waitFor("sites", () -> list.getCount() == 2);
        assertEquals("广州白云", list.getItemAtPosition(0));

        // Tapping the first site records a started intent carrying province and city joined as the
        // site extra; Robolectric only records it, so the next lines build the page from that
        // intent by hand.
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("广东省广州市", next.getStringExtra("site"));
        Area3Activity page = Robolectric.buildActivity(Area3Activity.class, next).setup().get();
        WebView web = page.findViewById(R.id.area_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        // Only the prefix is checked, since the site is passed in the query string that follows.
        assertTrue(url, url.startsWith("http://127.0.0.1:8313/NewSearchPaiSongWeb/WXDestinationController.do"));

        // the page lists the site's two numbers behind one link: tapping it offers the phone dialog
        String html = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
        // The page puts both of the site's numbers behind a single relative link, so the base path
        // is put in front before it is handed to the client.
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
        assertTrue(html, link.find());
        String phoneUrl = "http://127.0.0.1:8313/NewSearchPaiSongWeb/" + link.group(1);
        // The app reacts to the link inside its WebViewClient's onPageFinished; calling it
        // directly stands for the user's tap and opens a dialog listing two numbers.
        shadowOf(web).getWebViewClient().onPageFinished(web, phoneUrl);
        ListView phones = ShadowDialog.getLatestDialog().findViewById(R.id.lvPhones);
        assertEquals(2, phones.getCount());
        // Choosing position 1, the second number, must start an ACTION_CALL with a tel: uri for
        // it.
        phones.performItemClick(null, 1, 0);
        Intent second = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, second.getAction());
        assertEquals("tel:020-86000002", second.getDataString());

        // a site with one number calls it at once
        shadowOf(web).getWebViewClient().onPageFinished(web,
                "http://127.0.0.1:8313/NewSearchPaiSongWeb/WXCallPhone.do?phone=0755-26000001");
        // A link carrying a single phone skips the dialog; each poll pops the next recorded
        // intent, so the wait passes once a call with both the right action and the right number
        // has been started.
        waitFor("call", () -> {
            Intent call = shadowOf(page).getNextStartedActivity();
            return call != null && Intent.ACTION_CALL.equals(call.getAction())
                    && "tel:0755-26000001".equals(call.getDataString());
        });
    }

    @Test
    public void area4FreeTextWithoutMatchShowsNoSite() {
        final Area4Activity a = Robolectric.buildActivity(Area4Activity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_area_search_input)).setText("拉萨");
        a.findViewById(R.id.btn_area_search).performClick();
        // A place with no matching site ends in a toast, not an empty list.
        waitFor("no site", () -> "该站点没有信息".equals(toast()));
    }

    @Test
    public void area2WheelSearchKeepsHistoryAndOpensSiteInfo() throws Exception {
        // As in the spinner test, the province and city data must be loaded before the screen is
        // built, or the wheels would have nothing to show.
        LoginUtil.getInstance().initCity(context());
        final Area2Activity a = Robolectric.buildActivity(Area2Activity.class).setup().get();
        final EditText prov = a.findViewById(R.id.provInput);
        // Focusing the province field opens the wheel popup, and the field at once shows the first
        // pair in province-city form; turning either wheel rewrites the field.
        prov.requestFocus();
        PopupWindow popup = shadowOf(a.getApplication()).getLatestPopupWindow();
        WheelView provWheel = popup.getContentView().findViewById(R.id.prov);
        WheelView cityWheel = popup.getContentView().findViewById(R.id.city);
        assertEquals("河北省-石家庄市", prov.getText().toString());
        // Province index 18 with city index 0 gives 广东省-广州市, the same pair the spinner test picks.
        provWheel.setCurrentItem(18);
        cityWheel.setCurrentItem(0);
        assertEquals("广东省-广州市", prov.getText().toString());
        ((EditText) a.findViewById(R.id.word)).setText("白云");
        // One click both lists the matching sites and stores the keyword, so the history table
        // reads back exactly one entry, 白云.
        a.findViewById(R.id.searchContyBtn).performClick();

        final ViewGroup list = a.findViewById(R.id.arealist);
        waitFor("site row", () -> row(list) != null);
        List<SearchContyHistory> history = new ContyHistoryDao(a).find();
        assertEquals(1, history.size());
        assertEquals("白云", history.get(0).getKeyword());

        // The row's detail half hands the whole site to SiteInfoActivity as a parcelable, with the
        // two phone numbers joined by a slash in the tel field.
        row(list).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SiteInfoActivity.class.getName(), next.getComponent().getClassName());
        AreaSearchEntity site = next.getParcelableExtra("AreaSearchEntity");
        assertEquals("广州白云", site.getSite());
        assertEquals("020-86000001/020-86000002", site.getTel());
    }

    /** The clickable detail half of the list's first row. */
    private static View row(View v) {
        // The wanted view is a LinearLayout tagged with Integer 0, the first row's position, and
        // carrying a click listener; the row's other half and all later rows fail one of these
        // tests.
        if (v instanceof LinearLayout && Integer.valueOf(0).equals(v.getTag()) && v.hasOnClickListeners()) {
            return v;
        }
        // Depth-first through the children in order, so the first match in layout order wins; null
        // when nothing in the tree matches, which keeps the caller's wait going.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = row(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A bill entered through 运单录入, then received, sent, signed and given a problem through the app's screens. */
    @Test
    public void bill2ShowsSummaryScansAndProblems() {
        // The 25.5 passed here reappears as the 到付款 amount in the summary checked at the end.
        enterBills("25.5", "", "150000000017");
        // Each job saves and uploads the bill on one screen, so the server already holds receive,
        // send and sign records before tracking runs.
        job(RecActivity.class, R.id.recBillcode, R.id.save, R.id.recList, "recs", "150000000017");
        job(SendScanActivity.class, R.id.sendscan_billcode, R.id.sendscan_save, R.id.sendscan_list, "scan_send", "150000000017");
        job(SignQuickActivity.class, R.id.signrecBillcode, R.id.save, R.id.signrecList, "signs", "150000000017");
        // A problem of type 错发 is saved locally, found in its list, then uploaded; tracking reads
        // from the server, so the wait checks the server's problems table.
        final Problem2Activity p = ProblemTest.problemScreen("150000000017", "错发", "发往上海");
        p.findViewById(R.id.save).performClick();
        waitFor("problem saved", () -> ProblemTest.find(p.findViewById(R.id.problemList), "150000000017") != null);
        p.findViewById(R.id.upload).performClick();
        waitFor("problem uploaded", () -> !server.find("problems", "billCode", "150000000017").isEmpty());

        final Bill2Activity a = Robolectric.buildActivity(Bill2Activity.class).setup().get();
        ((EditText) a.findViewById(R.id.billCode)).setText("150000000017");
        a.findViewById(R.id.searchBillButton).performClick();
        // The 查询完成 toast marks the end of the query; the summary and scan texts are only read
        // after it.
        waitFor("result", () -> "查询完成".equals(toast()));
        assertEquals("单号 : 150000000017, 重量 : 1.5, 件数 : 1, 到付款 : 25.5",
                ((TextView) a.findViewById(R.id.bill_TextView)).getText().toString());
        // Each scan entry starts with a newline after its time, which is why the expected pieces
        // begin with \n; the problem entry is matched by its type line.
        String texts = texts(a).toString();
        assertTrue(texts, texts.contains("\n收件扫描") && texts.contains("\n发件扫描 广州白云")
                && texts.contains("\n已签收 签收人 快速签收") && texts.contains("类型 : 错发"));
    }

    /** A courier's job on one bill: the code (and 发件's site) typed, 保存, 上传; waits until the server keeps it. */
    private static void job(Class<? extends Activity> screen, int billId, int saveId, int listId, String table, String bill) {
        final Activity a = Robolectric.buildActivity(screen).setup().get();
        // The send screen also needs the next site filled in, 广州白云, which later shows in the
        // tracking text; the other screens take only the bill code.
        if (screen == SendScanActivity.class) {
            ((TextView) a.findViewById(R.id.sendscan_site)).setText("广州白云");
        }
        ((EditText) a.findViewById(billId)).setText(bill);
        a.findViewById(saveId).performClick();
        // Save must first put the code into the screen's own list; the upload follows, and waiting
        // on the server table lets later steps rely on the record being there.
        waitFor("saved", () -> rows(a, listId).contains(bill));
        a.findViewById(R.id.upload).performClick();
        waitFor("uploaded", () -> !server.find(table, "billCode", bill).isEmpty());
    }

    @Test
    public void bill2RefusesMalformedCode() {
        final Bill2Activity a = Robolectric.buildActivity(Bill2Activity.class).setup().get();
        ((EditText) a.findViewById(R.id.billCode)).setText("12AB");
        a.findViewById(R.id.searchBillButton).performClick();
        // No wait is needed: the malformed code is refused on the click itself.
        assertEquals("运单号为格式错误，请重新输入", toast());
    }

    /** Tracking where the server keeps a scan without seconds: each scan is listed under its own day. */
    @Test
    public void bill2ListsScanWithDateInAnotherFormat() {
        enterBills("", "", "150000000019");
        // Three send scans go straight into the server's table: two at the same time on different
        // days, and one on the later day written without seconds.
        for (String date : new String[]{"2024-01-02 09:00:00", "2024-01-01 09:00:00", "2024-01-02 08:00"}) {
            Map<String, String> row = new LinkedHashMap<String, String>();
            row.put("billCode", "150000000019");
            row.put("scanDate", date);
            row.put("preOrNext", "广州白云");
            server.table("scan_send").add(row);
        }
        final Bill2Activity a = Robolectric.buildActivity(Bill2Activity.class).setup().get();
        ((EditText) a.findViewById(R.id.billCode)).setText("150000000019");
        a.findViewById(R.id.searchBillButton).performClick();
        waitFor("result", () -> "查询完成".equals(toast()));
        // texts joins with ", ", so the expected string reads: the later day, its full-format
        // scan, then the seconds-less scan listed under that same day with no time before it, then
        // the earlier day and its scan; newest day comes first.
        waitFor("scans by day", () -> texts(a).toString().contains("2024-01-02, 09:00:00\n发件扫描 广州白云, "
                + "\n发件扫描 广州白云, 2024-01-01, 09:00:00\n发件扫描 广州白云"));
    }

    private static SearchBillAutoActivity selfQuery() {
        // A stored user with an employee code and a site must exist before the screen is built;
        // the by-site search later returns bills entered at this site.
        User user = new User();
        user.setEmpCode("1001");
        user.setSiteName("广州白云");
        new TabUserDao(context()).insert(user);
        return Robolectric.buildActivity(SearchBillAutoActivity.class).setup().get();
    }

    @Test
    public void searchBillAutoRadioButtonsTurnThePage() {
        SearchBillAutoActivity a = selfQuery();
        android.support.v4.view.ViewPager pager = a.findViewById(R.id.searchbillauto_viewpager);
        // The two radio buttons turn the pager to pages 1 and 0, and back again.
        a.findViewById(R.id.radio_page2).performClick();
        assertEquals(1, pager.getCurrentItem());
        a.findViewById(R.id.radio_page1).performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void searchBillAutoByCodeThenBySiteToday() {
        // Two bills are entered but only the first is sent, so the search by code must return one
        // row while the search by site must find both.
        enterBills("", "", "150000000008", "150000000018");
        job(SendScanActivity.class, R.id.sendscan_billcode, R.id.sendscan_save, R.id.sendscan_list, "scan_send", "150000000008");
        final SearchBillAutoActivity a = selfQuery();
        ((EditText) a.findViewById(R.id.searchbillauto_billcode)).setText("150000000008");
        a.findViewById(R.id.searchbillauto_search).performClick();
        final ListView list = a.findViewById(R.id.selfhelp_listview);
        waitFor("bill row", () -> list.getCount() == 1);
        // Detail fills the list with scan rows; populateItems makes the ListView build its item
        // views so texts can read them.
        a.findViewById(R.id.searchbillauto_detail).performClick();
        shadowOf(list).populateItems();
        assertTrue(texts(a).toString(), texts(a).toString().contains("\n发件扫描 广州白云"));

        // the bills entered at the user's site today; page 2 with today's whole day picked on the wheels
        ((android.support.v4.view.ViewPager) a.findViewById(R.id.searchbillauto_viewpager)).setCurrentItem(1);
        // Year index 2 is this year (index 1 is last year, as the next test notes), so with
        // today's month and day both ends land on today.
        pick(a, R.id.searchbillauto_beginTime, 2);
        pick(a, R.id.searchbillauto_endTime, 2);
        a.findViewById(R.id.searchbillauto_search).performClick();
        // Codes are read from the adapter's entries; containsAll lets other rows appear as well.
        waitFor("site rows", () -> {
            List<String> codes = new ArrayList<String>();
            for (int i = 0; i < list.getCount(); i++) {
                codes.add(((com.bralaren.suteng.entity.SearchBillAutoEntity) list.getItemAtPosition(i)).getBillCode());
            }
            return codes.containsAll(Arrays.asList("150000000008", "150000000018"));
        });
    }

    @Test
    public void searchBillAutoRefusesRangeOverThreeDays() {
        final SearchBillAutoActivity a = selfQuery();
        ((android.support.v4.view.ViewPager) a.findViewById(R.id.searchbillauto_viewpager)).setCurrentItem(1);
        // Begin a year before end breaks the three-day limit; the check runs on the click, so the
        // toast is read without waiting.
        pick(a, R.id.searchbillauto_beginTime, 1); // same day last year
        pick(a, R.id.searchbillauto_endTime, 2);
        a.findViewById(R.id.searchbillauto_search).performClick();
        assertEquals("时间间隔大于3天，请重新选择", toast());
    }

    /** Taps a time button, turns the year wheel (today's month and day stay) and confirms. */
    private static void pick(SearchBillAutoActivity a, int button, int yearIndex) {
        a.findViewById(button).performClick();
        // The time button opens an AlertDialog holding the date wheels; only the year wheel is
        // moved before confirming.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.yearwheel)).setCurrentItem(yearIndex);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper's pending work lets the confirmed time take effect before the
        // caller clicks search.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
