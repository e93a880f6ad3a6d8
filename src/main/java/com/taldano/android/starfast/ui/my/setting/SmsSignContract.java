package com.taldano.android.starfast.ui.my.setting;

import com.taldano.android.starfast.model.request.SmsSignSettingReqModel;
import com.taldano.android.starfast.ui.base.BasePresenter2;

/**
 * 短信签名设置: the site's SMS signature, read and changed on the server.
 */
public interface SmsSignContract {

    interface SmsSignView extends com.taldano.android.starfast.ui.base.BaseView {
        /** The signature key the server holds ("bestexp", "lingpost", ...). */
        void showSignText(String text);

        /** The change was saved: the pending choice becomes the shown one. */
        void refreshSign();
    }

    interface SmsSignPresenter extends BasePresenter2 {
        void loadSign();

        void updateSign(SmsSignSettingReqModel reqModel);
    }
}
