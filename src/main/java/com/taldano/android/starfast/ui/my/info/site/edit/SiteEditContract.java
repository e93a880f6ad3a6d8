/*
 * Links the edit screen with its presenter. The view asks the presenter to load, save or refresh a
 * site or to fetch one address level. The presenter answers through the view callbacks: showing
 * the site, an address list or the locked dialog, or asking for a reload or a review check.
 */
package com.taldano.android.starfast.ui.my.info.site.edit;

import com.taldano.android.starfast.base.model.SiteInfo;
import com.taldano.android.starfast.model.request.AddressReqModel;
import com.taldano.android.starfast.model.response.AddressResModel;
import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.ui.base.BaseView;

import java.util.List;

public interface SiteEditContract {
    interface SiteEditView extends BaseView {
        void showSiteInfo(SiteInfo siteInfo);

        /**
         * 弹出锁定弹框
         * @param rejectReason 驳回原因
         */
        void showLockedDialog(String rejectReason);

        /**
         * addressType is the level code sent in the request, 1001 through 1004.
         */
        void showAddressList(int addressType, List<AddressResModel> addressList);

        void showEmpty();

        void reloadSiteInfo();

        void checkAndReload();
    }

    interface SiteEditPresenter extends BasePresenter2 {
        void saveSiteInfo(SiteInfo editedSiteInfo);

        void requestAddress(AddressReqModel requestModel);

        void loadSiteInfo(String serviceProvideCode, String serviceSiteCode);

        void saveSite();

        void refreshSiteInfo(String serviceProvideCode, String serviceSiteCode);
    }
}
