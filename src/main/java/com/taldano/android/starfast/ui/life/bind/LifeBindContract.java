/*
 * Pairs the bind screen with its presenter: the View asks the Presenter for an SMS code or a bind,
 * and the Presenter answers through one success and one failure callback for each request.
 */
package com.taldano.android.starfast.ui.life.bind;

import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.model.request.LQLifeBindReqModel;
import com.taldano.android.starfast.model.request.SmsCaptchaReqModel;
import com.taldano.android.starfast.ui.base.IPresenter;
import com.taldano.android.starfast.ui.base.IView;

public interface LifeBindContract {

    interface Presenter extends IPresenter {
        void bindStore(LQLifeBindReqModel model);

        void sendSmsCode(SmsCaptchaReqModel model);
    }

    interface View extends IView {
        void onSmsFailed(NetException t);

        void onBindFailed(NetException t);

        void onSmsCodeSent();

        void onBindSuccess();
    }
}
