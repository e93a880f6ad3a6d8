/*
 * Defines the contract for the phone-tips screen: the presenter loads the setting tips, and the
 * view receives them through showPhone.
 */
package com.taldano.android.starfast.ui.my.setting.myphone;

import com.taldano.android.starfast.model.request.YunhuSettingTipsModel;
import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.ui.base.BaseView;

public interface PhoneContract {
    interface View2 extends BaseView {
        void showPhone(YunhuSettingTipsModel tipsModel);

    }

     interface Presenter extends BasePresenter2 {
        void loadSettingTips();
    }
}
