/*
 * Loads the phone setting tips under a loading dialog and hands the result to the view's
 * showPhone. Failures are shown only as a toast, so the view gets no callback when loading fails.
 */
package com.taldano.android.starfast.ui.my.setting.myphone;

import com.taldano.android.starfast.api.ApiCallbacks;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.model.request.YunhuSettingTipsModel;
import com.taldano.android.starfast.ui.base.BasePresenter;

public class PhoneTipsPresenter extends BasePresenter<PhoneContract.View2> implements PhoneContract.Presenter {
    public PhoneTipsPresenter(PhoneContract.View2 view) {
        super(view);
    }


    @Override
    public void loadSettingTips() {

        LoadingDialog.show(getView().getViewContext(), "数据获取中...");

        // The dialog is dismissed first in both callbacks, so it closes whether the request
        // succeeds or fails.
        requestExecutor.getSettingTips(new ApiCallbacks.ApiCallback<YunhuSettingTipsModel>() {
            @Override
            public void onSuccess(YunhuSettingTipsModel result) {
                LoadingDialog.dismiss();
                getView().showPhone(result);
            }

            @Override
            public void onFailure(NetException e) {
                LoadingDialog.dismiss();
                ToastUtils.show(e.getErrorMessage());
            }
        });
    }
}
