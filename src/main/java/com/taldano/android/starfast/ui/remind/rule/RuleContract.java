/*
 * Declares the MVP pair for the rule-based reminder screen. The presenter fetches the reminder
 * rule, then the parcels needing a reminder for a list of express codes. It also handles SMS
 * sending, phone changes and local express lookups. Network results reach the view through its
 * show methods; a failed rule or parcel load reaches it through onLoadFailed.
 */
package com.taldano.android.starfast.ui.remind.rule;

import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.model.request.PhoneBatchModifyReqModel;
import com.taldano.android.starfast.model.request.PhoneSingleGetReqModel;
import com.taldano.android.starfast.model.request.SmsSendReqModel;
import com.taldano.android.starfast.model.response.GetRemindRuleResModel;
import com.taldano.android.starfast.model.response.LastMsgCountModel;
import com.taldano.android.starfast.model.response.PhoneSingleGetResModel;
import com.taldano.android.starfast.model.response.SmsSendResModel;
import com.taldano.android.starfast.model.response.WaybillListItemResModel;
import com.taldano.android.starfast.ui.base.intercept.BillIntercept.BillInterceptContract;
import com.taldano.android.starfast.ui.base.intercept.BillIntercept.BillInterceptView;

import java.util.List;

public interface RuleContract {
    interface RuleView extends BillInterceptView {
        void showRemindRule(GetRemindRuleResModel result);

        void showLastMsgCount(LastMsgCountModel result);

        void showWaybills(List<WaybillListItemResModel> result);

        void showBatchResult(List<PhoneBatchModifyReqModel.PhoneBatchItem> phoneBatchItems, List<SmsSendResModel> smsSendResModels);

        void showSmsResult(List<SmsSendResModel> smsSendResModels, String msg, int code);

        void showPhoneSingle(PhoneSingleGetResModel phoneSingleGetResModel);

        /**
         * Called when either the rule fetch or the parcel load fails. By then the presenter has
         * dismissed its dialog and shown a toast.
         */
        void onLoadFailed();
    }

    interface RulePresenter extends BillInterceptContract {
        List<Express> queryAllExpress();

        /**
         * Returns codes of active express entries only, unlike queryAllExpress, which returns
         * every entry.
         */
        List<String> queryAllExpressCodes();

        void defaultTagList();

        void loadWaybills(List<String> expressCodes);

        void sendSms(SmsSendReqModel smsSendReqModel);

        // 验证是否还拥有催件权限
        void checkAuthAndLoadCount();

        void modifyPhoneBatch(PhoneBatchModifyReqModel phoneBatchModifyReqModel);

        Express syncUserByPhone(String code);

        void getPhoneSingle(PhoneSingleGetReqModel phoneSingleGetReqModel);
    }
}
