/*
 * Stand-in for the device serial port of android-serialport-api (android_serialport_api.SerialPort,
 * a JNI class over /dev/tty*). An open port's input is what deliver(path, bytes) hands its path after
 * the port opened, as the device would send it; reads block until something arrives or the port is closed.
 */
package android_serialport_api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public class SerialPort {
    private static final byte[] CLOSED = new byte[0];
    private static final Map<String, Set<LinkedBlockingQueue<byte[]>>> LINES = new ConcurrentHashMap<String, Set<LinkedBlockingQueue<byte[]>>>();

    private final LinkedBlockingQueue<byte[]> line = new LinkedBlockingQueue<byte[]>();
    private final Set<LinkedBlockingQueue<byte[]>> open;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /**
     * Baudrate and flags are ignored and no device file is opened, unlike the library, whose
     * native open sets the tty to that speed.
     */
    public SerialPort(String path, int baudrate, int flags) throws SecurityException, IOException {
        open = ports(path);
        open.add(line);
    }

    /** What the device at path sends next, to each port open on path. */
    public static void deliver(String path, byte[] data) {
        for (LinkedBlockingQueue<byte[]> q : ports(path)) {
            q.add(data);
        }
    }

    private static Set<LinkedBlockingQueue<byte[]>> ports(String path) {
        return LINES.computeIfAbsent(path, p -> ConcurrentHashMap.newKeySet());
    }

    public InputStream getInputStream() {
        return new InputStream() {
            @Override
            public int read() throws IOException {
                byte[] b = new byte[1];
                return read(b, 0, 1) < 0 ? -1 : b[0] & 0xff;
            }

            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                try {
                    byte[] data = line.take();
                    if (data == CLOSED) {
                        return -1;
                    }
                    int n = Math.min(len, data.length);
                    System.arraycopy(data, 0, b, off, n);
                    return n;
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
        };
    }

    public OutputStream getOutputStream() {
        // Bytes written only collect in this buffer and reach no device, unlike the library's
        // stream over the tty's file descriptor.
        return out;
    }

    public void close() {
        open.remove(line);
        line.add(CLOSED);
    }
}
