package com.taldano.android.starfast.ui.my.accountbind;

import com.taldano.android.starfast.api.ApiCallback;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.model.request.UnbindEmployeeReqModel;
import com.taldano.android.starfast.ui.base.activity.ActivityPresenterImpl;

public class UnbindPresenter extends ActivityPresenterImpl<UnbindContract.View> implements UnbindContract.Presenter {

    public UnbindPresenter(UnbindContract.View view) {
        super(view);
    }

    @Override
    public void unbindEmployee(UnbindEmployeeReqModel reqModel) {
        LoadingDialog.show(getView().getViewContext(), "正在取消绑定...");
        requestExecutor.unbindEmployee(reqModel, new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                LoadingDialog.dismiss();
                getView().onUnbindSelected();
            }

            @Override
            public void onError(NetException e) {
                LoadingDialog.dismiss();
                ToastUtils.show(e.getErrorMessage());
            }
        });
    }
}
