/*
 * Login screen that signs in either by account and password or by the "wechat" login type, through
 * a LoginContract.Presenter that reports back through the View2 callbacks here. initView fills in
 * the saved credentials, wires the clicks with RxBinding and an RxBus Toggle event, and builds the
 * shake and spinner animators. The login click validates input, checks the agreement box and
 * permissions, then doLogin hands off to the presenter. Results arrive through callbacks such as
 * navigateToHome, showError, showWechatNotBound and showSiteSelection. Site switching saves its
 * request as JSON in SpConfig, which handleServiceSiteChange replays when the screen is opened
 * with change_service_site.
 */
package com.taldano.android.starfast.ui.login;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.log.FirebaseTracker;
import com.taldano.android.starfast.base.log.Logger;
import com.taldano.android.starfast.base.log.OcrUploader;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.DensityUtils;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.PermissionUtils;
import com.taldano.android.starfast.base.permission.PhoneUtils;
import com.taldano.android.starfast.base.permission.RxBus;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.base.model.UserInfo;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.common.EventHolders;
import com.taldano.android.starfast.databinding.LoginBinding;
import com.taldano.android.starfast.model.request.LoginReqModel;
import com.taldano.android.starfast.model.request.SiteLoginReqModel;
import com.taldano.android.starfast.model.response.SiteLoginResModel;
import com.taldano.android.starfast.model.view.StatusBarModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.BasePresenter;
import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.ui.login.bind.BindAccountActivity;
import com.taldano.android.starfast.ui.my.update.UpdateManager;
import com.taldano.android.starfast.util.LQURLSpan;
import com.taldano.android.starfast.widget.ChangeSiteDialog;
import com.taldano.android.starfast.widget.SimpleTextWatcher;
import com.taldano.android.starfast.widget.SiteLockedDialog;
import com.taldano.android.starfast.widget.UserAgreementDialog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * <pre>
 *     desc   : 登录
 * </pre>
 */
public class LoginActivity extends AppCompatActivity implements BaseView, LoginContract.View2 {
  /**
   * Result code for SiteEditActivity, opened from the locked-site dialog's modify action; a
   * successful return replays the login click.
   */
  private static final int REQUEST_CODE_MODIFY_SERVICE_SITE = 101;
  /**
   * Result code for BindAccountActivity; a successful return carries the "code" extra that is
   * passed to presenter.wechatLogin.
   */
  private static final int REQUEST_CODE_BIND_ACCOUNT = 102;
  private LoginBinding binding;
  private LoginContract.Presenter presenter;
  /**
   * 验证失败的摇晃动画
   */
  ObjectAnimator shakeAnimator;
  /**
   * 转圈动画
   */
  ObjectAnimator rotateAnimator;
  /**
   * Always "account" or "wechat": switchLoginType sets it from the saved type in initView, before
   * any click can read it.
   */
  private String loginType;//登录方式
  /**
   * Only grows for the life of this activity instance; at 5 showLoginFailure disables the login
   * button until the screen is opened again.
   */
  private int failCount = 0;//验证失败的累计次数
  private int devClickCount = 0;//版本号点击的累计次数，用于触发异常上报
  /**
   * Last locked-site dialog shown. onActivityResult uses it being non-null to tell that the
   * site-edit flow came from this dialog.
   */
  private SiteLockedDialog siteLockedDialog;
  /**
   * Holds the click, timer and RxBus subscriptions made here, and is handed out through
   * getDisposables.
   */
  private io.reactivex.disposables.CompositeDisposable disposables;

  @Override
  public int getLayoutId() {
    return R.layout.login;
  }

  @Override
  public void setBinding(ViewDataBinding vdb) {
    binding = (LoginBinding) vdb;
  }

  @Override
  public BasePresenter2 getPresenter() {
    return presenter;
  }

  @Override
  public void createPresenter() {
    presenter = new LoginPresenter(this);
  }

  @Override
  public Context getViewContext() {
    return this;
  }

  @Override
  public StatusBarModel getStatusBarModel() {
    // The false flag and the binding's statusBar view are passed as they stand to StatusBarModel.
    return new StatusBarModel(false, binding.statusBar);
  }

  @Override
  public void initView() {
    // Request code 1001 is matched in onRequestPermissionsResult. The same three permissions are
    // checked again before every login in checkAgreementAndPermissions.
    PermissionUtils.requestPermissions(this, 1001,
        new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE",
            "android.permission.ACCESS_COARSE_LOCATION"});

