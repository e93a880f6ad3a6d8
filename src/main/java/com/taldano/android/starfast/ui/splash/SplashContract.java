/*
 * Links the splash presenter's site login, ad loading and model access to the view's two outcomes:
 * show the ad or open login.
 */
package com.taldano.android.starfast.ui.splash;

import com.taldano.android.starfast.model.response.training.AppSplashResModel;

public interface SplashContract {

    interface SplashPresenter extends com.taldano.android.starfast.ui.base.sync.SyncContract.MvpPresenter {

        void loginSite();

        void loadSplashAd();

        /**
         * May return null when nothing was cached.
         */
        AppSplashResModel getSplashModel();

    }

    interface SplashView extends com.taldano.android.starfast.ui.base.sync.SyncContract.SyncView {

        void showSplashAd();

        void goToLogin();

    }

}
