package com.taldano.android.starfast.ui.scan.reject;

import com.taldano.android.starfast.api.Callbacks;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.model.request.ReturnPickReqModel;
import com.taldano.android.starfast.model.response.ReturnPickResModel;
import com.taldano.android.starfast.ui.base.BasePresenter;

/**
 * Sends the exceptional outbound of the waybills the reject screen collects.
 */
public class RejectScanPresenter extends BasePresenter<RejectScanActivity> {

    public RejectScanPresenter(RejectScanActivity view) {
        super(view);
    }

    public void submitReturnPick(ReturnPickReqModel model) {
        LoadingDialog.showCancelable(getView().getViewContext(), "正在异常出库...", false);
        requestExecutor.returnPick(model, new Callbacks.ApiCallback<ReturnPickResModel>() {
            @Override
            public void onSuccess(ReturnPickResModel data) {
                LoadingDialog.dismiss();
                getView().showReturnPick(data);
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismiss();
                ToastUtils.show(e.toString());
            }
        });
    }
}
