/*
 * Draws a signed-receipt label onto a PrinterInstance page from one PrintEntity2: a ruled table
 * plus logo, barcode, text and a destination looked up in the local Destination table. doPrint
 * sets up the page, then init builds two parallel coordinate arrays, then drawRowContent draws
 * lines and text at those points, then the page is printed. Coordinates in the arrays are relative
 * to the table's top-left corner, and every drawing call adds top_left_x and top_left_y to them.
 * If no destination matches, the user is told on the main thread and printing continues with the
 * raw name.
 */
package com.bralaren.suteng.util.Printer;

import android.content.Context;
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
import com.bralaren.suteng.util.MoneyUtil;

import java.util.List;

/**
 * Each instance holds one context and one entity, and init rewrites line_width and hight on every
 * run.
 */
public class PrintPageQianShou {
    // 1. 标签整体宽高
    private static int MULTIPLE =8;
    private static int MULTIPLE_1 =9;
    private static final int page_width = 70 * MULTIPLE; // 整个标签宽度
    private static final int page_height = 77 * MULTIPLE; // 整个标签高度

    // 2. 标签页边距
    private static final int margin_horizontal = (int) (1.8 * MULTIPLE); // 标签水平边距
    private static final int margin_vertical = 0 * MULTIPLE; // 标签垂直边距;

    // 3. 边框
    private static final int border_width = page_width - 2 * margin_horizontal; // 边框宽度 总宽减去左右边距
    private static final int line_width_border = 1 ; // 边框线宽度

    /**
     * Added to every x the class draws, so an array x of 0 lands 14 dots from the page edge.
     */
    private static final int top_left_x = margin_horizontal; // 边框空白内矩形起始x坐标
    private static final int top_left_y = 0 * MULTIPLE; // 边框空白内矩形起始y坐标

    private int startX1;
    private int startX2;
    public Context mContext;
    PrintEntity2 printEntity;
    /**
     * Table width, 67 * 8 = 536, so the right edge sits at 14 + 536 = 550 inside the 560-wide
     * page.
     */
    int line_width;
    /**
     * Table height, 74 * 8 = 592. It is the bottom row of the y array and the end of both side
     * edges.
     */
    int hight;
    public PrintPageQianShou(Context context,PrintEntity2 printEntity) {
        mContext = context;

        this.printEntity = printEntity;
    }
    /**
     * The order is fixed: page setup first, then all draw calls, then print sends the finished
     * page.
     */
    public void doPrint(PrinterInstance iPrinter) {
        // 标签纸宽度
        iPrinter.pageSetup(LablePaperType.Size_100mm, page_width, page_height);
        init(iPrinter);
        iPrinter.print(PRotate.Rotate_0, 1);
    }

