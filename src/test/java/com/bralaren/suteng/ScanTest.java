/*
 * Drives the arrival, dispatch, send, accept and ship-out scan screens under Robolectric against
 * the test server from AppTestBase. Codes are fed in by typing, through the camera screen, and
 * through handheld-scanner broadcasts. Each test enters codes, waits for the list to show them,
 * edits or deletes rows through the list's two halves, then uploads and checks both the summary
 * toast and the server table. Rows are found by position: the fixed column holds the clickable
 * rows, and the moving part holds their detail cells at the same index. Tests that make an upload
 * endpoint fail re-register the normal endpoints in finally.
 */
package com.bralaren.suteng;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bralaren.suteng.activity.AcceptActivity;
import com.bralaren.suteng.activity.ComeScanActivity;
import com.bralaren.suteng.activity.DispScanActivity;
import com.bralaren.suteng.activity.OutGoodsActivity;
import com.bralaren.suteng.activity.SendScanActivity;
import com.bralaren.suteng.activity.ZXingActivity;
import com.bralaren.suteng.scan.ScannerView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import server.ScanEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The scan screens: arrival, dispatch, send, accept, ship-out; camera and handheld scanners. */
public class ScanTest extends AppTestBase {

    /**
     * The stop text typed into every site field and stored in rows put on the server beforehand;
     * edits replace it with a second value to show the edit reached the server.
     */
    private static final String SITE = "广州白云";

    @Test
    public void comeScanSavesDeletesAndUploads() {
        // The arrival screen has a site field, so its rows are looked up on the server together
        // with SITE.
        scanJob(ComeScanActivity.class, R.id.comescan_site, R.id.comescan_billcode, R.id.comescan_save,
                R.id.comescan_list, "scan_come", new String[]{"151000000001", "3010000002", "9810000003"});
    }

    @Test
    public void dispScanSavesDeletesAndUploads() {
        // A site id of 0 tells scanJob that the dispatch screen has no site field, so the server
        // lookup uses an empty stop.
        scanJob(DispScanActivity.class, 0, R.id.dispscan_billcode, R.id.dispscan_save,
                R.id.dispscan_list, "scan_disp", new String[]{"151000000011", "3010000012", "9810000013"});
    }

    @Test
    public void sendScanSavesDeletesAndUploads() {
        // The send screen has a site field, like arrival.
        scanJob(SendScanActivity.class, R.id.sendscan_site, R.id.sendscan_billcode, R.id.sendscan_save,
                R.id.sendscan_list, "scan_send", new String[]{"151000000021", "3010000022", "9810000023"});
    }

