package com.taldano.android.starfast.ui.communication.activity.recharge.detail;

import com.taldano.android.starfast.model.response.OrderStatusResponse;
import com.taldano.android.starfast.ui.base.mvp.MvpContract;

/**
 * 订单详情: one package order, whose recharge can be pushed again when it failed or hangs.
 */
public interface RechargeDetailContract {

    interface View extends MvpContract.MvpView {
        void onOrderStatusChanged(String orderNo, OrderStatusResponse response);
    }

    interface Presenter extends MvpContract.MvpPresenter {
        void queryOrderStatus(String orderNo);
    }
}