    // Must run before the click subscriptions, so that loginType is set when the login button
    // handler calls loginType.equals.
    switchLoginType(AccountUtil.getInstance().getLoginType());
    binding.tvVersion.setText(String.format("%s-%s", "v1.6.0", 21));
    // The fields are filled before addInputWatchers runs, so this prefill does not untick the
    // agreement box or raise validation toasts.
    binding.etAccount.setText(AccountUtil.getInstance().getAccount());
    if (!TextUtils.isEmpty(AccountUtil.getInstance().getAccount())) {
      // Puts the cursor after the saved account, e.g. at index 8 for an 8-character account, so
      // typing appends.
      binding.etAccount.setSelection(AccountUtil.getInstance().getAccount().length());
    }
    binding.etPassword.setText(AccountUtil.getInstance().getPassword());

    Logger.info("登录", "===1===" + SpConfig.getInstance().isUserAgreementNew());
    binding.cbAgreement.setChecked(SpConfig.getInstance().isUserAgreementNew());//是否同意服务条款
    // The agreement flag from SpConfig also decides whether the dialog is shown at all; ticking
    // the box later writes the flag through the listener below.
    if (!SpConfig.getInstance().isUserAgreementNew()) {
      // the first start: the agreement is asked before anything else; refusing it leaves the app
      new UserAgreementDialog(this, new UserAgreementDialog.AgreementListener() {
        @Override
        public void onDisagree() {
          finish();
        }

        @Override
        public void onAgree() {
          binding.cbAgreement.setChecked(true);
        }
      }).show();
    }

    SpannableString text = new SpannableString(getResources().getString(R.string.user_privacy_text));
    // The privacy text must hold 《…》 titles. The first pair becomes the service agreement link and
    // the last pair the privacy link. With only one pair, both spans land on the same range.
    int start1 = text.toString().indexOf("《");
    int end1 = text.toString().indexOf("》");
    int start2 = text.toString().lastIndexOf("《");
    int end2 = text.toString().lastIndexOf("》");
    // The span end is exclusive, so end1 + 1 takes in the closing 》 as well.
    text.setSpan(new LQURLSpan(getResources().getString(R.string.user_service_agreement_url)), start1, end1 + 1,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), start1, end1 + 1,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    text.setSpan(new LQURLSpan(getResources().getString(R.string.user_privacy_url)), start2, end2 + 1,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), start2, end2 + 1,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    // LinkMovementMethod is what makes the LQURLSpan ranges clickable, and the transparent
    // highlight hides the press background.
    binding.tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
    binding.tvPrivacy.setHighlightColor(Color.TRANSPARENT);
    binding.tvPrivacy.setText(text);

    disposables = new io.reactivex.disposables.CompositeDisposable();
    Disposable registerDisp = com.jakewharton.rxbinding3.view.RxView.clicks(binding.registerButton)
        .subscribe(o -> {
          Router.build("/register/PhoneRegisterActivity").withString("title", "手机号注册")
              .open();
        });
    disposables.add(registerDisp);

    Disposable forgetDisp = com.jakewharton.rxbinding3.view.RxView.clicks(binding.forgetPassword)
        .subscribe(o -> {
          //忘记密码
          Bundle bundle = new Bundle();
          bundle.putString("VERIFY_SMS_TYPE", "forgetPwd");
          // The account is passed on as "mobile" only when PhoneUtils accepts it as a phone
          // number, so the SMS screen can prefill it.
          if (PhoneUtils.isMobile(binding.etAccount.getText().toString())) {
            bundle.putString("mobile", binding.etAccount.getText().toString());
          }
          Router.build("/verify/SmsVerifyActivity")
              .withBundle(bundle)
              .open();
        });
    disposables.add(forgetDisp);

    Disposable wechatDisp = com.jakewharton.rxbinding3.view.RxView.clicks(binding.wechatTab)
        .subscribe(o -> {
          // 微信登录
          loginType = "wechat";
          switchLoginType("wechat");
        });
    disposables.add(wechatDisp);

    Disposable accountDisp = com.jakewharton.rxbinding3.view.RxView.clicks(binding.accountTab)
        .subscribe(o -> {
          // 账号密码登录
          loginType = "account";
          switchLoginType("account");
        });
    disposables.add(accountDisp);

