package com.taldano.android.starfast.ui.transfer.scan;

import com.taldano.android.starfast.api.Api;
import com.taldano.android.starfast.base.greendao.entity.BillTransfer;
import com.taldano.android.starfast.base.greendao.entity.BtDevice;
import com.taldano.android.starfast.base.greendao.entity.WayBill;
import com.taldano.android.starfast.base.greendao.helper.BtDeviceHelper;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.model.request.ScanPickupReqModel;
import com.taldano.android.starfast.model.response.WaybillListItemResModel;
import com.taldano.android.starfast.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The move-parcels scan screen's requests: the parcel in store of a scanned waybill, the station's
 * shelves and the parcels waiting on one shelf.
 */
public class ProblemScanPresenterImpl extends BasePresenter<TransferScanContract.TransferScanView> {

    public ProblemScanPresenterImpl(TransferScanContract.TransferScanView view) {
        super(view);
    }

    public void queryBills(String billCode) {
        ScanPickupReqModel reqModel = new ScanPickupReqModel();
        reqModel.billCode = billCode;
        reqModel.statusCode = "30";
        requestExecutor.queryWaybills(reqModel, new Api.ApiCallback<List<WaybillListItemResModel>>() {
            @Override
            public void onSuccess(List<WaybillListItemResModel> bills) {
                getView().onBillsQueried(bills);
            }

            @Override
            public void onFail(NetException e) {
                getView().showError(e.toString());
            }
        });
    }

    public void loadShelves() {
        requestExecutor.loadShelves(new Api.ApiCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> shelves) {
                SpConfig.getInstance().setShelfList(shelves);
                getView().showShelves(shelves);
            }

            @Override
            public void onFail(NetException e) {
                getView().showShelves(SpConfig.getInstance().getShelfList());
            }
        });
    }

    public void loadShelfBills(String shelfName) {
        LoadingDialog.show(getView().getViewContext(), "正在获取货架快递...");
        requestExecutor.getWaitTakeByShelfName(Collections.singletonMap("shelfName", shelfName), new Api.ApiCallback<List<BillTransfer>>() {
            @Override
            public void onSuccess(List<BillTransfer> bills) {
                LoadingDialog.dismiss();
                getView().onShelfBillsLoaded(bills);
            }

            @Override
            public void onFail(NetException e) {
                getView().showError(e.toString());
            }
        });
    }

    /** The parcels of one waybill number as the company choice lists them. */
    public List<WayBill> toBillItems(List<WaybillListItemResModel> bills) {
        List<WayBill> items = new ArrayList<>();
        for (WaybillListItemResModel bill : bills) {
            WayBill item = new WayBill();
            item.billCode = bill.billCode;
            item.expressCode = bill.expressCode;
            item.expressName = bill.expressName;
            items.add(item);
        }
        return items;
    }

    /** The Bluetooth scan gun bound to the app. */
    public BtDevice getBoundDevice() {
        return BtDeviceHelper.findByType("sg");
    }
}
