package com.taldano.android.starfast.ui.scan.remind;

import com.taldano.android.starfast.api.Callbacks;
import com.taldano.android.starfast.base.greendao.entity.BtDevice;
import com.taldano.android.starfast.base.greendao.entity.WayBill;
import com.taldano.android.starfast.base.greendao.helper.BtDeviceHelper;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.model.request.PhoneBatchModifyReqModel;
import com.taldano.android.starfast.model.request.ScanPickupReqModel;
import com.taldano.android.starfast.model.response.SmsSendResModel;
import com.taldano.android.starfast.model.response.WaybillListItemResModel;
import com.taldano.android.starfast.ui.base.intercept.BillInterceptPresenter;
import com.taldano.android.starfast.ui.scan.remind.contract.RemindScanPresenterContract;
import com.taldano.android.starfast.ui.scan.remind.contract.RemindScanViewContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Scan to remind: looks up the parcel in store under a scanned number (lq/api/remindSearchByScanBill)
 * and edits receivers' phones; the scan gun is the one saved in the Bluetooth settings.
 */
public class RemindScanPresenter extends BillInterceptPresenter<RemindScanViewContract> implements RemindScanPresenterContract {

    public RemindScanPresenter(RemindScanViewContract view) {
        super(view);
    }

    @Override
    public void queryBill(String billCode) {
        ScanPickupReqModel request = new ScanPickupReqModel();
        request.billCode = billCode;
        request.statusCode = "30";
        requestExecutor.queryWaybills(request, new Callbacks.ApiCallback<List<WaybillListItemResModel>>() {
            @Override
            public void onSuccess(List<WaybillListItemResModel> data) {
                getView().onBillsLoaded(data == null ? new ArrayList<>() : data);
            }

            @Override
            public void onError(NetException e) {
                getView().onRequestFailed(e.getErrorMessage());
            }
        });
    }

    @Override
    public void modifyPhone(PhoneBatchModifyReqModel model) {
        LoadingDialog.show(getView().getViewContext(), "正在提交数据...");
        requestExecutor.modifyPhoneBatch(model, new Callbacks.ApiCallback<List<SmsSendResModel>>() {
            @Override
            public void onSuccess(List<SmsSendResModel> data) {
                LoadingDialog.dismiss();
                getView().onPhoneModified(model.waybills, data);
            }

            @Override
            public void onError(NetException e) {
                LoadingDialog.dismiss();
                ToastUtils.show(e.toString());
            }
        });
    }

    @Override
    public BtDevice getBtDevice() {
        return BtDeviceHelper.findByType("sg");
    }

    @Override
    public List<WayBill> toWayBills(List<WaybillListItemResModel> models) {
        List<WayBill> bills = new ArrayList<>();
        for (WaybillListItemResModel model : models) {
            WayBill bill = new WayBill();
            bill.billCode = model.billCode;
            bill.expressCode = model.expressCode;
            bill.expressName = model.expressName;
            bill.receiverName = model.receiverName;
            bill.receiverPhone = model.receiverPhone;
            bill.shelfName = model.shelfName;
            bill.shelfNum = model.shelfNumber;
            bills.add(bill);
        }
        return bills;
    }
}
