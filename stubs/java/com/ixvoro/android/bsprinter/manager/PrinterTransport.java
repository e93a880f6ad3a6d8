/* Stand-in for the Bluetooth link (RFCOMM/SPP socket) to a label printer, a device not here: a valid
 * Bluetooth address always "connects", and the bytes written to each printer are kept so that what
 * would be printed can be read back (received). */
package com.ixvoro.android.bsprinter.manager;

import android.bluetooth.BluetoothAdapter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class PrinterTransport {

    private static final Set<String> OPEN = ConcurrentHashMap.newKeySet();
    private static final Map<String, ByteArrayOutputStream> RECEIVED = new ConcurrentHashMap<>();

    private PrinterTransport() {
    }

    static void open(String address) throws IOException {
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            throw new IOException("no printer at " + address);
        }
        OPEN.add(address);
    }

    static boolean isOpen(String address) {
        return OPEN.contains(address);
    }

    static void write(String address, byte[] data) throws IOException {
        if (!OPEN.contains(address)) {
            throw new IOException("not connected to " + address);
        }
        ByteArrayOutputStream out = RECEIVED.computeIfAbsent(address, a -> new ByteArrayOutputStream());
        synchronized (out) {
            out.write(data, 0, data.length);
        }
    }

    static void close(String address) {
        OPEN.remove(address);
    }

    /** Everything sent to the printer at address so far. */
    public static byte[] received(String address) {
        ByteArrayOutputStream out = RECEIVED.get(address);
        if (out == null) {
            return new byte[0];
        }
        synchronized (out) {
            return out.toByteArray();
        }
    }

    public static void clear() {
        RECEIVED.clear();
        OPEN.clear();
    }
}
