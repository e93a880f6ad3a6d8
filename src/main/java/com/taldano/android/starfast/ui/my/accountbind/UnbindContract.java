package com.taldano.android.starfast.ui.my.accountbind;

import com.taldano.android.starfast.model.request.UnbindEmployeeReqModel;
import com.taldano.android.starfast.ui.base.activity.ActivityContract;

/**
 * Unbinding the site's courier; afterwards the sites he is still bound to are listed.
 */
public interface UnbindContract {

    interface View extends ActivityContract.ActivityBaseView {

        /**
         * The courier is unbound from this site.
         */
        void onUnbindSelected();
    }

    interface Presenter extends ActivityContract.ActivityPresenter {

        void unbindEmployee(UnbindEmployeeReqModel reqModel);
    }
}
