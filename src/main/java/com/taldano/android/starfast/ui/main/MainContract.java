/*
 * Declares the contract between the main screen and its presenter: the presenter side starts
 * loads, syncs, uploads, push registration and a location fix, and the view side receives the
 * phone-book upload result and the home popup to display.
 */
package com.taldano.android.starfast.ui.main;

import com.taldano.android.starfast.model.request.PhoneBookReqModel;
import com.taldano.android.starfast.model.response.PhoneBookResModel;
import com.taldano.android.starfast.model.view.HomePopupModel;
import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.ui.base.BaseView;

public interface MainContract {
    interface Presenter extends BasePresenter2 {
        void loadHomePopup();

        void uploadPhoneBook(PhoneBookReqModel model);

        void syncVicuna();

        void updateShelfCodes();

        void markSiteCheckRead();

        void registerPush();

        void uploadSecretPhoneSwitch();

        void startLocation();
    }

    interface View2 extends BaseView {
        void showPhoneBook(PhoneBookResModel resModel);

        void showHomePopup(HomePopupModel resModel);
    }
}