    /**
     * The x and y arrays pair up by index, so point i is (x[i], y[i]). Consecutive indices make up
     * one ruled row, e.g. 4..8 is the row at y = 70.
     */
    public void init(PrinterInstance iPrinter)
    {
         line_width = 67 * MULTIPLE;

         hight = 74 * MULTIPLE;// 表格高度
         // Added to every interior row but not to row 0 or the bottom row, which pushes the inner
         // rows 5 dots down.
         int offsetY1=5;
        // Each fraction multiplies before it divides, so integer division keeps precision. For
        // example, 536 * 25 / 80 = 167, while 536 / 80 * 25 would give 150. Other columns: 7/80
        // gives 46, 37/80 gives 247, 40/80 gives 268, 55/80 gives 368, and 65/80 gives 435.
        int[] x = {0, //x1 0
                line_width * 25 / 80, //x2 1
                line_width * 65 / 80, //x3 2
                line_width, //x4 3
                0, //x5 4
                line_width * 25 / 80, //x6 5
                line_width * 37 / 80, //x7 6
                line_width * 65 / 80, //x8 7
                line_width, //x9  8
                0, //x10 9
                line_width * 37 / 80,  //x11 10
                line_width, //x12 11
        0,	//x13 12
                line_width * 7 / 80,	//x14 13
                line_width * 55 / 80,	//x15 14
        line_width,	//x16 15
                0,	//x17 16
                line_width * 7 / 80,	//x18 17
                line_width * 55 / 80,	//x19 18
        line_width,	//x20 19
                0,	//x21 20
                line_width * 7 / 80,	//x22 21
                line_width * 55 / 80,	//x23 22
        line_width, //x24 23
                0,   // x25 24
                line_width * 55 / 80,  // x26 25
                0,	//x27 26  小框
                line_width * 55 / 80, //x28 27
        0, //x29 28
                line_width * 55 / 80, //x30 29
                line_width , //x31 30
                0, //x32 31
                line_width * 40 / 80,  //x33  32
        line_width, //x34  33
                0, //x35 34
                line_width*40/80, //x36  35
        line_width};//x37   36
        // With hight 592 the rows come out as 0, 70, 156, 215, 287, 353, 432, 465, 498, 531 and
        // 592. For example, 10 * 592 / 90 = 65, plus 5 is 70.
        int[] y = {
                0, //y1 0
                0, //y2 1
                0, //y3  2
                0,  //y4 3
                10 * hight / 90 +offsetY1,  //y5 4
                10 * hight / 90 +offsetY1,  //y6 5
                10 * hight / 90 +offsetY1,  //y7 6
                10 * hight / 90 +offsetY1,  //y8 7
                10 * hight / 90 +offsetY1,  //y9 8
                23 * hight / 90 +offsetY1, //y10 9
                23 * hight / 90 +offsetY1, //y11 10
                23 * hight / 90 +offsetY1, //y12 11
                32 * hight / 90 +offsetY1,  //y13 12
                32 * hight / 90 +offsetY1, //y14 13
                32 * hight / 90 +offsetY1,  //y15 14
                32 * hight / 90 +offsetY1, //y16 15
                43 * hight / 90  +offsetY1,	// y17 16
                43 * hight / 90  +offsetY1,	// y18 17
                43 * hight / 90  +offsetY1,		// y19 18
                43 * hight / 90  +offsetY1, //y20 19
                53 * hight / 90 +offsetY1, // y21 20
                53 * hight / 90 +offsetY1, //y22 21
                53 * hight / 90 +offsetY1,  //y23 22
                53 * hight / 90 +offsetY1,  //y24 23
        65 * hight / 90 +offsetY1,	// y25 24
                65 * hight / 90 +offsetY1, //y26 25
                70 * hight / 90 +offsetY1,  //y27 26
                70 * hight / 90 +offsetY1, //y28 27
                75 * hight / 90 +offsetY1,   //y29 28
                75 * hight / 90 +offsetY1, //y30  29
                75 * hight / 90 +offsetY1, //y31 30
                80 * hight / 90 +offsetY1, //y32 31
                80 * hight / 90 +offsetY1,//y33  32
                80 * hight / 90 +offsetY1, //y34  33
                hight,  //y35 34
                hight,  //y36 35
                hight   //y37 36
        };
        drawRowContent(iPrinter, x, y);
    }

