/*
 * Declares the contract for the overtime waybill screen. The view adds callbacks for the waybill
 * list, the overtime rule, batch pickup results, a failed query and the account bind status, while
 * the presenter adds nothing beyond the shared waybill presenter.
 */
package com.taldano.android.starfast.ui.pendingdata.overtime;

import com.taldano.android.starfast.model.response.GetOverTimeRuleResModel;
import com.taldano.android.starfast.model.response.PhonePickupResModel;
import com.taldano.android.starfast.model.response.WaybillListItemResModel;
import com.taldano.android.starfast.ui.base.waybill.WaybillContract;

import java.util.List;

public interface OverTimeContract {
    interface View2 extends WaybillContract.View2 {
        void showWaybills(List<WaybillListItemResModel> list);

        void showOverTimeRule(GetOverTimeRuleResModel rule);

        void showPickupResults(List<PhonePickupResModel> resModels);

        void onQueryFailed();

        void onBindStatus(int status, WaybillListItemResModel listItemResModel);
    }

    interface Presenter extends WaybillContract.Presenter {
    }
}