    /** Accept: typed code, camera single scan, edit the selected row's previous stop, delete, upload. */
    @Test
    public void acceptWithCameraScanEditDeleteUpload() throws Exception {
        // Accept keeps the stop in accept_preornext; the typed code is saved first, so the camera
        // code becomes the second row.
        final AcceptActivity a = Robolectric.buildActivity(AcceptActivity.class).setup().get();
        ((TextView) a.findViewById(R.id.accept_preornext)).setText(SITE);
        final EditText bill = a.findViewById(R.id.accept_billcode);
        bill.setText("151000000031");
        a.findViewById(R.id.save).performClick();
        waitRows(a, R.id.acceptList, "151000000031");

        // the scan button opens the camera screen; a preview frame with a barcode returns the code
        a.findViewById(R.id.scan).performClick();
        // The scan button starts the camera screen for a result, so the intent comes from the
        // for-result queue and is used both to build ZXingActivity and to hand its result back.
        Intent scanIntent = shadowOf(a).getNextStartedActivityForResult().intent;
        ZXingActivity z = Robolectric.buildActivity(ZXingActivity.class, scanIntent).setup().get();
        // The frame is built at the camera's own preview size, so the decoder gets a whole frame
        // with a Code 128 barcode of the code.
        shadowOf(camera(z)).invokePreviewCallback(frame(camera(z), "3010000032"));
        // Started for a result, the camera screen finishes after decoding one code.
        waitFor("camera result", () -> z.isFinishing());
        // Activities built separately are not linked, so the camera screen's result intent is
        // delivered to the accept screen by hand.
        shadowOf(a).receiveResult(scanIntent, Activity.RESULT_OK, shadowOf(z).getResultIntent());
        waitRows(a, R.id.acceptList, "151000000031", "3010000032");

        // select the first row: bill code locked, previous stop editable
        row(a, R.id.acceptList, 0).performClick();
        // On this screen a click on a fixed-column row selects it for editing and locks the bill
        // code, so only the stop can change.
        assertFalse(bill.isEnabled());
        ((TextView) a.findViewById(R.id.accept_preornext)).setText("深圳南山");
        a.findViewById(R.id.save).performClick();
        // Saving the edit must both rewrite the row's first detail cell and re-enable the bill
        // code field before the test goes on.
        waitFor("edited stop", () -> "深圳南山".equals(cell(a, R.id.acceptList, 0)) && bill.isEnabled());

        ((TextView) a.findViewById(R.id.accept_preornext)).setText(SITE);
        bill.setText("9810000033");
        a.findViewById(R.id.save).performClick();
        waitRows(a, R.id.acceptList, "151000000031", "3010000032", "9810000033");

        // long press a row's details: delete
        detailRow(a, R.id.acceptList, 2).performLongClick();
        // Here deletion is a long press on the detail half plus the confirm dialog, because a
        // plain click on the fixed half selects the row.
        confirmDialog();
        waitRows(a, R.id.acceptList, "151000000031", "3010000032");

        // Putting the second code on the server first makes its upload count as the one failure in
        // the toast, and only that failed row stays listed.
        server.table("scan_accept").add(kept("3010000032", SITE));
        a.findViewById(R.id.upload).performClick();
        waitFor("upload toast", () -> "共上传2条数据，成功1条，失败1条".equals(ShadowToast.getTextOfLatestToast()));
        waitRows(a, R.id.acceptList, "3010000032");
        // The uploaded row carries the edited stop, so the edit was stored before the upload.
        assertEquals(1, server.find("scan_accept", "billCode", "151000000031", "preOrNext", "深圳南山").size());
    }

    /** Ship-out: a handheld scan (A4 model broadcast) fills the bill code and saves it with the next stop. */
    @Test
    public void outGoodsWithHandheldScanEditDeleteUpload() {
        // The model is set before the activity is built, so the ship-out screen listens for that
        // handheld's scan broadcast.
        ShadowBuild.setModel("A4");
        final OutGoodsActivity a = Robolectric.buildActivity(OutGoodsActivity.class).setup().get();
        ((TextView) a.findViewById(R.id.outgoods_preornext)).setText(SITE);
        ((EditText) a.findViewById(R.id.outgoods_billcode)).setText("151000000041");
        a.findViewById(R.id.save).performClick();
        waitRows(a, R.id.outgoodsList, "151000000041");

        // The broadcast carries the code under "value"; the screen saves it with the stop already
        // in the field, which the next assertion checks.
        context().sendBroadcast(new Intent("android.intent.action.SCANRESULT").putExtra("value", "3010000042"));
        waitRows(a, R.id.outgoodsList, "151000000041", "3010000042");
        assertEquals(SITE, cell(a, R.id.outgoodsList, 1));

        row(a, R.id.outgoodsList, 1).performClick();
        ((TextView) a.findViewById(R.id.outgoods_preornext)).setText("深圳南山");
        a.findViewById(R.id.save).performClick();
        waitFor("edited stop", () -> "深圳南山".equals(cell(a, R.id.outgoodsList, 1)));

        // After this delete only the broadcast code is left, so the upload sends one row and has
        // nothing to clash with on the server.
        detailRow(a, R.id.outgoodsList, 0).performLongClick();
        confirmDialog();
        waitRows(a, R.id.outgoodsList, "3010000042");

        a.findViewById(R.id.upload).performClick();
        waitFor("upload toast", () -> "共上传1条数据，成功1条，失败0条".equals(ShadowToast.getTextOfLatestToast()));
        waitRows(a, R.id.outgoodsList);
        assertEquals(1, server.find("scan_outgoods", "billCode", "3010000042", "preOrNext", "深圳南山").size());
    }

