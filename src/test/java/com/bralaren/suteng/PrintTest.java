/*
 * Robolectric tests that drive the label-printing screens from end to end. Each screen test opens
 * PrintActivityNew or PrintActivity, reaches a connected printer through the connect helper and
 * DeviceListActivity, then queries bills and prints them. Results are read back from
 * PrinterInstance.PAGES, a static list of the pages the printer has recorded. Before each test,
 * the setup clears that list, resets BaseApplication.isConnected and CommonUtils.lastClickTime,
 * and stores a logged-in User, so each test starts unconnected with no pages. The helpers pickTime
 * and rangeDialog drive the date-time picker and find the sub-bill range dialog, while two tests
 * call PrintUtil and MoneyUtil directly without any screen.
 */
package com.bralaren.suteng;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bralaren.suteng.activity.DeviceListActivity;
import com.bralaren.suteng.activity.PrintActivity;
import com.bralaren.suteng.activity.PrintActivityNew;
import com.bralaren.suteng.application.BaseApplication;
import com.bralaren.suteng.dialog.PrintSubBillDialog;
import com.bralaren.suteng.entity.PrintEntity;
import com.bralaren.suteng.entity.PrintEntity2;
import com.bralaren.suteng.entity.User;
import com.bralaren.suteng.util.CommonUtils;
import com.bralaren.suteng.util.MoneyUtil;
import com.bralaren.suteng.util.PrintUtil;
import com.printer.sdk.PrinterInstance;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bluetooth label printing: connect a printer, query the user's bills, print them, read the pages back. */
public class PrintTest extends AppTestBase {

    /**
     * Hardware address given to the shadow printer. The connect helper and the PrintUtil test both
     * look it up through getRemoteDevice, and the device-list row is expected to show it under the
     * device name.
     */
    private static final String PRINTER = "00:11:22:33:44:55";

    @Before
    public void loggedInAsZhangSan() throws Exception {
        // lastClickTime is a static field, so its value survives from one test to the next.
        // Writing 0 through reflection with a null target works only because the field is static,
        // and it clears whatever an earlier test left there.
        Field f = CommonUtils.class.getDeclaredField("lastClickTime");
        f.setAccessible(true);
        f.setLong(null, 0);
        // The user is stored on the application object before any activity is built, because the
        // activities are created later, inside the tests.
        User user = new User();
        user.setEmpCode("1001");
        user.setEmpName("张三");
        user.setSiteName("广州白云");
        ((BaseApplication) context()).setUser(user);
        // connect polls this static flag to detect a new connection, so a true value left over
        // from an earlier test would let that wait pass at once.
        BaseApplication.isConnected = false;
        // PAGES collects every printed page across all tests, so clearing it makes the page counts
        // below start from zero.
        PrinterInstance.PAGES.clear();
    }

    /** Bluetooth off: asks to turn it on, then the device list picks the paired printer and it connects. */
    @Test
    public void newPrintConnectsQueriesByTimeAndPrintsMainAndSubBills() throws Exception {
        // With the shadow adapter disabled, building the activity is expected to show the turn-on
        // toast and to start the system enable request for a result.
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bt).setEnabled(false);
        final PrintActivityNew a = Robolectric.buildActivity(PrintActivityNew.class).setup().get();
        assertEquals("请打开蓝牙设备", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult enable = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.intent.getAction());
        // The adapter is switched on before the result is delivered, so the activity sees
        // Bluetooth on and goes on to start the device picker that connect reads next.
        shadowOf(bt).setEnabled(true);
        shadowOf(a).receiveResult(enable.intent, Activity.RESULT_OK, null);
        connect(a, true);

