/*
 * Declares the MVP pair for the reminder screen. The presenter takes filter, SMS, phone-change and
 * lookup requests and answers later through the view's show methods. queryExpress is the exception
 * and returns its result directly. Both sides also extend the bill-intercept contracts, so the
 * same presenter and view serve that flow as well.
 */
package com.taldano.android.starfast.ui.remind;

import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.model.request.PhoneBatchModifyReqModel;
import com.taldano.android.starfast.model.request.PhoneSingleGetReqModel;
import com.taldano.android.starfast.model.request.SmsSendReqModel;
import com.taldano.android.starfast.model.request.WaybillListReqModel;
import com.taldano.android.starfast.model.response.LastMsgCountModel;
import com.taldano.android.starfast.model.response.PhoneSingleGetResModel;
import com.taldano.android.starfast.model.response.SmsSendResModel;
import com.taldano.android.starfast.model.response.WaybillListItemResModel;
import com.taldano.android.starfast.ui.base.intercept.BillIntercept;
import com.taldano.android.starfast.ui.base.mvp.BaseContract.BasePresenter;
import com.taldano.android.starfast.ui.base.mvp.BaseContract.BaseView;

import java.util.List;

public interface RemindContract {
    interface RemindView extends BaseView, BillIntercept.BillInterceptView {
        /**
         * RemindPresenterImpl only passes a non-empty row list here. A null or empty result, or a
         * failed load, goes to showEmpty instead.
         */
        void showWaybills(List<WaybillListItemResModel> items);

        /** No parcel matches the filter. */
        void showEmpty();

        void showPhoneSingle(PhoneSingleGetResModel phoneSingleGetResModel);

        void showLastMsgCount(LastMsgCountModel lastMsgCountModel);

        /**
         * On success msg is empty and code is 0. When the failure code is in
         * StatusHelper.STATUS_CODES_A, the list is null and msg carries the server message.
         */
        void showSmsResult(List<SmsSendResModel> smsSendResModels, String msg, int code);

        /**
         * The first list is the batch as it was submitted, handed back next to the server's
         * per-item results.
         */
        void showBatchResult(List<PhoneBatchModifyReqModel.PhoneBatchItem> phoneBatchItems, List<SmsSendResModel> smsSendResModels);
    }

    interface RemindPresenter extends BasePresenter, BillIntercept.BillInterceptContract {
        void loadWaybills(WaybillListReqModel filterModel);

        // 验证是否还拥有催件权限
        void checkAuth();

        void sendSms(SmsSendReqModel smsSendReqModel);

        void modifyPhoneBatch(PhoneBatchModifyReqModel phoneBatchModifyReqModel);

        Express queryExpress(String code);

        void getPhoneSingle(PhoneSingleGetReqModel phoneSingleGetReqModel);
    }
}
