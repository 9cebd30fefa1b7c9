/*
 * Lays out and prints one label on a PrinterInstance: doPrint sizes the page, init computes a grid
 * of points, and drawRowContent draws rules, text, a barcode, a QR code and a logo on that grid
 * before print sends the page. The grid is two parallel arrays, column and row, where index i is
 * the point (column[i], row[i]); each rule and text box is given by two such indices. Every x sent
 * to the printer is shifted right by top_left_x so the grid sits inside the horizontal margin.
 * Field values come from the PrintEntity2 passed to the constructor, and loadDestInfo expands the
 * destination through a database query.
 */
package com.bralaren.suteng.util.Printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.printer.sdk.PrinterConstants;
import com.printer.sdk.PrinterConstants.PAlign;
import com.printer.sdk.PrinterConstants.PRotate;
import com.printer.sdk.PrinterInstance;
import com.bralaren.suteng.R;
import com.bralaren.suteng.dao.DestDao;
import com.bralaren.suteng.entity.Destination;
import com.bralaren.suteng.entity.PrintEntity2;
import com.bralaren.suteng.util.CommonUtils;
import com.bralaren.suteng.util.MoneyUtil;

import java.util.List;

/**
 * 打印类
 */
public class PrintPageLiuCunLian {

    private int startX1;
    private int startX2;
    private static final int margin_vertical = 0;
    private static final int line_width_border = 1;
    private static final int top_left_y = 0;

    static private int MULTIPLE = 8;
    static private int MULTIPLE_1 = 9;
    /**
     * With MULTIPLE at 8 the page is 560 by 616 and the margin is (int)(1.8 * 8) = 14, so
     * top_left_x is 14.
     */
    static private final int page_width = 70 * MULTIPLE;
    static private final int page_height = 77 * MULTIPLE;
    static private final int margin_horizontal = ((int) (1.8 * MULTIPLE));
    static private final int top_left_x = margin_horizontal;
    static private final int border_width = page_width - 2 * margin_horizontal;

    public Context mContext;
    PrintEntity2 printEntity;
    int hight, line_width;

    public PrintPageLiuCunLian(Context mContext, PrintEntity2 printEntity) {
        this.mContext = mContext;
        this.printEntity = printEntity;
    }

    public void doPrint(final PrinterInstance mPrinter) {
        // The page size is set before init draws anything, and print runs only after all drawing
        // is done.
        mPrinter.pageSetup(PrinterConstants.LablePaperType.Size_100mm, page_width,
                page_height);

        init(mPrinter);

        mPrinter.print(PrinterConstants.PRotate.Rotate_0, 1);
    }