    Disposable loginDisp = com.jakewharton.rxbinding3.view.RxView.clicks(binding.loginButton)
        .subscribe(o -> {
          // 关闭软键盘
          CollectionUtils.hideKeyboard(getWindow().getDecorView());
          // Account mode checks the agreement and permissions before validation; the "wechat" mode
          // does the same check inside startWechatLogin.
          if (loginType.equals("account")) {
            if (!checkAgreementAndPermissions()) {
              return;
            }
            // Both checks run left to right, so an empty account stops before the password is
            // looked at and only one toast appears.
            if (validateAccount(binding.etAccount.getText()) && validatePassword(binding.etPassword.getText())) {
              doLogin();
            } else {
              // Cancelling first lets a repeated bad click restart the shake from the beginning
              // instead of being ignored while it runs.
              if (shakeAnimator.isStarted()) {
                shakeAnimator.cancel();
              }
              shakeAnimator.start();
            }
          } else {
            startWechatLogin();
          }
        });
    disposables.add(loginDisp);

    binding.tvVersion.setOnClickListener(o -> {
      // The debug counter works only once an account has been saved.
      if (TextUtils.isEmpty(AccountUtil.getInstance().getAccount())) {
        return;
      }

      // Fast clicks add to the count and a slow one resets it to 0. On the 7th, 8th and 9th fast
      // clicks the toast counts down 3, 2, 1. The upload runs only when the count is exactly 10,
      // so an 11th fast click does not upload again.
      if (CollectionUtils.isFastClick()) {
        devClickCount++;
        if (devClickCount >= 7 && devClickCount <= 9) {
          ToastUtils.show("再点击" + (10 - devClickCount) + "次可触发异常上报");
        }
      } else {
        devClickCount = 0;
      }
      if (devClickCount == 10) {
        OcrUploader.uploadDatabases(true);
      }
    });

    // Every change of the box is saved, including the automatic untick made by the input watchers.
    binding.cbAgreement.setOnCheckedChangeListener((buttonView, isChecked) -> {
      Logger.info("登录", "===2===" + isChecked);
      SpConfig.getInstance().setUserAgreementNew(isChecked);//用户同意服务条款
    });

    addInputWatchers();

    // The animators must exist before triggerLoginClick below, since the click handler may start
    // shakeAnimator and doLogin may start rotateAnimator.
    initShakeAnimator();
    initRotateAnimator();

    // The subscription is added to disposables in onSubscribe. A Toggle event with on set to true
    // repeats doLogin with the current loginType; on set to false counts as a failed login.
    RxBus.getInstance().toObservable(EventHolders.Toggle.class)
        .subscribe(new Observer() {
          @Override
          public void onSubscribe(Disposable d) {
            disposables.add(d);
          }

          @Override
          public void onNext(Object o) {
            handleSecurityCheck((EventHolders.Toggle) o);
          }

          @Override
          public void onError(Throwable e) {
            showLoginFailure(e.toString());
          }

          @Override
          public void onComplete() {

          }

          public void handleSecurityCheck(EventHolders.Toggle rxEvent) {
            if (rxEvent.getOn()) {
              doLogin();
            } else {
              showLoginFailure("安全设备未通过");
            }
          }
        });