    /**
     * Returns dest with the first matching row's province and city in front of it. For example, P
     * + C + D gives PCD. With no match it returns dest unchanged.
     */
    protected String loadDestInfo(String dest) {
        DestDao destDao = new DestDao(mContext);
        // 目的地信息，单引号转义后拼入SQL
        String safeDest = dest == null ? null : dest.replace("'", "''");
        String querySQL = "select * from Destination where destinationName = '" + safeDest + "';";
        List<Destination> tempList = destDao.rawQuery(querySQL, null);

        // Only the first row is used when several destinations share the name.
        if (tempList != null && tempList.size() > 0) {
            dest = tempList.get(0).getProvince() + tempList.get(0).getCity()+dest;

        } else {
            // 打印在后台线程进行, 提示交给主线程显示
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, "未查询到相关目的地信息，请检查目的地是否正确，或更新数据库。", Toast.LENGTH_SHORT).show();
                }
            });
        }
        // The toast is only posted, so this returns at once, without waiting for it to show.
        return dest;
    }

    /**
     * 绘制表格
     *
     * @param iPrinter
     * @param x
     * @param y
     */
    private void drawRowContent(PrinterInstance iPrinter, int[] x, int[] y) {
        Context context = mContext;
        Context context1 = mContext;
        context.getSharedPreferences("Print", Context.MODE_PRIVATE);
        // Each vectorDrawLine call joins two array points. The first eleven calls rule horizontal
        // rows, and the later ones draw the outer edges and the column dividers.
        int x1,y1,x2,y2;
//1-4
        x1= x[0];y1 = y[0];x2= x[3];y2 = y[3];
        vectorDrawLine(iPrinter,x1, y1, x2, y2);
//5-9
        x1= x[4];y1 = y[4];x2= x[8];y2 = y[8];
        vectorDrawLine(iPrinter,x1, y1, x2, y2);
//10-12
        x1= x[9];y1 = y[9];x2= x[11];y2 = y[11];
        vectorDrawLine(iPrinter,x1, y1, x2, y2);
// 13 -16
        x1= x[12];y1 = y[12];x2= x[15];y2 = y[15];
        vectorDrawLine(iPrinter,x1, y1, x2, y2);
//17-20
        x1= x[16];y1 = y[16];x2= x[19];y2 = y[19];
        vectorDrawLine(iPrinter,x1, y1, x2, y2);
//21-24
        x1= x[20];y1 = y[20];x2= x[23];y2 = y[23];
        vectorDrawLine(iPrinter,x1, y1, x2, y2);
// 25 -26
        x1= x[24];y1 = y[24];x2= x[25];y2 = y[25];
        vectorDrawLine(iPrinter,x1, y1, x2, y2);
//27-28
        x1= x[26];y1 = y[26];x2= x[27];y2 = y[27];
        vectorDrawLine(iPrinter,x1, y1, x2, y2);

//29--31
        x1= x[28];y1 = y[28];x2= x[30];y2 = y[30];
        vectorDrawLine(iPrinter,x1, y1, x2, y2);
//32-34
        x1= x[31];y1 = y[31];x2= x[33];y2 = y[33];
        vectorDrawLine(iPrinter,x1, y1, x2, y2);
//35-37
        x1= x[34];y1 = y[34];x2= x[36];y2 = y[36];
        vectorDrawLine(iPrinter,x1, y1, x2, y2);
//1-35
        x1= x[0];y1 = y[0];x2= x[34];y2 = y[34];
        // Left outer edge, from y 0 down to y 592.
        vectorDrawLine(iPrinter,x1, y1, x2, y2);

//14 -22   发件人和收件人
        x1 = x[13]-20;y1 = y[13];x2 = x[21]-20;y2 = y[21];
        vectorDrawLine(iPrinter, x1, y1, x2, y2);

// 7-11
        x1 = x[6];y1 = y[6];x2 = x[10];y2 = y[10];
        vectorDrawLine(iPrinter, x1, y1, x2, y2);
//33-36
        x1 = x[32];y1 = y[32];x2 = x[35];y2 =y[35];
        vectorDrawLine(iPrinter, x1, y1, x2, y2);

//15-19
        x1 = x[14];y1 = y[14];x2 = x[18];y2 = y[18];
        vectorDrawLine(iPrinter, x1, y1, x2, y2);
//23-30
        x1 = x[22];y1 = y[22];x2 = x[29];y2 = y[29];
        vectorDrawLine(iPrinter, x1, y1, x2, y2);
//4-37
        x1 = x[3];y1 = y[3];x2 = x[36];y2 = y[36];
        vectorDrawLine(iPrinter, x1, y1, x2, y2);

        int startX,startY,endX,endY;
        startX = x[0]; startY =y[0]; endX = x[5]; endY = y[5];

        // 5. 左上Logo
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.printlogo);
        iPrinter.drawGraphic(40, 40, 0, 0, bitmap);

        // Title and website share the box between x 167 and x 435 in the top band. The website
        // sits 27 dots lower than the title.
        iPrinter.drawText(top_left_x+x[1], y[1]+top_left_y+5, top_left_x+x[7], y[7]+top_left_y,
                PAlign.CENTER, PAlign.START, "签收联", LableFontSize.Size_32, 5, 0, 0, 0,
                PRotate.Rotate_0);

        //网址
        iPrinter.drawText(top_left_x+x[1], y[1]+top_left_y+25+7, top_left_x+x[7], y[7]+top_left_y,
                PAlign.CENTER, PAlign.START, "www.logistics.example", LableFontSize.Size_32, 1, 0, 0, 0,
                PRotate.Rotate_0);

        String str = "";
        // 广东省内走省内
        if (printEntity.getSendProvince().contains("广东")  && printEntity.getAcceptProvince().contains("广东")) {
            str = "标准快递";
        } else{
            str = "标准快运";
        }

        // 6. 快运类型
        iPrinter.drawText(top_left_x+x[2]+10, y[2]+top_left_y, top_left_x+x[8], y[8]+top_left_y,
                PAlign.CENTER, PAlign.CENTER, str, LableFontSize.Size_32, 5, 0, 0, 0,
                PRotate.Rotate_0);
        // 7. 运单号条码
        iPrinter.drawBarCode(top_left_x+x[4]+15, y[4]+5, x[10], y[10],
                PAlign.CENTER, PAlign.START, 0, 0, printEntity.getBillCode(), PBarcodeType.CODE128, 1,
                50, PRotate.Rotate_0);
        // The number is printed under the barcode, at 70 + 5 + 55 = 130.
        iPrinter.drawText(top_left_x+x[4]+15, y[4]+top_left_y+5+55, top_left_x+x[10], y[10]+top_left_y,
                PAlign.CENTER, PAlign.CENTER, printEntity.getBillCode(), LableFontSize.Size_24, 1, 0, 0, 0,
                PRotate.Rotate_0);

        // This runs the database lookup while drawing, so each print does one query.
        iPrinter.drawText(top_left_x+x[6], y[6]+top_left_y, top_left_x+x[11], y[11]+top_left_y,
                PAlign.CENTER, PAlign.CENTER, loadDestInfo(printEntity.getDestination()), LableFontSize.Size_32, 25, 0,0,0,
                PRotate.Rotate_0);

        // 线路
        iPrinter.drawText(top_left_x+x[9], y[9]+top_left_y, top_left_x+x[15], y[15]+top_left_y,
                PAlign.CENTER, PAlign.CENTER, printEntity.getRouteSite(), LableFontSize.Size_32, 30,0,0,0,
                PRotate.Rotate_0);


        // The label box ends at 46 - 20, matching the divider drawn at x 26.
        iPrinter.drawText(top_left_x+x[12], y[12]+top_left_y, top_left_x+x[17]-20, y[17]+top_left_y,
                PAlign.CENTER, PAlign.CENTER, "寄件人", LableFontSize.Size_16, 1, 0, 0, 0,
                PRotate.Rotate_0);

        // 寄件人信息
        String temp = printEntity.getSendMan()
                + " " + printEntity.getSendManPhone() + " " + printEntity.getSendManAddress();
        iPrinter.drawText(top_left_x+x[13], y[13]+top_left_y, top_left_x+x[18], y[18]+top_left_y,
                PAlign.CENTER, PAlign.CENTER, temp, LableFontSize.Size_16, 1, 0, 0, 0,
                PRotate.Rotate_0);

        iPrinter.drawText(top_left_x+x[14], y[14]+top_left_y, top_left_x+x[19], y[19]+top_left_y,
                PAlign.CENTER, PAlign.CENTER, "始发地:"+printEntity.getSendSite(), LableFontSize.Size_24, 1, 0, 0, 0,
                PRotate.Rotate_0);

        iPrinter.drawText(top_left_x+x[16], y[16]+top_left_y, top_left_x+x[21]-20, y[21]+top_left_y,
                PAlign.CENTER, PAlign.CENTER, "收件人", LableFontSize.Size_16, 5, 0, 0, 0,
                PRotate.Rotate_0);
        // 收件人信息
        String temp2 = printEntity.getAcceptMan()
                + " " + printEntity.getAcceptManPhone() + " " + printEntity.getAcceptManAddress();
        iPrinter.drawText(top_left_x+x[17], y[17]+top_left_y, top_left_x+x[23], y[23]+top_left_y,
                PAlign.CENTER, PAlign.CENTER, temp2, LableFontSize.Size_24, 5, 0, 0, 0,
                PRotate.Rotate_0);

        // The raw amount as text. The next line prints the MoneyUtil.amountToChinese form of the
        // same amount.
        String numbercode = printEntity.getGoodsPayment()+"";
        String number = MoneyUtil.amountToChinese(printEntity.getGoodsPayment());


        // The three parts of this line start at 5, 85 and 235 dots past x[20] on row 358. The
        // lines below step down 25 dots each, to 383 and 408.
        iPrinter.drawText(top_left_x+x[20]+5, y[20]+5, top_left_x + x[25], y[25]+top_left_y,
                PAlign.START, PAlign.START, "代收货款:", LableFontSize.Size_16, 1, 0, 0, 0,
                PRotate.Rotate_0);

        iPrinter.drawText(top_left_x+x[20]+5+80, y[20]+5, top_left_x + x[25], y[25]+top_left_y,
                PAlign.START, PAlign.START, numbercode+"", LableFontSize.Size_24, 1, 0, 0, 0,
                PRotate.Rotate_0);

        iPrinter.drawText(top_left_x+x[20]+5+80+150, y[20]+5, top_left_x + x[25], y[25]+top_left_y,
                PAlign.START, PAlign.START, number, LableFontSize.Size_16, 1, 0, 0, 0,
                PRotate.Rotate_0);

        iPrinter.drawText(top_left_x+x[20]+5, y[20]+ 25+5, top_left_x + x[25], y[25]+top_left_y,
                PAlign.START, PAlign.START, "付款方式:"+printEntity.getPaymentType()+"  运费:"+printEntity.getFreight()+"  到付金额:"+printEntity.getTopayMent(), LableFontSize.Size_16, 1, 0, 0, 0,
                PRotate.Rotate_0);

        // The parentheses evaluate the + between the two amounts first, so numeric amounts are
        // added instead of appended one after the other as text.
        iPrinter.drawText(top_left_x+x[20]+5, y[20]+ 50+5, top_left_x + x[25], y[25]+top_left_y,
                PAlign.START, PAlign.START, "派件应收合计:"+(printEntity.getGoodsPayment()+printEntity.getTopayMent()), LableFontSize.Size_24, 5, 0, 0, 0,
                PRotate.Rotate_0);


        // The count always starts at 1/, so a pieceNumber of 3 prints 1/3.
        String temp4 = "件数:1/"
                + printEntity.getPieceNumber() +  "  计费重量:" + printEntity.getWeight() + "Kg";
        iPrinter.drawText(top_left_x+x[24]+5, y[24]+top_left_y, top_left_x+x[27], y[27]+top_left_y,
                PAlign.START, PAlign.CENTER, temp4, LableFontSize.Size_24, 5, 0, 0, 0,
                PRotate.Rotate_0);

        // Spans from x 0 to x 368 in the band from 465 to 498.
        iPrinter.drawText(top_left_x+x[26], y[26]+top_left_y, top_left_x+x[29], y[29]+top_left_y,
                PAlign.CENTER, PAlign.CENTER, "回单号:"+printEntity.getrBillCode(), LableFontSize.Size_24, 1, 0, 0, 0,
                PRotate.Rotate_0);


        String temp5 = "托寄物:" + printEntity.getGoodsNames();

        // Goods name and count sit 10 and 75 dots below row 353, inside the right-hand box that
        // ends at row 498.
        iPrinter.drawText(top_left_x+x[22]+5, y[22]+  top_left_y + 10, top_left_x+x[30], y[30]+top_left_y,
                PAlign.START, PAlign.START, temp5, LableFontSize.Size_16, 1, 0, 0, 0,
                PRotate.Rotate_0);

        String temp6 = "内物数量:"+printEntity.getGoodsNameNumber();
        iPrinter.drawText(top_left_x+x[22]+5, y[22]+  top_left_y + 75, top_left_x+x[30], y[30]+top_left_y,
                PAlign.START, PAlign.START, temp6, LableFontSize.Size_16, 1, 0, 0, 0,
                PRotate.Rotate_0);

        String title = "子单号:";
        // 子单号多于两个时只取首尾
        String[] tmp = printEntity.getBillCodeSub().split(",");
        // getBillCodeSub must be non-null. A, B, C is printed as A-C, while A, B is printed as
        // given, comma included.
        String billCodeSub = "";
        if (tmp.length > 2) {
            billCodeSub = tmp[0]+"-"+tmp[tmp.length-1];
        } else {
            billCodeSub = printEntity.getBillCodeSub();
        }
        iPrinter.drawText(top_left_x+x[28], y[28]+top_left_y, top_left_x+x[33], y[33]+top_left_y,
                PAlign.CENTER, PAlign.CENTER, title+billCodeSub, LableFontSize.Size_24, 1, 0, 0, 0,
                PRotate.Rotate_0);


        String temp7 = "收件员:" + printEntity.getTakePieceEmployee();
        iPrinter.drawText(top_left_x+x[31]+5, y[31]+ top_left_y+25, top_left_x+x[35], y[35]+top_left_y,
                PAlign.START, PAlign.START, temp7, LableFontSize.Size_16, 1, 0, 0, 0,
                PRotate.Rotate_0);

        // The time is taken when the label prints, not from the entity, and is formatted by
        // CommonUtils.convertStringNoTime.
        String temp8 = "收件时间:"
                + CommonUtils.convertStringNoTime(System.currentTimeMillis());
        iPrinter.drawText(top_left_x+x[31]+5, y[31]+ top_left_y + 45, top_left_x+x[35], y[35]+top_left_y,
                PAlign.START, PAlign.START, temp8, LableFontSize.Size_16, 1, 0, 0, 0,
                PRotate.Rotate_0);

        // Starts at the 268 divider, leaving the rest of the last band as space for a signature.
        iPrinter.drawText(top_left_x+x[32], y[32]+top_left_y, top_left_x+x[36], y[36]+top_left_y,
                PAlign.START, PAlign.START, "客户签名:", LableFontSize.Size_16, 1, 0, 0, 0,
                PRotate.Rotate_0);
    }

    /**
     * Turns table-relative points into page points by adding the border origin, and always uses
     * the one-dot border width.
     */
    private void vectorDrawLine(PrinterInstance iPrinter, int absX1, int absY1,
                                int absX2, int absY2) {
        iPrinter.drawLine(line_width_border, top_left_x+absX1, absY1+top_left_y, top_left_x+absX2,
                absY2+top_left_y, true);
    }
}
