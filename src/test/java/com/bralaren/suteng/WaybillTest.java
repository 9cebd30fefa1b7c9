/*
 * Drives the waybill forms (RecPrintActivity, ReRecPrintActivity and UnloadActivity) against the
 * test server and the local SQLite database. Each test checks what reaches the server's bills and
 * address-book tables, and what is kept in tab_print when an upload is refused or made offline.
 * Every test starts from waybillData, then fills fields through helpers that type text, pick
 * areas, choose a site and employee, and tap autocomplete entries. A successful upload ends when
 * PrintActivityNew is started. Dialogs and toasts are read through Robolectric shadows, and the
 * main looper is idled wherever the form reacts to text or spinner changes through posted work.
 */
package com.bralaren.suteng;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bralaren.suteng.activity.PrintActivityNew;
import com.bralaren.suteng.activity.ReRecPrintActivity;
import com.bralaren.suteng.activity.RecPrintActivity;
import com.bralaren.suteng.activity.UnloadActivity;
import com.bralaren.suteng.constant.Constant;
import com.bralaren.suteng.dao.DestDao;
import com.bralaren.suteng.entity.Destination;
import com.bralaren.suteng.util.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 运单录入, 派件网点补录单, 未上传 and the address books, against the stand-in server. */
public class WaybillTest extends AppTestBase {

    /**
     * Every test starts logged in with the local reference data from waybillData and a reset click
     * timer.
     */
    @Before
    public void loggedInWithLocalData() throws Exception {
        resetClickTimer();
        waybillData();
    }

    @Test
    public void twoWaybillsUploadAndOpenPrinting() {
        RecPrintActivity a = Robolectric.buildActivity(RecPrintActivity.class).setup().get();
        // The form counts electronic bill codes after it opens; the wait lasts until that counter
        // text contains "3".
        waitFor("electronic code counts", () -> text(a, R.id.tvELBillCodeNum).contains("3"));
        // Sender area first, then receiver area; the receiver county is checked to confirm the
        // second pick landed on its own row.
        pickArea(a, R.id.getProCityCountry_setGoods, "广州市", "白云区");
        pickArea(a, R.id.getProCityCountry_getGoods, "深圳市", "南山区");
        assertEquals("南山区", text(a, R.id.tv_country_getGoods));
        fillBill(a, "W1001", "深圳", "1");
        // The to-pay amount 25 and freight 18 appear on the server as "25.0" and "18.0", and the
        // payment type becomes 到付 because a to-pay amount was entered.
        setText(a.findViewById(R.id.et_rp_comePay), "25");
        setText(a.findViewById(R.id.et_rp_transFee), "18");
        upload(a);
        assertEquals("W1001", printStarted(a).getStringExtra("mainBillCode"));
        Map<String, String> bill = server.find("bills", "billCode", "W1001").get(0);
        assertEquals("到付|25.0|18.0", bill.get("paymentType") + "|" + bill.get("topayMent") + "|" + bill.get("freight"));
        // The server stores the receiver's city and county joined by ";".
        assertEquals("深圳市;南山区", bill.get("acceptCity"));

        // second bill: 3 pieces, the sub-bills granted by checkBillSubUsed.do; 现金, no fees
        fillBill(a, "W1002", "上海", "3");
        // 地区查询 passes the destination typed on the form, not a site looked up from it.
        assertEquals("上海", areaSearchSite(a));
        // With several pieces, the first upload click opens the sub-bill dialog instead of
        // uploading; the start code S5000 yields S5000 and S5001.
        a.findViewById(R.id.btn_rp_upload).performClick();
        Dialog sub = ShadowDialog.getLatestDialog();
        setText(sub.findViewById(R.id.et_dig_sub), "S5000");
        sub.findViewById(R.id.btn_dig_comfirm).performClick();
        waitFor("sub-bills", () -> "S5000,S5001".equals(text(a, R.id.et_rp_billSubcode)));
        // Only after the sub-bill codes are filled does a second upload send the bill.
        upload(a);
        assertEquals("W1002", printStarted(a).getStringExtra("mainBillCode"));
        bill = server.find("bills", "billCode", "W1002").get(0);
        // With no fees typed, the payment type is 现金 and both amounts are sent as 0.0.
        assertEquals("S5000,S5001|现金|0.0|0.0", bill.get("billCodeSub") + "|" + bill.get("paymentType") + "|" + bill.get("topayMent") + "|" + bill.get("freight"));
    }

