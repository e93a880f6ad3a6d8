package com.taldano.android.starfast.ui.my.setting;

import com.taldano.android.starfast.api.ApiCallbacks;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.model.request.PeerBusinessReqModel;
import com.taldano.android.starfast.model.response.PeerBusinessToGuoGuoResModel;
import com.taldano.android.starfast.ui.base.BasePresenter;

import java.util.List;

/**
 * Reads and changes the push switch and the per-express push status on the server; a changed
 * express status reloads the list, so the rows show what the server holds.
 */
public class GuoGuoPushPresenterImpl extends BasePresenter<GuoGuoPushContract.GuoGuoPushView> implements GuoGuoPushContract.GuoGuoPushPresenter {

    public GuoGuoPushPresenterImpl(GuoGuoPushContract.GuoGuoPushView view) {
        super(view);
    }

    @Override
    public void loadSwitchStatus() {
        requestExecutor.getGuoGuoStatus(new ApiCallbacks.ApiCallback<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                getView().setMode(result == null ? 0 : result);
            }

            @Override
            public void onFailure(NetException e) {
                ToastUtils.show(e.getErrorMessage());
                getView().onLoadFailed();
            }
        });
    }

    @Override
    public void openPush(PeerBusinessReqModel reqModel) {
        LoadingDialog.show(getView().getViewContext(), "开通中...");
        requestExecutor.openPeerBusiness(reqModel, new ApiCallbacks.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                LoadingDialog.dismiss();
                getView().onPushOn(1);
            }

            @Override
            public void onFailure(NetException e) {
                LoadingDialog.dismiss();
                ToastUtils.show(e.getErrorMessage());
                getView().onPushOn(e.getCode());
            }
        });
    }

    @Override
    public void closePush(PeerBusinessReqModel reqModel) {
        LoadingDialog.show(getView().getViewContext(), "关闭中...");
        requestExecutor.closePeerBusiness(reqModel, new ApiCallbacks.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                LoadingDialog.dismiss();
                getView().onPushOff(1);
            }

            @Override
            public void onFailure(NetException e) {
                LoadingDialog.dismiss();
                ToastUtils.show(e.getErrorMessage());
                getView().onPushOff(e.getCode());
            }
        });
    }

    @Override
    public void loadExpressList() {
        requestExecutor.getPeerBusinessToGuoGuoStatus(new ApiCallbacks.ApiCallback<List<PeerBusinessToGuoGuoResModel>>() {
            @Override
            public void onSuccess(List<PeerBusinessToGuoGuoResModel> result) {
                getView().showList(result);
            }

            @Override
            public void onFailure(NetException e) {
                ToastUtils.show(e.getErrorMessage());
            }
        });
    }

    @Override
    public void updateExpressStatus(PeerBusinessToGuoGuoResModel model) {
        requestExecutor.setPeerBusinessToGuoGuoStatus(model, new ApiCallbacks.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                loadExpressList();
            }

            @Override
            public void onFailure(NetException e) {
                ToastUtils.show(e.getErrorMessage());
            }
        });
    }
}
