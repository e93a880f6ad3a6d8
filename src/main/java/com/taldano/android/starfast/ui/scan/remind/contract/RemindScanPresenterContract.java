package com.taldano.android.starfast.ui.scan.remind.contract;

import com.taldano.android.starfast.base.greendao.entity.BtDevice;
import com.taldano.android.starfast.base.greendao.entity.WayBill;
import com.taldano.android.starfast.model.request.PhoneBatchModifyReqModel;
import com.taldano.android.starfast.model.response.WaybillListItemResModel;
import com.taldano.android.starfast.ui.base.intercept.BillIntercept;

import java.util.List;

/** What the scan-to-remind screen asks of its presenter. */
public interface RemindScanPresenterContract extends BillIntercept.BillInterceptContract {

    void queryBill(String billCode);

    void modifyPhone(PhoneBatchModifyReqModel model);

    /** The scan gun saved in the Bluetooth settings, or null. */
    BtDevice getBtDevice();

    List<WayBill> toWayBills(List<WaybillListItemResModel> models);
}
