package com.taldano.android.starfast.ui.manage.search;

import com.taldano.android.starfast.api.Callbacks;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.model.request.BillSearchReqModel;
import com.taldano.android.starfast.model.response.DispatchAndArrInfoResModel;
import com.taldano.android.starfast.model.response.WaybillListItemResModel;
import com.taldano.android.starfast.model.response.WaybillListResModel;
import com.taldano.android.starfast.ui.base.waybill.WaybillPresenter;

/**
 * Searches the site's waybills (lq/api/billSearch) page by page; the row actions are the shared
 * waybill ones.
 */
public class WaybillSearchPresenter extends WaybillPresenter<WaybillSearchContract.WaybillSearchView> {

    public WaybillSearchPresenter(WaybillSearchContract.WaybillSearchView view) {
        super(view);
    }

    public void searchBills(BillSearchReqModel model) {
        LoadingDialog.show(getView().getViewContext(), "正在搜索...");
        requestExecutor.searchBills(model, new Callbacks.ApiCallback<WaybillListResModel>() {
            @Override
            public void onSuccess(WaybillListResModel data) {
                LoadingDialog.dismiss();
                getView().onWaybillsLoaded(data);
            }

            @Override
            public void onError(NetException e) {
                LoadingDialog.dismiss();
                getView().onLoadError(e.getCode(), e.getErrorMessage());
            }
        });
    }

    /** Asks for the courier-account bind status before a row is made a problem bill. */
    public void checkProblemBill(WaybillListItemResModel model) {
        LoadingDialog.show(getView().getViewContext(), "正在获取账号绑定状态...", false);
        requestExecutor.getDispatchAndArrInfo(new Callbacks.ApiCallback<DispatchAndArrInfoResModel>() {
            @Override
            public void onSuccess(DispatchAndArrInfoResModel data) {
                LoadingDialog.dismiss();
                getView().onItemAction(data.status, model);
            }

            @Override
            public void onError(NetException e) {
                LoadingDialog.dismiss();
                ToastUtils.show(e.toString());
            }
        });
    }
}
