// Stand-in for the vendor Bluetooth label-printer SDK (com.printer.sdk, a jar bundled under libs/ and served by no
// registry): the constants the app passes to PrinterInstance, only those it uses.
package com.printer.sdk;

public class PrinterConstants {

    public enum LablePaperType { Size_80mm, Size_100mm }

    public enum PRotate { Rotate_0, Rotate_270 }

    public enum PAlign { START, CENTER }

    public enum PBarcodeType { CODE128 }

    public enum LableFontSize { Size_16, Size_24, Size_32, Size_48 }
}
