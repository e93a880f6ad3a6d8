package com.taldano.android.starfast.ui.scan.remind.contract;

import com.taldano.android.starfast.model.request.PhoneBatchModifyReqModel;
import com.taldano.android.starfast.model.response.SmsSendResModel;
import com.taldano.android.starfast.model.response.WaybillListItemResModel;
import com.taldano.android.starfast.ui.base.intercept.BillIntercept;

import java.util.List;

/** The scan-to-remind screen, as its presenter answers it. */
public interface RemindScanViewContract extends BillIntercept.BillInterceptView {

    /** The parcels in store under the scanned number (one per company it is shared by); empty when none. */
    void onBillsLoaded(List<WaybillListItemResModel> remindExpressCompanyModels);

    void onRequestFailed(String message);

    /** items are the submitted edits, handed back to be paired with the results. */
    void onPhoneModified(List<PhoneBatchModifyReqModel.PhoneBatchItem> items, List<SmsSendResModel> sendResults);
}
