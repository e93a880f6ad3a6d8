package com.taldano.android.starfast.ui.communication.activity.recharge.detail;

import com.taldano.android.starfast.api.Callbacks;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.model.request.OrderStatusRequest;
import com.taldano.android.starfast.model.response.OrderStatusResponse;
import com.taldano.android.starfast.ui.base.mvp.MvpBasePresenter;

/**
 * Pushes the order's recharge again (RechargePackage/RetryRequest) and reports its new status.
 */
public class RechargeDetailPresenter extends MvpBasePresenter<RechargeDetailContract.View> implements RechargeDetailContract.Presenter {

    public RechargeDetailPresenter(RechargeDetailContract.View view) {
        super(view);
    }

    @Override
    public void queryOrderStatus(String orderNo) {
        LoadingDialog.show(getView().getViewContext(), "请求等待中...");
        OrderStatusRequest request = new OrderStatusRequest();
        request.orderNumber = orderNo;
        requestExecutor.retryRecharge(request, new Callbacks.ApiCallback<OrderStatusResponse>() {
            @Override
            public void onSuccess(OrderStatusResponse data) {
                LoadingDialog.dismiss();
                if (data != null) getView().onOrderStatusChanged(orderNo, data);
            }

            @Override
            public void onError(NetException e) {
                LoadingDialog.dismiss();
                ToastUtils.show(e.getErrorMessage());
            }
        });
    }
}
