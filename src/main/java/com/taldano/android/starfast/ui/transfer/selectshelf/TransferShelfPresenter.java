package com.taldano.android.starfast.ui.transfer.selectshelf;

import com.taldano.android.starfast.api.Api;
import com.taldano.android.starfast.base.greendao.entity.BillTransfer;
import com.taldano.android.starfast.base.greendao.helper.BillTransferHelper;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.model.request.BatchMoveShelfReqModel;
import com.taldano.android.starfast.model.response.PhonePickupResModel;
import com.taldano.android.starfast.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves the scanned parcels to the chosen shelf (lq/api/moveShelf), keeping each parcel's number;
 * the parcels the server moved (resultCode 1) are kept as transfer records.
 */
public class TransferShelfPresenter extends BasePresenter<TransferShelfActivity> {

    public TransferShelfPresenter(TransferShelfActivity view) {
        super(view);
    }

    public void moveShelf(final List<BillTransfer> bills, final String shelfName) {
        BatchMoveShelfReqModel reqModel = new BatchMoveShelfReqModel();
        reqModel.waybills = new ArrayList<>();
        for (BillTransfer bill : bills) {
            BatchMoveShelfReqModel.BatchMoveShelf item = new BatchMoveShelfReqModel.BatchMoveShelf();
            item.billCode = bill.billCode;
            item.expressCode = bill.expressCode;
            item.shelfNameNew = shelfName;
            item.shelfNumNew = bill.shelfNum;
            reqModel.waybills.add(item);
        }
        LoadingDialog.show(getView().getViewContext(), "正在移库...");
        requestExecutor.moveShelf(reqModel, new Api.ApiCallback<List<PhonePickupResModel>>() {
            @Override
            public void onSuccess(List<PhonePickupResModel> results) {
                LoadingDialog.dismiss();
                List<BillTransfer> moved = new ArrayList<>();
                for (BillTransfer bill : bills) {
                    for (PhonePickupResModel result : results) {
                        // a waybill number may stand for parcels of several companies: the result names its company
                        if (bill.billCode.equals(result.billCode) && result.resultCode == 1
                                && (result.expressCompanyCode == null || result.expressCompanyCode.equals(bill.expressCode))) {
                            bill.newShelfName = shelfName;
                            bill.newShelfNum = bill.shelfNum;
                            bill.createTime = System.currentTimeMillis();
                            moved.add(bill);
                            break;
                        }
                    }
                }
                if (moved.isEmpty()) {
                    ToastUtils.show(results.isEmpty() ? "移库失败" : results.get(0).resultDesc);
                    return;
                }
                BillTransferHelper.addTransfers(moved);
                getView().onMoved(moved);
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismiss();
                ToastUtils.show(e.toString());
            }
        });
    }
}
