/*
 * Sends a bind request for a scanned code and reports the result back to the view. A loading
 * dialog is shown while the request is in progress.
 */
package com.taldano.android.starfast.ui.kdjl;

import com.taldano.android.starfast.api.ApiCallback;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.model.request.KDJLBindReqModel;
import com.taldano.android.starfast.ui.base.BasePresenter;

public class KDJLBindPresenterImpl extends BasePresenter<KDJLBindContract.BindView> implements KDJLBindContract.BindPresenter {

    public KDJLBindPresenterImpl(KDJLBindContract.BindView view) {
        super(view);
    }

    @Override
    public void bindBox(KDJLBindReqModel reqModel) {
        // requestExecutor comes from BasePresenter. Both callbacks dismiss the dialog first, so it
        // is closed before the view reacts to the result.
        LoadingDialog.show(getView().getViewContext(), "正在绑定精灵魔盒...");
        requestExecutor.bindKdjl(reqModel, new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object t) {
                LoadingDialog.dismiss();
                // On success a toast appears, then onBindSuccess routes to the list screen.
                ToastUtils.show("绑定成功");
                getView().onBindSuccess();
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismiss();
                // On failure the exception text is shown, then onBindFailure lets the screen
                // resume scanning.
                ToastUtils.show(e.toString());
                getView().onBindFailure();
            }
        });
    }
}
