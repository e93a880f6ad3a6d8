package com.taldano.android.starfast.ui.servicesite.scanregister;

import com.taldano.android.starfast.ui.base.BasePresenter;

/**
 * The scan screen's presenter: the decoding runs in the screen's ZManager, so it holds only the
 * screen and lets its requests go with it.
 */
public class ScanRegisterPresenter extends BasePresenter<ScanRegisterContract.View> {

    public ScanRegisterPresenter(ScanRegisterContract.View view) {
        super(view);
    }
}
