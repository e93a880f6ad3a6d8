package com.taldano.android.starfast.ui.shelf;

import com.taldano.android.starfast.api.ApiCallbacks;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.model.request.ShelvesEditReqModel;
import com.taldano.android.starfast.ui.base.BasePresenter;

import java.util.List;

/**
 * Saves the station's shelf list through lq/api/shelvesEdit; the list the server answers is stored
 * as the site's shelves and shown.
 */
public class ShelfListPresenter extends BasePresenter<ShelfListActivity> {

    public ShelfListPresenter(ShelfListActivity view) {
        super(view);
    }

    public void saveShelves(List<String> shelves) {
        LoadingDialog.show(getView().getViewContext(), "正在保存货架...");
        requestExecutor.editShelves(new ShelvesEditReqModel(shelves), new ApiCallbacks.ApiCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> result) {
                LoadingDialog.dismiss();
                SpConfig.getInstance().setShelfList(result);
                getView().showShelves(result);
            }

            @Override
            public void onFailure(NetException e) {
                LoadingDialog.dismiss();
                ToastUtils.show(e.toString());
                getView().showShelves(SpConfig.getInstance().getShelfList());
            }
        });
    }
}
