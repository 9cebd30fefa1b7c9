/*
 * Lays out and prints one sub-bill shipping label through the printer SDK's page mode. doPrint
 * sets up the page and stores the piece index. init then computes grid coordinates for nine rows,
 * and drawRowContent draws the borders, rules, logo, texts and a CODE128 barcode from the
 * PrintEntity2 fields. doPrint sends the composed page last. The draw helpers shift every
 * coordinate by top_left_x and top_left_y, and the destination line is expanded by a lookup in the
 * local Destination table.
 */
package com.bralaren.suteng.util.Printer;

import android.content.Context;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.printer.sdk.PrinterConstants.LableFontSize;
import com.printer.sdk.PrinterConstants.LablePaperType;
import com.printer.sdk.PrinterConstants.PAlign;
import com.printer.sdk.PrinterConstants.PBarcodeType;
import com.printer.sdk.PrinterConstants.PRotate;
import com.printer.sdk.PrinterInstance;
import com.bralaren.suteng.R;
import com.bralaren.suteng.dao.DestDao;
import com.bralaren.suteng.entity.Destination;
import com.bralaren.suteng.entity.PrintEntity2;
import com.bralaren.suteng.util.CommonUtils;

import java.util.List;

public class PrintPageSubBill {
    private int startX1;
    private int startX2;
    int line_width;
    int hight;
    /**
     * Scale of dots per millimetre: 70 × 8 gives page_width 560 and 77 × 8 gives page_height 616.
     */
    private static int MULTIPLE = 8;
    private static int MULTIPLE_1 = 9;
    private static final int page_width = (70 * MULTIPLE);
    private static final int page_height = (77 * MULTIPLE);
    private static final int margin_vertical = 0; // 纵向边界,例如：该点纵坐标值 = 0 + margin_vertical;
    /**
     * The cast truncates 1.8 × 8 = 14.4 to 14, so every drawn point lands 14 dots to the right of
     * its grid value.
     */
    private static final int margin_horizontal = (int) (1.8 * MULTIPLE); // 横向边界,例如：该点横坐标值 = 0 + margin_horizontal;
    private static final int top_left_x = margin_horizontal; // 画布输出坐标定位
    private static final int top_left_y = margin_vertical;
    private static final int line_width_border = 1;
    private static final int border_width = (page_width - 2 * margin_horizontal);

    /**
     * Supplies every printed value except the constants and the print-time date; it is set once in
     * the constructor.
     */
    PrintEntity2 printEntity;
    public Context mContext;
    public int mNumber;

    public PrintPageSubBill(Context mContext, PrintEntity2 printEntity) {
        this.mContext = mContext;
        this.printEntity = printEntity;
    }

    /**
     * Order matters: pageSetup must precede any draw call, and mNumber must be stored before init
     * because drawRowContent reads it. print comes last and outputs the page unrotated.
     */
    public void doPrint(PrinterInstance mPrinter, int mNumber) {
        mPrinter.pageSetup(LablePaperType.Size_100mm, page_width, page_height);
        this.mNumber = mNumber;
        init(mPrinter);
        mPrinter.print(PRotate.Rotate_0, 1);
    }

