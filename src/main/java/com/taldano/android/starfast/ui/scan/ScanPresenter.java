/*
 * Handles the scan-out screen. stockOut sends a pickup request for one bill code, confirmStockOut
 * sends a selected-pickup request, and getPhotoCount counts stored bill photos of type 0. Both
 * network methods open a loading dialog and close it in either callback. They then pass the
 * outcome to the view's success method or to the shared onPickupFailed, which carries the bill
 * code, an error code and a text.
 */
package com.taldano.android.starfast.ui.scan;

import com.taldano.android.starfast.api.RequestExecutor;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.greendao.entity.BillPhoto;
import com.taldano.android.starfast.base.greendao.helper.BillPhotoHelper;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.model.request.ScanPickupReqModel;
import com.taldano.android.starfast.model.request.ScanSelectPickupReqModel;
import com.taldano.android.starfast.model.response.PickupResModel;
import com.taldano.android.starfast.model.response.SelectPickupResModel;
import com.taldano.android.starfast.ui.base.BasePresenter;
import com.taldano.android.starfast.ui.scan.contract.ScanPresenterApi;
import com.taldano.android.starfast.ui.scan.contract.ScanView;

import java.util.List;

public class ScanPresenter extends BasePresenter<ScanView>
        implements ScanPresenterApi {

    public ScanPresenter(ScanView view) {
        super(view);
    }

    @Override
    public void stockOut(String billCode) {
        LoadingDialog.showCancelable(getView().getViewContext(), "正在出库...", false);

        ScanPickupReqModel scanPickupReqModel = new ScanPickupReqModel();
        scanPickupReqModel.billCode = billCode;

        requestExecutor.scanPickup(scanPickupReqModel, new RequestExecutor.ApiCallback<PickupResModel>() {
            @Override
            public void onSuccess(PickupResModel response) {
                LoadingDialog.dismiss();
                // result codes 1 and 3 both count as a successful pickup
                if (response.resultCode == 1 || response.resultCode == 3) {
                    getView().onPickupResult(response);
                } else {
                    // Any other result code is reported as a failure, using the server's errorCode
                    // and resultDesc for this bill.
                    getView().onPickupFailed(billCode, response.errorCode, response.resultDesc);
                }
            }

            @Override
            public void onError(NetException e) {
                LoadingDialog.dismiss();
                // Network errors go to the same failure callback, with the exception's code and
                // text, so the view handles server refusals and transport errors alike.
                getView().onPickupFailed(billCode, e.getCode(), e.toString());
            }
        });
    }

    @Override
    public void confirmStockOut(final ScanSelectPickupReqModel request) {
        LoadingDialog.showCancelable(getView().getViewContext(), "确认出库中...", false);

        requestExecutor.selectPickup(request, new RequestExecutor.ApiCallback<SelectPickupResModel>() {
            @Override
            public void onSuccess(SelectPickupResModel response) {
                LoadingDialog.dismiss();
                // Only resultCode 1 counts as success here, unlike stockOut, which also accepts 3.
                if (response.resultCode == 1)
                    getView().onSelectPickupResult(response);
                else
                    getView().onPickupFailed(request.billCode, response.errorCode, response.resultDesc);
            }

            @Override
            public void onError(NetException e) {
                LoadingDialog.dismiss();
                getView().onPickupFailed(request.billCode, e.getCode(), e.toString());
            }
        });
    }

    @Override
    public int getPhotoCount() {
        List<BillPhoto> list = BillPhotoHelper.findByType(0);
        // Returns 0 when the helper gives back null or an empty list.
        return !CollectionUtils.isEmpty(list) ? list.size() : 0;
    }
}