    @Test
    public void refusedAndOfflineBillsWaitInTheUnloadListThenReuploadOrDelete() {
        RecPrintActivity a = formWithAreas();
        // This bill is refused and ends up in tab_print rather than on the server; its payment
        // type is stored locally as 现金.
        fillBill(a, "W2001", "东莞", "1");
        upload(a);
        waitFor("refused bill saved", () -> count("select count(*) from tab_print") == 1);
        assertEquals("现金", one("select paymentType from tab_print where bill_Code='W2001'"));

        // The active network is kept so it can be restored; clearing it makes the next upload run
        // as offline.
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        fillBill(a, "W2002", "深圳", "1");
        upload(a);
        waitFor("offline bill saved", () -> count("select count(*) from tab_print") == 2);
        // The unload counter on the form counts both bills: the refused one and the offline one.
        waitFor("unload count", () -> "2".equals(text(a, R.id.tvUnload)));
        // The offline bill never reached the server.
        assertTrue(server.find("bills", "billCode", "W2002").isEmpty());

        // The network is restored before the unload list re-uploads.
        shadowOf(cm).setActiveNetworkInfo(online);
        a.findViewById(R.id.ll_unload).performClick();
        // Tapping the unload area starts UnloadActivity; that intent is used to build it.
        Intent toList = shadowOf(a).getNextStartedActivity();
        final UnloadActivity u = Robolectric.buildActivity(UnloadActivity.class, toList).setup().get();
        final ListView lv = (ListView) u.findViewById(R.id.lv_unLoad);
        waitFor("two saved bills", () -> lv.getAdapter().getCount() == 2);
        // The list order isn't fixed, so the row whose first column is the offline bill's code is
        // located; each item is a String[] whose first element is the bill code.
        int offline = ((String[]) lv.getAdapter().getItem(0))[0].equals("W2002") ? 0 : 1;
        // Tapping a row re-uploads it; the list drops to one row and the print screen starts for
        // that bill.
        lv.performItemClick(null, offline, offline);
        waitFor("re-uploaded", () -> lv.getAdapter().getCount() == 1);
        assertEquals("W2002", printStarted(u).getStringExtra("mainBillCode"));
        assertEquals("现金", server.find("bills", "billCode", "W2002").get(0).get("paymentType"));

        // A long click on the remaining row (the refused bill) deletes it; the counter, the list
        // and tab_print all reach zero.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
        waitFor("deleted", () -> lv.getAdapter().getCount() == 0);
        assertEquals("0", text(u, R.id.tv_unload_count));
        assertEquals(0, count("select count(*) from tab_print"));
    }

    @Test
    public void draftIsKeptAcrossARestart() {
        // The controller is kept so the same activity can be paused, stopped and destroyed, as
        // when the app leaves the form.
        ActivityController<RecPrintActivity> c = Robolectric.buildActivity(RecPrintActivity.class).setup();
        setText(c.get().findViewById(R.id.et_rp_billcode), "W3001");
        setText(c.get().findViewById(R.id.et_rp_weight), "2.5");
        c.pause().stop().destroy();
        // A fresh RecPrintActivity shows the bill code and weight typed before the first one was
        // destroyed.
        RecPrintActivity again = Robolectric.buildActivity(RecPrintActivity.class).setup().get();
        assertEquals("W3001", text(again, R.id.et_rp_billcode));
        assertEquals("2.5", text(again, R.id.et_rp_weight));
    }

    @Test
    public void addressBooksAreSavedLocallyAndUploaded() {
        RecPrintActivity a = formWithAreas();
        fillBill(a, "W4001", "深圳", "1");
        setText(a.findViewById(R.id.et_rp_regisCompany), "白云皮具");
        setText(a.findViewById(R.id.et_rp_RecCompany), "南山电子");
        // Saving the sender stores it locally and uploads it; uploadResultCode=1 on the local row
        // marks a finished upload.
        a.findViewById(R.id.save_sendGoods).performClick();
        waitFor("sender uploaded", () -> count("select count(*) from tab_send_man where malSendPhone='13911110000' and uploadResultCode=1") == 1);
        a.findViewById(R.id.save_getGoods).performClick();
        waitFor("receiver uploaded", () -> count("select count(*) from tab_accept_man where acceptManPhone='13922220000' and uploadResultCode=1") == 1);
        assertEquals("白云皮具", server.find("tab_send_man", "malSendPhone", "13911110000").get(0).get("malSendCompany"));
        // The receiver entry on the server carries the destination from the form.
        assertEquals("深圳", server.find("tab_accept_man", "acceptManPhone", "13922220000").get(0).get("destination"));
    }