    /** Continuous camera scan from a freshly opened arrival screen: each decoded code is saved there. */
    @Test
    public void continuousCameraScanSavesEachCode() throws Exception {
        ComeScanActivity a = Robolectric.buildActivity(ComeScanActivity.class).setup().get();
        ((TextView) a.findViewById(R.id.comescan_site)).setText(SITE);
        a.findViewById(R.id.comescan_scanbutton).performClick();
        // Unlike accept, the arrival scan button starts the camera screen without asking for a
        // result; each decoded code reaches the arrival list while the camera stays open.
        Intent scanIntent = shadowOf(a).getNextStartedActivity();
        ZXingActivity z = Robolectric.buildActivity(ZXingActivity.class, scanIntent).setup().get();

        shadowOf(camera(z)).invokePreviewCallback(frame(camera(z), "151000000051"));
        waitRows(a, R.id.comescan_list, "151000000051");
        // decoding restarts 3 s after a code; then the next frame is read
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        // This frame is read only because the main looper was idled for the 3 s pause above;
        // without that idle the second code never appears.
        shadowOf(camera(z)).invokePreviewCallback(frame(camera(z), "3010000052"));
        waitRows(a, R.id.comescan_list, "151000000051", "3010000052");
        // Continuous mode must not finish the camera screen after a code.
        assertFalse(z.isFinishing());
    }

    /** Urovo handheld: the engine is opened, and after a pause/resume one scan is saved once. */
    @Test
    public void urovoHandheldScanIsSavedOnce() {
        // Brand and model are set before building the activity, so the screen selects that
        // handheld scanner.
        ShadowBuild.setBrand("qcom");
        ShadowBuild.setModel("i6200S");
        ActivityController<DispScanActivity> c = Robolectric.buildActivity(DispScanActivity.class).setup();
        // A pause/resume cycle could register the scan receiver twice; the test checks that one
        // broadcast still gives exactly one row.
        c.pause().resume();
        byte[] code = "151000000061".getBytes();
        // The extra names are the ones the receiver reads: the code bytes, their length and a type
        // byte.
        context().sendBroadcast(new Intent("urovo.rcv.message").putExtra("barocode", code)
                .putExtra("length", code.length).putExtra("barcodeType", (byte) 1));
        waitRows(c.get(), R.id.dispscan_list, "151000000061");
        // Idling one more second lets any second delivery land before the list is compared
        // exactly.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(Arrays.asList("151000000061"), rows(c.get(), R.id.dispscan_list));
        // After the pause/resume cycle the scanner state reads as open.
        assertTrue(new android.device.ScanManager().getScannerState());
        c.pause().stop().destroy();
    }

