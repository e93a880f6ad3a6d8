/*
 * Loads the sign-in records through the inherited ApiService, shows a loading dialog while the
 * request runs, and passes the list to the view.
 */
package com.taldano.android.starfast.ui.my.signin;

import com.taldano.android.starfast.api.ApiService;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.model.response.SignInResModel;
import com.taldano.android.starfast.ui.base.BasePresenter;

import java.util.List;

public class SignInPresenter extends BasePresenter<SignInContract.View2> implements SignInContract.Presenter {
    public SignInPresenter(SignInContract.View2 view) {
        super(view);
    }

    @Override
    public void loadHistory() {
        LoadingDialog.showCancelable(getView().getViewContext(), "正在查询历史信息...", false);
        apiService.getSignInRecords(new ApiService.ApiCallback<List<SignInResModel>>() {
            @Override
            public void onSuccess(List<SignInResModel> signInResModels) {
                // The dialog is dismissed on both outcomes. On failure the view gets no callback,
                // so the screen keeps its earlier content and only a toast shows the error text.
                LoadingDialog.dismiss();
                getView().onRecordsLoaded(signInResModels);
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismiss();
                ToastUtils.show(e.toString());
            }
        });
    }
}