    @Test
    public void makeUpBillsTakeTheShownSiteEmployeeAndDestination() {
        ReRecPrintActivity a = Robolectric.buildActivity(ReRecPrintActivity.class).setup().get();
        final AutoCompleteTextView site = (AutoCompleteTextView) a.findViewById(R.id.autoSendSite);
        // The send-site autocomplete is filled once all three local sites are loaded.
        waitFor("sites", () -> site.getAdapter() != null && site.getAdapter().getCount() == 3);
        pickSiteAndEmployee(a, "深圳南山", 1, 0);
        final Spinner dest = (Spinner) a.findViewById(R.id.sp_destination);
        // A touch on the destination spinner is what triggers loading its two entries.
        dest.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        waitFor("destinations", () -> dest.getAdapter() != null && dest.getAdapter().getCount() == 2);
        // Choosing entry 1 writes 上海 into the destination field, which the bill then carries.
        dest.setSelection(1);
        waitFor("destination chosen", () -> "上海".equals(text(a, R.id.auto_rp_dest)));
        setText(a.findViewById(R.id.et_rp_comePay), "40");
        setText(a.findViewById(R.id.et_rp_transFee), "12");
        makeUpBill(a, "M5001");
        Map<String, String> bill = server.find("bills", "billCode", "M5001").get(0);
        // Make-up bills are sent with appBillType 8, the chosen site and employee, and the fees as
        // floats.
        assertEquals("8|深圳南山|王五|40.0|12.0", bill.get("appBillType") + "|" + bill.get("sendSite") + "|" + bill.get("takePieceEmployee")
                + "|" + bill.get("topayMent") + "|" + bill.get("freight"));

        // second bill: another site, the destination typed, no fees
        pickSiteAndEmployee(a, "广州白云", 2, 1);
        // A destination typed rather than picked is also used by 地区查询 and sent with the bill.
        setText(a.findViewById(R.id.auto_rp_dest), "深圳");
        assertEquals("深圳", areaSearchSite(a));
        makeUpBill(a, "M5002");
        bill = server.find("bills", "billCode", "M5002").get(0);
        assertEquals("广州白云|李四|深圳|0.0|0.0", bill.get("sendSite") + "|" + bill.get("takePieceEmployee") + "|" + bill.get("destination")
                + "|" + bill.get("topayMent") + "|" + bill.get("freight"));
        // The make-up form never opens the print screen.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void unknownDestinationAndMonthlyCustomerRules() throws Exception {
        RecPrintActivity a = formWithAreas();
        // The destination typed here matches no destination row.
        fillBill(a, "W6001", "火星", "1");
        // ShadowDialog.reset clears the last dialog, so a null afterwards proves this click opened
        // none.
        ShadowDialog.reset();
        a.findViewById(R.id.btn_rp_upload).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("未查询到相关目的地信息"));
        assertNull(ShadowDialog.getLatestDialog());

        // 月结: 周八 is no monthly customer of 广州白云, 白云五金 is
        setText(a.findViewById(R.id.auto_rp_dest), "深圳");
        Spinner pay = (Spinner) a.findViewById(R.id.sp_pay_type);
        // Index 2 is the monthly type (月结), as the stored bill at the end shows; false selects
        // without animation.
        pay.setSelection(2, false);
        // Idling the main looper lets the spinner's selection listener run before the upload
        // click.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        resetClickTimer();
        a.findViewById(R.id.btn_rp_upload).performClick();
        // The wait message holds the toast text at the moment the wait starts, which helps when
        // the wait fails.
        waitFor("refusal, toast " + ShadowToast.getTextOfLatestToast(), () -> "寄件人月结用户查询失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowDialog.getLatestDialog());
        // With a sender name the server knows as a monthly customer, the upload reaches the
        // confirm dialog, and confirming stores the bill as 月结.
        setText(a.findViewById(R.id.et_rp_regisMan), "白云五金");
        resetClickTimer();
        a.findViewById(R.id.btn_rp_upload).performClick();
        waitFor("confirm dialog", () -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_window_address_confirm).performClick();
        waitFor("monthly bill stored", () -> !server.find("bills", "billCode", "W6001").isEmpty());
        assertEquals("月结", server.find("bills", "billCode", "W6001").get(0).get("paymentType"));
    }

