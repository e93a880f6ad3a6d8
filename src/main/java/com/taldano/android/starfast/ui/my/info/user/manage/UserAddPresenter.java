package com.taldano.android.starfast.ui.my.info.user.manage;

import android.text.TextUtils;

import com.taldano.android.starfast.api.ApiCallback;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.model.request.SmsCaptchaReqModel;
import com.taldano.android.starfast.model.request.UserAddReqModel;
import com.taldano.android.starfast.model.response.BindSubAccountVerifyResModel;
import com.taldano.android.starfast.model.response.UserAddNoPhoneResModel;

import java.util.HashMap;
import java.util.Map;

public class UserAddPresenter extends UserAddContract.Presenter {

    public UserAddPresenter(UserAddContract.View view) {
        super(view);
    }

    @Override
    public void sendSmsCaptcha(SmsCaptchaReqModel request) {
        requestExecutor.sendSmsCaptcha(request, new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                getView().onSmsSent();
            }

            @Override
            public void onError(NetException e) {
                getView().showError(e.getCode(), e.getErrorMessage());
            }
        });
    }

    @Override
    public void verifyMobile(String mobile, String smsCaptcha) {
        Map<String, String> request = new HashMap<>();
        request.put("mobile", mobile);
        request.put("smsCaptcha", smsCaptcha);
        LoadingDialog.show(getView().getViewContext(), "正在验证手机号...");
        requestExecutor.checkStaffMobile(request, new ApiCallback<BindSubAccountVerifyResModel>() {
            @Override
            public void onSuccess(BindSubAccountVerifyResModel data) {
                LoadingDialog.dismiss();
                getView().onAccountVerified(data);
            }

            @Override
            public void onError(NetException e) {
                LoadingDialog.dismiss();
                getView().showError(e.getCode(), e.getErrorMessage());
            }
        });
    }

    @Override
    public void addStaff(UserAddReqModel request) {
        LoadingDialog.show(getView().getViewContext(), "正在添加员工...");
        if (TextUtils.isEmpty(request.mobile)) {
            requestExecutor.addNoPhoneStaff(request, new ApiCallback<UserAddNoPhoneResModel>() {
                @Override
                public void onSuccess(UserAddNoPhoneResModel data) {
                    LoadingDialog.dismiss();
                    getView().onNoPhoneAdded(data);
                }

                @Override
                public void onError(NetException e) {
                    LoadingDialog.dismiss();
                    getView().showError(e.getCode(), e.getErrorMessage());
                }
            });
        } else {
            registerStaff(request);
        }
    }

    @Override
    public void registerStaff(UserAddReqModel request) {
        LoadingDialog.show(getView().getViewContext(), "正在添加员工...");
        requestExecutor.addStaff(request, new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                LoadingDialog.dismiss();
                getView().onStaffAdded();
            }

            @Override
            public void onError(NetException e) {
                LoadingDialog.dismiss();
                getView().showError(e.getCode(), e.getErrorMessage());
            }
        });
    }
}
