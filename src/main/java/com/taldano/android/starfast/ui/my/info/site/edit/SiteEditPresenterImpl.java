/*
 * Backs the site edit screen by sending each view request to the server through the inherited
 * requestExecutor and routing the answer back to the view. The presenter keeps no state of its
 * own: cached account and site data lives in the AccountUtil and SpConfig singletons, and it
 * writes to them from several callbacks. refreshSiteInfo logs in to a site, records the result
 * and, when the login is accepted, chains into loadSiteInfo to fetch the full site record.
 * saveSite refreshes the cached list of bound sites before asking the view to reload. Most calls
 * show a loading dialog and dismiss it in both callbacks.
 */
package com.taldano.android.starfast.ui.my.info.site.edit;

import android.text.TextUtils;

import com.taldano.android.starfast.api.RequestExecutor;
import com.taldano.android.starfast.base.model.SiteInfo;
import com.taldano.android.starfast.base.model.UserInfo;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.model.request.AddressReqModel;
import com.taldano.android.starfast.model.request.ServiceSiteInfoResModel;
import com.taldano.android.starfast.model.request.SiteLoginReqModel;
import com.taldano.android.starfast.model.response.AddressResModel;
import com.taldano.android.starfast.model.response.BindSiteResModel;
import com.taldano.android.starfast.model.response.SiteLoginResModel;
import com.taldano.android.starfast.ui.base.BasePresenter;

import java.util.List;

public class SiteEditPresenterImpl extends BasePresenter<SiteEditContract.SiteEditView> implements SiteEditContract.SiteEditPresenter {