    @Test
    public void toPayAmountTypedThenMonthlyChosen() throws Exception {
        RecPrintActivity a = formWithAreas();
        fillBill(a, "W6101", "深圳", "1");
        setText(a.findViewById(R.id.et_rp_regisMan), "白云五金");
        // an amount typed from its point (".5"): the point alone is refused at upload
        setText(a.findViewById(R.id.et_rp_comePay), ".");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        a.findViewById(R.id.btn_rp_upload).performClick();
        assertEquals("您输入的到付金额不合法!", ShadowToast.getTextOfLatestToast());

        // 到付 25, then 月结 chosen: the amount is dropped, the bill stays 月结
        setText(a.findViewById(R.id.et_rp_comePay), "25");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((Spinner) a.findViewById(R.id.sp_pay_type)).setSelection(2, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        upload(a);
        waitFor("monthly bill stored", () -> !server.find("bills", "billCode", "W6101").isEmpty());
        Map<String, String> bill = server.find("bills", "billCode", "W6101").get(0);
        assertEquals("月结|0.0", bill.get("paymentType") + "|" + bill.get("topayMent"));
    }

    @Test
    public void insuranceDetailsReachTheBill() {
        RecPrintActivity a = formWithAreas();
        fillBill(a, "W7001", "深圳", "1");
        // The form's value field (30) is sent as declareFee, while the insurance dialog's value
        // (3000) is sent as realValue.
        setText(a.findViewById(R.id.et_rp_realValue), "30");
        ShadowDialog.reset();
        a.findViewById(R.id.cb_insurance).performClick();
        Dialog ins = ShadowDialog.getLatestDialog();
        // An oversized value is refused as invalid; 2500 is refused because the minimum is 2501;
        // 3000 passes.
        setText(ins.findViewById(R.id.etRealValue), "30000000000");
        ins.findViewById(R.id.btCommit).performClick();
        assertEquals("物品价值不合法", ShadowToast.getTextOfLatestToast());
        setText(ins.findViewById(R.id.etRealValue), "2500");
        ins.findViewById(R.id.btCommit).performClick();
        assertEquals("物品价值不能小于2501", ShadowToast.getTextOfLatestToast());
        setText(ins.findViewById(R.id.etRealValue), "3000");
        setText(ins.findViewById(R.id.etCustomsMan), "周八");
        setText(ins.findViewById(R.id.etGoodsName2), "皮具");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ins.findViewById(R.id.btCommit).performClick();
        // A valid commit closes the insurance dialog.
        assertFalse(ins.isShowing());
        upload(a);
        printStarted(a);
        Map<String, String> bill = server.find("bills", "billCode", "W7001").get(0);
        assertEquals("1", bill.get("geInsurance"));
        assertEquals("30", bill.get("declareFee"));
        assertEquals("3000", bill.get("realValue"));
        assertEquals("周八", bill.get("customsMan"));
        // the spinners preselect the first goods type / packing / transport (type lists may come from the login)
        assertEquals("皮具|" + Constant.REC_TYPE[0] + "|袋装|1|" + Constant.TRASPORTTATION_TYPE[0] + "|人民币", bill.get("goodsName2") + "|" + bill.get("goodsType2") + "|" + bill.get("packType")
                + "|" + bill.get("goodsCount") + "|" + bill.get("classType") + "|" + bill.get("insureCurrency"));
    }

    @Test
    public void hongKongGoodsLookedUpAndDeclared() {
        // 香港 is added both to the local destination table and to the server's destinations; only
        // the server row is removed in finally.
        Destination hk = new Destination();
        hk.setDestinationName("香港");
        hk.setSiteName("香港九龙");
        new DestDao(context()).insert(hk);
        Map<String, String> serverHk = new java.util.HashMap<String, String>();
        serverHk.put("destinationName", "香港");
        serverHk.put("siteName", "香港九龙");
        server.table("destinations").add(serverHk);
        try {
            RecPrintActivity a = formWithAreas();
            fillBill(a, "W8001", "香港", "1");
            // A 香港 destination shows the Hong Kong section of the form.
            assertEquals(View.VISIBLE, a.findViewById(R.id.llHongKong).getVisibility());
            setText(a.findViewById(R.id.et_rp_regisCompany), "白云皮具");
            setText(a.findViewById(R.id.et_rp_RecCompany), "九龙贸易");
            // typing a name asks qryGoodsCodes.do; picking 手机配件 fills its code and price
            AutoCompleteTextView goods = (AutoCompleteTextView) a.findViewById(R.id.et_goods_name);
            goods.setText("手机");
            // Typing a goods name fills the adapter with two server suggestions; entry 1 is picked
            // through the item listener.
            waitFor("goods offered", () -> goods.getAdapter() != null && goods.getAdapter().getCount() == 2);
            assertEquals("手机配件", goods.getAdapter().getItem(1));
            goods.getOnItemClickListener().onItemClick(null, null, 1, 1);
            assertEquals("HK8518", text(a, R.id.etGoodsCode));
            setText(a.findViewById(R.id.etGoodsNum), "2");
            // The total is count × unit price: 2 × 80 = 160.0, sent as customsValue with
            // customsPrice 80.
            assertEquals("160.0", text(a, R.id.etGoodsTotalPrice));
            upload(a);
            printStarted(a);
            Map<String, String> bill = server.find("bills", "billCode", "W8001").get(0);
            assertEquals("1|手机配件|HK8518|80|160.0|2", bill.get("hkFlag") + "|" + bill.get("goodsNames") + "|" + bill.get("barCode")
                    + "|" + bill.get("customsPrice") + "|" + bill.get("customsValue") + "|" + bill.get("goodsNameNumber"));
        } finally {
            server.table("destinations").remove(serverHk);
        }
    }

    @Test
    public void addressBooksFillTheFormByAutocompleteAndChoice() {
        // One sender row is marked blState 1 and the other 0; the one with 0 is the row listed as
        // 非共享.
        android.database.sqlite.SQLiteDatabase db = new DBHelper(context()).getWritableDatabase();
        String send = "insert into tab_send_man(malSendMan, malSendCompany, malSendPhone, malSendAddress, province, city, borough, blState) values(?,?,?,?,?,?,?,?)";
        db.execSQL(send, new Object[]{"陈先生", "白云商行", "13700000011", "机场路1号", "广东省", "广州市", "白云区", 0});
        db.execSQL(send, new Object[]{"王总", "共享物流", "13700000099", "机场路1号", "广东省", "广州市", "白云区", 1});
        String accept = "insert into tab_accept_man(acceptMan, acceptManCompany, acceptManPhone, acceptManAddress, province, city, borough, destination, blState) values(?,?,?,?,?,?,?,?,?)";
        db.execSQL(accept, new Object[]{"刘女士", "南山科技", "13600000022", "科技园2栋", "广东省", "深圳市", "南山区", "深圳", 0});
        db.execSQL(accept, new Object[]{"赵先生", "南山物业", "13600000033", "科技园2栋", "广东省", "深圳市", "南山区", "深圳", 0});
        RecPrintActivity a = Robolectric.buildActivity(RecPrintActivity.class).setup().get();

        // sender: the address matches two entries, the dialog lists them as 非共享 / 共享
        complete(a, R.id.et_address, "机场", 0);
        waitFor("sender choice", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.lvPhones) != null);
        ListView rows = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvPhones);
        View own = rows.getAdapter().getView(0, null, rows).findViewById(R.id.tvPhone);
        assertEquals("非共享", ((TextView) own).getText().toString());
        own.performClick();
        assertEquals("陈先生|白云商行|13700000011|白云区", text(a, R.id.et_rp_regisMan) + "|" + text(a, R.id.et_rp_regisCompany)
                + "|" + text(a, R.id.et_rp_regisPhone) + "|" + text(a, R.id.tv_country_setGoods));

