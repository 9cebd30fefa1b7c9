/*
 * Drives the receive, sign-for and quick-sign screens against the test server, with a fake camera
 * that writes a JPEG to the file the app names. Each test saves bill codes, some with photos,
 * edits or deletes rows, and uploads. It then checks the toast, the emptied list, the server's
 * rows and its stored photo files. Rows are found by bill code rather than by position, and row
 * waits compare sorted codes because rows saved in the same second have no fixed order. Every test
 * starts with external storage reported as mounted and mediaScanner() called.
 */
package com.bralaren.suteng;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bralaren.suteng.activity.RecActivity;
import com.bralaren.suteng.activity.SignQuickActivity;
import com.bralaren.suteng.activity.SignRecActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 收件, 签收 and 快速签收: saving, photos, edit, delete, upload, and the rules they rest on. */
public class SignTest extends AppTestBase {

    @Before
    public void sdCardAndMediaScanner() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        mediaScanner();
    }

    /** Receive: a typed code, a code with a photo, a refused duplicate, edit, delete, upload. */
    @Test
    public void recSavesWithPhotoEditsDeletesAndUploads() throws Exception {
        final RecActivity a = Robolectric.buildActivity(RecActivity.class).setup().get();
        EditText bill = a.findViewById(R.id.recBillcode);
        bill.setText("151100000001");
        a.findViewById(R.id.save).performClick();
        waitRows(a, R.id.recList, "151100000001");

        // Saving the same code again is refused with a toast and adds no row.
        bill.setText("151100000001");
        a.findViewById(R.id.save).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("此单号已存在"));

        // with the photo box on, saving opens the camera; its file is compressed and saved with the code
        a.findViewById(R.id.recCheck).performClick();
        // With the photo box checked, save opens the camera first; the row appears only after
        // takePhoto writes the file and returns OK.
        bill.setText("151100000002");
        a.findViewById(R.id.save).performClick();
        takePhoto(a);
        waitRows(a, R.id.recList, "151100000001", "151100000002");
        // On this screen the first detail cell shows whether the row has a photo.
        assertEquals("有", cell(a, R.id.recList, "151100000002"));
        // Unchecks the box so the next save goes straight to the list.
        a.findViewById(R.id.recCheck).performClick();

        // edit: select the first code, add a photo, save
        bill.setText("151100000003");
        a.findViewById(R.id.save).performClick();
        waitRows(a, R.id.recList, "151100000001", "151100000002", "151100000003");
        // Selecting a row locks its bill code; recCapture then takes a photo for that row, and
        // save writes the edit.
        row(a, R.id.recList, "151100000001").performClick();
        assertFalse(bill.isEnabled());
        a.findViewById(R.id.recCapture).performClick();
        takePhoto(a);
        a.findViewById(R.id.save).performClick();
        waitFor("edited photo", () -> "有".equals(cell(a, R.id.recList, "151100000001")));

        // Deleting is a long press on the detail half plus the confirm dialog.
        detailRow(a, R.id.recList, "151100000003").performLongClick();
        confirmDialog();
        waitRows(a, R.id.recList, "151100000001", "151100000002");

        a.findViewById(R.id.upload).performClick();
        // The toast is matched by prefix; String.valueOf keeps the check false instead of throwing
        // while no toast has been shown.
        waitFor("upload toast", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("本次共上传2个,上传成功2个,失败0个"));
        waitRows(a, R.id.recList);
        assertEquals(1, server.find("recs", "billCode", "151100000002").size());
        // The deleted code never reaches the server.
        assertTrue(server.find("recs", "billCode", "151100000003").isEmpty());
        // Both remaining rows have a non-empty photo on the server: one taken at save, one added
        // during the edit.
        assertEquals(2, photos("recPhotos", "151100000001", "151100000002"));
    }

    /** Receive: a row with a photo, selected and saved again without a new photo, keeps its photo for the upload. */
    @Test
    public void recRowSavedAgainKeepsItsPhoto() throws Exception {
        final RecActivity a = Robolectric.buildActivity(RecActivity.class).setup().get();
        final EditText bill = a.findViewById(R.id.recBillcode);
        a.findViewById(R.id.recCheck).performClick();
        bill.setText("151100000004");
        a.findViewById(R.id.save).performClick();
        takePhoto(a);
        waitRows(a, R.id.recList, "151100000004");
        a.findViewById(R.id.recCheck).performClick();

        // Saving the selected row without taking a new photo must not drop the photo it already
        // has.
        row(a, R.id.recList, "151100000004").performClick();
        a.findViewById(R.id.save).performClick();
        // The bill field being enabled again marks the edit as saved.
        waitFor("edit saved", () -> bill.isEnabled());
        a.findViewById(R.id.upload).performClick();
        waitFor("upload toast", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("本次共上传1个,上传成功1个,失败0个"));
        assertEquals(1, photos("recPhotos", "151100000004"));
    }

    /** Sign-for of bills entered through 运单录入: typed signer, signer from the list with a photo, 查询 amounts, upload. */
    @Test
    public void signRecSavesQueriesAndUploads() throws Exception {
        // enterBills puts the two amounts and the codes on the server before the screen opens; the
        // query below reads the amounts back.
        enterBills("25.5", "300", "150000000011", "150000000012");
        final SignRecActivity a = Robolectric.buildActivity(SignRecActivity.class).setup().get();
        EditText bill = a.findViewById(R.id.signrecBillcode);
        bill.setText("150000000011");
        ((EditText) a.findViewById(R.id.signrecRName)).setText("张三");
        ((EditText) a.findViewById(R.id.signrecWeight)).setText("1.5");
        a.findViewById(R.id.save).performClick();
        waitRows(a, R.id.signrecList, "150000000011");

        // The query uses the code in the bill field.
        bill.setText("150000000011");
        a.findViewById(R.id.btQry).performClick();
        waitFor("amounts", () -> "到付款：25.5".equals(text(a, R.id.tvTopayment)));
        // The goods amount was entered as "300" but is shown as "300.0", so it is shown as a
        // decimal number.
        assertEquals("代收货款：300.0", text(a, R.id.tvGoodsPayment));

        // signer picked from the list, no weight, photo taken: the photo result checks and saves
        bill.setText("150000000012");
        ((EditText) a.findViewById(R.id.signrecWeight)).setText("");
        // The button opens a popup of signer names; the popup is read by reflection to reach its
        // list, and item 0 fills the name field.
        a.findViewById(R.id.signrec_show_signman_imgbtn).performClick();
        ListView names = ((PopupWindow) field(a, "signrecNamePopup")).getContentView().findViewById(R.id.signman_list);
        shadowOf(names).performItemClick(0);
        assertEquals("本人", ((EditText) a.findViewById(R.id.signrecRName)).getText().toString());
        // Save is not pressed here: the photo result itself checks the row and saves it, as the
        // wait below shows.
        a.findViewById(R.id.signrecCapture).performClick();
        takePhoto(a);
        waitRows(a, R.id.signrecList, "150000000011", "150000000012");
        // On this screen detail column 1 shows the photo flag.
        assertEquals("有", detailText(a, R.id.signrecList, "150000000012", 1));

        a.findViewById(R.id.upload).performClick();
        waitFor("upload toast", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("本次共上传2个,上传成功2个,失败0个"));
        waitRows(a, R.id.signrecList);
        // Each server row keeps its own signer and weight, and only the typed row has a weight.
        assertEquals(1, server.find("signs", "billCode", "150000000012", "signName", "本人").size());
        assertEquals(1, server.find("signs", "billCode", "150000000011", "signName", "张三", "weight", "1.5").size());
        assertEquals(1, photos("signPhotos", "150000000012"));
    }

    /** 查询 tapped while an upload runs: the upload's summary and emptied list, then the amounts. */
    @Test
    public void signRecQueryWhileUploadRunsKeepsBothResults() {
        enterBills("25.5", "300", "150000000015");
        final SignRecActivity a = Robolectric.buildActivity(SignRecActivity.class).setup().get();
        EditText bill = a.findViewById(R.id.signrecBillcode);
        bill.setText("150000000015");
        ((EditText) a.findViewById(R.id.signrecRName)).setText("张三");
        ((EditText) a.findViewById(R.id.signrecWeight)).setText("1.5");
        a.findViewById(R.id.save).performClick();
        waitRows(a, R.id.signrecList, "150000000015");

        bill.setText("150000000015");
        // Upload and query are clicked back to back, so the query runs while the upload is in
        // flight, and neither result may overwrite the other.
        a.findViewById(R.id.upload).performClick();
        a.findViewById(R.id.btQry).performClick();
        waitFor("amounts", () -> "到付款：25.5".equals(text(a, R.id.tvTopayment)));
        waitRows(a, R.id.signrecList);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("本次共上传1个,上传成功1个,失败0个"));
    }

    /** Rules: neither signer nor photo refused; a code saved already refused; an unknown bill refused by the server. */
    @Test
    public void signRecRefusesMissingSignerDuplicateAndUnknownBill() {
        enterBills("", "", "150000000013");
        SignRecActivity a = Robolectric.buildActivity(SignRecActivity.class).setup().get();
        EditText bill = a.findViewById(R.id.signrecBillcode);
        bill.setText("150000000013");
        ((EditText) a.findViewById(R.id.signrecWeight)).setText("2");
        // With neither a signer nor a photo, the save is refused, and the camera is offered
        // instead, as the next line checks.
        a.findViewById(R.id.save).performClick();
        waitFor("no signer", () -> ShadowToast.showedToast("签收人为空,不能保存"));
        // the camera is offered instead
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(a).getNextStartedActivityForResult().intent.getAction());
        assertEquals(Collections.emptyList(), rows(a, R.id.signrecList));

        ((EditText) a.findViewById(R.id.signrecRName)).setText("李四");
        a.findViewById(R.id.save).performClick();
        waitRows(a, R.id.signrecList, "150000000013");
        bill.setText("150000000013");
        ((EditText) a.findViewById(R.id.signrecRName)).setText("李四");
        a.findViewById(R.id.save).performClick();
        waitFor("duplicate", () -> "此单号已存在，不能重复保存".equals(ShadowToast.getTextOfLatestToast()));

        // A code the server does not know is refused with a toast naming the code, and the list is
        // unchanged.
        bill.setText("1599999999");
        a.findViewById(R.id.save).performClick();
        waitFor("unknown bill", () -> "运单1599999999不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("150000000013"), rows(a, R.id.signrecList));
    }

    /** Quick sign: a bill not signed yet is saved as 快速签收 and uploaded; once signed, it shows the server's message. */
    @Test
    public void signQuickSavesUnsignedAndShowsSigned() {
        enterBills("", "", "150000000014");
        SignQuickActivity a = Robolectric.buildActivity(SignQuickActivity.class).setup().get();
        EditText bill = a.findViewById(R.id.signrecBillcode);
        bill.setText("150000000014");
        // No signer is typed; quick sign saves the row under its own signer text.
        a.findViewById(R.id.save).performClick();
        waitRows(a, R.id.signrecList, "150000000014");
        assertEquals("快速签收", detailText(a, R.id.signrecList, "150000000014", 0));
        // The counter goes from 1/0 with one row saved and not uploaded to 0/1 after the upload.
        assertEquals("1/0", text(a, R.id.tv_sign_quick_statistical));

        a.findViewById(R.id.upload).performClick();
        waitRows(a, R.id.signrecList);
        assertEquals(1, server.find("signs", "billCode", "150000000014", "signName", "快速签收").size());
        assertEquals("0/1", text(a, R.id.tv_sign_quick_statistical));

        // The server's sign time is read so the expected dialog text can be built from it.
        String signedAt = server.find("signs", "billCode", "150000000014").get(0).get("signDate");
        bill.setText("150000000014");
        // Saving a code that is already signed shows a dialog with the server's sign time and
        // signer instead of adding a row.
        a.findViewById(R.id.save).performClick();
        waitFor("signed dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().equals("该单已于" + signedAt + "由快速签收签收"));
    }

    /** The camera app: writes a JPEG to the file the app named, then returns OK. */
    private static void takePhoto(Activity a) throws Exception {
        // The screen started the camera for a result, with EXTRA_OUTPUT naming the target file.
        Intent capture = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        File file = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The parent folders are created because the named folder may not exist yet.
        file.getParentFile().mkdirs();
        // A 64x48 RGB image with one red pixel, written with ImageIO, gives a small non-empty
        // JPEG.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        image.setRGB(10, 10, 0xff0000);
        ImageIO.write(image, "jpg", file);
        // No data intent is returned, so the screen has to read the file it named.
        shadowOf(a).receiveResult(capture, Activity.RESULT_OK, null);
    }

    /** Photos the server stored for these bills (files named bill_emp_site.jpg, non-empty). */
    private static int photos(String table, String... bills) {
        // Counts rows whose name starts with a bill code plus "_" and whose stored file is not
        // empty; the "_" keeps "151100000001" from matching a longer code such as "1511000000012".
        int n = 0;
        // Iterates over a copy of the server table.
        for (Map<String, String> row : new ArrayList<Map<String, String>>(server.table(table))) {
            for (String b : bills) {
                if (row.get("name").startsWith(b + "_") && new File(row.get("path")).length() > 0) {
                    n++;
                }
            }
        }
        return n;
    }

    private static void confirmDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Reads a private field by reflection; used to reach the signer popup.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The rows' bill codes, sorted (rows saved in the same second have no fixed order). */
    private static void waitRows(final Activity a, final int listId, final String... expected) {
        // Expected codes must be passed in ascending order, since only the actual rows are sorted.
        waitFor("rows " + Arrays.toString(expected), () -> {
            List<String> rows = rows(a, listId);
            Collections.sort(rows);
            return rows.equals(Arrays.asList(expected));
        });
    }

    private static ViewGroup row(Activity a, int listId, String bill) {
        ViewGroup fix = a.findViewById(listId).findViewById(R.id.market_title_fix_content);
        // The index comes from the unsorted rows, so it matches the on-screen position; a code
        // that is not listed gives -1 and no row.
        return (ViewGroup) ((ViewGroup) fix.getChildAt(0)).getChildAt(rows(a, listId).indexOf(bill));
    }

    private static ViewGroup detailRow(Activity a, int listId, String bill) {
        ViewGroup moving = a.findViewById(listId).findViewById(R.id.market_horizontal_moveable_content);
        // Uses the same index lookup on the detail half, so both helpers reach the same record.
        return (ViewGroup) ((ViewGroup) moving.getChildAt(0)).getChildAt(rows(a, listId).indexOf(bill));
    }

    private static String detailText(Activity a, int listId, String bill, int column) {
        return ((TextView) detailRow(a, listId, bill).getChildAt(column)).getText().toString();
    }

    private static String cell(Activity a, int listId, String bill) {
        return detailText(a, listId, bill, 0);
    }
}
