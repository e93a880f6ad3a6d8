/*
 * Fetches one page of recharge order history and passes the result to the view. A loading dialog,
 * shown with a false third argument, covers the request and is dismissed before the view is told
 * the outcome on either path.
 */
package com.taldano.android.starfast.ui.communication.activity.recharge;

import com.taldano.android.starfast.api.ApiCallback;
import com.taldano.android.starfast.api.RequestExecutor;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.model.request.OrderHistoryRequest;
import com.taldano.android.starfast.model.response.history.RechargeHistoryModel;
import com.taldano.android.starfast.ui.base.mvp.MvpBasePresenter;

public class RechargeHistoryPresenter extends MvpBasePresenter<RechargeContract.View2> implements RechargeContract.Presenter {

    public RechargeHistoryPresenter(RechargeContract.View2 view) {
        super(view);
    }

    @Override
    public void loadHistory(int pageNo, int pageSize, String fromTime) {
        LoadingDialog.show(getView().getViewContext(), "数据加载中...", false);
        OrderHistoryRequest request = new OrderHistoryRequest(pageNo, pageSize, fromTime);
        RequestExecutor.getOrderHistory(request, new ApiCallback<RechargeHistoryModel>() {
            @Override
            public void onSuccess(RechargeHistoryModel model) {
                LoadingDialog.dismiss();
                getView().showHistory(model);
            }

            @Override
            public void onError(NetException e) {
                LoadingDialog.dismiss();
                // Unlike the package list, the toast here shows the exception's toString rather
                // than its error message, and it appears before the view switches to its error
                // state.
                ToastUtils.show(e.toString());
                getView().showLoadError();
            }
        });
    }
}
