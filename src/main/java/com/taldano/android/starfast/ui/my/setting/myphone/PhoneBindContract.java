package com.taldano.android.starfast.ui.my.setting.myphone;

import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.model.request.SmsCaptchaReqModel;
import com.taldano.android.starfast.model.request.YunhuSettingTipsModel;
import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.ui.base.BaseView;

/**
 * Contract for the screen that changes the phone held in the setting tips: an SMS code is sent to
 * the new number and checked before the number is saved.
 */
public interface PhoneBindContract {
    interface View2 extends BaseView {
        void onCaptchaSent();

        void onCaptchaSendFailed(NetException e);

        void onCaptchaVerified();

        void onCaptchaVerifyFailed(int code, String message);

        void onPhoneUpdated(String phone);
    }

    interface Presenter extends BasePresenter2 {
        void sendSmsCaptcha(SmsCaptchaReqModel reqModel);

        void verifySmsCode(String mobile, String phone, String smsCode);

        void updatePhone(YunhuSettingTipsModel model);
    }
}
