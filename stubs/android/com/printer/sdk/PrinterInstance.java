// Stand-in for the vendor Bluetooth label-printer SDK (com.printer.sdk.PrinterInstance). No printer here: it reports
// connection events to the app's Handler (101 connected, 103 closed, 104 not connected) and keeps every page it is sent
// in PAGES (page setup, texts with positions, barcodes, QR codes), so a run can read what was printed.
package com.printer.sdk;

import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PrinterInstance {

    /** One drawn element: kind is "text", "barcode" or "qrcode". */
    public static class Item {
        public final String kind;
        public final int x;
        public final int y;
        public final String data;

        Item(String kind, int x, int y, String data) {
            this.kind = kind;
            this.x = x;
            this.y = y;
            this.data = data;
        }

        @Override
        public String toString() {
            return kind + "(" + x + "," + y + ") " + data;
        }
    }

    /** One printed page. */
    public static class Page {
        public final PrinterConstants.LablePaperType paper;
        public final int width;
        public final int height;
        public final List<Item> items = new ArrayList<Item>();
        public int lines;
        public int graphics;

        Page(PrinterConstants.LablePaperType paper, int width, int height) {
            this.paper = paper;
            this.width = width;
            this.height = height;
        }

        public List<String> texts() {
            List<String> texts = new ArrayList<String>();
            for (Item item : items) {
                if ("text".equals(item.kind)) {
                    texts.add(item.data);
                }
            }
            return texts;
        }

        public List<String> barcodes() {
            List<String> codes = new ArrayList<String>();
            for (Item item : items) {
                if ("barcode".equals(item.kind)) {
                    codes.add(item.data);
                }
            }
            return codes;
        }
    }

    /** Every page printed (by any instance), in order. */
    public static final List<Page> PAGES = Collections.synchronizedList(new ArrayList<Page>());
    /** Raw command bytes sent. */
    public static final List<byte[]> BYTES = Collections.synchronizedList(new ArrayList<byte[]>());

    private final BluetoothDevice device;
    private final Handler handler;
    private boolean open;
    private Page page;

    private PrinterInstance(BluetoothDevice device, Handler handler) {
        this.device = device;
        this.handler = handler;
    }

    public static PrinterInstance getPrinterInstance(BluetoothDevice device, Handler handler) {
        return new PrinterInstance(device, handler);
    }

    public void openConnection() {
        open = device != null;
        handler.obtainMessage(open ? 101 : 102).sendToTarget();
    }

    public void closeConnection() {
        open = false;
        handler.obtainMessage(103).sendToTarget();
    }

    /** 0 = normal; the status text goes into the buffer. */
    public int getPrintingStatus(StringBuffer messageOut, int timeout) {
        messageOut.append(open ? "打印机正常" : "打印机未连接");
        return open ? 0 : -1;
    }

    public int sendBytesData(byte[] data) {
        if (!open) {
            handler.obtainMessage(104).sendToTarget();
            return -1;
        }
        BYTES.add(data);
        return data.length;
    }

    public void pageSetup(PrinterConstants.LablePaperType type, int width, int height) {
        page = new Page(type, width, height);
    }

    /**
     * Only the start point and the text are kept; the box, alignment, font size, styles and
     * rotation are ignored, where a printer lays the text out with them.
     */
    public void drawText(int x0, int y0, int x1, int y1, PrinterConstants.PAlign hAlign, PrinterConstants.PAlign vAlign,
                         String text, PrinterConstants.LableFontSize size, int bold, int underline, int reverse, int deleteLine,
                         PrinterConstants.PRotate rotate) {
        page.items.add(new Item("text", x0, y0, text));
    }

    public void drawBarCode(int x0, int y0, int x1, int y1, PrinterConstants.PAlign hAlign, PrinterConstants.PAlign vAlign,
                            int a, int b, String data, PrinterConstants.PBarcodeType type, int lineWidth, int height,
                            PrinterConstants.PRotate rotate) {
        page.items.add(new Item("barcode", x0, y0, data));
    }

    public void drawQrCode(int x, int y, String data, PrinterConstants.PRotate rotate, int ver, int lel) {
        page.items.add(new Item("qrcode", x, y, data));
    }

    /**
     * Lines are only counted, not drawn, so a page keeps no positions for them.
     */
    public void drawLine(int width, int x0, int y0, int x1, int y1, boolean fullline) {
        page.lines++;
    }

    public void drawBorder(int width, int x0, int y0, int x1, int y1) {
        page.lines++;
    }

    /**
     * The bitmap is only counted; its pixels are not kept.
     */
    public void drawGraphic(int w, int h, int x, int y, Bitmap bitmap) {
        page.graphics++;
    }

    public int print(PrinterConstants.PRotate rotate, int copies) {
        if (!open) {
            handler.obtainMessage(104).sendToTarget();
            return -1;
        }
        PAGES.add(page);
        page = null;
        return 0;
    }
}
