/*
 * Declares both sides of batch inbound scanning on top of the intercept contract. The presenter
 * looks up receivers for a batch, saves waybills locally, and checks express codes and couriers.
 * The view receives the receiver list, the save tallies of inserted, failed and duplicate bills
 * with the saved codes, or an error text.
 */
package com.taldano.android.starfast.ui.scan.inbound;

import com.taldano.android.starfast.base.greendao.entity.WayBill;
import com.taldano.android.starfast.model.request.BatchBillReceiverReqModel;
import com.taldano.android.starfast.model.response.BillReceiverResModel;
import com.taldano.android.starfast.model.response.courier.CourierResModel;
import com.taldano.android.starfast.ui.base.intercept.InterceptContract;

import java.util.ArrayList;
import java.util.List;

public interface InboundContract {

    interface InboundContractView extends InterceptContract.BaseView {
        void showReceiveResult(List<BillReceiverResModel> resModelList);
        void showSaveResult(int insertCount,int failCount,int duplicateCount,ArrayList<String> savedBillCodes);
        void showError(String msg);
    }

    interface InboundContractPresenter extends InterceptContract.InterceptPresenter {

        void batchReceive(BatchBillReceiverReqModel requestModel);

        void saveWayBills(List<WayBill> waybills);

        boolean isValidExpressCode(String billCode);

        boolean isSameCourier(String billCode, CourierResModel currentCourier);
    }
}
