package com.taldano.android.starfast.ui.servicesite.scanregister;

import com.taldano.android.starfast.ui.base.BaseView;

/**
 * Scanning a service site's registration code: the screen hands the code back to its caller.
 */
public interface ScanRegisterContract {

    interface View extends BaseView {
    }
}