    public void init(PrinterInstance mPrinter) {
        // Grid size in dots before the margin offset: width 67 × 8 = 536, height 74 × 8 = 592.
        line_width = MULTIPLE * 67;
        hight = MULTIPLE * 74;
        // Columns are fractions of 80 of the width with integer division: 40/80 gives 268, 49/80
        // gives 328 (26264/80), 8/80 gives 53. Rows are flattened, so indexes run 0–2, 3–5, 6–7,
        // 8–9, 10–12, 13–16, 17–20, 21–23, 24–26, and x and y must stay index-aligned.
        int[] x = new int[]{
                // 第1行
                0, 40 * line_width / 80, line_width,
                // 第2行
                0, 40 * line_width / 80, line_width,
                //第3行
                0, line_width,
                //第4行
                0, line_width,
                //第5行
                0, 49 * line_width / 80, line_width,
                //第6行
                0, 8 * line_width / 80, 49 * line_width / 80, line_width,
                //第7行
                0, 8 * line_width / 80, 49 * line_width / 80, line_width,
                //第8行
                0, 49 * line_width / 80, line_width,
                //第9行
                0, 40 * line_width / 80, line_width,
        };

        // Rows are fractions of 90 of 592, truncated: 65, 118, 197, 269, 407, 493, 539 and 592.
        // For example, 41 × 592 / 90 = 24272 / 90 = 269.
        int[] y = new int[]{
                //第1行
                0, 0, 0,
                //第2行
                10 * hight / 90, 10 * hight / 90, 10 * hight / 90,
                //第3行
                18 * hight / 90, 18 * hight / 90,
                //第4行
                30 * hight / 90, 30 * hight / 90,
                //第5行
                41 * hight / 90, 41 * hight / 90, 41 * hight / 90,
                //第6行
                62 * hight / 90, 62 * hight / 90, 62 * hight / 90, 62 * hight / 90,
                //第7行
                75 * hight / 90, 75 * hight / 90, 75 * hight / 90, 75 * hight / 90,
                //第8行
                82 * hight / 90, 82 * hight / 90, 82 * hight / 90,
                //第9行
                hight, hight, hight};

        drawRowContent(mPrinter, x, y);
    }

    private void drawRowContent(PrinterInstance mPrinter, int[] x, int[] y) {
        mContext.getSharedPreferences("Print", Context.MODE_PRIVATE);

        //横线
        vectorDrawLine(mPrinter, x[0], y[0], x[2], y[2]);
        // Horizontal rules are drawn at y 0, 65, 197, 269, 493, 539 and 592. Rows 3 (118) and 6
        // (407) get no rule, so their bands are open to the band above.
        vectorDrawLine(mPrinter, x[3], y[3], x[5], y[5]);
        vectorDrawLine(mPrinter, x[8], y[8], x[9], y[9]);
        vectorDrawLine(mPrinter, x[10], y[10], x[12], y[12]);
        vectorDrawLine(mPrinter, x[17], y[17], x[20], y[20]);
        vectorDrawLine(mPrinter, x[21], y[21], x[23], y[23]);
        vectorDrawLine(mPrinter, x[24], y[24], x[26], y[26]);

        //竖线
        vectorDrawLine(mPrinter, x[0], y[0], x[24], y[24]);
        vectorDrawLine(mPrinter, x[11], y[11], x[22], y[22]);
        vectorDrawLine(mPrinter, x[2], y[2], x[26], y[26]);

        /**
         * 打印文字
         */
        int sx1 = x[0], sy1 = y[0], sx2 = x[4], sy2 = y[4];


        // The logo is drawn at a fixed dot position near the top-left corner, not at a grid
        // coordinate.
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.printlogo);
        mPrinter.drawGraphic(40, 40, 0, 0, bitmap);
        String text = "";
        // Both provinces must contain 广东 for 标准快递; any other combination prints 标准快运.
        if (printEntity.getSendProvince().contains("广东") && printEntity.getAcceptProvince().contains("广东")) {
            text = "标准快递";
        } else {
            text = "标准快运";
        }
        // The service name sits in the top-right cell, from x 268+15 to 536 and y 0 to 65. The URL
        // below is drawn 25 dots lower in the same cell.
        mPrinter.drawText(top_left_x + x[1] + 15, top_left_y + y[1] + 0 + 5, top_left_x + x[5], top_left_y + y[5] + 0,
                PAlign.CENTER, PAlign.START, text, LableFontSize.Size_32, 5,
                0, 0, 0, PRotate.Rotate_0);
        text = "www.express.example";
        mPrinter.drawText(top_left_x + x[1] + 15, top_left_y + y[1] + 0 + 5 + 25, top_left_x + x[5], top_left_y + y[5] + 0,
                PAlign.CENTER, PAlign.START, text, LableFontSize.Size_32, 1,
                0, 0, 0, PRotate.Rotate_0);
        text = printEntity.getDestination();
        // The raw destination name fills the band from y 65 to 118.
        mPrinter.drawText(top_left_x + x[3], top_left_y + y[3] + 0, top_left_x + x[7], top_left_y + y[7] + 0,
                PAlign.START, PAlign.START, text, LableFontSize.Size_32, 15,
                0, 0, 0, PRotate.Rotate_0);
        // The province-and-city-prefixed name, or the bare name on a miss, fills the band from y
        // 118 to 197.
        text = loadDestInfo(printEntity.getDestination());
        mPrinter.drawText(top_left_x + x[6], top_left_y + y[6] + 0, top_left_x + x[9], top_left_y + y[9] + 0,
                PAlign.START, PAlign.START, text, LableFontSize.Size_32, 20,
                0, 0, 0, PRotate.Rotate_0);
        text = printEntity.getRouteSite();
        // The route site is centred across the full width between y 197 and 269.
        mPrinter.drawText(top_left_x + x[8], top_left_y + y[8] + 0, top_left_x + x[12], top_left_y + y[12] + 0,
                PAlign.CENTER, PAlign.CENTER, text, LableFontSize.Size_32, 30,
                0, 0, 0, PRotate.Rotate_0);
        text = printEntity.getBillCodeSub();
        // The sub-bill barcode starts at the top-left of row 5 and is 70 dots tall. The readable
        // code below starts 75 dots lower, so it lands just under the bars.
        mPrinter.drawBarCode(top_left_x + x[10] + 15, top_left_y + y[10] + 0 + 5, x[15], y[15],
                PAlign.CENTER, PAlign.START, 0, 0, text, PBarcodeType.CODE128,
                1, 70, PRotate.Rotate_0);
        mPrinter.drawText(top_left_x + x[10] + 15, top_left_y + y[10] + 0 + 5 + 75, top_left_x + x[15], top_left_y + y[15] + 0,
                PAlign.CENTER, PAlign.CENTER, printEntity.getBillCodeSub(), LableFontSize.Size_24, 1,
                0, 0, 0, PRotate.Rotate_0);