        // receiver: by phone straight away; by an address two receivers have, through the second dialog
        complete(a, R.id.et_rp_recPhone, "13600000022", 0);
        waitFor("receiver filled", () -> "刘女士".equals(text(a, R.id.et_rp_recMan)));
        assertEquals("深圳|南山区", text(a, R.id.auto_rp_dest) + "|" + text(a, R.id.tv_country_getGoods));
        // Cleared so the wait only sees the receiver's dialog, not the sender's.
        ShadowDialog.reset();
        complete(a, R.id.et_address_rec, "科技", 0);
        waitFor("receiver choice", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.lvPhones) != null);
        rows = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvPhones);
        // Row 1 of the receiver dialog is the second receiver at the shared address.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.tvPhone).performClick();
        assertEquals("赵先生|13600000033", text(a, R.id.et_rp_recMan) + "|" + text(a, R.id.et_rp_recPhone));
    }

    // --- driving helpers

    /** 寄件网点 typed and taken from its dropdown, then the pickup employee at index. */
    private static void pickSiteAndEmployee(Activity a, String name, int employees, int index) {
        // The site is typed, then dropdown entry 0 is tapped through the listener with null views;
        // the employee spinner reloads for that site.
        AutoCompleteTextView site = (AutoCompleteTextView) a.findViewById(R.id.autoSendSite);
        site.setText(name);
        site.getOnItemClickListener().onItemClick(null, null, 0, 0);
        final Spinner emp = (Spinner) a.findViewById(R.id.sp_rp_takePieceEmployee);
        // The wait checks for the expected employee count, so a stale list from the previous site
        // isn't selected from.
        waitFor("employees", () -> emp.getAdapter() != null && emp.getAdapter().getCount() == employees);
        emp.setSelection(index);
    }

    /** Bill code, 1 piece of 3 kg, uploaded from the make-up form. */
    private static void makeUpBill(Activity a, String code) {
        // The wait below checks the server's bills table, because the make-up form starts no print
        // screen to wait on.
        setText(a.findViewById(R.id.et_rp_billcode), code);
        setText(a.findViewById(R.id.et_rp_count), "1");
        setText(a.findViewById(R.id.et_rp_weight), "3");
        upload(a);
        waitFor("make-up bill stored", () -> !server.find("bills", "billCode", code).isEmpty());
    }

    /** 地区查询: the destination it hands the area screen. */
    private static String areaSearchSite(Activity a) {
        // The intent started by 地区查询 is removed from the shadow's queue when it is read here.
        a.findViewById(R.id.btn_rp_areaSearch).performClick();
        return shadowOf(a).getNextStartedActivity().getStringExtra("site");
    }

    /** Types into an autocomplete field and taps the dropdown's entry at index. */
    private static void complete(Activity a, int id, String typed, int index) {
        final AutoCompleteTextView v = (AutoCompleteTextView) a.findViewById(id);
        // Waits until the field has an adapter, so the typed text can be filtered.
        waitFor("suggestions for " + typed, () -> v.getAdapter() != null);
        v.requestFocus();
        v.setText(typed);
        // Idling lets the filter results come back before the dropdown is shown.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        v.showDropDown(); // Robolectric's window has no focus, so filtering alone does not pop it up
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(a.getSystemService(Context.WINDOW_SERVICE))).getViews();
        // The dropdown is the last window added; the walk follows first children down to its
        // ListView.
        View dropDown = windows.get(windows.size() - 1);
        while (!(dropDown instanceof ListView)) {
            dropDown = ((ViewGroup) dropDown).getChildAt(0);
        }
        ListView list = (ListView) dropDown;
        // The row view for the index is built so the item click gets a real view.
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
    }

    /**
     * Started intents are read one at a time, and any that isn't PrintActivityNew is used up and
     * skipped, so the wait lasts until the print screen starts.
     */
    private static Intent printStarted(final Activity from) {
        final Intent[] next = new Intent[1];
        waitFor("print screen", () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null
                && PrintActivityNew.class.getName().equals(next[0].getComponent().getClassName()));
        return next[0];
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int count(String sql) {
        // Parses column 0 of the first row as an int.
        return Integer.parseInt(one(sql));
    }

    private static String one(String sql) {
        // Returns column 0 of the first row as a String; the queries here always name one column.
        Cursor c = new DBHelper(context()).getReadableDatabase().rawQuery(sql, null);
        c.moveToFirst();
        String s = c.getString(0);
        c.close();
        return s;
    }
}