    public void init(PrinterInstance mPrinter) {
        // A grid 536 wide and 592 high; with the 14 margin the right border lands at x 550, inside
        // the 560 page.
        line_width = 67 * MULTIPLE;
        hight = 74 * MULTIPLE;

        // Columns are 85ths of line_width with integer division, e.g. 536 * 30 / 85 = 189; the
        // distinct values are 0, 63, 189, 252, 315, 378 and 536. There are 35 entries, one for
        // each entry of row.
        int[] column = new int[]{
                0, line_width * 30 / 85, line_width * 60 / 85, line_width, // 1-4
                0, line_width * 30 / 85, line_width * 40 / 85, line_width * 60 / 85, line_width,	//5-9
                0, line_width * 40 / 85, line_width, // 10-12
                0, line_width * 10 / 85, line_width * 60 / 85, line_width, // 13-16
                0, line_width * 10 / 85, line_width * 60 / 85, line_width, // 17-20
                0, line_width * 10 / 85, line_width * 60 / 85, line_width, // 21-24
                0, line_width * 60 / 85,  // 25-26
                0, line_width * 60 / 85,  // 27-28
                0, line_width * 50 / 85, line_width * 60 / 85, line_width,
                0, line_width * 50 / 85, line_width};

        int offset_y_row1 = 7;
        int row1 = 0;
        // Each boundary is hight in 95ths, truncated, plus 7: 592 * 10 / 95 = 62, so row2 = 69;
        // the rest come to 162, 212, 287, 349, 443, 474 and 536, and rows 10 to 12 all sit at the
        // bottom, 592.
        int row2 = hight * 10 / 95 + offset_y_row1;
        int row3 = hight * 25 / 95 + offset_y_row1;
        int row4 = hight * 33 / 95 + offset_y_row1;
        int row5 = hight * 45 / 95 + offset_y_row1;
        int row6 = hight * 55 / 95 + offset_y_row1;
        int row7 = hight * 70 / 95 + offset_y_row1;
        int row8 = hight * 75 / 95 + offset_y_row1;
        int row9 = hight * 85 / 95 + offset_y_row1;
        int row10 = hight + 0;
        int row11 = hight + 0;
        int row12 = hight +0;
        // Must stay index-aligned with column: 0-3 lie on row1, 4-8 on row2, 9-11 on row3, 12-15
        // on row4, 16-19 on row5, 20-23 on row6, 24-25 on row7, 26-27 on row8, 28-31 on row9 and
        // 32-34 at the bottom. Changing a count in either array shifts every later index used in
        // drawRowContent.
        int[] row =
                new int[]{row1, row1, row1, row1,
                        row2, row2, row2, row2, row2,
                        row3, row3, row3,
                        row4, row4, row4, row4,
                        row5, row5, row5, row5,
                        row6, row6, row6, row6,
                        row7, row7, row8, row8, row9, row9, row9, row9,
                        row10, row11, row12};
        drawRowContent(mPrinter, column, row);
    }

