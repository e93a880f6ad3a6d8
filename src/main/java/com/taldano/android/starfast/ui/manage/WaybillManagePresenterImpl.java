/*
 * Runs the waybill list screen's requests and reports the results to its view. Each network call
 * shows a loading dialog and hands a callback to the inherited requestExecutor. The dialog is
 * dismissed on success and on failure before the view hears anything. Courier entries and their
 * codes are read synchronously from the local ExpressDao store.
 */
package com.taldano.android.starfast.ui.manage;

import com.taldano.android.starfast.api.ApiService;
import com.taldano.android.starfast.base.greendao.helper.ExpressDao;
import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.model.request.WaybillListReqModel;
import com.taldano.android.starfast.model.response.DispatchAndArrInfoResModel;
import com.taldano.android.starfast.model.response.WaybillListItemResModel;
import com.taldano.android.starfast.model.response.WaybillListResModel;
import com.taldano.android.starfast.ui.base.waybill.WaybillPresenter;

import java.util.ArrayList;
import java.util.List;

public class WaybillManagePresenterImpl extends WaybillPresenter<WaybillManageContract.WaybillManageView> implements
        WaybillManageContract.WaybillManagePresenter {

    public WaybillManagePresenterImpl(WaybillManageContract.WaybillManageView baseView) {
        super(baseView);
    }

    @Override
    public void loadWaybillList(WaybillListReqModel reqModel) {
        LoadingDialog.show(getView().getViewContext(), "正在获取列表数据...");
        requestExecutor.getWaybillList(reqModel, new ApiService.ApiCallback<WaybillListResModel>() {
            @Override
            public void onSuccess(WaybillListResModel waybillListResModel) {
                LoadingDialog.dismiss();
                // A response without rows counts as a failure, so showWaybillList only receives a
                // non-null rows list.
                if (waybillListResModel != null && waybillListResModel.rows != null) {
                    getView().showWaybillList(waybillListResModel);
                } else {
                    getView().showError("数据异常,请稍后重试");
                }
            }

            @Override
            public void onFailure(NetException e) {
                LoadingDialog.dismiss();
                // Network errors reach the view through the same showError used for bad data.
                getView().showError(e.toString());
            }
        });
    }

    @Override
    public List<Express> getExpresses() {
        return ExpressDao.queryAll();
    }

    @Override
    public List<String> getExpressCodes() {
        // Returns an empty list, never null, when the store yields null; order and duplicates
        // follow queryCodeList.
        List<Express> express = ExpressDao.queryCodeList();
        List<String> expressCodes = new ArrayList<>();
        if (express != null) {
            for (Express result : express) {
                expressCodes.add(result.expressCode);
            }
        }
        return expressCodes;
    }

    @Override
    public void checkBindStatus(final WaybillListItemResModel dispatch) {
        LoadingDialog.show(getView().getViewContext(), "正在获取账号绑定状态...", false);
        requestExecutor.getDispatchAndArrInfo(new ApiService.ApiCallback<DispatchAndArrInfoResModel>() {
            @Override
            public void onSuccess(DispatchAndArrInfoResModel resModel) {
                LoadingDialog.dismiss();
                // The dispatch captured from the call is passed back with the status, so the view
                // knows which item the check was for.
                getView().showBindStatus(resModel.status, dispatch);
            }

            @Override
            public void onFailure(NetException e) {
                LoadingDialog.dismiss();
                // On failure the view is not told; only a toast appears.
                ToastUtils.show(e.toString());
            }
        });
    }
}
