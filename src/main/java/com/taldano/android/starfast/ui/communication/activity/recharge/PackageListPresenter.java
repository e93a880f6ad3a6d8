/*
 * Loads the package list for a given type through the request executor, sorts the returned items
 * by ascending priority and hands them to the view. On failure it tells the view and toasts the
 * server message. A loading dialog is shown before the request and is dismissed first in either
 * callback.
 */
package com.taldano.android.starfast.ui.communication.activity.recharge;

import com.taldano.android.starfast.api.ApiCallback;
import com.taldano.android.starfast.api.RequestExecutor;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.model.request.PackageListReqModel;
import com.taldano.android.starfast.model.response.PackageListModel;
import com.taldano.android.starfast.ui.base.BasePresenter;

import java.util.Collections;
import java.util.List;

public class PackageListPresenter extends BasePresenter<PackageContract.PackageView> implements PackageContract.PackagePresenter {

    public PackageListPresenter(PackageContract.PackageView view) {
        super(view);
    }

    @Override
    public void loadPackageList(int type) {
        LoadingDialog.show(getView().getViewContext(), "数据加载中...");
        PackageListReqModel model = new PackageListReqModel(type);
        RequestExecutor.getPackageList(model, new ApiCallback<List<PackageListModel>>() {
            @Override
            public void onSuccess(List<PackageListModel> list) {
                LoadingDialog.dismiss();
                // Sorts the received list in place, so the view gets the same list object in the
                // new order.
                sortByPriority(list);
                getView().showPackageList(list);
            }

            @Override
            public void onError(NetException e) {
                LoadingDialog.dismiss();
                getView().showLoadFailed();
                ToastUtils.show(e.getErrorMessage());
            }
        });
    }

    //如果priority数值比较小，则排列在前面
    private static int compareByPriority(PackageListModel a, PackageListModel b) {
        // Worked example: priorities 1 and 3 give 1 - 3 = -2, so the first item sorts ahead.
        return a.priority - b.priority;
    }

    private void sortByPriority(List<PackageListModel> list) {
        Collections.sort(list, (a, b) -> compareByPriority(a, b));
    }
}
