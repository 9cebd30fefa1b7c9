/*
 * Checks that each report menu grid maps its cells either to a sub-menu screen or to
 * WebviewActivity carrying a report url with the logged-in user and site appended, and that those
 * urls return pages built by the local test servers. A @Before step writes the login preferences
 * these urls are built from, so EXT matches only while both agree. cells clicks every grid cell in
 * turn and records what it started, and fetch downloads a page after percent-encoding the site
 * name. The static info screens are checked only by the texts they show.
 */
package com.bralaren.suteng;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.bralaren.suteng.activity.AboutActivity;
import com.bralaren.suteng.activity.BaobiaoActivity;
import com.bralaren.suteng.activity.CityInoutTableActivity;
import com.bralaren.suteng.activity.CitySumTableActivity;
import com.bralaren.suteng.activity.ComInfoActivity;
import com.bralaren.suteng.activity.ShengjiActivity;
import com.bralaren.suteng.activity.SiteInfoActivity;
import com.bralaren.suteng.activity.TestwebActivity;
import com.bralaren.suteng.activity.WebbaobiaoActivity;
import com.bralaren.suteng.activity.WebviewActivity;
import com.bralaren.suteng.entity.AreaSearchEntity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The report grids open WebviewActivity on the report hosts; the static info screens. */
public class ReportTest extends AppTestBase {

    /**
     * Every grid report url ends with this query, made from the two values loginInfo stores;
     * changing one means changing the other.
     */
    private static final String EXT = "?userName=1001&loginSite=广州白云";

    @Before
    public void loginInfo() {
        // Mode 0 is Context.MODE_PRIVATE; commit writes at once, so the screens built afterwards
        // read userName and SiteName when forming their urls.
        context().getSharedPreferences("loginInfo", 0).edit().putString("userName", "1001")
                .putString("SiteName", "广州白云").commit();
    }

    @Test
    public void baobiaoGridOpensSubScreensAndPages() throws Exception {
        List<String> opened = cells(BaobiaoActivity.class);
        String base = "http://127.0.0.1:8899/SuTengAppService/";
        // The six cells in grid order: four open screens by class and two open report pages by
        // url.
        assertEquals(Arrays.asList(ShengjiActivity.class.getName(), base + "qryInProvinceData.do" + EXT,
                WebbaobiaoActivity.class.getName(), CitySumTableActivity.class.getName(),
                CityInoutTableActivity.class.getName(), base + "qryAllocationCentreData.do" + EXT), opened);

        // the web page the WebView loads is built by the server from its data
        Intent intent = new Intent(context(), WebviewActivity.class).putExtra("url", opened.get(1));
        // The second cell's url is replayed into WebviewActivity, which must load it unchanged.
        Activity web = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        String loaded = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals(opened.get(1), loaded);
        // The server builds the page from its data, so the title, the user and site line and one
        // row per site are checked.
        String page = fetch(loaded);
        assertTrue(page, page.contains("<title>省内业务量</title>"));
        assertTrue(page, page.contains("1001 / 广州白云"));
        assertTrue(page, page.contains("<th>运单</th>") && page.contains("<tr><td>广州白云</td>")
                && page.contains("<tr><td>深圳南山</td>"));
    }

    @Test
    public void subGridsAndTestwebOpenTheirPages() throws Exception {
        String base = "http://127.0.0.1:8899/SuTengAppService/";
        // ShengjiActivity's cells use another port and path than the other grids, so its urls are
        // spelled out in full.
        assertEquals(Arrays.asList("http://127.0.0.1:8898/AppService/qryTracking.do" + EXT,
                "http://127.0.0.1:8898/AppService/qryInProvinceConvection.do" + EXT), cells(ShengjiActivity.class));
        assertEquals(Arrays.asList(base + "qryNetWorkDataDetail.do" + EXT, base + "growth.do" + EXT),
                cells(WebbaobiaoActivity.class));
        assertEquals(Arrays.asList(base + "qryShipmentOrDispSum.do" + EXT, base + "qryDatabaseInterface.do" + EXT),
                cells(CitySumTableActivity.class));
        assertEquals(Arrays.asList(base + "qryEveryProvinceData.do" + EXT, base + "qryAllNetData.do" + EXT),
                cells(CityInoutTableActivity.class));
        assertTrue(fetch("http://127.0.0.1:8898/AppService/qryTracking.do" + EXT).contains("省际业务量"));

        TestwebActivity test = Robolectric.buildActivity(TestwebActivity.class).setup().get();
        Spinner spin = (Spinner) test.findViewById(R.id.spin);
        // The spinner's selection only reaches its listener once the main looper runs, so it is
        // idled before the go button reads the choice.
        spin.setSelection(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        test.findViewById(R.id.btn_go).performClick();
        Intent next = shadowOf(test).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), next.getComponent().getClassName());
        // Unlike the grid cells, this url carries no login query.
        assertEquals("http://127.0.0.1:8898/SuTengAppService/qryInProvinceData.do", next.getStringExtra("url"));
        assertTrue(fetch(next.getStringExtra("url")).contains("省内业务量"));
    }

    @Test
    public void infoScreensShow() {
        assertTrue(texts(Robolectric.buildActivity(ComInfoActivity.class).setup().get()).contains("公司简介"));
        assertTrue(texts(Robolectric.buildActivity(AboutActivity.class).setup().get()).contains("关于我们"));
        // The texts asserted below show where each constructor argument appears on the screen.
        AreaSearchEntity site = new AreaSearchEntity("广东省", "广州白云", "020-86000001", "5501", "020-86000009", "李白云", "白云区机场路");
        Intent intent = new Intent(context(), SiteInfoActivity.class).putExtra(SiteInfoActivity.ENTITY_KEY, site);
        List<String> texts = texts(Robolectric.buildActivity(SiteInfoActivity.class, intent).setup().get());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("网点详情", "【广州白云】 网点信息", "网点编号：5501",
                "负责人：李白云", "联系电话：020-86000001", "派送区域：白云区机场路")));
    }

    /** For each cell: the class it opens, or the url when it opens WebviewActivity. */
    private static List<String> cells(Class<? extends Activity> type) {
        // Every cell must start an activity; a cell that starts nothing leaves next null and fails
        // the test with an exception.
        Activity menu = Robolectric.buildActivity(type).setup().get();
        AdapterView<?> grid = (AdapterView<?>) menu.findViewById(R.id.index_2_grid_list);
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            grid.performItemClick(null, i, i);
            // getNextStartedActivity pops the recorded intent, so the list holds exactly one entry
            // per cell, in grid order.
            Intent next = shadowOf(menu).getNextStartedActivity();
            String name = next.getComponent().getClassName();
            out.add(WebviewActivity.class.getName().equals(name) ? next.getStringExtra("url") : name);
        }
        return out;
    }

    private static String fetch(String url) throws Exception {
        // Only the site name is percent-encoded, as UTF-8; every other character in these urls is
        // ASCII.
        InputStream in = new URL(url.replace("广州白云", java.net.URLEncoder.encode("广州白云", "UTF-8"))).openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // read returns -1 at end of stream, which ends the loop; with a non-empty buffer it never
        // returns 0.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        // Decoded as UTF-8 so that Chinese titles and names compare equal to the literals in the
        // assertions.
        return out.toString("UTF-8");
    }
}
