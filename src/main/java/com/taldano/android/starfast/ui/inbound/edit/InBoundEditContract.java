/*
 * Defines how the inbound waybill edit screen and its presenter talk to each other. Local database
 * work (save, update, delete, lookups, pickup-code counters) returns its result directly to the
 * caller. Network steps report back later through View2 callbacks. These steps are receiver
 * lookup, virtual number, new-customer submission, duplicate pickup-code check and storage. In the
 * presenter, createDaishou leads into storeGoods, which ends in onStoreResult, and a failed
 * createDaishou ends in showInboundError.
 */
package com.taldano.android.starfast.ui.inbound.edit;

import com.taldano.android.starfast.base.greendao.entity.BillIntercept;
import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.base.greendao.entity.WayBill;
import com.taldano.android.starfast.model.request.BillReceiverReqModel;
import com.taldano.android.starfast.model.request.NewCustomerReqModel;
import com.taldano.android.starfast.model.request.VirtualNumberReqModel;
import com.taldano.android.starfast.model.response.BillReceiverResModel;
import com.taldano.android.starfast.model.response.NewCustomerResModel;
import com.taldano.android.starfast.model.response.courier.CourierResModel;
import com.taldano.android.starfast.ui.base.mvp.BaseContract.BasePresenter;
import com.taldano.android.starfast.ui.base.intercept.InterceptContract.BaseView;

import java.util.List;

/**
 * @Description: 运单的一些查询，保存，修改，提交服务端等操作
 */
public interface InBoundEditContract {

    interface View2 extends BaseView {

        void showBillReceiver(BillReceiverResModel resModel);

        /**
         * Called with a null res both when the request fails and when submission is skipped;
         * ifForce is true only in the skipped case, so implementations must accept a null
         * response.
         */
        void onNewCustomerResult(NewCustomerResModel res, WayBill bill, String ruleType, int source, boolean ifForce);

        void showVirtualNumber(String number);

        void showInboundError(WayBill bill, int code, String msg);

        /**
         * dbList can hold local WayBill rows followed by server-side duplicates of the pickup
         * code, so its elements are not all of one type.
         */
        void showRepeatBills(String code, List<Object> dbList, boolean fromScan);

        void showShelfCheckResult(boolean fromScan);

        /**
         * source and weight echo the values given to storeGoods; errorMsg and errorCode are "" and
         * 0 except in the one failure branch that forwards the server's message and code.
         */
        void onStoreResult(boolean success, int source, WayBill waybill, String ruleType, int weight, String errorMsg, int errorCode);

        void showBillIntercepts(List<BillIntercept> interceptList);

        void showPhoneSettingError();
    }

    interface Presenter extends BasePresenter {

        boolean isCodeUsed(String codeRule);

        void applyCodeRule(WayBill waybill);

        boolean saveBill(WayBill waybill);

        boolean updateBill(WayBill waybill);

        boolean deleteBill(WayBill waybill);

        boolean isValidPhone(String phone);

        CourierResModel getCourierModel(String neighborUserId);

        void resetCourierPiece(String neighborUserId, String expressCode);

        void queryBillReceiver(BillReceiverReqModel reqModel);

        void callVirtualNumber(VirtualNumberReqModel requestModel);

        boolean isBillExist(String expressCode, String billCode);

        void checkShelfRepeat(WayBill order, boolean fromScan);

        void createDaishou(WayBill waybill, String ruleType, int source, String extra, int weight);

        void storeGoods(WayBill waybill, String ruleType, int source, String extra, int weight);

        void submitNewCustomer(NewCustomerReqModel requestModel, WayBill waybill, String ruleType, int source, boolean dialogShown);

        List<Express> getAllExpress();

        Express findExpress(String expressCode);
    }
}
