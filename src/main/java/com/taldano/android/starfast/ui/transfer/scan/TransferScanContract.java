package com.taldano.android.starfast.ui.transfer.scan;

import com.taldano.android.starfast.base.greendao.entity.BillTransfer;
import com.taldano.android.starfast.model.response.WaybillListItemResModel;
import com.taldano.android.starfast.ui.base.BaseView;

import java.util.List;

public interface TransferScanContract {

    interface TransferScanView extends BaseView {

        /** The parcels in store under a scanned waybill number (several when companies share it). */
        void onBillsQueried(List<WaybillListItemResModel> bills);

        void showError(String message);

        /** The parcels waiting on the chosen shelf. */
        void onShelfBillsLoaded(List<BillTransfer> bills);

        void showShelves(List<String> shelves);

        String getEventName();
    }
}