    // Only one of the three start actions runs: auto_click replays the login click, show_update
    // checks for updates, and otherwise a site change request is handled.
    if (getIntent().getBooleanExtra("auto_click", false)) {
      triggerLoginClick();
    } else if (getIntent().getBooleanExtra("show_update", false)) {
      UpdateManager.getInstance().checkUpdate(this);
    } else {
      handleServiceSiteChange();
    }
  }

  @Override
  public io.reactivex.disposables.CompositeDisposable getDisposables() {
    return disposables;
  }

  private void handleServiceSiteChange() {
    // Replays the site login saved by loginWithSite in showSiteSelection. If no parsable params
    // are stored, the user is logged out and the button is reset through the "登录" message.
    if (getIntent().getBooleanExtra("change_service_site", false)) {
      String json = SpConfig.getInstance().getSiteLoginParams();
      SiteLoginReqModel model = JsonUtils.fromJson(json, SiteLoginReqModel.class);
      if (model != null) {
        presenter.siteLogin(model, AccountUtil.getInstance().getUserInfo().openService);
      } else {
        FirebaseTracker.logLogout();
        AccountUtil.getInstance().logout();
        showMessage("登录");
      }
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == 1001) {
      // Only warns; the login itself is blocked later by checkAgreementAndPermissions.
      if (!PermissionUtils.isAllGranted(grantResults)) {
        ToastUtils.show("请在设置管理中配置权限, 否则无法登录");
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Results other than RESULT_OK, such as a cancelled edit or bind, are ignored and the screen
    // stays as it was.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case REQUEST_CODE_MODIFY_SERVICE_SITE:    // 修改网点
          if (siteLockedDialog != null) {
            siteLockedDialog.dismiss();
            // Runs the whole click handler again (agreement, permissions, validation), then login
            // with the fields still filled in.
            triggerLoginClick();
          }
          break;
        case REQUEST_CODE_BIND_ACCOUNT:
          // The button is locked and the spinner started before the call, because the presenter's
          // answer comes back through the same callbacks as a normal login.
          setLoginButtonEnabled(false);
          showLoadingIndicator();
          presenter.wechatLogin(data.getStringExtra("code"));
          break;
      }
    }
  }

  @Override
  public void resetLoginState() {
    setLoginButtonEnabled(true);
    hideLoadingIndicator();
  }

  @Override
  public void showLoading() {
    showLoadingIndicator();
  }

  @Override
  public void showWechatNotBound(String code, String nickname) {
    // Resets the busy state first, so the screen is usable again if BindAccountActivity returns
    // without RESULT_OK.
    setLoginButtonEnabled(true);
    hideLoadingIndicator();
    Intent intent = new Intent(this, BindAccountActivity.class);
    intent.putExtra("code", code);
    intent.putExtra("nickname", nickname);
    startActivityForResult(intent, REQUEST_CODE_BIND_ACCOUNT);
  }

  @Override
  public void showMessage(String msg) {
    // The message "登录" works as a reset signal: it re-enables the button, clears the text and
    // stops the spinner. Any other text is only shown.
    if (TextUtils.equals("登录", msg)) {
      setLoginButtonEnabled(true);
      binding.tvMessage.setText("");
      hideLoadingIndicator();
    } else {
      binding.tvMessage.setText(msg);
    }
  }

  @Override
  public void navigateToHome() {
    FirebaseTracker.logBooleanEvent("Login", true);
    // The dictionary flag is cleared so it is fetched again after this login.
    SpConfig.getInstance().setDictionaryFetched(false);
    FirebaseTracker.setUserProperties();
    // Spinner and button are restored 300 ms later on the main thread, while MainActivity opens;
    // the timer is added to disposables.
    Disposable disposable = Observable.timer(300, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
      hideLoadingIndicator();
      setLoginButtonEnabled(true);
    });

    disposables.add(disposable);

    // Any failure reading the package info is only logged, so it never blocks the move to
    // MainActivity.
    AccountUtil.getInstance().onLoginSuccess();
    try {
      // The app version that logged in: the splash screen logs in by itself from version 21 on.
      SpConfig.getInstance().setAppVersionCode(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
    } catch (Exception e) {
      Logger.error("LoginActivity", e.toString());
    }
    Router.build("/main/MainActivity")
        .withTransition(R.anim.in_from_right, R.anim.fade_out)
        .openFrom(LoginActivity.this);
  }

  @Override
  public void showError(int code, String msg) {
    FirebaseTracker.logBooleanEvent("Login", false);
    hideLoadingIndicator();
    // 2003 means the device has to be verified by SMS. Confirming opens SmsVerifyActivity with
    // type validateDevice, and cancelling counts a failure. Code 2002 shows a toast as well as the
    // failure text, and any other code shows only the failure text.
    if (code == 2003) {
      new AlertDialog.Builder(this)
          .setTitle("安全设备认证")
          .setMessage("当前设备不是安全设备。\n请通过手机号进行认证。")
          .setCancelable(false)
          .setPositiveButton("去认证", (dialog, which) ->
              Router.build("/verify/SmsVerifyActivity")
                  .withString("mobile", PhoneUtils.isMobile(binding.etAccount.getText().toString()) ? binding.etAccount.getText().toString() : "")
                  .withString("VERIFY_SMS_TYPE", "validateDevice")
                  .open())
          .setNegativeButton("取消", (dialog, which) -> showLoginFailure(msg))
          .show();
    } else if (code == 2002) {
      ToastUtils.show(msg);
      showLoginFailure(msg);
    } else {
      showLoginFailure(msg);
    }
  }

  @Override
  public void navigateToServiceSiteSelection() {
    //登录后未获取到服务点信息
    AccountUtil.getInstance().setAccount(binding.etAccount.getText().toString());
    AccountUtil.getInstance().setPassword(binding.etPassword.getText().toString());
    FirebaseTracker.setUserProperties();
    Disposable disposable = Observable.timer(300, TimeUnit.MILLISECONDS)
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(aLong -> {
          hideLoadingIndicator();
          setLoginButtonEnabled(true);
        });

    disposables.add(disposable);

    ToastUtils.show("未获取到服务点信息");
    // The message line is hidden and the button re-enabled before RegisterLaiquActivity opens; the
    // 300 ms timer then stops the spinner.
    binding.tvMessage.setVisibility(View.GONE);
    setLoginButtonEnabled(true);
    Router.build("/site/laiqu/RegisterLaiquActivity")
        .open();
  }

  @Override
  public void showSiteSelection(SiteLoginResModel model, SiteLoginReqModel preLoginParams, int loginCase, List<UserInfo.OpenService> openServices) {
    // 先关闭已显示的弹窗, 防止页面重叠
    if (siteLockedDialog != null) {
      siteLockedDialog.dismiss();
    }

    // The site address is shown only when serviceSiteInfo exists and has no pending address, or
    // its pending address equals the current one. If the address is "A" and the pending one is
    // "B", null is passed instead.
    String address = model.serviceSiteInfo != null
        && (TextUtils.isEmpty(model.serviceSiteInfo.toCheckServiceSiteAddress)
        || TextUtils.equals(model.serviceSiteInfo.address, model.serviceSiteInfo.toCheckServiceSiteAddress)) ?
        model.serviceSiteInfo.address : null;
    (siteLockedDialog = SiteLockedDialog.newInstance())
        .setCanModify(model.isAdmin == 1)
        .setRejectReason(model.lockedReason)
        .setAddress(address)
        .setCanChangeSite(openServices.size() > 1)
        .setStatus(loginCase)
        .setWaitDays(model.lockedDays)
        .setCode(preLoginParams.serviceSiteCode)
        .setListener(new SiteLockedDialog.ActionListener() {
          @Override
          public void onCancel() {
            FirebaseTracker.logLogout();
            AccountUtil.getInstance().logout();
            // Cancelling the locked-site dialog logs the user out and resets the button through
            // the "登录" signal.
            showMessage("登录");
          }

          @Override
          public void onChangeSite() {
            binding.tvMessage.setVisibility(View.VISIBLE);
            new ChangeSiteDialog()
                .setDismissible(false)
                .setSites(openServices, service -> loginWithSite(openServices, service))
                .show(getSupportFragmentManager());
          }

          private void loginWithSite(List<UserInfo.OpenService> openServices, UserInfo.OpenService service) {
            SiteLoginReqModel body = new SiteLoginReqModel(service.serviceProvideCode, service.serviceSiteCode);
            String params = JsonUtils.toJson(body);
            // The JSON saved here is what handleServiceSiteChange reads back when the screen is
            // opened with change_service_site.
            SpConfig.getInstance().setSiteLoginParams(params);//存储网点修改标示
            showLoadingIndicator();
            presenter.siteLogin(body, openServices);
            siteLockedDialog.dismiss();
          }

          @Override
          public void onModify() {
            FirebaseTracker.logBooleanEvent("Login", true);
            AccountUtil.getInstance().setAccount(binding.etAccount.getText().toString());
            AccountUtil.getInstance().setPassword(binding.etPassword.getText().toString());
            // The site-updated flag is cleared before the edit screen opens; a successful return
            // is handled under REQUEST_CODE_MODIFY_SERVICE_SITE.
            SpConfig.getInstance().setSiteInfoUpdated(false);
            Router.build("/my/info/site/edit/SiteEditActivity")
                .withString("serviceProvideCode", preLoginParams.serviceProvideCode)
                .withString("serviceSiteCode", preLoginParams.serviceSiteCode)
                .withString("serviceSiteInfo", JsonUtils.toJson(model.serviceSiteInfo))
                .withBoolean("isFromLogin", true)
                .withBoolean("isFocus", model.isFocus == 1)
                .openForResult(LoginActivity.this, REQUEST_CODE_MODIFY_SERVICE_SITE);
          }
        })
        .showDialog(getSupportFragmentManager());
    // Stops the spinner and frees the button while the dialog stays open.
    showMessage("登录");
  }

  @Override
  public String getPageName() {
    return "登录";
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // The saved values match what AccountUtil returns, so the input watchers leave the agreement
    // box ticked.
    binding.etAccount.setText(AccountUtil.getInstance().getAccount());
    binding.etPassword.setText(AccountUtil.getInstance().getPassword());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Frees the UpdateManager singleton, which may have been started by show_update in initView.
    UpdateManager.getInstance().release();
  }

  private void showLoginFailure(String msg) {
    shakeAnimator.start();
    failCount++;
    setLoginButtonEnabled(true);
    binding.tvMessage.setVisibility(View.VISIBLE);
    // The text shows the running count, e.g. "msg (失败次数：3 / 5)" on the third failure. From the
    // fifth on it is replaced by the lock message.
    binding.tvMessage.setText(String.format("%s (失败次数：%d / 5)", msg, failCount));
    if (failCount >= 5) {
      // setEnabled is separate from the clickable state that setLoginButtonEnabled changes, so a
      // later setLoginButtonEnabled(true) does not undo it.
      binding.loginButton.setEnabled(false);
      binding.tvMessage.setText("已锁定登录，请重新打开后重试");
    }
  }

  private void addInputWatchers() {
    binding.etAccount.addTextChangedListener(new SimpleTextWatcher() {
      @Override
      protected void onTextChanged(CharSequence s) {
        Logger.info("登录", s.toString());
        // Typing an account that differs from the saved one unticks the agreement box, so a new
        // account has to agree again before logging in.
        if (binding.cbAgreement.isChecked() && !TextUtils.equals(s.toString(), AccountUtil.getInstance().getAccount())) {
          binding.cbAgreement.setChecked(false);
        }
        validateAccount(s);
      }
    });

    binding.etPassword.addTextChangedListener(new SimpleTextWatcher() {
      @Override
      protected void onTextChanged(CharSequence s) {
        // 不记录密码明文
        Logger.info("登录", "password length: " + s.length());
        // Same rule as the account field: a password other than the saved one unticks the
        // agreement box.
        if (binding.cbAgreement.isChecked() && !TextUtils.equals(s.toString(), AccountUtil.getInstance().getPassword())) {
          binding.cbAgreement.setChecked(false);
        }
        validatePassword(s);
      }
    });
  }

  private boolean checkAgreementAndPermissions() {
    if (!binding.cbAgreement.isChecked()) {
      ToastUtils.show("登录前请先阅读并同意星星快收相关协议");
      return false;
    }

    if (!PermissionUtils.hasPermissions(this,
        new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE",
            "android.permission.ACCESS_COARSE_LOCATION"})) {
      ToastUtils.show("无法登录，请在设置管理中配置权限后重试...");
      return false;
    }
    return true;
  }

  /**
   * Rejects empty input and any space character. On failure it shows a toast and focuses the
   * field; it is also called on each keystroke.
   */
  private boolean validateAccount(CharSequence chars) {
    if (TextUtils.isEmpty(chars)) {
      ToastUtils.show("请输入账号");
      binding.etAccount.requestFocus();
      return false;
    }
    if (chars.toString().contains(" ")) {
      ToastUtils.show("账号错误，不能含有空格");
      binding.etAccount.requestFocus();
      return false;
    }
    return true;
  }

  private boolean validatePassword(CharSequence chars) {
    if (TextUtils.isEmpty(chars)) {
      ToastUtils.show("请输入密码");
      binding.etPassword.requestFocus();
      return false;
    }
    if (chars.toString().contains(" ")) {
      ToastUtils.show("密码错误，不能含有空格");
      binding.etPassword.requestFocus();
      return false;
    }
    return true;
  }

  /**
   * Shows the chosen mode's layout and hides the other. Any value other than "account" is treated
   * as the "wechat" mode.
   */
  private void switchLoginType(String mode) {
    loginType = mode;
    if (mode.equals("account")) {
      binding.accountTab.setBackground(null);
      binding.wechatTab.setBackground(getResources().getDrawable(R.drawable.bg_btn_login_by_wechat));
      binding.layoutAccount.setVisibility(View.VISIBLE);
      binding.layoutWechat.setVisibility(View.GONE);
    } else {
      binding.accountTab.setBackground(getResources().getDrawable(R.drawable.bg_btn_login_by_text));
      binding.wechatTab.setBackground(null);
      binding.layoutAccount.setVisibility(View.GONE);
      binding.layoutWechat.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Changes only clickability and the label, and blocks both tabs as well, so the login type
   * cannot change while a request is running.
   */
  private void setLoginButtonEnabled(boolean enabled) {
    if (enabled) {
      binding.tvLoginText.setText("登 录");
    } else {
      binding.tvLoginText.setText("登录中");
    }
    binding.accountTab.setClickable(enabled);
    binding.wechatTab.setClickable(enabled);
    binding.loginButton.setClickable(enabled);

  }

  private void triggerLoginClick() {
    binding.loginButton.performClick();
  }

  /**
   * The message line is hidden first; doLogin makes it visible again only if the checks pass.
   */
  private void startWechatLogin() {
    binding.tvMessage.setVisibility(View.GONE);
    if (!checkAgreementAndPermissions()) {
      return;
    }
    doLogin();
  }

  /**
   * Call this only after validation and checkAgreementAndPermissions. It locks the button, starts
   * the spinner, then branches on loginType.
   */
  private void doLogin() {
    if (binding.tvMessage.getVisibility() == View.GONE) {
      binding.tvMessage.setVisibility(View.VISIBLE);
    }
    setLoginButtonEnabled(false);
    showLoadingIndicator();
    if (loginType.equals("account")) {
      FirebaseTracker.logStringEvent("登录", "登录");
      LoginReqModel model = new LoginReqModel();
      model.userName = binding.etAccount.getText().toString();
      model.password = binding.etPassword.getText().toString();
      presenter.login(model);
      // The credentials are saved right after the request is sent, before any result, so
      // onNewIntent and the next launch can prefill them.
      AccountUtil.getInstance().setAccount(binding.etAccount.getText().toString());
      AccountUtil.getInstance().setPassword(binding.etPassword.getText().toString());
    } else {
      FirebaseTracker.logStringEvent("登录", "微信登录");
      presenter.subscribeLoginEvent();
    }
    // Saved so that the next initView opens in the same mode.
    AccountUtil.getInstance().setLoginType(loginType);
  }

  private void initShakeAnimator() {
    // With one end value the animation runs from the current translationX (0) to 24 dp.
    // CycleInterpolator(5) turns this into five sine swings between -24 and +24 dp in 500 ms, that
    // is 100 ms each, ending back at 0.
    shakeAnimator = ObjectAnimator.ofFloat(binding.loginButton, "translationX",
        DensityUtils.dp2px(this, 24));
    shakeAnimator.setInterpolator(new CycleInterpolator(5));
    shakeAnimator.setDuration(500);
    shakeAnimator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
        // The button is not clickable during the shake and becomes clickable again when it ends; a
        // cancel does not fire this end handler.
        setLoginButtonEnabled(false);
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        setLoginButtonEnabled(true);
      }

      @Override
      public void onAnimationCancel(Animator animation) {
      }

      @Override
      public void onAnimationRepeat(Animator animation) {
      }
    });
  }

  private void initRotateAnimator() {
    // One full turn every 750 ms at a steady speed, repeating until hideLoadingIndicator ends it.
    rotateAnimator = ObjectAnimator.ofFloat(binding.ivLoading, "rotation", 0, 360);
    rotateAnimator.setInterpolator(new LinearInterpolator());
    rotateAnimator.setDuration(750);
    rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
  }

  private void showLoadingIndicator() {
    // The isRunning check keeps repeated calls from restarting the spin.
    if (rotateAnimator != null && !rotateAnimator.isRunning()) {
      binding.ivLoading.setVisibility(View.VISIBLE);
      rotateAnimator.start();
    }
  }

  private void hideLoadingIndicator() {
    if (rotateAnimator != null && rotateAnimator.isRunning()) {
      binding.ivLoading.setVisibility(View.GONE);
      // end() jumps to 360 degrees, which looks the same as 0, so the next start does not jump
      // visibly.
      rotateAnimator.end();
    }
  }
}
