package com.taldano.android.starfast.ui.inventory;

import com.taldano.android.starfast.api.Api;
import com.taldano.android.starfast.base.greendao.entity.BtDevice;
import com.taldano.android.starfast.base.greendao.entity.WayBill;
import com.taldano.android.starfast.base.greendao.helper.BtDeviceHelper;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.model.request.ScanPickupReqModel;
import com.taldano.android.starfast.model.response.WaybillListItemResModel;
import com.taldano.android.starfast.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The stock-take scan screen's requests: the station's shelves and the parcels of a scanned
 * waybill number (any status: the screen tells an outbound parcel from one in store).
 */
public class InventoryPresenter extends BasePresenter<InventoryPresenterContract.IInventoryView>
        implements InventoryPresenterContract.IInventoryPresenter {

    public InventoryPresenter(InventoryPresenterContract.IInventoryView view) {
        super(view);
    }

    @Override
    public void loadShelves() {
        requestExecutor.loadShelves(new Api.ApiCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> shelves) {
                SpConfig.getInstance().setShelfList(shelves);
                getView().onShelvesLoaded(new ArrayList<>(shelves));
            }

            @Override
            public void onFail(NetException e) {
                List<String> shelves = SpConfig.getInstance().getShelfList();
                getView().onShelvesLoaded(shelves == null ? null : new ArrayList<>(shelves));
            }
        });
    }

    @Override
    public void queryBill(String billCode) {
        ScanPickupReqModel reqModel = new ScanPickupReqModel();
        reqModel.billCode = billCode;
        requestExecutor.queryWaybills(reqModel, new Api.ApiCallback<List<WaybillListItemResModel>>() {
            @Override
            public void onSuccess(List<WaybillListItemResModel> bills) {
                getView().onBillsLoaded(bills);
            }

            @Override
            public void onFail(NetException e) {
                getView().handleBluetoothError(e.toString());
            }
        });
    }

    @Override
    public BtDevice getBtDevice() {
        return BtDeviceHelper.findByType("sg");
    }

    @Override
    public List<WayBill> toWayBills(List<WaybillListItemResModel> bills) {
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
}