    public SiteEditPresenterImpl(SiteEditContract.SiteEditView view) {
        super(view);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void saveSiteInfo(SiteInfo siteInfo) {
        // The dialog stays up until one of the two callbacks below dismisses it.
        LoadingDialog.show(getView().getViewContext(), "正在修改服务点信息...");
        requestExecutor.updateSiteInfo(siteInfo, new RequestExecutor.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                LoadingDialog.dismiss();
                // The view reloads on success; the response body is not used.
                getView().checkAndReload();
            }

            @Override
            public void onError(NetException e) {
                LoadingDialog.dismiss();
                // Error code 1108 gets a dialog showing the server's own message, and every other
                // code gets a toast of the whole exception text.
                final int code = e.getCode();
                if (code == 1108) {
                    getView().showLockedDialog(e.getErrorMessage());
                } else {
                    ToastUtils.show(e.toString());
                }
            }
        });
    }

    @Override
    public void requestAddress(AddressReqModel addressReq) {
        // No loading dialog is shown for address lookups, so neither callback dismisses one.
        requestExecutor.getAddressList(addressReq, new RequestExecutor.ApiCallback<List<AddressResModel>>() {
            @Override
            public void onSuccess(List<AddressResModel> resModel) {
                // The request's mType is handed back with the result, so the view knows which list
                // the answer belongs to.
                getView().showAddressList(addressReq.mType, resModel);
            }

            @Override
            public void onError(NetException e) {
                getView().showEmpty();
                ToastUtils.show(e.toString());
            }
        });
    }

    @Override
    public void saveSite() {
        // The dialog is shown with a third argument of false, unlike the dialogs in saveSiteInfo
        // and loadSiteInfo.
        LoadingDialog.show(getView().getViewContext(), "正在获取服务点列表数据...", false);
        requestExecutor.getBindSiteList(new RequestExecutor.ApiCallback<BindSiteResModel>() {
            @Override
            public void onSuccess(BindSiteResModel model) {
                LoadingDialog.dismiss();
                // A null model leaves the cached user untouched, but the view is still asked to
                // reload below.
                if (model != null) {
                    UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
                    if (userInfo != null) {
                        // Only the site limit and the bound-site list are copied onto the cached
                        // user, and the user is then written back so later readers of AccountUtil
                        // see the new list.
                        userInfo.serviceSiteMax = model.serviceSiteMax;
                        userInfo.openService = model.bindList;
                    }
                    AccountUtil.getInstance().setUserInfo(userInfo);
                }
                getView().reloadSiteInfo();
            }

            @Override
            public void onError(NetException e) {
                LoadingDialog.dismiss();
                ToastUtils.show(e.toString());
            }
        });
    }

    @Override
    public void refreshSiteInfo(String serviceProvideCode, String serviceSiteCode) {
        // The same request object is stored as the most recent login and then used to build the
        // cached SiteInfo.
        final SiteLoginReqModel loginReq = new SiteLoginReqModel(serviceProvideCode, serviceSiteCode);
        requestExecutor.siteLogin(loginReq, new RequestExecutor.ApiCallback<SiteLoginResModel>() {
            @Override
            public void onSuccess(SiteLoginResModel resModel) {
                // The request is stored as the most recent login whatever the outcome of the login
                // turns out to be.
                SpConfig.getInstance().setRecentLoginServiceSite(JsonUtils.toJson(loginReq));
                // A null response counts as an accepted login here. The null check comes first, so
                // the later branches can read resModel safely.
                if (resModel == null || resModel.state == 1) {
                    SpConfig.getInstance().setSiteLoginResult(JsonUtils.toJson(resModel));
                    // Only the two codes are set on this SiteInfo. loadSiteInfo replaces it with
                    // the full record from the server once that request succeeds.
                    SiteInfo siteInfo = new SiteInfo();
                    siteInfo.serviceProvideCode = loginReq.serviceProvideCode;
                    siteInfo.serviceSiteCode = loginReq.serviceSiteCode;
                    AccountUtil.getInstance().setSiteInfo(siteInfo);
                    // The focus flag is true only when a response exists and its isFocus is 1, so
                    // a null response clears it.
                    AccountUtil.getInstance().setFocus(resModel != null && resModel.isFocus == 1);
                    loadSiteInfo(serviceProvideCode, serviceSiteCode);
                } else if (TextUtils.equals(resModel.statusCode, "4031") || TextUtils.equals(resModel.statusCode, "4032")) {
                    SpConfig.getInstance().setSiteLoginResult(JsonUtils.toJson(resModel));
                    SiteInfo siteInfo = new SiteInfo();
                    siteInfo.serviceProvideCode = loginReq.serviceProvideCode;
                    siteInfo.serviceSiteCode = loginReq.serviceSiteCode;
                    AccountUtil.getInstance().setSiteInfo(siteInfo);
                    AccountUtil.getInstance().setFocus(resModel.isFocus == 1);
                    loadSiteInfo(serviceProvideCode, serviceSiteCode);
                } else if (TextUtils.equals(resModel.statusCode, "4033")) {
                    ToastUtils.show(resModel.lockedReason);
                    SpConfig.getInstance().setSiteLoginResult(null);
                } else {
                    ToastUtils.show(resModel.lockedReason);
                    SpConfig.getInstance().setSiteLoginResult(null);
                }
            }

            @Override
            public void onError(NetException e) {
                LoadingDialog.dismiss();
                ToastUtils.show(e.toString());
                // The view is told there is no site info, as on a failed load.
                getView().showSiteInfo(null);
            }
        });
    }

    @Override
    public void loadSiteInfo(String spc, String ssc) {
        LoadingDialog.show(getView().getViewContext(), "正在获取服务点信息...");
        // A request model built from the two codes asks for the full record of that site.
        ServiceSiteInfoResModel reqModel = new ServiceSiteInfoResModel(spc, ssc);
        requestExecutor.getServiceSiteInfo(reqModel, new RequestExecutor.ApiCallback<SiteInfo>() {
            @Override
            public void onSuccess(SiteInfo siteInfo) {
                LoadingDialog.dismiss();
                // The fetched record replaces the cached site, including the partial one
                // refreshSiteInfo stored.
                AccountUtil.getInstance().setSiteInfo(siteInfo);
                getView().showSiteInfo(siteInfo);
            }

            @Override
            public void onError(NetException e) {
                LoadingDialog.dismiss();
                ToastUtils.show(e.toString());
                // A null is passed so the view can show its empty state.
                getView().showSiteInfo(null);
            }
        });
    }
}
