/*
 * Pairs a view that renders one page of recharge history or an error state with a presenter that
 * requests a page by number, size and start time.
 */
package com.taldano.android.starfast.ui.communication.activity.recharge;

import com.taldano.android.starfast.model.response.history.RechargeHistoryModel;
import com.taldano.android.starfast.ui.base.mvp.MvpContract;

public interface RechargeContract {

    interface View2 extends MvpContract.MvpView {

        void showHistory(RechargeHistoryModel model);

        void showLoadError();
    }

    interface Presenter extends MvpContract.MvpPresenter {

        void loadHistory(int pageNo, int pageSize, String fromTime);
    }
}
