/*
 * Sends a new site order to the server and, when the server asks for it, fetches the bound-site
 * list again. Results go back to the view as a status code or a list. The loading dialog that
 * saveSort shows is shared state: on statuses 0 and 1 it is left open across calls for the view's
 * showSites to close.
 */
package com.taldano.android.starfast.ui.my.info.site.sort;

import com.taldano.android.starfast.api.RequestExecutor;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.model.request.ServiceSiteSortReqModel;
import com.taldano.android.starfast.model.response.BindSiteResModel;
import com.taldano.android.starfast.model.response.ServiceSiteSortResModel;
import com.taldano.android.starfast.ui.base.BasePresenter;

public class SiteSortPresenterImpl extends BasePresenter<SiteSortContract.SiteSortView> implements SiteSortContract.SiteSortPresenter {
    public SiteSortPresenterImpl(SiteSortContract.SiteSortView view) {
        super(view);
    }

    @Override
    public void saveSort(ServiceSiteSortReqModel reqModel) {
        // On status 0 or 1 this dialog stays open until showSites dismisses it, directly or after
        // loadSites.
        LoadingDialog.show(getView().getViewContext(), "正在保存排序...", false);
        requestExecutor.sortServiceSites(reqModel, new RequestExecutor.ApiCallback<ServiceSiteSortResModel>() {
            @Override
            public void onSuccess(ServiceSiteSortResModel model) {
                // The status is passed through unchanged. The view decides between the local order
                // and a server reload; it does nothing on any other status, so the dialog closes here.
                if (model.status != 0 && model.status != 1) {
                    LoadingDialog.dismiss();
                }
                getView().onActionSelected(model.status);
            }

            @Override
            public void onError(NetException e) {
                LoadingDialog.dismiss();
                // Only the server's message is shown here, not the whole exception text.
                ToastUtils.show(e.getErrorMessage());
            }
        });
    }

    @Override
    public void loadSites() {
        // Called only after saveSort, while its loading dialog is still open, so this method shows
        // no dialog of its own.
        requestExecutor.getBindSiteList(new RequestExecutor.ApiCallback<BindSiteResModel>() {
            @Override
            public void onSuccess(BindSiteResModel model) {
                if (model != null) {
                    // The bound list goes to showSites, which dismisses the dialog and closes the
                    // screen.
                    getView().showSites(model.bindList);
                } else {
                    // A null model dismisses the dialog but shows nothing else, and the screen
                    // stays open with its drag changes still marked unsaved.
                    LoadingDialog.dismiss();
                }
            }

            @Override
            public void onError(NetException e) {
                LoadingDialog.dismiss();
                ToastUtils.show(e.getErrorMessage());
            }
        });
    }
}
