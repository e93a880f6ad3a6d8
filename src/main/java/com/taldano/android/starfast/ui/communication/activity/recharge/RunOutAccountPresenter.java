/*
 * Drives a view with three independent requests: the list of bound sites, the open service record
 * for a given type, and the appointment scan rate for a site. Each result goes straight to the
 * view. The service record first has its admin flag copied from the matching service of the
 * account stored locally by AccountUtil. None of these methods shows a loading dialog itself.
 */
package com.taldano.android.starfast.ui.communication.activity.recharge;

import com.taldano.android.starfast.api.ApiCallback;
import com.taldano.android.starfast.api.RequestExecutor;
import com.taldano.android.starfast.base.model.UserInfo;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.model.request.AppointmentSiteCodeReqModel;
import com.taldano.android.starfast.model.request.RunOutAccountReqModel;
import com.taldano.android.starfast.model.response.AppointmentScanRateResModel;
import com.taldano.android.starfast.model.response.BindSiteResModel;
import com.taldano.android.starfast.ui.base.BasePresenter;

import java.util.List;

public class RunOutAccountPresenter extends BasePresenter<RunOutAccountContract.View> implements RunOutAccountContract.Presenter {

    public RunOutAccountPresenter(RunOutAccountContract.View view) {
        super(view);
    }

    public void loadBindSites() {
        RequestExecutor.getBindSiteList(new ApiCallback<BindSiteResModel>() {
            @Override
            public void onSuccess(BindSiteResModel model) {
                // A null model sends nothing to the view and only dismisses the loading dialog, as
                // an error also does. A non-null model leaves any dialog open.
                if (model != null) {
                    getView().showBindSites(model.bindList);
                } else {
                    LoadingDialog.dismiss();
                }
            }

            @Override
            public void onError(NetException e) {
                LoadingDialog.dismiss();
                ToastUtils.show(e.toString());
            }
        });
    }

    public void loadRunOutAccount(int type) {
        RunOutAccountReqModel model = new RunOutAccountReqModel(type);
        RequestExecutor.runOutAccount(model, new ApiCallback<UserInfo.OpenService>() {
            @Override
            public void onSuccess(UserInfo.OpenService service) {
                // Carry over the admin flag from the locally stored account's matching service
                List<UserInfo.OpenService> openServices = AccountUtil.getInstance().getUserInfo().openService;
                // Every local service whose site code equals the returned one overwrites isAdmin,
                // so with duplicate codes the last match wins, and with no match the server value
                // stays.
                for (UserInfo.OpenService openService:openServices){
                    if (openService.serviceSiteCode.equals(service.serviceSiteCode)){
                        service.isAdmin = openService.isAdmin;
                    }
                }
                getView().showOpenService(service);
            }

            @Override
            public void onError(NetException e) {
                com.taldano.android.starfast.base.permission.ToastUtils.show(e.getErrorMessage());
                getView().onRunOutAccountFailed();
            }
        });
    }

    public void loadAppointmentScanRate(AppointmentSiteCodeReqModel model) {
        RequestExecutor.getAppointmentScanRate(model, new ApiCallback<AppointmentScanRateResModel>() {
            @Override
            public void onSuccess(AppointmentScanRateResModel model) {
                getView().showAppointmentScanRate(model);
            }

            @Override
            public void onError(NetException e) {
                // On failure the view is still called, with null in place of a model, before the
                // message is toasted.
                getView().showAppointmentScanRate((AppointmentScanRateResModel)null);
                ToastUtils.show(e.getErrorMessage());
            }
        });
    }
}
