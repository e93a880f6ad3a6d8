/*
 * Pairs the view and presenter interfaces for the waybill detail screen. They cover loading the
 * detail, batch phone changes, resending failed messages, copying the waybill number and checking
 * account binding.
 */
package com.taldano.android.starfast.ui.manage.detail;

import com.taldano.android.starfast.model.request.PhoneBatchModifyReqModel;
import com.taldano.android.starfast.model.request.ResendFailReqModel;
import com.taldano.android.starfast.model.request.WaybillDetailReqModel;
import com.taldano.android.starfast.model.response.SmsSendResModel;
import com.taldano.android.starfast.model.response.WaybillDetailResModel;
import com.taldano.android.starfast.ui.base.mvp.BaseContract;
import com.taldano.android.starfast.ui.base.waybill.WaybillContract;

import java.util.List;

public interface WaybillDetailContract {

    interface WaybillDetailView extends WaybillContract.View2 {
        void showWaybillDetail(WaybillDetailResModel result);
        /**
         * Gets the submitted items together with the send results so the view can match each item
         * to its outcome.
         */
        void showPhoneBatchResult(List<PhoneBatchModifyReqModel.PhoneBatchItem> items,
                                  List<SmsSendResModel> result);
        /**
         * Success gives results with an empty message and code 0; a listed failure gives null
         * results with the server's message and code.
         */
        void showResendResult(List<SmsSendResModel> result, String message, int code);
        /**
         * The id is the one passed to checkBindStatus, echoed back.
         */
        void showBindStatus(int status, int id);
    }

    interface WaybillDetailPresenter extends BaseContract.Presenter {
        void loadWaybillDetail(WaybillDetailReqModel reqModel);
        void submitPhoneBatchModify(PhoneBatchModifyReqModel reqModel);
        void resendFailed(ResendFailReqModel reqModel);
        void copyWaybillNo(String waybillNo);
        void checkBindStatus(int id);
    }
}
