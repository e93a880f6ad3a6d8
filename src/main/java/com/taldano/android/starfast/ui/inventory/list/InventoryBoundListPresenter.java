package com.taldano.android.starfast.ui.inventory.list;

import com.taldano.android.starfast.api.Api;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.model.request.InventoryBoundReqModel;
import com.taldano.android.starfast.model.response.InventoryBoundResModel;
import com.taldano.android.starfast.ui.base.BasePresenter;
import com.taldano.android.starfast.ui.inventory.BillInventory;

import java.util.List;

/**
 * Sends the parcels scanned on the counted shelves (none: all shelves) to lq/api/stockTaking and
 * hands the missing and extra parcels to the screen.
 */
public class InventoryBoundListPresenter extends BasePresenter<InventoryBoundListActivity> {

    public InventoryBoundListPresenter(InventoryBoundListActivity view) {
        super(view);
    }

    public void stockTaking(List<BillInventory> bills, List<String> shelves) {
        InventoryBoundReqModel reqModel = new InventoryBoundReqModel();
        reqModel.waybills = bills;
        reqModel.shelfList = shelves;
        LoadingDialog.show(getView().getViewContext(), "正在盘库...");
        requestExecutor.stockTaking(reqModel, new Api.ApiCallback<InventoryBoundResModel>() {
            @Override
            public void onSuccess(InventoryBoundResModel result) {
                LoadingDialog.dismiss();
                getView().showResult(result);
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismiss();
                ToastUtils.show(e.toString());
                getView().showFailure(e.toString());
            }
        });
    }
}