    /** Rules: empty, malformed and duplicate codes and a missing site are refused; a failed upload keeps the rows. */
    @Test
    public void badCodesRefusedAndNetworkErrorShown() {
        // The send screen starts with an empty site, so the first save is refused for the site
        // before the code is checked.
        SendScanActivity a = Robolectric.buildActivity(SendScanActivity.class).setup().get();
        EditText bill = a.findViewById(R.id.sendscan_billcode);
        bill.setText("151000000071");
        a.findViewById(R.id.sendscan_save).performClick();
        assertEquals("站点为空,不能保存", ShadowToast.getTextOfLatestToast());

        ((TextView) a.findViewById(R.id.sendscan_site)).setText(SITE);
        // An empty code is refused from the keyboard's Done action as well as from the save
        // button.
        bill.setText("");
        bill.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("运单号未填写，请输入", ShadowToast.getTextOfLatestToast());
        // A code with letters fails the format check.
        bill.setText("12ab");
        a.findViewById(R.id.sendscan_save).performClick();
        assertEquals("运单号为格式错误，请重新输入", ShadowToast.getTextOfLatestToast());

        bill.setText("151000000071");
        a.findViewById(R.id.sendscan_save).performClick();
        waitRows(a, R.id.sendscan_list, "151000000071");
        // Saving the same code a second time is refused with a toast and the list keeps one row.
        bill.setText("151000000071");
        a.findViewById(R.id.sendscan_save).performClick();
        assertEquals("此单号已存在，不能重复录入", ShadowToast.getTextOfLatestToast());

        // the server fails: the net error is shown and the row stays for a later upload
        server.on("/m8/uploadSend.do", r -> {
            throw new IllegalStateException("down");
        });
        // The handler above throws on every request to the send upload path, so the client sees a
        // network failure.
        try {
            a.findViewById(R.id.upload).performClick();
            waitFor("net error", () -> a.getString(R.string.tip_net_error).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restores the normal endpoints even when the wait fails, so the throwing handler
            // cannot reach other tests.
            ScanEndpoints.register(server);
        }
        // A failed upload removes nothing; the row stays for a later try.
        assertEquals(Arrays.asList("151000000071"), rows(a, R.id.sendscan_list));
    }

    /** A code saved while a failing upload runs: the upload's net error is shown and the code is listed (dispatch, accept). */
    @Test
    public void codeSavedWhileFailingUploadRunsIsListed() {
        // Both upload paths fail for the whole test; the finally block restores them.
        server.on("/m8/uploadDisp.do", r -> {
            throw new IllegalStateException("down");
        });
        server.on("/m8/uploadAccept.do", r -> {
            throw new IllegalStateException("down");
        });
        try {
            final DispScanActivity d = Robolectric.buildActivity(DispScanActivity.class).setup().get();
            EditText bill = d.findViewById(R.id.dispscan_billcode);
            bill.setText("151000000081");
            d.findViewById(R.id.dispscan_save).performClick();
            waitRows(d, R.id.dispscan_list, "151000000081");
            // The next save does not wait for this upload, so the code is saved while the failing
            // upload is still in flight.
            d.findViewById(R.id.upload).performClick();
            bill.setText("3010000082");
            d.findViewById(R.id.dispscan_save).performClick();
            waitRows(d, R.id.dispscan_list, "151000000081", "3010000082");
            // showedToast searches every toast shown, not only the latest, because the save may
            // toast after the error.
            assertTrue(ShadowToast.showedToast(d.getString(R.string.tip_net_error)));

            final AcceptActivity a = Robolectric.buildActivity(AcceptActivity.class).setup().get();
            ((TextView) a.findViewById(R.id.accept_preornext)).setText(SITE);
            bill = a.findViewById(R.id.accept_billcode);
            bill.setText("151000000083");
            a.findViewById(R.id.save).performClick();
            waitRows(a, R.id.acceptList, "151000000083");
            // Clears the dispatch screen's toasts so the check below can only pass on the accept
            // screen's own net error.
            ShadowToast.reset();
            a.findViewById(R.id.upload).performClick();
            bill.setText("3010000084");
            a.findViewById(R.id.save).performClick();
            waitRows(a, R.id.acceptList, "151000000083", "3010000084");
            assertTrue(ShadowToast.showedToast(a.getString(R.string.tip_net_error)));
        } finally {
            ScanEndpoints.register(server);
        }
    }

    /** Three codes (button, IME Done, button), delete the third, upload with the second already on the server. */
    private void scanJob(Class<? extends Activity> cls, int siteId, int billId, int saveId, int listId,
                         String table, String[] codes) {
        final Activity a = Robolectric.buildActivity(cls).setup().get();
        // A site id of 0 means the screen has no site field; the site is then empty both on screen
        // and in the server lookup.
        String site = siteId == 0 ? "" : SITE;
        if (siteId != 0) {
            ((TextView) a.findViewById(siteId)).setText(site);
        }
        EditText bill = a.findViewById(billId);
        bill.setText(codes[0]);
        a.findViewById(saveId).performClick();
        waitRows(a, listId, codes[0]);
        bill.setText(codes[1]);
        // The second code is saved through the IME Done action to show the editor action saves
        // like the button.
        bill.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitRows(a, listId, codes[0], codes[1]);
        bill.setText(codes[2]);
        a.findViewById(saveId).performClick();
        waitRows(a, listId, codes);

        // On these three screens a click on a fixed-column row asks to delete it; confirming
        // removes the third code.
        row(a, listId, 2).performClick();
        confirmDialog();
        waitRows(a, listId, codes[0], codes[1]);

        // The second code is put on the server first, so its upload fails while codes[0] succeeds:
        // the toast reports 2 uploaded, 1 succeeded, 1 failed, and only codes[1] stays listed.
        server.table(table).add(kept(codes[1], site));
        a.findViewById(R.id.upload).performClick();
        waitFor("upload toast", () -> "本次共上传2个,上传成功1个,失败1个".equals(ShadowToast.getTextOfLatestToast()));
        waitRows(a, listId, codes[1]);
        assertEquals(1, server.find(table, "billCode", codes[0], "preOrNext", site).size());
    }

    /**
     * Builds a server row shaped like an uploaded scan, with a fixed scan time, to add to a table
     * before an upload.
     */
    private static Map<String, String> kept(String billCode, String stop) {
        Map<String, String> row = new LinkedHashMap<String, String>();
        row.put("billCode", billCode);
        row.put("scanDate", "2024-01-01 08:00:00");
        row.put("preOrNext", stop);
        return row;
    }

    /**
     * Presses the positive button of the newest dialog; a dialog must have just been shown.
     */
    private static void confirmDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Rows must match expected exactly and in list order; an empty expected waits for an empty
     * list.
     */
    private static void waitRows(final Activity a, final int listId, final String... expected) {
        waitFor("rows " + Arrays.toString(expected), () -> rows(a, listId).equals(Arrays.asList(expected)));
    }

    /**
     * Each half of the list holds one container whose children are the rows, so index N here is
     * the same record as index N in detailRow.
     */
    private static ViewGroup row(Activity a, int listId, int index) {
        ViewGroup fix = a.findViewById(listId).findViewById(R.id.market_title_fix_content);
        return (ViewGroup) ((ViewGroup) fix.getChildAt(0)).getChildAt(index);
    }

    private static ViewGroup detailRow(Activity a, int listId, int index) {
        ViewGroup moving = a.findViewById(listId).findViewById(R.id.market_horizontal_moveable_content);
        return (ViewGroup) ((ViewGroup) moving.getChildAt(0)).getChildAt(index);
    }

    /** The second column's text of a row. */
    private static String cell(Activity a, int listId, int index) {
        return ((TextView) detailRow(a, listId, index).getChildAt(0)).getText().toString();
    }

    /**
     * The opened Camera is private to ScannerView, so it is read by reflection to push preview
     * frames into it.
     */
    private static Camera camera(ZXingActivity z) throws Exception {
        Field f = ScannerView.class.getDeclaredField("camera");
        f.setAccessible(true);
        return (Camera) f.get(z.findViewById(R.id.scannerView));
    }

    /** An NV21 preview frame of the camera's preview size showing the code as a Code 128 barcode. */
    private static byte[] frame(Camera camera, String code) throws Exception {
        // Worked example: a 640x480 preview gives a 640*480*3/2 = 460800-byte buffer and a barcode
        // 600 wide and 240 high.
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width;
        int h = size.height;
        BitMatrix bars = new MultiFormatWriter().encode(code, BarcodeFormat.CODE_128, w - 40, h / 2);
        byte[] nv21 = new byte[w * h * 3 / 2];
        // Every byte starts at the fill value; the loop below overwrites only the first w*h luma
        // bytes, so the chroma half keeps it.
        Arrays.fill(nv21, (byte) 0x80);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // The bars sit 20 pixels from the left and a quarter of the height down, so at
                // 640x480 they cover x 20..619 and y 120..359, with white all round as margin.
                int bx = x - 20;
                int by = y - h / 4;
                boolean black = bx >= 0 && by >= 0 && bx < bars.getWidth() && by < bars.getHeight() && bars.get(bx, by);
                nv21[y * w + x] = black ? 0 : (byte) 0xFF;
            }
        }
        return nv21;
    }
}
