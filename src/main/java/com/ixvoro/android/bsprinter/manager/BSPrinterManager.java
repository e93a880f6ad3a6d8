package com.ixvoro.android.bsprinter.manager;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.ixvoro.android.bsprinter.common.BTError;
import com.ixvoro.android.bsprinter.listener.OnConnectListener;
import com.ixvoro.android.bsprinter.listener.OnResultListener;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The Bluetooth label printer: one printer connected at a time; connecting and sending run on one
 * background thread in call order, and listeners are called on the main thread.
 */
public final class BSPrinterManager {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> new Thread(r, "BSPrinter"));
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static Context appContext;
    private static volatile String connectedAddress;

    private BSPrinterManager() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    private static BluetoothAdapter adapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    public static boolean isEnabled() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.isEnabled();
    }

    public static boolean isConnect() {
        String address = connectedAddress;
        return address != null && PrinterTransport.isOpen(address);
    }

    public static void enableForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode);
    }

    @SuppressWarnings("deprecation")
    public static boolean disable() {
        disconnect();
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.disable();
    }

    public static boolean disconnect() {
        String address = connectedAddress;
        connectedAddress = null;
        if (address != null) {
            PrinterTransport.close(address);
        }
        return true;
    }

    public static void connect(String address, OnConnectListener listener) {
        MAIN.post(listener::onPreConnect);
        EXECUTOR.execute(() -> {
            if (!isEnabled()) {
                MAIN.post(() -> listener.onError(BTError.ERROR_BLUETOOTH_DISABLED));
                return;
            }
            try {
                open(address);
                MAIN.post(listener::onPostConnect);
            } catch (IOException e) {
                MAIN.post(() -> listener.onError(BTError.ERROR_CONNECT));
            }
        });
    }

    /**
     * Sends one label to the connected printer.
     */
    public static void post(byte[] data, OnResultListener listener) {
        post(connectedAddress, Collections.singletonList(data), listener);
    }

    /**
     * Sends the labels to the printer at address, connecting to it first when another one (or
     * none) is connected.
     */
    public static void post(String address, List<byte[]> data, OnResultListener listener) {
        EXECUTOR.execute(() -> {
            BTError error = null;
            if (!isEnabled()) {
                error = BTError.ERROR_BLUETOOTH_DISABLED;
            } else if (address == null) {
                error = BTError.ERROR_NOT_CONNECTED;
            } else {
                try {
                    if (!address.equals(connectedAddress) || !PrinterTransport.isOpen(address)) {
                        open(address);
                    }
                } catch (IOException e) {
                    error = BTError.ERROR_CONNECT;
                }
                if (error == null) {
                    try {
                        for (byte[] label : data) {
                            PrinterTransport.write(address, label);
                        }
                    } catch (IOException e) {
                        error = BTError.ERROR_WRITE;
                    }
                }
            }
            final BTError result = error;
            MAIN.post(() -> {
                if (result == null) {
                    listener.onSuccess();
                } else {
                    listener.onError(result);
                }
            });
        });
    }

    private static void open(String address) throws IOException {
        String old = connectedAddress;
        if (old != null && !old.equals(address)) {
            PrinterTransport.close(old);
        }
        PrinterTransport.open(address);
        connectedAddress = address;
    }
}