    //通过目的地名称查询详细的目的地信息
    protected String loadDestInfo(String destination) {
        // Fills the destination cell: returns province, city and destination joined, or the
        // destination unchanged when no row matches.
        DestDao destDao = new DestDao(mContext);
        // 转义单引号，避免拼接SQL出错
        String escaped = destination == null ? null : destination.replace("'", "''");
        String sql = "select * from Destination where destinationName = '" + escaped + "';";

        List<Destination> tempList = destDao.rawQuery(sql, null);
        String temp = destination;
        if (tempList != null && tempList.size() > 0) {
            // Only the first matching row is used; e.g. province 广东省, city 深圳市 and destination 南山
            // give 广东省深圳市南山.
            temp = tempList.get(0).getProvince() + tempList.get(0).getCity() + destination;
        } else {
            // 打印在后台线程进行, 提示交给主线程显示
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, "未查询到相关目的地信息，请检查目的地是否正确，或更新数据库。", Toast.LENGTH_SHORT).show();
                }
            });
        }
        return temp;
    }

    private void drawRowContent(PrinterInstance mPrinter, int[] column, int[] row) {
        mContext.getSharedPreferences("Print", Context.MODE_PRIVATE);

        // 画边框线
        vectorDrawLine(mPrinter, column[0], row[0], column[3], row[3]);
        // The rules at row2 through row6 each join the first and last index of their group, so
        // they span the full 536 width.
        vectorDrawLine(mPrinter, column[4], row[4], column[8], row[8]);
        vectorDrawLine(mPrinter, column[9], row[9], column[11], row[11]);
        vectorDrawLine(mPrinter, column[12], row[12], column[15], row[15]);
        vectorDrawLine(mPrinter, column[16], row[16], column[19], row[19]);
        vectorDrawLine(mPrinter, column[20], row[20], column[23], row[23]);
        // The rules at row7 and row8 stop at x 378, leaving the area to their right open for the
        // QR code.
        vectorDrawLine(mPrinter, column[24], row[24], column[25], row[25]);
        vectorDrawLine(mPrinter, column[26], row[26], column[27], row[27]);
        vectorDrawLine(mPrinter, column[28], row[28], column[31], row[31]);
        vectorDrawLine(mPrinter, column[32], row[32], column[34], row[34]);
        vectorDrawLine(mPrinter, column[0], row[0], column[32], row[32]);

        // Divider at x 63 - 32 = 31 from row4 to row6; it separates the 寄件人 and 收件人 labels from
        // their text, and those label boxes end at the same -32.
        vectorDrawLine(mPrinter, column[13] - 32, row[13], column[21] - 32, row[21]);

        // Divider at x 252 between row2 and row3, splitting the barcode cell from the destination
        // cell.
        vectorDrawLine(mPrinter, column[6], row[6], column[10], row[10]);

        // Divider at x 378 between row4 and row5, boxing the 始发地 cell.
        vectorDrawLine(mPrinter, column[14], row[14], column[18], row[18]);
        // Divider at x 378 from row6 down to row9, the left edge of the QR code area.
        vectorDrawLine(mPrinter, column[22], row[22], column[30], row[30]);
        vectorDrawLine(mPrinter, column[3], row[3], column[34], row[34]);

        // 第一行

        //logo
        int logoWight = 40;
        int logoHight = 40;
        // The logo is decoded from resources on every call.
        Bitmap logo = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.printlogo);
        mPrinter.drawGraphic(logoWight, logoHight, 0, 0, logo);

        // Text coordinates get top_left_x added just as vectorDrawLine adds it; this box starts 10
        // left of column 189, at x 193.
        mPrinter.drawText(top_left_x + column[1]-10, row[1] + 5,
                top_left_x + column[7], row[7], PAlign.CENTER, PAlign.START,
                "留存联", PrinterConstants.LableFontSize.Size_32, 5, 0, 0, 0,
                PRotate.Rotate_0);

        mPrinter.drawText(top_left_x + column[1]-10, row[1] + 25+7,
                top_left_x + column[7], row[7], PAlign.CENTER, PAlign.START,
                "www.courier.example", PrinterConstants.LableFontSize.Size_32, 1, 0, 0, 0,
                PRotate.Rotate_0);

        String printTitle = "标准快运";
        // Both provinces must be non-null; only when each contains 广东 is the title 标准快递, and any
        // other pair gives 标准快运.
        if (printEntity.getSendProvince()
                .contains("广东") && printEntity.getAcceptProvince()
                .contains("广东")) {
            printTitle = "标准快递";
        } else {
            printTitle = "标准快运";
        }


        mPrinter.drawText(top_left_x + column[2]+70, row[2],
                top_left_x + column[8], row[8], PAlign.CENTER, PAlign.START,
                printTitle, PrinterConstants.LableFontSize.Size_32, 5, 0, 0, 0,
                PRotate.Rotate_0);


        // 第二行

        mPrinter.drawBarCode(top_left_x + column[4]+15, row[4] + 5,
                column[10], row[10], PAlign.CENTER,
                PAlign.START, 0, 0, printEntity.getBillCode(),
                PrinterConstants.PBarcodeType.CODE128,
                1, 50, PRotate.Rotate_0);

        // The bill code text starts 55 below the barcode top, at y 69 + 5 + 55 = 129, inside the
        // row2 band that ends at 162.
        mPrinter.drawText(top_left_x + column[4]+15, row[4] + 5 + 55,
                top_left_x + column[10], row[10], PAlign.CENTER,
                PAlign.CENTER, printEntity.getBillCode(), PrinterConstants.LableFontSize.Size_24, 1, 0,
                0, 0, PRotate.Rotate_0);


        // 第三行
        mPrinter.drawText(top_left_x + column[6], row[6],
                top_left_x + column[11], row[11], PAlign.CENTER, PAlign.CENTER,
                loadDestInfo(printEntity.getDestination()), PrinterConstants.LableFontSize.Size_32, 10,
                0, 0, 0, PRotate.Rotate_0);


        mPrinter.drawText((top_left_x + column[9]), row[9],
                top_left_x + column[15], row[15], PAlign.CENTER, PAlign.CENTER,
                printEntity.getRouteSite(), PrinterConstants.LableFontSize.Size_32, 30, 0, 0, 0, PRotate.Rotate_0);


        // 第四行
        mPrinter.drawText((top_left_x + column[12]), row[12],
                top_left_x + column[17]-32, row[17], PAlign.CENTER, PAlign.CENTER,
                "寄件人", PrinterConstants.LableFontSize.Size_16, 1, 0, 0, 0, PRotate.Rotate_0);
        // Name, phone and address joined with spaces are drawn between x 63 and 378, right of the
        // 31 divider.
        String temp1 = printEntity.getSendMan() + " " + printEntity.getSendManPhone() + " " + printEntity.getSendManAddress();

        mPrinter.drawText((top_left_x + column[13]), row[13],
                top_left_x + column[18], row[18], PAlign.CENTER, PAlign.CENTER,
                temp1, PrinterConstants.LableFontSize.Size_16, 1, 0, 0, 0, PRotate.Rotate_0);


        // 第五行
        mPrinter.drawText((top_left_x + column[14]), row[14],
                top_left_x + column[19], row[19], PAlign.CENTER, PAlign.CENTER,
                "始发地:" + printEntity.getSendSite(), PrinterConstants.LableFontSize.Size_24, 1, 0,
                0, 0, PRotate.Rotate_0);

        // The recipient label sits under the sender label in the row5 band and ends at the same 31
        // divider.
        mPrinter.drawText((top_left_x + column[16]), row[16],
                top_left_x + column[21]-32, row[21], PAlign.CENTER, PAlign.CENTER,
                "收件人", PrinterConstants.LableFontSize.Size_16, 5, 0, 0, 0, PRotate.Rotate_0);

        String temp3 = printEntity.getAcceptMan() + " " + printEntity.getAcceptManPhone() + printEntity.getAcceptManAddress();
        mPrinter.drawText((top_left_x + column[17]), row[17],
                top_left_x + column[23], row[23], PAlign.CENTER, PAlign.CENTER,
                temp3, PrinterConstants.LableFontSize.Size_24, 5, 0, 0, 0, PRotate.Rotate_0);


        // 第六行
        String temp2 = "" + printEntity.getGoodsPayment();
        String daishou = MoneyUtil.amountToChinese(printEntity.getGoodsPayment());
        // The payment cell (row6 to row7, left of 378) holds three text lines at y offsets 5, 30
        // and 55; the first line places the label, the amount and its Chinese form at x offsets 5,
        // 85 and 235.
        mPrinter.drawText((top_left_x + column[20])+ 5, row[20] + 5,
                top_left_x + column[25], row[25], PAlign.START, PAlign.START,
                "代收货款:", PrinterConstants.LableFontSize.Size_16, 1, 0, 0, 0, PRotate.Rotate_0);
        mPrinter.drawText(top_left_x + column[20] + 5 + 80, row[20] + 5,
                top_left_x + column[25], row[25], PAlign.START, PAlign.START,
                temp2, PrinterConstants.LableFontSize.Size_24, 1, 0, 0, 0, PRotate.Rotate_0);
        mPrinter.drawText((top_left_x + column[20])+ 5 + 80 + 150, row[20] + 5,
                top_left_x + column[25], row[25], PAlign.START, PAlign.START,
                daishou, PrinterConstants.LableFontSize.Size_16, 1, 0, 0, 0, PRotate.Rotate_0);

        String pay = "付款方式:" + printEntity.getPaymentType() + "  运费:" + printEntity.getFreight() + "  到付金额:" + printEntity.getTopayMent();
        // The two amounts are combined inside the parentheses before being appended to the label.
        String payTotal = "派件应收合计:" + (printEntity.getGoodsPayment() + printEntity.getTopayMent());
        mPrinter.drawText((top_left_x + column[20])+ 5, row[20] + 25 + 5,
                top_left_x + column[25], row[25], PAlign.START, PAlign.START,
                pay, PrinterConstants.LableFontSize.Size_16, 1, 0, 0, 0, PRotate.Rotate_0);
        mPrinter.drawText((top_left_x + column[20])+ 5, row[20] + 50 + 5,
                top_left_x + column[25], row[25], PAlign.START, PAlign.START,
                payTotal, PrinterConstants.LableFontSize.Size_24, 1, 0, 0, 0, PRotate.Rotate_0);


        // 第7行

        String temp4 = "件数:1/" + printEntity.getPieceNumber() + "  计费重量:"
                + printEntity.getWeight() + "Kg";

        // The piece count is always printed as 1 of the total, e.g. getPieceNumber 3 gives 件数:1/3.
        mPrinter.drawText((top_left_x + column[24]), row[24],
                top_left_x + column[27], row[27], PAlign.CENTER, PAlign.CENTER,
                temp4, PrinterConstants.LableFontSize.Size_24, 1, 0, 0, 0, PRotate.Rotate_0);

        //二维码
        int temp=11;
        // The QR origin is 11 right of the 378 divider; with gap 15 and the margin it is drawn at
        // x 14 + 389 + 15 = 418, y 349 + 15 = 364.
        int wx_qrcode_x = column[22] + temp;
        int wx_qrcode_y = row[22];
        int wx_qrcode_x1 = column[31];
        int wx_qrcode_y1 = row[31];
        int gap = 15 ;

        mPrinter.drawQrCode(top_left_x + wx_qrcode_x + gap, wx_qrcode_y + gap,
                "https://mp.weixin.qq.com/mp/profile_ext?action=home&__biz=YOUR_BIZ_ID&scene=124#wechat_redirect",
                PRotate.Rotate_0, 3, 20);
        // The caption is rotated 270 and starts at x 412, y 369, beside the QR code.
        mPrinter
                .drawText((top_left_x + wx_qrcode_x-8+ 17), wx_qrcode_y + 5+15,
                        top_left_x + wx_qrcode_x1, wx_qrcode_y1, PAlign.START,
                        PAlign.START, "微信关注查询",
                        PrinterConstants.LableFontSize.Size_16, 1, 0, 0, 0, PRotate.Rotate_270);


        String temp5 = "托寄物:" + printEntity.getGoodsNames();
        mPrinter.drawText((top_left_x + column[26])+ 5, row[26],
                top_left_x + column[30], row[30], PAlign.START, PAlign.START,
                temp5, PrinterConstants.LableFontSize.Size_16, 1, 0, 0, 0, PRotate.Rotate_0);
        String temp6 = "内物数量:" + printEntity.getGoodsNameNumber();
        mPrinter.drawText((top_left_x + column[26])+ 5, row[26] + 25,
                top_left_x + column[30], row[30], PAlign.START, PAlign.START,
                temp6, PrinterConstants.LableFontSize.Size_16, 1, 0, 0, 0, PRotate.Rotate_0);

        // The collector and the time share the row9 band down to the bottom edge; the time box
        // starts 25 left of column 315.
        mPrinter.drawText((top_left_x + column[28])+ 5, row[28],
                top_left_x + column[33], row[33], PAlign.START, PAlign.CENTER,
                "收件员:" + printEntity.getTakePieceEmployee(), PrinterConstants.LableFontSize.Size_16, 1,
                0, 0, 0, PRotate.Rotate_0);
        // The date comes from the clock at print time, not from the entity.
        String dt = CommonUtils.convertStringNoTime(System
                .currentTimeMillis());

        mPrinter.drawText((top_left_x + column[29]-25), row[29],
                top_left_x + column[34], row[34], PAlign.CENTER, PAlign.CENTER,
                "收件时间:" + dt, PrinterConstants.LableFontSize.Size_16, 1,
                0, 0, 0, PRotate.Rotate_0);

    }

    /**
     * Each rule is drawn with width line_width_border (1) and shifted by top_left_x and
     * top_left_y, so callers pass plain grid coordinates.
     */
    private void vectorDrawLine(PrinterInstance mPrinter, int x1, int y1, int x2, int y2) {
        mPrinter.drawLine(line_width_border, top_left_x + x1, top_left_y + y1, top_left_x + x2,
                top_left_y + y2, true);
    }

}
