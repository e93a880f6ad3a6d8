/*
 * Logs the user into a service site, then walks through a chain of data-sync steps while reporting
 * progress to the view. login sends a site-login request and, on an accepted result, stores the
 * result and the site before calling startSync. Each overridden sync method shows a message with a
 * progress value, then posts the base-class implementation of the same step through a Handler.
 * onSyncFinished reports 100 only when both the service site and the user are stored, and
 * onSyncError reports -100 and returns to the login screen.
 */
package com.taldano.android.starfast.ui.my.info.site;

import android.os.Handler;
import android.text.TextUtils;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.api.ApiCallback;
import com.taldano.android.starfast.base.model.SiteInfo;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.model.request.SiteLoginReqModel;
import com.taldano.android.starfast.model.response.SiteLoginResModel;
import com.taldano.android.starfast.ui.base.sync.BaseSyncPresenter;

public class SiteSyncPresenter extends BaseSyncPresenter<SiteContract.View2> implements
    SiteContract.Presenter {

  public SiteSyncPresenter(SiteContract.View2 siteView) {
    super(siteView);
  }

  @Override
  public void login(String providerCode, String siteCode) {
    getView().showMessage("正在同步用户信息...", 0);
    SiteLoginReqModel request = new SiteLoginReqModel(providerCode, siteCode);
    requestExecutor.siteLogin(request, new ApiCallback<SiteLoginResModel>() {
      @Override
      public void onSuccess(SiteLoginResModel data) {
        // The request is saved as the most recent site before the result is checked, so it is kept
        // even when the login is refused.
        SpConfig.getInstance().setRecentLoginServiceSite(JsonUtils.toJson(request));
        // A null response takes this path, and focus then defaults to false; a state of 1 also
        // takes it, and any other state falls through to the statusCode checks below.
        if (data == null || data.state == 1) {
          SpConfig.getInstance().setSiteLoginResult(JsonUtils.toJson(data));
          SiteInfo site = new SiteInfo();
          site.serviceProvideCode = request.serviceProvideCode;
          site.serviceSiteCode = request.serviceSiteCode;
          AccountUtil.getInstance().setSiteInfo(site);
          AccountUtil.getInstance().setFocus(data != null && data.isFocus == 1);
          startSync();
        } else if (TextUtils.equals(data.statusCode, "4031")
            || TextUtils.equals(data.statusCode, "4032")) {
          // These status codes still continue with the login
          SpConfig.getInstance().setSiteLoginResult(JsonUtils.toJson(data));
          SiteInfo site = new SiteInfo();
          site.serviceProvideCode = request.serviceProvideCode;
          site.serviceSiteCode = request.serviceSiteCode;
          AccountUtil.getInstance().setSiteInfo(site);
          AccountUtil.getInstance().setFocus(data.isFocus == 1);
          startSync();
        } else if (TextUtils.equals(data.statusCode, "4033")) {
          // Code 4033 shows a locked dialog instead of a toast; both refusal branches clear the
          // stored login result and end in onSyncError, which leaves for the login screen.
          getView().showLockedDialog(data.statusCode, data.lockedReason);
          SpConfig.getInstance().setSiteLoginResult(null);
          onSyncError();
        } else {
          ToastUtils.show(data.lockedReason);
          SpConfig.getInstance().setSiteLoginResult(null);
          onSyncError();
        }
      }

      @Override
      public void onError(NetException e) {
        // A network failure only reports the error; it neither clears stored results nor calls
        // onSyncError.
        ToastUtils.show(e.toString());
        getView().showError(e);
      }
    });
  }

  @Override
  public void startSync() {
    // A Handler built without a looper binds to the calling thread's looper, so this must run on a
    // thread that has one; the zero delay defers the base sync until the current message finishes.
    new Handler().postDelayed(() -> {
      syncInterceptTags();
    }, 0);
  }

  private void syncInterceptTags() {
    // Each private helper in this class forwards to the base method with the same name as the
    // public method that posts it.
    super.startSync();
  }

  @Override
  public void syncSiteInfo() {
    // The second argument is the progress value; the steps rise by 14, giving 0, 14, 28, 42, 56,
    // 70, 84 and 98, and onSyncFinished closes at 100.
    getView().showMessage("正在同步服务点信息...", 14);
    new Handler().postDelayed(() -> {
      syncCustomIntercepts();
    }, 0);
  }

  private void syncCustomIntercepts() {
    super.syncSiteInfo();
  }

  @Override
  public void syncExpress() {
    getView().showMessage("正在同步快递公司信息...", 28);
    new Handler().postDelayed(() -> {
      onCareStepDone();
    }, 0);
  }

  private void onCareStepDone() {
    super.syncExpress();
  }

  @Override
  public void syncCodeRules() {
    getView().showMessage("正在同步编号规则信息...", 42);
    new Handler().postDelayed(() -> {
      syncTags();
    }, 0);
  }

  private void syncTags() {
    super.syncCodeRules();
  }

  @Override
  public void syncProblemTypes() {
    getView().showMessage("正在同步问题件类型...", 56);
    new Handler().postDelayed(() -> {
      syncCustomerTags();
    }, 0);
  }

  private void syncCustomerTags() {
    super.syncProblemTypes();
  }

  @Override
  public void syncCustomerCare() {
    getView().showMessage("正在同步客户关怀信息...", 70);
    new Handler().postDelayed(() -> {
      syncCustomers();
    }, 0);
  }

  private void syncCustomers() {
    super.syncCustomerCare();
  }

  @Override
  public void syncInterceptData() {
    getView().showMessage("正在同步入库拦截信息...", 84);
    new Handler().postDelayed(() -> {
      syncSysUsers();
    }, 0);
  }

  private void syncSysUsers() {
    super.syncInterceptData();
  }

  @Override
  public void syncHomeFunctions() {
    getView().showMessage("正在同步首页常用功能...", 98);
    new Handler().postDelayed(() -> {
      syncSiteList();
    }, 0);
  }

  private void syncSiteList() {
    super.syncHomeFunctions();
  }

  @Override
  public void onSyncFinished() {
    // Even a completed chain counts as a failure if either the service site or the user is missing
    // from preferences.
    if (SpConfig.getInstance().getServiceSite() == null
        || SpConfig.getInstance().getUser() == null) {
      onSyncError();
    } else {
      getView().showMessage("基础同步完成", 100);
    }
  }

  @Override
  public void onSyncError() {
    getView().showMessage("基础信息同步失败，请重新登录", -100);
    // -100 marks failure, and the navigation clears the task, so the back stack cannot return to
    // this screen.
    Router.build("/login/LoginActivity").navigationClearTask();
  }
}
