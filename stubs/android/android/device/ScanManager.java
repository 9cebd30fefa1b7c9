/* Stand-in for the Urovo handheld scanner API (android.device.ScanManager, shipped in the device ROM, not on any
   registry). It keeps the engine and trigger state the app sets; decoded codes arrive as the device's
   "urovo.rcv.message" broadcast (extras barocode byte[], length int, barcodeType byte), which a run sends itself. */
package android.device;

public class ScanManager {
    private static boolean scannerOn;
    private static boolean triggerLocked = true;

    public int getScannerType() {
        return 0;
    }

    public boolean getScannerState() {
        return scannerOn;
    }

    public boolean openScanner() {
        scannerOn = true;
        return true;
    }

    public boolean closeScanner() {
        scannerOn = false;
        return true;
    }

    public boolean getTriggerLockState() {
        return triggerLocked;
    }

    public boolean unlockTriggler() {
        triggerLocked = false;
        return true;
    }

    public boolean lockTriggler() {
        triggerLocked = true;
        return true;
    }

    public boolean stopDecode() {
        return true;
    }
}
