package com.taldano.android.starfast.ui.bluetooth;

import com.taldano.android.starfast.base.greendao.entity.BtDevice;
import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.ui.base.BaseView;

/**
 * A screen that prints on the saved Bluetooth printer, and its presenter that keeps that printer.
 */
public interface BluetoothContract {

    interface BluetoothView extends BaseView {
    }

    interface BluetoothPresenter extends BasePresenter2 {

        /** The printer connected last, or null. */
        BtDevice getSavedDevice();

        /** Marks the printer as connected now, so it stays the saved one. */
        void updateDevice(BtDevice device);

        /** The link dropped: the printer stays saved. */
        void resetDevice(BtDevice device);

        /** Forgets the printer. */
        void ignoreDevice(BtDevice device);
    }
}
