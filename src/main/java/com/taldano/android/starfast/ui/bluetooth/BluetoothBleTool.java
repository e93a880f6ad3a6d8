package com.taldano.android.starfast.ui.bluetooth;

import android.bluetooth.BluetoothAdapter;

import com.ixvoro.android.bsprinter.common.BTError;
import com.ixvoro.android.bsprinter.listener.OnConnectListener;
import com.ixvoro.android.bsprinter.manager.BSPrinterManager;

/**
 * The link to the Bluetooth label printer, through BSPrinterManager: one printer at a time; the
 * status goes to the listener in BluetoothSppTool's terms, so a screen listens to the scanner and
 * the printer alike.
 */
public class BluetoothBleTool {

    private static volatile BluetoothBleTool instance;

    private BluetoothSppListener listener;
    private volatile BluetoothSppTool.Status status = BluetoothSppTool.Status.NONE;
    private volatile String address;

    public static BluetoothBleTool getDefault() {
        if (instance == null) {
            synchronized (BluetoothBleTool.class) {
                if (instance == null) instance = new BluetoothBleTool();
            }
        }
        return instance;
    }

    public BluetoothAdapter getAdapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    public void setListener(BluetoothSppListener listener) {
        this.listener = listener;
    }

    public void setStatus(BluetoothSppTool.Status status) {
        this.status = status;
        BluetoothSppListener l = listener;
        if (l != null) l.onStatusChanged(status);
    }

    public boolean isConnected() {
        return status == BluetoothSppTool.Status.CONNECTED && BSPrinterManager.isConnect();
    }

    public boolean isDeviceConnected(String address) {
        return isConnected() && address != null && address.equals(this.address);
    }

    public boolean isDeviceConnecting(String address) {
        return status == BluetoothSppTool.Status.CONNECTING && address != null && address.equals(this.address);
    }

    /** Connects the printer at address; the outcome comes as a status. */
    public void connect(String address) {
        this.address = address;
        BSPrinterManager.connect(address, new OnConnectListener() {
            @Override
            public void onPreConnect() {
                setStatus(BluetoothSppTool.Status.CONNECTING);
            }

            @Override
            public void onPostConnect() {
                setStatus(BluetoothSppTool.Status.CONNECTED);
            }

            @Override
            public void onError(BTError error) {
                setStatus(BluetoothSppTool.Status.CONNECT_FAILED);
                BluetoothSppListener l = listener;
                if (l != null) l.onError(error.getMessage());
            }
        });
    }

    public void disconnect() {
        BSPrinterManager.disconnect();
        address = null;
        setStatus(BluetoothSppTool.Status.NONE);
    }
}
