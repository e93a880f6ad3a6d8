/*
 * Handles site login and the splash-ad cache for the splash view. loginSite saves the chosen site,
 * calls siteLogin, and on an accepted reply stores the site and starts sync, whose finish or error
 * makes the view show the ad or open login. loadSplashAd loads cached JSON into cachedModel at
 * once, then asks the network and replaces the cache only when it changed. getSplashModel returns
 * whatever cachedModel holds at that moment, cache or fresh data, depending on whether the request
 * has finished.
 */
package com.taldano.android.starfast.ui.splash;

import android.text.TextUtils;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.api.Api;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.base.model.SiteInfo;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.model.request.SiteLoginReqModel;
import com.taldano.android.starfast.model.response.SiteLoginResModel;
import com.taldano.android.starfast.model.response.training.AppSplashResModel;
import com.taldano.android.starfast.ui.base.sync.BaseSyncPresenter;
import com.taldano.android.starfast.util.DateUtil;

public class SplashPresenter extends BaseSyncPresenter<SplashContract.SplashView> implements SplashContract.SplashPresenter {

    /**
     * The same object the view reads and changes when it raises alreadyShowTimes.
     */
    private AppSplashResModel cachedModel;

    public SplashPresenter(SplashContract.SplashView view) {
        super(view);
    }

    @Override
    public void onSyncFinished() {
        getView().showSplashAd();
    }

    @Override
    public void onSyncError() {
        getView().goToLogin();
    }

    @Override
    public void loginSite() {
        SiteInfo siteInfo = AccountUtil.getInstance().getSiteInfo();
        SiteLoginReqModel reqModel = new SiteLoginReqModel(siteInfo.serviceProvideCode, siteInfo.serviceSiteCode);
        // The site codes are saved as the recent site before the request, whatever its result.
        SpConfig.getInstance().setRecentLoginServiceSite(JsonUtils.toJson(reqModel));
        requestExecutor.siteLogin(reqModel, new Api.ApiCallback<SiteLoginResModel>() {
            @Override
            public void onSuccess(SiteLoginResModel data) {
                // Focus is true only for a non-null reply with isFocus 1.
                AccountUtil.getInstance().setFocus(data != null && data.isFocus == 1);
                // A null reply or state 1 counts as accepted; otherwise status codes "4031" and
                // "4032" are accepted too. Example: state 0 with "4031" saves the site and syncs,
                // while state 0 with any other code opens LoginActivity with "change_service_site"
                // and clears the stored result.
                if (data == null || data.state == 1) {
                    SiteInfo si = new SiteInfo();
                    si.serviceProvideCode = reqModel.serviceProvideCode;
                    si.serviceSiteCode = reqModel.serviceSiteCode;
                    SpConfig.getInstance().setServiceSite(si);
                    SpConfig.getInstance().setSiteLoginResult(JsonUtils.toJson(data));
                    startSync();
                } else {
                    if (TextUtils.equals(data.statusCode, "4031") || TextUtils.equals(data.statusCode, "4032")) {
                        SiteInfo si = new SiteInfo();
                        si.serviceProvideCode = reqModel.serviceProvideCode;
                        si.serviceSiteCode = reqModel.serviceSiteCode;
                        SpConfig.getInstance().setServiceSite(si);
                        SpConfig.getInstance().setSiteLoginResult(JsonUtils.toJson(data));
                        startSync();
                    } else {
                        Router.build("/login/LoginActivity").withBoolean("change_service_site", true).start();
                        SpConfig.getInstance().setSiteLoginResult(null);
                    }
                }
            }

            @Override
            public void onFail(NetException e) {
                // A network failure sends the view straight to login.
                getView().goToLogin();
            }
        });
    }

    @Override
    public void loadSplashAd() {
        String sCache = SpConfig.getInstance().getSplashData();
        // An empty stored string gives null; otherwise the JSON is parsed.
        cachedModel = TextUtils.isEmpty(sCache) ? null : JsonUtils.fromJson(sCache, AppSplashResModel.class);
        requestExecutor.requestSplashData(new Api.ApiCallback<AppSplashResModel>() {
            @Override
            public void onSuccess(AppSplashResModel data) {
                // 缓存为空、不是当天，或图片地址、显示秒数、显示次数有变化时才写入本地
                String urlSaved = cachedModel == null || cachedModel.imgUrls == null || cachedModel.imgUrls.length == 0 ? "" : cachedModel.imgUrls[0];
                // Only the first URL of each side is compared, with "" for a null or empty list.
                String urlResponse = data == null || data.imgUrls == null || data.imgUrls.length == 0 ? "" : data.imgUrls[0];

                // Replaces when the cache is missing, was written on an earlier day, or differs in
                // first URL, showSecond or showTimes; a different alreadyShowTimes alone never
                // triggers it. Example: an identical ad cached yesterday is still rewritten today.
                if (data != null && (cachedModel == null || !DateUtil.isToday(cachedModel.timeStamp) || !TextUtils.equals(urlSaved, urlResponse) ||
                        cachedModel.showSecond != data.showSecond || cachedModel.showTimes != data.showTimes)) {
                    // The server object takes over, including its alreadyShowTimes value.
                    cachedModel = data;
                    // 记录写入时间
                    cachedModel.timeStamp = System.currentTimeMillis();
                    // The stamp set just above is what isToday checks on the next launch.
                    SpConfig.getInstance().setSplashData(JsonUtils.toJson(cachedModel));
                }
            }

            // On failure cachedModel keeps the cached value, so the stored ad can still be shown.
            @Override
            public void onFail(NetException e) {

            }
        });
    }

    @Override
    public AppSplashResModel getSplashModel() {
        // Returns the field's reference, so the view's changes to it affect this cached object.
        return cachedModel;
    }

}
