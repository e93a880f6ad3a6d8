package com.taldano.android.starfast.ui.outbound.photo.list;

import com.taldano.android.starfast.base.greendao.entity.WayBill;
import com.taldano.android.starfast.model.request.PhotoPickupReqModel;
import com.taldano.android.starfast.model.request.PhotoSelectPickupReqModel;
import com.taldano.android.starfast.model.response.SelectPickupResModel;
import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.ui.base.BaseView;

import java.util.List;
import java.util.Map;

/**
 * 相册出库: the list screen hands the recognised waybills out in batches, and confirms the company
 * of a number several companies share.
 */
public interface PhotoListContract {

    interface ResultView extends BaseView {

        void onBatchPickupFinished(List<String> successBillCodes, Map<String, String> failedResults, Map<String, List<WayBill>> multiWaybills);

        void onPickupSuccess(SelectPickupResModel model);

        void onPickupFailed(String billCode, String message);
    }

    interface PhotoListView extends BasePresenter2 {

        void destroy();

        void pickupInBatches(List<PhotoPickupReqModel> pickupList);

        void confirmPickup(PhotoSelectPickupReqModel model);

        void showError(String path);
    }
}
