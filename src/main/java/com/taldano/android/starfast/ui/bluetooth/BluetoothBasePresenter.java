package com.taldano.android.starfast.ui.bluetooth;

import com.taldano.android.starfast.base.greendao.entity.BtDevice;
import com.taldano.android.starfast.base.greendao.helper.BtDeviceHelper;
import com.taldano.android.starfast.ui.base.BasePresenter;

/**
 * The saved Bluetooth printer of the logged-in user, kept with BtDeviceHelper (type "printer").
 */
public class BluetoothBasePresenter<V> extends BasePresenter<V> implements BluetoothContract.BluetoothPresenter {

    public BluetoothBasePresenter(V view) {
        super(view);
    }

    @Override
    public BtDevice getSavedDevice() {
        return BtDeviceHelper.findByType("printer");
    }

    @Override
    public void updateDevice(BtDevice device) {
        device.lastConnectTime = System.currentTimeMillis();
        BtDeviceHelper.updateDevice(device);
    }

    @Override
    public void resetDevice(BtDevice device) {
        BtDeviceHelper.updateDevice(device);
    }

    @Override
    public void ignoreDevice(BtDevice device) {
        if (device != null) {
            BluetoothBleTool.getDefault().disconnect();
            BtDeviceHelper.removeDevice(device);
        }
    }
}
