/*
 * Pairs the sign-in history screen with its presenter: the view calls loadHistory and receives the
 * loaded records through onRecordsLoaded.
 */
package com.taldano.android.starfast.ui.my.signin;

import com.taldano.android.starfast.model.response.SignInResModel;
import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.ui.base.BaseView;

import java.util.List;

public interface SignInContract {
    interface View2 extends BaseView {
        void onRecordsLoaded(List<SignInResModel> signInResModels);
    }

    interface Presenter extends BasePresenter2 {
        void loadHistory();
    }
}
