/*
 * Drives the phone-binding flow by sending view actions to the request executor and passing the
 * outcome back to the view. sendSmsCaptcha and verifySmsCode each show a loading dialog, start an
 * async request, and dismiss the dialog in both the success and failure callbacks before telling
 * the view. updatePhone shows no dialog and reports failure with a toast instead of a view
 * callback. No state is kept between calls, so the order of calls is up to the view.
 */
package com.taldano.android.starfast.ui.my.setting.myphone;

import com.taldano.android.starfast.api.ApiCallbacks;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.model.request.SmsCaptchaReqModel;
import com.taldano.android.starfast.model.request.SmsCaptchaVerifyReqModel;
import com.taldano.android.starfast.model.request.YunhuSettingTipsModel;
import com.taldano.android.starfast.model.response.VerifySmsCodeResultResModel;
import com.taldano.android.starfast.ui.base.BasePresenter;

public class PhoneBindPresenter extends BasePresenter<PhoneBindContract.View2> implements PhoneBindContract.Presenter {


    public PhoneBindPresenter(PhoneBindContract.View2 view) {
        super(view);
    }

    @Override
    public void sendSmsCaptcha(SmsCaptchaReqModel reqModel) {
        LoadingDialog.show(getView().getViewContext(), "验证码发送中...");
        // The response body is ignored. Success only means the request finished, and the view is
        // told through onCaptchaSent with no data.
        requestExecutor.sendSmsCaptcha(reqModel, new ApiCallbacks.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                LoadingDialog.dismiss();
                getView().onCaptchaSent();
            }

            @Override
            public void onFailure(NetException e) {
                LoadingDialog.dismiss();
                getView().onCaptchaSendFailed(e);
            }
        });
    }

    @Override
    public void verifySmsCode(String mobile, String phone, String smsCode) {
        LoadingDialog.show(getView().getViewContext(), "验证中...");
        // mobile, phone and smsCode are passed into the request model in that order, without
        // checks here. Empty or null values reach the server as they are.
        requestExecutor.verifySmsCaptcha(new SmsCaptchaVerifyReqModel(mobile, phone, smsCode), new ApiCallbacks.ApiCallback<VerifySmsCodeResultResModel>() {
            @Override
            public void onSuccess(VerifySmsCodeResultResModel result) {
                LoadingDialog.dismiss();
                getView().onCaptchaVerified();
            }

            @Override
            public void onFailure(NetException e) {
                LoadingDialog.dismiss();
                // The failure is split into its code and message here, unlike the send path, which
                // passes the whole NetException to the view.
                getView().onCaptchaVerifyFailed(e.getCode(),e.getErrorMessage());
            }
        });

    }

    @Override
    public void updatePhone(final YunhuSettingTipsModel model) {

        requestExecutor.updateSettingTips(model, new ApiCallbacks.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                // The phone from the submitted model is shown, not a value from the response, so
                // the view displays what was sent once the server accepts it.
                getView().onPhoneUpdated(model.phone);
            }

            @Override
            public void onFailure(NetException e) {
                ToastUtils.show(e.getErrorMessage());
            }
        });
    }
}
