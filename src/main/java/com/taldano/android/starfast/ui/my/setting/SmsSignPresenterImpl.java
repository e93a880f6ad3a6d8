package com.taldano.android.starfast.ui.my.setting;

import com.taldano.android.starfast.api.Callbacks;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.model.request.SmsSignSettingReqModel;
import com.taldano.android.starfast.ui.base.BasePresenter;

/**
 * Reads the signature (lq/api/getSignature) and saves a new one (lq/api/setSignature).
 */
public class SmsSignPresenterImpl extends BasePresenter<SmsSignContract.SmsSignView> implements SmsSignContract.SmsSignPresenter {

    public SmsSignPresenterImpl(SmsSignContract.SmsSignView view) {
        super(view);
    }

    @Override
    public void loadSign() {
        requestExecutor.getSignature(new Callbacks.ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                getView().showSignText(data == null ? "" : data);
            }

            @Override
            public void onError(NetException e) {
                ToastUtils.show(e.getErrorMessage());
            }
        });
    }

    @Override
    public void updateSign(SmsSignSettingReqModel reqModel) {
        LoadingDialog.show(getView().getViewContext(), "保存中...");
        requestExecutor.setSignature(reqModel, new Callbacks.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                LoadingDialog.dismiss();
                ToastUtils.show("设置成功");
                getView().refreshSign();
            }

            @Override
            public void onError(NetException e) {
                LoadingDialog.dismiss();
                ToastUtils.show(e.getErrorMessage());
            }
        });
    }
}