        // time range through the picker dialogs: 2024-04-30 08:00 .. 2024-05-01 23:59
        pickTime(a, R.id.leStartTime, 2024, 3, 30, 8, 0);
        // Lets real time pass between the two picker clicks. The setup resets lastClickTime only
        // once per test, so this keeps the second click at least 600 ms after the first.
        Thread.sleep(600);
        pickTime(a, R.id.leEndTime, 2024, 4, 1, 23, 59);
        // DatePicker months are zero-based, so the month argument 3 in pickTime reads back as 04
        // in the text field. The picker sets no seconds, so they read back as 00.
        assertEquals("2024-04-30 08:00:00", ((EditText) a.findViewById(R.id.etStartTime)).getText().toString());
        a.findViewById(R.id.btn_print_query).performClick();
        final ExpandableListView lv = a.findViewById(R.id.lv_print);
        // The query runs asynchronously, so the adapter is polled until a group appears and only
        // then are the groups counted.
        waitFor("bills listed", () -> lv.getExpandableListAdapter().getGroupCount() > 0);
        // only 张三's electronic bill; its sub-bills are the children
        assertEquals(1, lv.getExpandableListAdapter().getGroupCount());
        PrintEntity2 bill = (PrintEntity2) lv.getExpandableListAdapter().getGroup(0);
        assertEquals("880000000101", bill.getBillCode());
        assertEquals(2, lv.getExpandableListAdapter().getChildrenCount(0));

        a.findViewById(R.id.cbSelectAll).performClick();
        a.findViewById(R.id.btn_print_print).performClick();
        waitFor("printed", () -> "打印成功".equals(ShadowToast.getTextOfLatestToast()));
        // The four pages come in a fixed order: the retained copy, then the receipt copy of the
        // main bill, then one page per sub-bill, in the same order as the children.
        assertEquals(4, PrinterInstance.PAGES.size());
        List<String> first = PrinterInstance.PAGES.get(0).texts();
        assertTrue(first.contains("留存联"));
        assertTrue(first.contains("880000000101"));
        // This is MoneyUtil's capital form of 1234.56, the same value checked in
        // amountsInChineseCapitals.
        assertTrue(first.contains("壹仟贰佰叁拾肆元伍角陆分"));
        assertEquals(Collections.singletonList("880000000101"), PrinterInstance.PAGES.get(0).barcodes());
        assertTrue(PrinterInstance.PAGES.get(1).texts().contains("签收联"));
        assertTrue(PrinterInstance.PAGES.get(2).barcodes().contains("880000000102"));
        assertTrue(PrinterInstance.PAGES.get(3).barcodes().contains("880000000103"));
        // Printing sets the flag on the entity held by the adapter, so the object fetched before
        // printing already shows it.
        assertTrue(bill.isHasPrinted());
        // the destination is not in the local table: the page is still printed, the hint shown on the main thread
        assertTrue(ShadowToast.showedToast("未查询到相关目的地信息，请检查目的地是否正确，或更新数据库。"));

