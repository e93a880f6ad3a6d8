package com.taldano.android.starfast.ui.scan.contract;

import com.taldano.android.starfast.model.request.ScanSelectPickupReqModel;
import com.taldano.android.starfast.ui.base.BasePresenter2;

/**
 * The pickup scan presenter as its screen sees it.
 */
public interface ScanPresenterApi extends BasePresenter2 {

    void stockOut(String billCode);

    void confirmStockOut(ScanSelectPickupReqModel request);

    int getPhotoCount();

    /**
     * Lets go of the screen: the answers still pending are dropped.
     */
    default void detach() {
        onDestroy();
    }
}
