/*
 * Fetches the box list and hands it to the view while a loading dialog is shown. A failure only
 * shows a toast with the exception text.
 */
package com.taldano.android.starfast.ui.kdjl;

import com.taldano.android.starfast.api.ApiCallback;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.model.response.KDJLResModel;
import com.taldano.android.starfast.ui.base.BasePresenter;

public class KDJLListPresenterImpl extends BasePresenter<KDJLListContract.ListView2> implements KDJLListContract.ListPresenter {

    public KDJLListPresenterImpl(KDJLListContract.ListView2 view) {
        super(view);
    }

    @Override
    public void loadList() {
        LoadingDialog.show(getView().getViewContext(), "正在获取数据...");
        requestExecutor.getKdjlList(new ApiCallback<KDJLResModel>() {
            @Override
            public void onSuccess(KDJLResModel t) {
                LoadingDialog.dismiss();
                // The model is passed on unchecked, because showBoxes handles both null and empty
                // lists.
                getView().showBoxes(t);
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismiss();
                // The view is not called on failure, so the list keeps whatever it showed before.
                ToastUtils.show(e.toString());
            }
        });
    }
}
