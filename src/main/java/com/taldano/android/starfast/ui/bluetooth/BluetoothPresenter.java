package com.taldano.android.starfast.ui.bluetooth;

import com.taldano.android.starfast.ui.base.mvp.BasePresenterImpl;

/**
 * The presenter base of the screens that may take codes from a Bluetooth scanner: start and
 * destroy hooks.
 */
public class BluetoothPresenter<T> extends BasePresenterImpl<T> {

    public BluetoothPresenter(T view) {
        super(view);
    }

    public void destroy() {
        onDestroy();
    }
}
