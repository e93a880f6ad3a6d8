/*
 * Runs the two bind-screen requests through the inherited repository. Each request shows a loading
 * dialog on the view's context. Both callbacks dismiss the dialog before reporting to the view, so
 * it closes whether the call succeeds or fails. SMS results go to onSmsCodeSent or onSmsFailed,
 * and bind results go to onBindSuccess or onBindFailed.
 */
package com.taldano.android.starfast.ui.life.bind;

import com.taldano.android.starfast.api.ApiCallback;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.model.request.LQLifeBindReqModel;
import com.taldano.android.starfast.model.request.SmsCaptchaReqModel;
import com.taldano.android.starfast.ui.base.BasePresenter;

public class LifeBindPresenter extends BasePresenter<LifeBindContract.View> implements LifeBindContract.Presenter {

    public LifeBindPresenter(LifeBindContract.View view) {
        super(view);
    }

    @Override
    public void sendSmsCode(SmsCaptchaReqModel model) {
        LoadingDialog.show(getView().getViewContext(), "正在获取验证码...");
        repository.sendSmsCaptcha(model, new ApiCallback.Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                // Dismissing first keeps the dialog from staying over the toast and countdown that
                // onSmsCodeSent starts.
                LoadingDialog.dismiss();
                LifeBindPresenter.this.getView().onSmsCodeSent();
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismiss();
                LifeBindPresenter.this.getView().onSmsFailed(e);
            }
        });
    }

    @Override
    public void bindStore(LQLifeBindReqModel model) {
        LoadingDialog.show(getView().getViewContext(), "正在绑定来取小店...");
        repository.bindLifeStore(model, new ApiCallback.Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                // onBindSuccess opens another screen, so the dialog is dismissed before that
                // happens.
                LoadingDialog.dismiss();
                LifeBindPresenter.this.getView().onBindSuccess();
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismiss();
                LifeBindPresenter.this.getView().onBindFailed(e);
            }
        });
    }
}
