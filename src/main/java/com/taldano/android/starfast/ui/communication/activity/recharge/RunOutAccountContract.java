package com.taldano.android.starfast.ui.communication.activity.recharge;

import com.taldano.android.starfast.base.model.UserInfo;
import com.taldano.android.starfast.model.response.AppointmentScanRateResModel;
import com.taldano.android.starfast.ui.base.BasePresenter2;

import java.util.List;

/**
 * A site whose messages ran out: the bound sites, the account that pays for them, the scan rate.
 */
public interface RunOutAccountContract {

    interface View extends com.taldano.android.starfast.ui.base.BaseView {
        void showBindSites(List<UserInfo.OpenService> sites);

        void showOpenService(UserInfo.OpenService service);

        void onRunOutAccountFailed();

        void showAppointmentScanRate(AppointmentScanRateResModel model);
    }

    interface Presenter extends BasePresenter2 {
    }
}
