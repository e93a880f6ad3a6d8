package com.taldano.android.starfast.ui.verify;

import com.ixvoro.android.crypto.RSAUtil;
import com.taldano.android.starfast.api.Api;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.model.request.ChangeMobileReqModel;
import com.taldano.android.starfast.model.request.SmsCaptchaReqModel;
import com.taldano.android.starfast.model.request.SmsCaptchaVerifyReqModel;
import com.taldano.android.starfast.model.request.account.PasswordReqModel;
import com.taldano.android.starfast.model.response.PublickeyResModel;
import com.taldano.android.starfast.model.response.VerifySmsCodeResultResModel;
import com.taldano.android.starfast.ui.base.BasePresenter;
import com.taldano.android.starfast.ui.base.BaseView;

/**
 * The account steps of the SMS verify, phone register and password screens: send an SMS code, check
 * it (to trust this device, to change the phone, or before a password is set), set a password.
 * Each step shows its progress and, on failure, the server's message; done runs on success only.
 */
public class AccountVerifyPresenter extends BasePresenter<BaseView> {

    public AccountVerifyPresenter(BaseView view) {
        super(view);
    }

    public void sendCode(String mobile, String type) {
        requestExecutor.sendSmsCaptcha(new SmsCaptchaReqModel(mobile, type), callback("验证码发送中...", o -> ToastUtils.show("验证码已发送")));
    }

    public void trustDevice(String mobile, String code, Runnable done) {
        requestExecutor.addUserDeviceByCode(new SmsCaptchaVerifyReqModel(mobile, mobile, code), callback("认证中...", o -> done.run()));
    }

    public void checkCode(String mobile, String code, Runnable done) {
        requestExecutor.verifySmsCaptcha(new SmsCaptchaVerifyReqModel(mobile, mobile, code),
                this.<VerifySmsCodeResultResModel>callback("验证中...", o -> done.run()));
    }

    /** The code is checked first; the account then takes the checked mobile. */
    public void changeMobile(String mobile, String code, Runnable done) {
        checkCode(mobile, code, () -> requestExecutor.changeMobilePhone(new ChangeMobileReqModel(mobile), callback("提交中...", o -> done.run())));
    }

    /**
     * @param type "forgetPwd" resets the password of the mobile, "register" creates the account; with a
     *             staffId the staff member's password is reset
     */
    public void setPassword(String type, PasswordReqModel model, String password, Runnable done) {
        requestExecutor.getPublicKey(this.<PublickeyResModel>callback("提交中...", key -> {
            try {
                model.password = RSAUtil.encrypt(password, key.publicKey).replace("\r", "").replace("\n", "");
            } catch (Exception e) {
                ToastUtils.show(e.toString());
                return;
            }
            Api.ApiCallback<Object> callback = callback("提交中...", o -> done.run());
            if (model.staffId != null) {
                requestExecutor.resetStaffPassword(model, callback);
            } else if ("register".equals(type)) {
                requestExecutor.register(model, callback);
            } else {
                requestExecutor.resetPassword(model, callback);
            }
        }));
    }

    private interface Step<T> {
        void onDone(T result);
    }

    private <T> Api.ApiCallback<T> callback(String progress, Step<T> step) {
        LoadingDialog.show(getView().getViewContext(), progress);
        return new Api.ApiCallback<T>() {
            @Override
            public void onSuccess(T result) {
                LoadingDialog.dismiss();
                step.onDone(result);
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismiss();
                ToastUtils.show(e.getErrorMessage());
            }
        };
    }
}
