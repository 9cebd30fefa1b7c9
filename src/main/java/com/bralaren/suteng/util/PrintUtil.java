/*
 * Lays out and prints one shipping label from a PrintEntity. printEntity sets up a 600 by 704 dot
 * page, draws the outer border and the horizontal row lines, then the vertical column lines, then
 * the barcodes and text inside the cells, and finally prints one copy. Every coordinate comes from
 * the static margins, the row_height table and a column split at three quarters of the border
 * width. The drawing methods line up only because they all share these constants. The page must be
 * set up before any drawing call, and print must come last.
 */
package com.bralaren.suteng.util;

import android.util.Log;

import com.printer.sdk.PrinterConstants.LableFontSize;
import com.printer.sdk.PrinterConstants.LablePaperType;
import com.printer.sdk.PrinterConstants.PAlign;
import com.printer.sdk.PrinterConstants.PBarcodeType;
import com.printer.sdk.PrinterConstants.PRotate;
import com.printer.sdk.PrinterInstance;
import com.bralaren.suteng.entity.PrintEntity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PrintUtil {

    // 定义页面宽度和高度，数值为毫米数放大8倍
    private static int MULTIPLE = 8;
    /**
     * Page size in printer dots: 75 mm by 88 mm at 8 dots per mm gives 600 by 704.
     */
    private final static int page_width = MULTIPLE * 75;
    private final static int page_height = MULTIPLE * 88;

    // 设置打印页面边距 上下左右
    private static final int margin_horizontal = MULTIPLE;
    /**
     * The border's top-left corner sits one margin in from the page edge, at (8, 8).
     */
    private static final int top_left_x = margin_horizontal;

    private static final int margin_vertical = MULTIPLE;
    private static final int top_left_y = margin_vertical;

    //设置边线宽度
    private static final int line_width_border = 2;

    //设置边框宽度和高度
    private static final int border_width = page_width - margin_horizontal * 2;
    /**
     * With an 8-dot margin on each side, the border is 600 - 16 = 584 dots wide and 704 - 16 = 688
     * tall.
     */
    private static final int border_height = page_height - margin_vertical * 2;

    /**
     * The border's right edge is at x 592 and its bottom at y 696. The column split used
     * throughout is 8 + 584 * 3 / 4 = 446.
     */
    private static final int top_right_x = top_left_x + border_width;
    private static final int bottom_left_y = top_left_y + border_height;
    private static final int bottom_right_y = bottom_left_y;
    /**
     * The header row is 128 dots and the five rows after it are 80 each, so row lines fall at y
     * 136, 216, 296, 376, 456 and 536. The space from 536 down to the border at 696 is the
     * delivery area, which has no entry in row_height.
     */
    private static final int bottom_right_x = top_right_x;

    //定义各行被横线分出来的像素，实际上就是每行的高度
    private static final int[] row_height = {MULTIPLE * 8 * 2, 10 * 8, 10 * 8, 10 * 8, 10 * 8, 10 * 8};

    private static final String TAG = PrintUtil.class.getSimpleName();

    // 打印数据封装
    public void printEntity(PrinterInstance iPrinter, PrintEntity entity) {
        Log.e("ZS", entity.toString());
        // pageSetup has to come before the drawing calls, which place everything in this 600 by
        // 704 dot space.
        iPrinter.pageSetup(LablePaperType.Size_80mm, PrintUtil.page_width, PrintUtil.page_height);

        // border and horizontal lines
        drawBox(iPrinter);

        // vertical lines
        drawVerticalSeparator(iPrinter);

        // content
        drawRowContent(iPrinter, entity);

        // 打印1张标签
        iPrinter.print(PRotate.Rotate_0, 1);
    }

    /**
     * Renders the send date to the minute, with no seconds, in the device's default time zone. A
     * new formatter is built on each call.
     */
    private static String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String s = sdf.format(date);
        return s;
    }

    /**
     * Fills the cells that drawBox and drawVerticalSeparator outline. Each call passes a box
     * (left, top, right, bottom) and centres its content in it, so each box must stay inside the
     * same y band as its row lines. Below the destination row, a title column runs from x 8 to 88,
     * values run from 88 to the split at 446, and a side cell runs from 446 to 592.
     */
    private void drawRowContent(PrinterInstance iPrinter, PrintEntity entity) {
        // 右侧区域从表格宽度的3/4处开始
        int area_start_x = top_left_x + ((top_right_x - top_left_x) * 3 / 4);
        int area_start_y = top_left_y;

        // code header
        iPrinter.drawBarCode(top_left_x, area_start_y, top_left_x + ((top_right_x - top_left_x) * 3 / 4), top_left_y + row_height[0] - 2, PAlign.CENTER, PAlign.CENTER, 0, 0,
                entity.getBillCodeSub(), PBarcodeType.CODE128, 1, 70, PRotate.Rotate_0);

        // The caption under the header barcode starts 110 dots below the top, at y 118. It ends 2
        // dots above the row line at 136.
        iPrinter.drawText(top_left_x, area_start_y + 110, top_left_x + ((top_right_x - top_left_x) * 3 / 4), top_left_y + row_height[0] - 2, PAlign.CENTER, PAlign.CENTER,
                entity.getBillCodeSub(), LableFontSize.Size_24, 1, 0, 0, 0, PRotate.Rotate_0);

        // waybill type
        iPrinter.drawText(area_start_x, area_start_y, bottom_right_x, top_left_y + row_height[0] - 2, PAlign.CENTER, PAlign.CENTER,
                entity.getBillType(), LableFontSize.Size_48, 1, 0, 0, 0, PRotate.Rotate_0);
        // 目的地
        iPrinter.drawText(top_left_x, top_left_y + row_height[0], bottom_right_x, top_left_y + row_height[0] + row_height[1], PAlign.CENTER, PAlign.CENTER,
                entity.getRecProvince() + entity.getRecCity() + entity.getDestination(),
                LableFontSize.Size_48, 1, 0, 0, 0, PRotate.Rotate_0);


        // 主单号
        // 标题主单号
        iPrinter.drawText(top_left_x + 6, top_left_y + row_height[0] + row_height[1], top_left_x + row_height[1], top_left_y + row_height[0] + row_height[1] * 2,
                PAlign.CENTER, PAlign.CENTER, "主单号 ",
                LableFontSize.Size_24, 1, 0, 0, 0, PRotate.Rotate_0);
        // The main bill number fills y 216 to 296, between the title column line at x 88 and the
        // split at 446. Titles start 6 dots right of the border so they clear its stroke.
        iPrinter.drawText(top_left_x + row_height[1], top_left_y + row_height[0] + row_height[1], top_left_x + ((top_right_x - top_left_x) * 3 / 4), top_left_y + row_height[0] + row_height[1] * 2,
                PAlign.CENTER, PAlign.CENTER, entity.getBillCode(),
                LableFontSize.Size_32, 1, 0, 0, 0, PRotate.Rotate_0);
        // 右边的重量
        iPrinter.drawText(top_left_x + ((top_right_x - top_left_x) * 3 / 4), top_left_y + row_height[0] + row_height[1], bottom_right_x, top_left_y + row_height[0] + row_height[1] * 2,
                PAlign.CENTER, PAlign.CENTER, entity.getWeight() + "公斤",
                LableFontSize.Size_24, 0, 0, 0, 0, PRotate.Rotate_0);

        // 子单号和件数
        // 标题
        iPrinter.drawText(top_left_x + 6, top_left_y + row_height[0] + row_height[1] * 2, top_left_x + row_height[1] + 3, top_left_y + row_height[0] + row_height[1] * 3,
                PAlign.CENTER, PAlign.CENTER, "子单号 ",
                LableFontSize.Size_24, 1, 0, 0, 0, PRotate.Rotate_0);
        // Sub-bill row, y 296 to 376. The side cell shows getNumberOfcase() plus one over
        // getPieceNumber, so a numeric count that starts at zero reads 1 for the first piece.
        iPrinter.drawText(top_left_x + row_height[1], top_left_y + row_height[0] + row_height[1] * 2, top_left_x + ((top_right_x - top_left_x) * 3 / 4), top_left_y + row_height[0] + row_height[1] * 3,
                PAlign.CENTER, PAlign.CENTER, entity.getBillCodeSub(),
                LableFontSize.Size_32, 0, 0, 0, 0, PRotate.Rotate_0);
        // 文字
        iPrinter.drawText(top_left_x + ((top_right_x - top_left_x) * 3 / 4), top_left_y + row_height[0] + row_height[1] * 2, bottom_right_x, top_left_y + row_height[0] + row_height[1] * 3,
                PAlign.CENTER, PAlign.CENTER, (entity.getNumberOfcase() + 1) + "/" + entity.getPieceNumber(),
                LableFontSize.Size_48, 1, 0, 0, 0, PRotate.Rotate_0);


        // 出发网点
        // 标题
        iPrinter.drawText(top_left_x + 6, top_left_y + row_height[0] + row_height[1] * 3, top_left_x + row_height[1] + 3, top_left_y + row_height[0] + row_height[1] * 4,
                PAlign.CENTER, PAlign.CENTER, "出发 网点 ",
                LableFontSize.Size_24, 1, 0, 0, 0, PRotate.Rotate_0);
        // 文字
        iPrinter.drawText(top_left_x + row_height[1], top_left_y + row_height[0] + row_height[1] * 3 + 6, top_left_x + ((top_right_x - top_left_x) * 3 / 4), top_left_y + row_height[0] + row_height[1] * 4,
                PAlign.CENTER, PAlign.CENTER, entity.getSendSite() + "  " + formatDate(entity.getSendDate()),
                LableFontSize.Size_24, 0, 0, 0, 0, PRotate.Rotate_0);

        // This side cell spans two rows, y 376 to 536, which is why the fifth row line stops at
        // the split. It repeats the send site in the large font.
        iPrinter.drawText(top_left_x + ((top_right_x - top_left_x) * 3 / 4), top_left_y + row_height[0] + row_height[1] * 3, bottom_right_x, top_left_y + row_height[0] + row_height[1] * 5,
                PAlign.CENTER, PAlign.CENTER, entity.getSendSite(),
                LableFontSize.Size_48, 1, 0, 0, 0, PRotate.Rotate_0);


        // 详细地址
        iPrinter.drawText(top_left_x + 6, top_left_y + row_height[0] + row_height[1] * 4, top_left_x + row_height[1] + 3, top_left_y + row_height[0] + row_height[1] * 5,
                PAlign.CENTER, PAlign.CENTER, "详细 地址 ",
                LableFontSize.Size_24, 1, 0, 0, 0, PRotate.Rotate_0);

        // Address row, y 456 to 536. Province, city and address are joined with no separators.
        iPrinter.drawText(top_left_x + row_height[1], top_left_y + row_height[0] + row_height[1] * 4, top_left_x + ((top_right_x - top_left_x) * 3 / 4), top_left_y + row_height[0] + row_height[1] * 5,
                PAlign.CENTER, PAlign.CENTER, entity.getRecProvince() + entity.getRecCity()+entity.getRecAddress(),
                LableFontSize.Size_24, 0, 0, 0, 0, PRotate.Rotate_0);



        // 派送
        iPrinter.drawBarCode(top_left_x, top_left_y + row_height[0] + row_height[1] * 5, top_left_x + ((top_right_x - top_left_x) * 3 / 4), bottom_right_y - 24, PAlign.CENTER, PAlign.CENTER, 0, 0,
                entity.getBillCodeSub(), PBarcodeType.CODE128, 1, 70, PRotate.Rotate_0);
        // The delivery barcode takes y 536 to 672, below the last row line. Its caption sits at y
        // 630 to 680, ending 16 dots above the border bottom.
        iPrinter.drawText(top_left_x, top_left_y + row_height[0] + row_height[1] * 5 + 110-16, top_left_x + ((top_right_x - top_left_x) * 3 / 4), bottom_right_y - 16, PAlign.CENTER, PAlign.CENTER,
                entity.getBillCodeSub(), LableFontSize.Size_24, 1, 0, 0, 0, PRotate.Rotate_0);

        // The side label fills from y 536 down to the border bottom at 696.
        iPrinter.drawText(top_left_x + ((top_right_x - top_left_x) * 3 / 4), top_left_y + row_height[0] + row_height[1] * 5, bottom_right_x, bottom_right_y,
                PAlign.CENTER, PAlign.CENTER, "派送",
                LableFontSize.Size_48, 1, 0, 0, 0, PRotate.Rotate_0);

    }

    // 每行底部画横线，第五条横线只画到3/4宽度处
    private void drawHorizontalSeparator(PrinterInstance iPrinter, int start_x, int end_x) {
        // Starts at the border top and adds each row height in turn, so each line lands on the
        // bottom edge of its row.
        int temp = top_left_y;
        for (int i = 0; i < row_height.length; i++) {
            temp = temp + row_height[i];
            // Index 4 is the line at y 456. It stops at x 446 so the merged send-site cell on the
            // right stays open across two rows.
            if (i == 4) {
                iPrinter.drawLine(line_width_border, start_x, temp, top_left_x + ((top_right_x - top_left_x) * 3 / 4), temp, true);
                continue;
            }
            iPrinter.drawLine(line_width_border, start_x, temp, bottom_right_x, temp, true);
        }
    }

    /**
     * Draws three lines. The first is the title column edge at x 88, from y 216 to 536. The other
     * two are the column split at x 446, once through the header (8 to 136) and once from 216 to
     * the border bottom. The gap between them leaves the destination row, 136 to 216, unbroken
     * across the full width.
     */
    private void drawVerticalSeparator(PrinterInstance iPrinter) {
        // 标题列右侧的竖线
        int start_x = top_left_x + row_height[1];
        int start_y = top_left_y + row_height[0] + row_height[1];
        int end_x = start_x;
        int end_y = top_left_y + row_height[0] + row_height[1] * 5;

        iPrinter.drawLine(line_width_border, start_x, start_y, end_x, end_y, true);

        // 第一行画线准备
        start_x = top_left_x + ((top_right_x - top_left_x) * 3 / 4);
        start_y = top_left_y;
        end_x = start_x;
        end_y = start_y + row_height[0];
        Log.i(TAG, "start_x；" + start_x + "end_x：" + end_x);
        iPrinter.drawLine(line_width_border, start_x, start_y, end_x, end_y, true);

        // 其他行用以画线准备
        start_x = top_left_x + ((top_right_x - top_left_x) * 3 / 4);
        start_y = top_left_y + row_height[0] + row_height[1];
        end_x = start_x;
        end_y = bottom_right_y;

        iPrinter.drawLine(line_width_border, start_x, start_y, end_x, end_y, true);
    }

    // 外面框
    private void drawBox(PrinterInstance iPrinter) {
        int border_top_left_y = top_left_y;
        // The border stroke is one dot thicker than the inner lines, and the row lines are drawn
        // over it afterwards.
        iPrinter.drawBorder(line_width_border + 1, top_left_x, border_top_left_y, bottom_right_x, bottom_right_y);

        // 在底框上画各行的横线
        drawHorizontalSeparator(iPrinter, top_left_x, bottom_right_x);
    }


}
