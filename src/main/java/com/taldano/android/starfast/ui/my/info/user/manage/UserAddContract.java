package com.taldano.android.starfast.ui.my.info.user.manage;

import com.taldano.android.starfast.model.request.SmsCaptchaReqModel;
import com.taldano.android.starfast.model.request.UserAddReqModel;
import com.taldano.android.starfast.model.response.BindSubAccountVerifyResModel;
import com.taldano.android.starfast.model.response.UserAddNoPhoneResModel;
import com.taldano.android.starfast.ui.base.BasePresenter;
import com.taldano.android.starfast.ui.base.BaseView;

/**
 * Adding a staff member: with a mobile number (checked by SMS code, then added or registered with a
 * password) or without one (an account with a user code and a password).
 */
public interface UserAddContract {

    interface View extends BaseView {

        void onSmsSent();

        void showError(int code, String message);

        void onAccountVerified(BindSubAccountVerifyResModel response);

        void onStaffAdded();

        void onNoPhoneAdded(UserAddNoPhoneResModel response);
    }

    abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void sendSmsCaptcha(SmsCaptchaReqModel request);

        public abstract void verifyMobile(String mobile, String smsCaptcha);

        /**
         * Adds a registered number (validateKey of the check), or, without a mobile, a staff
         * account without phone.
         */
        public abstract void addStaff(UserAddReqModel request);

        /**
         * Registers the checked number with the password and adds it as staff.
         */
        public abstract void registerStaff(UserAddReqModel request);
    }
}