        // 底单: 留存联 only
        PrinterInstance.PAGES.clear();
        a.findViewById(R.id.btnDiDanPrint).performClick();
        // Toasts were not reset, so a toast check could match an old toast; only the page count is
        // polled here.
        waitFor("底单 printed", () -> PrinterInstance.PAGES.size() == 1);
        assertTrue(PrinterInstance.PAGES.get(0).texts().contains("留存联"));
    }

    /** Opened after a waybill upload with its code: that bill is queried at once. */
    @Test
    public void newPrintOpenedWithBillCodeQueriesIt() {
        // The mainBillCode extra makes the screen fill the code field and query that bill on
        // creation, with no button press.
        Intent intent = new Intent(context(), PrintActivityNew.class).putExtra("mainBillCode", "880000000101");
        PrintActivityNew a = Robolectric.buildActivity(PrintActivityNew.class, intent).setup().get();
        final ExpandableListView lv = a.findViewById(R.id.lv_print);
        waitFor("bill listed", () -> lv.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals("880000000101", ((EditText) a.findViewById(R.id.et_print_no)).getText().toString());

        // not connected yet: printing asks to connect first
        a.findViewById(R.id.btn_print_print).performClick();
        // connect is never called in this test and the setup left isConnected false, so printing
        // is refused and nothing reaches PAGES.
        assertEquals("请先连接到打印机", ShadowToast.getTextOfLatestToast());
        assertEquals(0, PrinterInstance.PAGES.size());
    }

    /** Opened with a bill code: a code typed later stays; 底单 tapped before connecting leaves the next print whole. */
    @Test
    public void newPrintKeepsTypedCodeAndPrintsWholeAfterBillOnlyWithoutPrinter() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Intent intent = new Intent(context(), PrintActivityNew.class).putExtra("mainBillCode", "880000000101");
        PrintActivityNew a = Robolectric.buildActivity(PrintActivityNew.class, intent).setup().get();
        final ExpandableListView lv = a.findViewById(R.id.lv_print);
        waitFor("bill listed", () -> lv.getExpandableListAdapter().getGroupCount() == 1);
        // This tap is refused for lack of a printer, just as Print is. The four-page check further
        // down shows the refused tap does not switch later prints to the retained copy only.
        a.findViewById(R.id.btnDiDanPrint).performClick();
        assertEquals("请先连接到打印机", ShadowToast.getTextOfLatestToast());
        EditText code = a.findViewById(R.id.et_print_no);
        // The code is typed after the first query. The check after connect shows that delivering
        // the picker result does not refill the field from the intent extra.
        code.setText("880000000201");
        connect(a, true);
        assertEquals("880000000201", code.getText().toString());

        a.findViewById(R.id.cbSelectAll).performClick();
        a.findViewById(R.id.btn_print_print).performClick();
        waitFor("printed", () -> "打印成功".equals(ShadowToast.getTextOfLatestToast()));
        // There are four pages, with the receipt copy at index 1, so this is a whole print and not
        // the single-page 底单 output.
        assertEquals(4, PrinterInstance.PAGES.size());
        assertTrue(PrinterInstance.PAGES.get(1).texts().contains("签收联"));
        assertTrue(PrinterInstance.PAGES.get(3).barcodes().contains("880000000103"));
    }

    /** The older screen: a single bill opens the sub-bill range dialog; printing uploads the printed mark. */
    @Test
    public void oldPrintQueriesOneBillPrintsSubRangeAndUploads() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Intent intent = new Intent(context(), PrintActivity.class).putExtra("mainBillCode", "880000000101");
        final PrintActivity a = Robolectric.buildActivity(PrintActivity.class, intent).setup().get();
        // With paired=false, connect scans, picks the printer from the new-device list, and sends
        // the bond-state broadcast before waiting for the connection.
        connect(a, false);
        a.findViewById(R.id.btn_print_query).performClick();
        // On the old screen, a query that returns a single bill opens PrintSubBillDialog instead
        // of printing, and rangeDialog polls the shown dialogs until it appears.
        waitFor("range dialog", () -> rangeDialog() != null);
        Dialog range = rangeDialog();
        NumberPicker start = range.findViewById(R.id.etStartPage);
        NumberPicker end = range.findViewById(R.id.etEndPage);
        // pages 2..3 = the two sub-bills
        assertEquals(2, start.getMinValue());
        assertEquals(3, end.getMaxValue());
        start.setValue(2);
        end.setValue(3);
        // Choosing the range 2 to 3 still yields four pages: both main-bill copies, then one page
        // per selected sub-bill.
        range.findViewById(R.id.buttonExpressPrint).performClick();
        waitFor("uploaded", () -> ShadowToast.showedToast("上传成功！"));
        assertEquals(4, PrinterInstance.PAGES.size());
        assertTrue(PrinterInstance.PAGES.get(0).texts().contains("留存联"));
        assertTrue(PrinterInstance.PAGES.get(1).texts().contains("签收联"));
        // each sub-bill page carries its own code
        assertEquals(Collections.singletonList("880000000102"), PrinterInstance.PAGES.get(2).barcodes());
        assertEquals(Collections.singletonList("880000000103"), PrinterInstance.PAGES.get(3).barcodes());
        // The upload stores one printedBills entry for the main bill, and its subBill field joins
        // the printed sub-bill codes with commas, in page order.
        assertEquals(1, server.find("printedBills", "billCode", "880000000101").size());
        assertEquals("880000000102,880000000103", server.find("printedBills", "billCode", "880000000101").get(0).get("subBill"));
        // The list row is relabelled after the upload, so its text is polled rather than read
        // once.
        waitFor("row marked", () -> texts(a).contains("已打印"));

        // Print again prints the same range; after a new query with the dialog closed unused, Print prints every sub-bill
        printAndCheckSubBills(a);
        a.findViewById(R.id.btn_print_query).performClick();
        waitFor("range dialog", () -> rangeDialog() != null);
        // The dialog is cancelled without choosing a range, so the next print covers every
        // sub-bill. For this bill those are the same two codes, which is why the same helper check
        // applies.
        rangeDialog().cancel();
        printAndCheckSubBills(a);
    }

    /**
     * Prints once and checks that pages 3 and 4 carry the two sub-bill barcodes.
     */
    private void printAndCheckSubBills(Activity a) {
        // PAGES and the toast history are cleared first, so showedToast can match only a toast
        // from this print and the page count covers just this run.
        PrinterInstance.PAGES.clear();
        ShadowToast.reset();
        a.findViewById(R.id.btn_print_print).performClick();
        waitFor("printed", () -> ShadowToast.showedToast("打印成功"));
        assertEquals(4, PrinterInstance.PAGES.size());
        assertEquals(Collections.singletonList("880000000102"), PrinterInstance.PAGES.get(2).barcodes());
        assertEquals(Collections.singletonList("880000000103"), PrinterInstance.PAGES.get(3).barcodes());
    }

    /** PrintUtil.printEntity draws one sub-bill label from a bill's fields. */
    @Test
    public void printUtilDrawsABillLabel() throws Exception {
        // These fields feed the label. Province, city and destination join into one text, and
        // province, city and address into another, as the expected list shows.
        PrintEntity bill = new PrintEntity();
        bill.setBillCode("880000000101");
        bill.setBillCodeSub("880000000103");
        bill.setBillType("标准快递");
        bill.setRecProvince("广东省");
        bill.setRecCity("深圳市");
        bill.setRecAddress("科技园2栋");
        bill.setDestination("深圳");
        bill.setSendSite("广州白云");
        bill.setWeight(2.5);
        bill.setPieceNumber(3L);
        bill.setNumberOfcase(1);
        bill.setSendDate(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-05-01 10:00"));
        // The instance is built with a main-looper handler and opened before printEntity draws on
        // it, and the drawn page is recorded in PAGES.
        PrinterInstance printer = PrinterInstance.getPrinterInstance(
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice(PRINTER), new android.os.Handler(android.os.Looper.getMainLooper()));
        printer.openConnection();
        new PrintUtil().printEntity(printer, bill);
        assertEquals(1, PrinterInstance.PAGES.size());
        PrinterInstance.Page page = PrinterInstance.PAGES.get(0);
        assertEquals(600, page.width);
        // The sub-bill code is drawn as a barcode twice and appears twice more among the texts.
        assertEquals(java.util.Arrays.asList("880000000103", "880000000103"), page.barcodes());
        // Texts are compared in draw order, so reordering the drawing calls in printEntity breaks
        // this list even if the printed label would look the same.
        assertEquals(java.util.Arrays.asList("880000000103", "标准快递", "广东省深圳市深圳", "主单号 ", "880000000101", "2.5公斤",
                "子单号 ", "880000000103", "2/3", "出发 网点 ", "广州白云  2024-05-01 10:00", "广州白云", "详细 地址 ",
                "广东省深圳市科技园2栋", "880000000103", "派送"), page.texts());
    }

    @Test
    public void amountsInChineseCapitals() {
        assertEquals("壹仟贰佰叁拾肆元伍角陆分", MoneyUtil.amountToChinese(1234.56));
        assertEquals("壹佰元整", MoneyUtil.amountToChinese(100.0));
        assertEquals("壹拾万伍仟元整", MoneyUtil.amountToChinese(105000.0));
        // Zeros inside a section collapse into one 零, as in 壹拾万零伍佰, while the trailing zeros of a
        // section vanish, as with 105000 giving 壹拾万伍仟.
        assertEquals("壹拾万零伍佰元整", MoneyUtil.amountToChinese(100500.0));
        assertEquals("壹亿零伍仟元整", MoneyUtil.amountToChinese(100005000.0));
        // When the jiao digit is zero between yuan and fen, a 零 is written: 1001.05 gives 壹元零伍分 at
        // the end.
        assertEquals("壹仟零壹元零伍分", MoneyUtil.amountToChinese(1001.05));
        // Below one yuan, no 元 part is written at all. Results with no fen, such as 0.5, end in 整.
        assertEquals("伍角整", MoneyUtil.amountToChinese(0.5));
        assertEquals("零元整", MoneyUtil.amountToChinese(0.0));
        // A null amount yields an empty string rather than an exception.
        assertEquals("", MoneyUtil.amountToChinese(null));
    }

    /**
     * Device list -> connect; the printer reports 101 and the screen shows its name. An unpaired printer
     * is paired first: the app asks for the bond and connects when the system reports it bonded.
     */
    private void connect(Activity a, boolean paired) {
        // The bond state and the adapter's bonded set decide whether the printer is listed among
        // paired devices or must be found by a scan.
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice printer = bt.getRemoteDevice(PRINTER);
        shadowOf(printer).setName("QR-386A");
        shadowOf(printer).setBondState(paired ? BluetoothDevice.BOND_BONDED : BluetoothDevice.BOND_NONE);
        shadowOf(bt).setBondedDevices(paired ? Collections.singleton(printer) : Collections.<BluetoothDevice>emptySet());

        // The printing activity must already have started the device picker for a result. Its
        // intent is replayed into a separately built DeviceListActivity, because Robolectric does
        // not launch activities that are started.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(DeviceListActivity.class.getName(), pick.intent.getComponent().getClassName());
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, pick.intent).setup().get();
        ListView devices = list.findViewById(paired ? R.id.paired_devices : R.id.new_devices);
        if (!paired) {
            // 搜索设备: the scan finds the printer
            list.findViewById(R.id.button_scan).performClick();
            // The found-device broadcast is sent by hand, and the main looper is idled so the list
            // update runs before the row is read.
            list.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // Each row shows the device name and its address on two lines.
        assertEquals("QR-386A\n" + PRINTER, devices.getAdapter().getItem(0));
        devices.performItemClick(null, 0, 0);
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // The picker's result intent, which carries the chosen device, is handed back to the
        // printing activity as its activity result.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        if (!paired) {
            // For an unpaired printer, the connection waits on the bond. The state is set to
            // bonded and the bond-state broadcast is sent to the activity.
            shadowOf(printer).setBondState(BluetoothDevice.BOND_BONDED);
            a.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
        }
        // The connection completes asynchronously, so the static flag and then the device-name
        // label are polled.
        waitFor("connected", () -> BaseApplication.isConnected);
        final TextView device = a.findViewById(R.id.tv_deviceName);
        waitFor("device shown", () -> "当前连接设备：QR-386A".equals(device.getText().toString()));
        assertTrue(ShadowToast.showedToast("打印机连接成功"));
    }

    /**
     * Clicking a time field opens an AlertDialog holding a date picker and a time picker. The
     * positive button commits them, and the main looper is idled so the field text is written
     * before returning. month is zero-based, as in DatePicker.
     */
    private void pickTime(Activity a, int field, int year, int month, int day, int hour, int minute) {
        a.findViewById(field).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) dialog.findViewById(R.id.datepicker)).updateDate(year, month, day);
        TimePicker time = dialog.findViewById(R.id.timepicker);
        time.setHour(hour);
        time.setMinute(minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first PrintSubBillDialog among all shown dialogs that is still showing, skipping
     * one cancelled after an earlier query. Returns null when none is open yet.
     */
    private static Dialog rangeDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof PrintSubBillDialog && d.isShowing()) {
                return d;
            }
        }
        return null;
    }
}
