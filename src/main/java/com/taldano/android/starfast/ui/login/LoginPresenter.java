/*
 * Drives the login screen from first credentials to the home page. Password login fetches a server
 * public key, encrypts the password and posts it; WeChat login comes either directly or as a text
 * event on RxBus, and the account is first checked for a binding. Both paths meet in
 * handleLoginResult, which stores the token, picks a service site and calls siteLogin; a
 * successful site login starts the inherited sync, whose steps are announced as steps 2 to 10 of
 * the progress message. Every RxJava subscription is gathered in disposables and released in
 * onDestroy.
 */
package com.taldano.android.starfast.ui.login;

import android.text.TextUtils;

import com.ixvoro.android.crypto.RSAUtil;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.api.Api;
import com.taldano.android.starfast.base.log.Logger;
import com.taldano.android.starfast.base.model.SiteInfo;
import com.taldano.android.starfast.base.model.UserInfo;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.RxBus;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.common.EventHolders;
import com.taldano.android.starfast.model.request.LoginReqModel;
import com.taldano.android.starfast.model.request.SiteLoginReqModel;
import com.taldano.android.starfast.model.request.wechat.WechatLoginReqModel;
import com.taldano.android.starfast.model.response.LoginResModel;
import com.taldano.android.starfast.model.response.PublickeyResModel;
import com.taldano.android.starfast.model.response.SiteLoginResModel;
import com.taldano.android.starfast.model.response.wechat.WechatBindStatusResModel;
import com.taldano.android.starfast.ui.base.sync.BaseSyncPresenter;
import com.taldano.android.starfast.util.ShelfUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LoginPresenter extends BaseSyncPresenter<LoginContract.View2>
        implements LoginContract.Presenter {

    /**
     * Holds the RxBus login-event subscription; once it is non-null, later calls to
     * subscribeLoginEvent add nothing.
     */
    private Disposable loginSubscription;
    /**
     * Collects the event subscription and every sync timer. After onDestroy disposes it, RxJava
     * disposes any timer added later at once, so no further sync step runs.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public LoginPresenter(LoginContract.View2 view) {
        super(view);
    }

    /**
     * Step 1 of the progress. A public key is fetched before anything is sent, and the password is
     * encrypted with it. The caller's request is changed in place: its password field holds the
     * ciphertext when the login request goes out.
     */
    @Override
    public void login(final LoginReqModel loginReq) {
        getView().showMessage("(1 / 10)　正在登录...");
        // A failure to fetch the key goes straight to showError with the network error's code, and
        // no login request is sent.
        requestExecutor.getPublicKey(new Api.ApiCallback<PublickeyResModel>() {
            @Override
            public void onSuccess(PublickeyResModel m) {
                // Stays empty if encryption throws; the empty check below then stops the login
                // with a failure toast, so the password is never sent unencrypted.
                String encryptPwd = "";
                // Carriage returns and line feeds are removed from the ciphertext before it
                // replaces the password.
                try {
                    // 用服务端公钥加密密码
                    encryptPwd = RSAUtil.encrypt(loginReq.password, m.publicKey)
                            .replace("\r", "").replace("\n", "");
                } catch (Exception e) {
                    Logger.error("LoginPresenter", e.getMessage());
                }
                if (!TextUtils.isEmpty(encryptPwd)) {
                    loginReq.password = encryptPwd;
                    loginWithPassword(loginReq);
                } else {
                    ToastUtils.show("登录失败");
                    getView().showMessage("登录");
                }
            }
            @Override
            public void onFail(NetException e) {
                getView().showError(e.getCode(), e.toString());
            }
        });
    }

    /**
     * checkWechatBind calls this only after the account is found bound; the result goes to the
     * same handleLoginResult as a password login.
     */
    @Override
    public void wechatLogin(String wechatAuthCode) {
        getView().showMessage("(1 / 10)　正在登录...");
        requestExecutor.wechatLogin(new WechatLoginReqModel(wechatAuthCode), new Api.ApiCallback<LoginResModel>() {
            @Override
            public void onSuccess(LoginResModel m) {
                handleLoginResult(m);
            }

            @Override
            public void onFail(NetException e) {
                getView().showError(e.getCode(), e.toString());
            }
        });
    }

    /**
     * Safe to call repeatedly: the null check keeps a single RxBus subscription, and each
     * TextEvent posted on the bus is routed to onLoginEvent.
     */
    @Override
    public void subscribeLoginEvent() {
        if (!ShelfUtils.isAvailable())
            getView().showLoading();
        if (loginSubscription == null) {
            loginSubscription = RxBus.getInstance()
                    .toObservable(EventHolders.TextEvent.class)
                    .subscribe(this::onLoginEvent);
            disposables.add(loginSubscription);
        }
    }

    /**
     * An empty text only shows loading; any other text is taken as a WeChat authorization code and
     * checked for a bound account before logging in.
     */
    private void onLoginEvent(EventHolders.TextEvent event) throws Exception {
        final String wechatAuthCode = event.getText();
        if (TextUtils.isEmpty(wechatAuthCode)) {
            getView().showLoading();
        } else {
            checkWechatBind(wechatAuthCode);
        }
    }

    /**
     * Only bindStatus 1 continues to wechatLogin. Any other value shows a not-bound toast and
     * passes the code and the WeChat nickname to the view.
     */
    private void checkWechatBind(final String wechatAuthCode) {
        requestExecutor.getWechatBindStatus(new WechatLoginReqModel(wechatAuthCode), new Api.ApiCallback<WechatBindStatusResModel>() {
            @Override
            public void onSuccess(WechatBindStatusResModel me) {
                if (me.getBindStatus() == 1) { //判断是否已绑定账号
                    wechatLogin(wechatAuthCode);
                } else {
                    ToastUtils.show(getView().getViewContext().getString(R.string.toast_account_not_bind));
                    getView().showWechatNotBound(wechatAuthCode, me.getWxNickName());
                }
            }

            @Override
            public void onFail(NetException e) {
                getView().showError(e.getCode(), e.toString());
            }
        });
    }

    /**
     * Base cleanup runs first, then every pending event and timer subscription is disposed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    @Override
    public void startSync() {
        // The base step is deferred by 50 ms on the main thread, and the progress message is set
        // just before it. Every overridden step below follows the same pattern, and its timer is
        // added to disposables.
        final Disposable subscribe = Observable.timer(50, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::syncUserInfo);
        disposables.add(subscribe);
    }

    /**
     * Shows step 2, then runs the inherited step. The private step methods below pair the messages
     * for steps 3 to 10 with their own inherited step in the same way.
     */
    private void syncUserInfo(Long along) throws Exception {
        getView().showMessage("(2 / 10)　正在同步用户信息...");
        super.startSync();
    }

    /**
     * Like every sync override below, this only schedules its private counterpart; the sync work
     * itself stays in the base class.
     */
    @Override
    public void syncSiteInfo() {
        final Disposable subscribe = Observable.timer(50, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::syncServiceSite);
        disposables.add(subscribe);
    }

    private void syncServiceSite(Long along) throws Exception {
        getView().showMessage("(3 / 10)　正在同步服务点信息...");
        super.syncSiteInfo();
    }

    @Override
    public void syncExpress() {
        final Disposable subscribe = Observable.timer(50, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::syncExpressCompany);
        disposables.add(subscribe);
    }

    private void syncExpressCompany(Long along) throws Exception {
        getView().showMessage("(4 / 10)　正在同步快递公司信息...");
        super.syncExpress();
    }

    @Override
    public void syncCodeRules() {
        final Disposable subscribe = Observable.timer(50, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::syncCodeRule);
        disposables.add(subscribe);
    }

    private void syncCodeRule(Long along) throws Exception {
        getView().showMessage("(5 / 10)　正在同步编号规则信息...");
        super.syncCodeRules();
    }

    @Override
    public void syncReturnTypes() {
        final Disposable subscribe = Observable.timer(50, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::syncExceptionType);
        disposables.add(subscribe);
    }

    private void syncExceptionType(Long along) throws Exception {
        getView().showMessage("(6 / 10)　正在同步异常出库类型...");
        super.syncReturnTypes();
    }

    @Override
    public void syncProblemTypes() {
        final Disposable subscribe = Observable.timer(50, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::syncProblemType);
        disposables.add(subscribe);
    }

    private void syncProblemType(Long along) throws Exception {
        getView().showMessage("(7 / 10)　正在同步问题件类型...");
        super.syncProblemTypes();
    }

    @Override
    public void syncCustomerCare() {
        final Disposable subscribe = Observable.timer(50, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::syncCustomerInfo);
        disposables.add(subscribe);
    }

    private void syncCustomerInfo(Long along) throws Exception {
        getView().showMessage("(8 / 10)　正在同步客户关怀信息...");
        super.syncCustomerCare();
    }

    @Override
    public void syncInterceptData() {
        final Disposable subscribe = Observable.timer(50, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::syncInterceptInfo);
        disposables.add(subscribe);
    }

    private void syncInterceptInfo(Long along) throws Exception {
        getView().showMessage("(9 / 10)　正在同步入库拦截信息...");
        super.syncInterceptData();
    }

    @Override
    public void syncHomeFunctions() {
        final Disposable subscribe = Observable.timer(50, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::syncOther);
        disposables.add(subscribe);
    }

    private void syncOther(Long along) throws Exception {
        getView().showMessage("(10 / 10)　正在同步其他信息...");
        super.syncHomeFunctions();
    }

    /**
     * Reached when the inherited sync completes; the view moves on to the home page.
     */
    @Override
    public void onSyncFinished() {
        getView().showMessage("正在进入主页面...");
        getView().navigateToHome();
    }

    /**
     * Also called after a rejected site login. A stored user with no service site code is sent to
     * site selection; otherwise, including when no user is stored, the view only gets the plain
     * login message back.
     */
    @Override
    public void onSyncError() {
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        if (userInfo != null && userInfo.serviceSiteCode == null) {
            getView().navigateToServiceSiteSelection();
        } else {
            getView().showMessage("登录");
        }
    }

    /**
     * Sends the request whose password login() has already encrypted.
     */
    private void loginWithPassword(LoginReqModel loginReqModel) {
        requestExecutor.login(loginReqModel, new Api.ApiCallback<LoginResModel>() {
            @Override
            public void onSuccess(LoginResModel m) {
                handleLoginResult(m);
            }

            @Override
            public void onFail(NetException e) {
                getView().showError(e.getCode(), e.toString());
            }
        });
    }

    /**
     * Example: token abc is stored as "Bearer abc". When no service sites are returned, the user
     * goes to site selection and nothing further is saved or synced.
     */
    private void handleLoginResult(LoginResModel me) {
        AccountUtil.getInstance().setToken("Bearer " + me.token);
        AccountUtil.getInstance().setUserId(me.userId);
        if (CollectionUtils.isEmpty(me.serviceSites)) { // 用户无服务点，不能同步信息
            getView().navigateToServiceSiteSelection();
            return;
        }

        // The last used site is kept only if both its provider and site codes match one returned
        // site. Example: stored (A, S1) against returned [(A, S2), (A, S1)] keeps (A, S1); stored
        // (B, S1) matches neither, so the first returned site (A, S2) is used.
        SiteLoginReqModel lastLoginServiceSite = JsonUtils.fromJson(SpConfig.getInstance().getRecentLoginServiceSite(), SiteLoginReqModel.class);
        boolean hasServiceSite = false;
        if (lastLoginServiceSite != null && lastLoginServiceSite.serviceSiteCode != null && lastLoginServiceSite.serviceProvideCode != null) {
            for (LoginResModel.LoginServiceSite serviceSite : me.serviceSites) {
                if (TextUtils.equals(serviceSite.serviceSiteCode, lastLoginServiceSite.serviceSiteCode)
                        && TextUtils.equals(serviceSite.serviceProvideCode, lastLoginServiceSite.serviceProvideCode)) {
                    hasServiceSite = true;
                }
            }
        }
        // Also taken when nothing was stored or the stored value lacks either code.
        if (!hasServiceSite) {
            lastLoginServiceSite = new SiteLoginReqModel(me.serviceSites.get(0).serviceProvideCode, me.serviceSites.get(0).serviceSiteCode);
        }

        // The chosen site is saved under the user id before the site login begins.
        SpConfig.getInstance().putRecentLoginServiceSite(me.userId, JsonUtils.toJson(lastLoginServiceSite));
        prepareOpenServices(lastLoginServiceSite, me.serviceSites);
    }

    /**
     * Copies four fields from each returned site, keeping their order, so the whole list goes with
     * the site login and can be offered again if the chosen site is rejected.
     */
    private void prepareOpenServices(SiteLoginReqModel myServiceSite, List<LoginResModel.LoginServiceSite> myServiceSites) {
        List<UserInfo.OpenService> openServiceList = new ArrayList<>();
        for (LoginResModel.LoginServiceSite serviceSite : myServiceSites) {
            UserInfo.OpenService openService = new UserInfo.OpenService();
            openService.serviceSiteCode = serviceSite.serviceSiteCode;
            openService.serviceProvideCode = serviceSite.serviceProvideCode;
            openService.serviceSiteName = serviceSite.serviceSiteName;
            openService.isAdmin = serviceSite.isAdmin;
            openServiceList.add(openService);
        }
        siteLogin(myServiceSite, openServiceList);
    }

    /**
     * Branches on the response. A null response, state 1, and status codes 4031 or 4032 all count
     * as success and start the sync; 4033 offers site selection; anything else shows the locked
     * reason. Both failure branches clear the stored result and fall back through onSyncError.
     */
    @Override
    public void siteLogin(final SiteLoginReqModel siteLoginReqModel, final List<UserInfo.OpenService> openServices) {
        requestExecutor.siteLogin(siteLoginReqModel, new Api.ApiCallback<SiteLoginResModel>() {
            @Override
            public void onSuccess(SiteLoginResModel responseModel) {
                // A null response takes this branch, so it is stored as the JSON of null and focus
                // is set to false. This is the only branch where responseModel may be null.
                if (responseModel == null || responseModel.state == 1) {
                    SpConfig.getInstance().setSiteLoginResult(JsonUtils.toJson(responseModel));
                    SiteInfo siteInfo = new SiteInfo();
                    // The site saved to the account comes from the request, not the response.
                    siteInfo.serviceProvideCode = siteLoginReqModel.serviceProvideCode;
                    siteInfo.serviceSiteCode = siteLoginReqModel.serviceSiteCode;
                    AccountUtil.getInstance().setSiteInfo(siteInfo);
                    AccountUtil.getInstance().setFocus(responseModel != null && responseModel.isFocus == 1);
                    startSync(); //登录成功后同步
                } else if (TextUtils.equals(responseModel.statusCode, "4031") || TextUtils.equals(responseModel.statusCode, "4032")) {
                    SpConfig.getInstance().setSiteLoginResult(JsonUtils.toJson(responseModel));
                    SiteInfo siteInfo = new SiteInfo();
                    siteInfo.serviceProvideCode = siteLoginReqModel.serviceProvideCode;
                    siteInfo.serviceSiteCode = siteLoginReqModel.serviceSiteCode;
                    AccountUtil.getInstance().setSiteInfo(siteInfo);
                    AccountUtil.getInstance().setFocus(responseModel.isFocus == 1);
                    startSync(); //登录成功后同步
                } else if (TextUtils.equals(responseModel.statusCode, "4033")) {
                    // The view gets the response, the attempted site, selection index 5 and the
                    // full site list.
                    getView().showSiteSelection(responseModel, siteLoginReqModel, 5, openServices);
                    SpConfig.getInstance().setSiteLoginResult(null);
                    onSyncError();
                } else {
                    ToastUtils.show(responseModel.lockedReason);
                    SpConfig.getInstance().setSiteLoginResult(null);
                    onSyncError();
                }
            }

            @Override
            public void onFail(NetException e) {
                getView().showError(e.getCode(), e.toString());
            }
        });
    }
}