        text = "始发地：" + printEntity.getSendSite();
        // The origin text goes in the right cell of row 5, 5 dots past the x 328 rule and 10 below
        // y 269.
        mPrinter.drawText(top_left_x + x[11] + 5, top_left_y + y[11] + 0 + 10, top_left_x + x[13 + 3], top_left_y + y[13 + 3] + 0,
                PAlign.START, PAlign.START, text, LableFontSize.Size_24, 1,
                0, 0, 0, PRotate.Rotate_0);
        text = "收件人";
        // The label cell spans x 0 to 53 − 10 = 43, between y 407 and 493.
        mPrinter.drawText(top_left_x + x[13 + 0], top_left_y + y[13 + 0] + 0, top_left_x + x[18] - 10, top_left_y + y[18] + 0,
                PAlign.CENTER, PAlign.CENTER, text, LableFontSize.Size_24, 1,
                0, 0, 0, PRotate.Rotate_0);
        // The name, phone and address are joined by single spaces and centred between x 53 and
        // 328.
        text = printEntity.getAcceptMan() + " " + printEntity.getAcceptManPhone() + " " + printEntity.getAcceptManAddress();
        mPrinter.drawText(top_left_x + x[13 + 1], top_left_y + y[13 + 1] + 0, top_left_x + x[18 + 1], top_left_y + y[18 + 1] + 0,
                PAlign.CENTER, PAlign.CENTER, text, LableFontSize.Size_24, 5,
                0, 0, 0, PRotate.Rotate_0);

