/*
 * Declares the contract between a receive screen and its presenter on top of the intercept
 * contract. The presenter side covers receiving a bill to a receiver, to a courier code or to a
 * site, and local waybill queries, updates, saves and deletion. It also covers history and list
 * refresh, customer creation, tel-log upload, scan-gun image upload with retry, and bitmap, label
 * and template printing. The view side gets back receive results, receivers, progress, save
 * tallies, intercepts, warnings and repeated-bill lists. Two of its methods have defaults, so
 * implementers may leave them out.
 */
package com.taldano.android.starfast.ui.scan.inbound;

import android.graphics.Bitmap;

import com.weltavex.android.model.LaiQuMaTemplatePreview;
import com.taldano.android.starfast.base.greendao.entity.BillIntercept;
import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.base.greendao.entity.WayBill;
import com.taldano.android.starfast.base.model.TelLog;
import com.taldano.android.starfast.model.request.BillReceiverReqModel;
import com.taldano.android.starfast.model.request.NewCustomerReqModel;
import com.taldano.android.starfast.model.request.UploadScanGunImageReqModel;
import com.taldano.android.starfast.model.response.BillReceiverResModel;
import com.taldano.android.starfast.model.response.CodeRepeatBillInfoModel;
import com.taldano.android.starfast.model.response.NewCustomerResModel;
import com.taldano.android.starfast.model.response.courier.CourierResModel;
import com.taldano.android.starfast.model.response.instorage.PossibleReceiverLast4Item;
import com.taldano.android.starfast.ui.base.intercept.InterceptContract;
import com.taldano.android.starfast.ui.communication.activity.model.MessageTemplate;

import java.util.ArrayList;
import java.util.List;

public interface ReceiveContract {
    interface ReceiveContractView extends InterceptContract.BaseView {
        String getTemplateName();

        /** The receivers whose phone ends in the four digits asked about (null when none). */
        default void showPossibleReceivers(List<PossibleReceiverLast4Item> receivers) {
        }

        void showTemplate(MessageTemplate template);

        void showReceiveResult(BillReceiverResModel model);

        void showCustomerCreated(NewCustomerResModel newCustomer, String billCode);

        void showMessage(String message);

        void showBillMessage(String message, String billCode);

        void showReceiver(String expressCode, String remark, BillReceiverResModel.SingleReceiver singleReceiver);

        void showProgress(int progress);

        /**
         * Tallies in the order used by the inbound save: successful, failed, duplicate, then the
         * saved bill codes.
         */
        void showResult(int successCount, int failCount, int duplicateCount, ArrayList<String> savedBillCodes);

        void showAfterReceive(BillReceiverResModel model);

        /**
         * Defaults to false, so implementers that don't override it report printing as disabled.
         */
        default boolean isPrintEnabled() {
            return false;
        }

        void showIntercepts(List<BillIntercept> interceptList);
        void showWarning(String message);
        void showRepeatBills(List<CodeRepeatBillInfoModel> list);
    }

    interface ReceiveContractPresenter extends InterceptContract.InterceptPresenter {
        List<Express> getExpresses();

        List<WayBill> queryWayBills(String billCode, String shelfName, String expressCode);

        void removeWayBill(WayBill wayBill);

        void saveWayBills(List<WayBill> wayBills);

        void loadHistory();

        Bitmap getPreviewImage();

        void printBitmap(Bitmap bitmap);

        void resetScan();

        void receiveBill(BillReceiverReqModel requestModel, int drawablePos, int index, String waybillCode);

        /**
         * Takes the same arguments as receiveBill plus a remark.
         */
        void receiveBillWithRemark(BillReceiverReqModel requestModel, int drawablePos, int index, String waybillCode, String remark);

        void refreshList();

        void receiveBillTo(BillReceiverReqModel billReceiverReqModel, String tempSelectedCourierCode);

        void deleteBill(String billCode);

        /**
         * Takes a transfer phone string and a site code in addition to the request.
         */
        void receiveBillToSite(BillReceiverReqModel tempRequestModel, String tempTransferPhoneString, String siteCode);

        void createCustomer(NewCustomerReqModel model, String remark);

        void uploadTelLog(TelLog log);

        void showDetail(String value);

        void updateWayBill(WayBill lastQueriedRecord);

        Express findExpress(String expressCode);

        void markWayBill(String billCode, String expressCode);

        void uploadScanGunImage(UploadScanGunImageReqModel model);

        void retryUploadImage(UploadScanGunImageReqModel model);

        void saveBitmap(String sourceName, Bitmap tofuBitmap);

        List<WayBill> appendWayBill(WayBill save, List<WayBill> listDate);

        boolean isSelected(int position);

        /**
         * filterIntercepts returns a list of the same type it is given; hasInterceptBills answers
         * yes or no over such a list.
         */
        List<BillIntercept> filterIntercepts(List<BillIntercept> list);

        boolean hasInterceptBills(List<BillIntercept> list);

        void printLabel(WayBill latestRecord);

        boolean isCourierMatched(String inputExpressCode, CourierResModel currentCourier);

        boolean isBillRepeated(String value);

        void clear();

        boolean isBillAllowed(String billCode, String expressCode);

        void printTemplatePreview(WayBill wayBill, LaiQuMaTemplatePreview template, String value);
    }
}
