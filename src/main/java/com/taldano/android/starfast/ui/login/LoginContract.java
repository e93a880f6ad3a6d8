/*
 * Declares the two sides of the login screen: the presenter accepts password, WeChat and site
 * logins plus a subscription to login events, and answers through the view's loading, message,
 * error, site-selection and navigation callbacks. Both sides extend the sync contract, so the same
 * pair also carries the data sync that follows a login.
 */
package com.taldano.android.starfast.ui.login;

import com.taldano.android.starfast.base.model.UserInfo;
import com.taldano.android.starfast.model.request.LoginReqModel;
import com.taldano.android.starfast.model.request.SiteLoginReqModel;
import com.taldano.android.starfast.model.response.SiteLoginResModel;
import com.taldano.android.starfast.ui.base.sync.SyncContract;

import java.util.List;

public interface LoginContract {

    interface View2 extends SyncContract.SyncView {
        void showLoading();

        void resetLoginState();

        /**
         * Receives the rejected site-login response and request, a selection index and the user's
         * full site list, so another site can be picked.
         */
        void showSiteSelection(SiteLoginResModel siteLoginResModel, SiteLoginReqModel siteLoginReqModel,
                               int selected, List<UserInfo.OpenService> openServices);

        void showWechatNotBound(String wechatCode, String wechatNick);

        void navigateToServiceSiteSelection();

        void navigateToHome();

        void showMessage(String msg);

        void showError(int code, String error);
    }

    interface Presenter extends SyncContract.MvpPresenter {
        void login(LoginReqModel loginReqModelArr);

        void wechatLogin(String wechatAuthCode);

        void siteLogin(SiteLoginReqModel siteLoginReqModel, List<UserInfo.OpenService> openServices);

        void subscribeLoginEvent();
    }
}