        text = "重量:" + printEntity.getWeight() + "Kg";
        // The weight and the delivery type are stacked 25 dots apart in the right cell starting at
        // y 407.
        mPrinter.drawText(top_left_x + x[15] + 5, top_left_y + y[15] + 0, top_left_x + x[18 + 2], top_left_y + y[18 + 2] + 0,
                PAlign.START, PAlign.START, text, LableFontSize.Size_24, 1,
                0, 0, 0, PRotate.Rotate_0);

        text = "送货类型:派送";
        mPrinter.drawText(top_left_x + x[15] + 5, top_left_y + y[15] + 0 + 25, top_left_x + x[18 + 2], top_left_y + y[18 + 2] + 0,
                PAlign.START, PAlign.START, text, LableFontSize.Size_24, 1,
                0, 0, 0, PRotate.Rotate_0);

        text = "主单号: " + printEntity.getBillCode();
        mPrinter.drawText(top_left_x + x[17] + 5, top_left_y + y[17] + 0, top_left_x + x[22], top_left_y + y[22] + 0,
                PAlign.START, PAlign.CENTER, text, LableFontSize.Size_24, 1,
                0, 0, 0, PRotate.Rotate_0);
        // The counter shows mNumber + 2 over the total, so mNumber 0 prints 件数:2/N.
        text = "件数:" + (mNumber + 2) + "/" + printEntity.getPieceNumber();
        mPrinter.drawText(top_left_x + x[19], top_left_y + y[19] + 0, top_left_x + x[19 + 4], top_left_y + y[19 + 4] + 0,
                PAlign.CENTER, PAlign.CENTER, text, LableFontSize.Size_24, 1,
                0, 0, 0, PRotate.Rotate_0);
        text = "收件员:" + printEntity.getTakePieceEmployee();
        mPrinter.drawText(top_left_x + x[21] + 5, top_left_y + y[21] + 0, top_left_x + x[25], top_left_y + y[25] + 0,
                PAlign.START, PAlign.CENTER, text, LableFontSize.Size_16, 1,
                0, 0, 0, PRotate.Rotate_0);
        // The date comes from the device clock at print time, not from printEntity.
        text = "收件时间:" + CommonUtils.convertStringNoTime(System.currentTimeMillis());
        mPrinter.drawText(top_left_x + x[22], top_left_y + y[22] + 0, top_left_x + x[22 + 4], top_left_y + y[22 + 4] + 0,
                PAlign.CENTER, PAlign.CENTER, text, LableFontSize.Size_16, 1,
                0, 0, 0, PRotate.Rotate_0);

    }


    // 画线
    private void vectorDrawLine(PrinterInstance mPrinter, int x1, int y1,
                                int x2, int y2) {
        // The offsets are added here, so callers pass bare grid coordinates; each line is drawn 1
        // dot wide.
        mPrinter.drawLine(1, top_left_x + x1, top_left_y
                + y1, top_left_x + x2, top_left_y + y2, true);
    }

    /**
     * Matches destinationName exactly. sqlEscapeString wraps the value in single quotes and
     * doubles any embedded quote, and String.valueOf turns a null dest into the text null. Only
     * the first row returned is used, so a duplicated name takes whichever row comes first.
     * Example: dest X with a row of province P and city C returns PCX.
     */
    protected String loadDestInfo(String dest) {
        DestDao mDestDao = new DestDao(mContext);
        String sql = "select * from Destination " + "where "
                + "destinationName" + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(dest)) + ";";
        List<Destination> listDest = mDestDao.rawQuery(sql, null);
        if (listDest != null && listDest.size() > 0) {

            dest = listDest.get(0).getProvince() + listDest.get(0).getCity() + dest;
        } else {
            // On a miss, the destination is returned without any prefix.
            // 打印在后台线程进行, 提示交给主线程显示
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, "未查询到相关目的地信息，请检查目的地是否正确，或更新数据库。", Toast.LENGTH_SHORT).show();
                }
            });
        }
        // The result is either the prefixed name or the original argument unchanged.
        return dest;
    }

}
