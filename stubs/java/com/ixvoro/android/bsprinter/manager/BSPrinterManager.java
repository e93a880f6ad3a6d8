// Stand-in for the Bluetooth printer SDK (com.ixvoro.android.bsprinter, not served) and the printer device itself: a
// printer at any address connects, and every byte block posted to it is recorded (getPrinted) instead of printed.
package com.ixvoro.android.bsprinter.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import android.bluetooth.BluetoothAdapter;

import com.ixvoro.android.bsprinter.common.BTError;
import com.ixvoro.android.bsprinter.listener.OnConnectListener;
import com.ixvoro.android.bsprinter.listener.OnResultListener;

import java.util.ArrayList;
import java.util.List;

public class BSPrinterManager {
    private static boolean enabled = true;
    private static String connectedAddress;
    private static final List<byte[]> PRINTED = new ArrayList<>();

    public static void init(Context context) {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void enableForResult(Activity activity, int requestCode) {
        enabled = true;
        activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode);
    }

    public static boolean disable() {
        enabled = false;
        connectedAddress = null;
        return true;
    }

    public static boolean isConnect() {
        return connectedAddress != null;
    }

    public static boolean disconnect() {
        connectedAddress = null;
        return true;
    }

    public static void connect(String address, OnConnectListener listener) {
        listener.onPreConnect();
        if (!enabled || address == null) {
            listener.onError(enabled ? BTError.ERROR_CONNECT : BTError.ERROR_DISABLED);
            return;
        }
        connectedAddress = address;
        listener.onPostConnect();
    }

    public static void post(String address, List<byte[]> data, OnResultListener listener) {
        if (!enabled || connectedAddress == null || (address != null && !address.equals(connectedAddress))) {
            listener.onError(BTError.ERROR_NOT_CONNECTED);
            return;
        }
        synchronized (PRINTED) {
            PRINTED.addAll(data);
        }
        listener.onSuccess();
    }

    public static void post(List<byte[]> data, OnResultListener listener) {
        post(connectedAddress, data, listener);
    }

    /** What the printer has received so far, block by block. */
    public static List<byte[]> getPrinted() {
        synchronized (PRINTED) {
            return new ArrayList<>(PRINTED);
        }
    }
}
