package com.taldano.android.starfast.ui.base.activity;

import com.taldano.android.starfast.api.ApiCallback;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.model.request.BindFilterSiteListReqModel;
import com.taldano.android.starfast.model.response.UnBindServiceSiteResModel;
import com.taldano.android.starfast.ui.base.BasePresenter;

import java.util.List;

/**
 * Loads the service sites of a courier binding: type 0 lists the sites the courier can still be
 * bound to, type 1 the sites he stays bound to after an unbind.
 */
public class ActivityPresenterImpl<V extends ActivityContract.ActivityBaseView> extends BasePresenter<V>
        implements ActivityContract.ActivityPresenter {

    public ActivityPresenterImpl(V view) {
        super(view);
    }

    @Override
    public void loadSiteList(int type, long dispatchOrSendManId) {
        ApiCallback<List<UnBindServiceSiteResModel>> callback = new ApiCallback<List<UnBindServiceSiteResModel>>() {
            @Override
            public void onSuccess(List<UnBindServiceSiteResModel> list) {
                getView().onSiteListLoaded(type, list);
            }

            @Override
            public void onError(NetException e) {
                ToastUtils.show(e.getErrorMessage());
            }
        };
        if (type == 1) {
            BindFilterSiteListReqModel request = new BindFilterSiteListReqModel();
            request.dispatchOrSendManId = dispatchOrSendManId;
            requestExecutor.getBoundServiceSites(request, callback);
        } else {
            requestExecutor.getUnboundServiceSites(callback);
        }
    }
}
