/*
 * Links the scan-to-bind screen to its presenter. The view passes scanned content to bindBox, and
 * the presenter reports the result through onBindSuccess or onBindFailure.
 */
package com.taldano.android.starfast.ui.kdjl;

import com.taldano.android.starfast.model.request.KDJLBindReqModel;
import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.ui.base.BaseView;

public interface KDJLBindContract {

    interface BindPresenter extends BasePresenter2 {

        void bindBox(KDJLBindReqModel reqModel);
    }

    interface BindView extends BaseView {

        void onBindSuccess();

        void onBindFailure();
    }
}
