package com.taldano.android.starfast.ui.inventory;

import com.taldano.android.starfast.base.greendao.entity.BtDevice;
import com.taldano.android.starfast.base.greendao.entity.WayBill;
import com.taldano.android.starfast.model.response.WaybillListItemResModel;
import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.ui.base.BaseView;

import java.util.List;

public interface InventoryPresenterContract {

    interface IInventoryView extends BaseView {

        /** The parcels of a scanned waybill number (several when companies share it). */
        void onBillsLoaded(List<WaybillListItemResModel> bills);

        /** A failed request or scanner error: shown, and scanning goes on. */
        void handleBluetoothError(String error);

        void onShelvesLoaded(List<String> shelves);
    }

    interface IInventoryPresenter extends BasePresenter2 {

        void loadShelves();

        void queryBill(String billCode);

        /** The Bluetooth scan gun bound to the app. */
        BtDevice getBtDevice();

        List<WayBill> toWayBills(List<WaybillListItemResModel> bills);
    }
}
