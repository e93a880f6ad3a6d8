/*
 * Contract for checking a site code. The Presenter adds no methods to BasePresenter2. The View
 * gets results either as separate fields or as the whole response model.
 */
package com.taldano.android.starfast.ui.my.accountbind;

import com.taldano.android.starfast.model.response.CheckSiteCodeResModel;
import com.taldano.android.starfast.ui.base.BaseContractView;
import com.taldano.android.starfast.ui.base.BasePresenter2;

public interface SiteCheckContract {

    public interface Presenter extends BasePresenter2 { }

    public interface View extends BaseContractView {
        void showSiteCheck(int quoteNo, boolean sendEnabled, String siteName, int limit);

        void showSiteCheckResult(CheckSiteCodeResModel resModel);
    }

}
