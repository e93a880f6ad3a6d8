package com.taldano.android.starfast.ui.scan.contract;

import android.content.Context;

import com.taldano.android.starfast.model.response.PickupResModel;
import com.taldano.android.starfast.model.response.SelectPickupResModel;

/**
 * The pickup scan screen as its presenter sees it: the result of a pickup, of a confirmed choice
 * among several bills, or the failure of either for a bill.
 */
public interface ScanView {

    Context getViewContext();

    void onPickupResult(PickupResModel model);

    void onSelectPickupResult(SelectPickupResModel model);

    void onPickupFailed(String billCode, int errCode, String errMsg);
}
