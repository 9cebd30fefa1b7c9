/*
 * Opens one shared serial port on demand and runs a background thread that reads from it until a
 * non-empty chunk arrives, then hands the decoded text to a listener. The listener gets null
 * whenever opening, reading or the stream itself fails. getInstance always returns the same lazily
 * created object, which holds the port, both streams and the current reader thread. start closes
 * any earlier port and interrupts the earlier reader before reopening, so only the newest reader
 * works with live streams.
 */
package android_serialport_api;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidParameterException;

import org.apache.http.util.EncodingUtils;

/**
 * <p/>
 * 功能描述: 串口读取配置
 * </p>
 */
public class SerialConfig {
    /**
     * Null whenever the port is closed, so the next getSerialPort call opens a fresh one.
     */
    private SerialPort mSerialPort = null;
    protected OutputStream mOutputStream;
    private InputStream mInputStream;
    private static String res = null;
    private ReadThread mReadThread;

    private static SerialConfig instance;

    private SerialConfig() {

    }

    public static SerialConfig getInstance() {
        if (instance == null) {
            instance = new SerialConfig();
        }
        return instance;
    }

    /**
     * closeSerialPort must run first, or getSerialPort would hand back the old port. Any
     * exception, from opening the port or starting the thread, reports null to the listener once.
     */
    public void start(OnResultListener listener) {
        try {
            closeSerialPort();
            mSerialPort = getSerialPort();
            mOutputStream = mSerialPort.getOutputStream();
            mInputStream = mSerialPort.getInputStream();

            // The reader reads the mInputStream field itself, so a later start swaps the stream it
            // sees.
            mReadThread = new ReadThread(listener);
            mReadThread.start();
        } catch (Exception e) {
            if (listener != null)
                listener.onDataReceived(null);
        }
    }

    public SerialPort getSerialPort() throws SecurityException, IOException,
            InvalidParameterException {
        if (mSerialPort == null) {
            mSerialPort = new SerialPort("/dev/ttyHSL1", 9600, 0);
        }

        return mSerialPort;
    }

    public void closeSerialPort() {
        if (mReadThread != null) {
            // Interrupting only sets a flag that the loop checks before each read.
            mReadThread.interrupt();
        }
        if (mSerialPort != null) {
            mSerialPort.close();
            mSerialPort = null;
        }
    }

    private class ReadThread extends Thread {

        private OnResultListener listener;

        public ReadThread(OnResultListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            super.run();
            // 读取到一次有效数据后即结束；空读时继续等待
            while (!isInterrupted()) {
                int size;
                try {
                    // At most 64 bytes per read, so a longer message is delivered only as its
                    // first chunk.
                    byte[] buffer = new byte[64];
                    if (mInputStream == null) {
                        if (listener != null)
                            listener.onDataReceived(null);
                        return;
                    }
                    size = mInputStream.read(buffer);
                    if (size > 0) {
                        if (listener != null) {
                            // The whole buffer is decoded, not just size bytes, and trim strips
                            // the zero bytes past size along with whitespace; reading A, B, CR, LF
                            // gives "AB".
                            String res = EncodingUtils.getString(buffer, "UTF-8").trim();

                            listener.onDataReceived(res);
                            return;
                        }
                    } else {
                        // A read of 0 or less reports null and loops again, so the listener may
                        // get several nulls before a result.
                        if (listener != null)
                            listener.onDataReceived(null);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    if (listener != null)
                        listener.onDataReceived(null);
                    return;
                }
            }
        }
    }

    /**
     * Called on the reader thread, not the caller's, with trimmed text or null.
     */
    public interface OnResultListener {
        void onDataReceived(String result);
    }

    public static void ReadStr() {
        try {

            FileInputStream fin = new FileInputStream("/sys/devices/gpio_keys.59/scan");
            int length = fin.available();
            byte[] buffer = new byte[length];
            fin.read(buffer);
            fin.close();

        } catch (Exception e) {
        }
    }
}
