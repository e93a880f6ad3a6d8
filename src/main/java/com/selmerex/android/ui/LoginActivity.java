/*
 * Shows a form of domain, user name and password, prefilled from a profile passed in the launching
 * intent, and sends those values with the profile's user id and token as a bind login request.
 * initViews reads the intent extras, fills the fields and wires each field to its clear button.
 * The login click listener then validates the input, stores the id and token as JSON, shows a
 * loading dialog and sends the request through sendRequest. On a successful response that carries
 * a user, the client token is set, a broadcast goes out, and the activity opens either the
 * change-order screen or the main screen and finishes; every failure shows a toast and leaves the
 * form open.
 */
package com.selmerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.selmerex.android.AppResources;
import com.selmerex.android.core.AppSession;
import com.selmerex.android.core.HeaderFactory;
import com.selmerex.android.manager.ActivityStackManager;
import com.selmerex.android.model.LaiquUserProfile;
import com.selmerex.android.model.UserSession;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.util.AppUtils;
import com.selmerex.android.util.StringUtils;
import com.selmerex.android.util.TitleBarUtils;
import com.selmerex.android.util.ToastUtils;
import com.selmerex.android.widget.LoadingDialog;
import com.ziniu.logistics.mobile.protocol.ApiCallBack;
import com.ziniu.logistics.mobile.protocol.entity.User;
import com.ziniu.logistics.mobile.protocol.exception.ApiException;
import com.ziniu.logistics.mobile.protocol.request.account.LoginLaiQuRequest;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import com.ziniu.logistics.mobile.protocol.response.account.LoginLaiQuResponse;
import com.ziniu.logistics.mobile.protocol.util.JsonUtil;
import com.ziniu.logistics.mobile.protocol.util.StringUtil;

/**
 * Implements Handler.Callback only so handler11 can be built with this activity as its callback;
 * handleMessage consumes no message.
 */
public class LoginActivity extends BaseActivity implements Handler.Callback, View.OnClickListener {
    private EditText domainInput;
    private ImageView domainClearButton;
    private EditText userNameInput;
    private ImageView userNameClearButton;
    private EditText passwordInput;
    private ImageView passwordClearButton;
    private Button loginButton;

    private AppSession appSession;
    /**
     * Holds the launching profile, plus the user id as session id and the token as session key; it
     * is written to storage as JSON each time login is tapped.
     */
    private UserSession loginCache;
    /**
     * These five values are copied from the profile once in initViews; the id and token go into
     * every request, while the three sp fields only prefill the inputs.
     */
    private String laiquUserId;
    private String laiquToken;
    private String spDomain;
    private String spUserName;
    private String spPassword;
    /**
     * Passed on to the change-order screen, and used only when isChangePrint is true.
     */
    private String changeMailNo;
    /**
     * Chooses where a successful login leads; it stays false when the intent has no such extra.
     */
    private boolean isChangePrint = false;
    private LaiquUserProfile laiquUserProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppResources.Layout.activity_login);

        initViews();
    }

    private void initViews() {
        TitleBarUtils.setTitle(this, "登录物流来了");

        domainInput = (EditText) findViewById(AppResources.IdRes.et_domain);
        domainClearButton = (ImageView) findViewById(AppResources.IdRes.iv_domain_clear);
        userNameInput = (EditText) findViewById(AppResources.IdRes.et_user_name);
        userNameClearButton = (ImageView) findViewById(AppResources.IdRes.iv_user_name_clear);
        passwordInput = (EditText) findViewById(AppResources.IdRes.et_password);
        passwordClearButton = (ImageView) findViewById(AppResources.IdRes.iv_password_clear);
        loginButton = (Button) findViewById(AppResources.IdRes.btn_login);

        domainClearButton.setOnClickListener(this);
        userNameClearButton.setOnClickListener(this);
        passwordClearButton.setOnClickListener(this);
        // The watchers are attached before the fields are filled below, so the setText calls also
        // set each clear button to visible or gone.
        domainInput.addTextChangedListener(new ClearButtonWatcher(domainClearButton));
        userNameInput.addTextChangedListener(new ClearButtonWatcher(userNameClearButton));
        passwordInput.addTextChangedListener(new ClearButtonWatcher(passwordClearButton));
        appSession = AppSession.getInstance(this);// 获取appSession
        loginCache = new UserSession();
        // Precondition: the intent must carry a LaiquUserProfile under this key, because its
        // getters are called below with no null check.
        laiquUserProfile = (LaiquUserProfile)this.getIntent().getSerializableExtra("laiquUser");
        changeMailNo = this.getIntent().getStringExtra("changeMailNo");
        isChangePrint = this.getIntent().getBooleanExtra("isChangePrint", false);
        // 保存laiquUserProfile
        loginCache.setProfile(laiquUserProfile);
        laiquUserId = laiquUserProfile.getLaiQuUserId();
        laiquToken = laiquUserProfile.getLaiQuToken();
        spDomain = laiquUserProfile.getSpDomain();
        spUserName = laiquUserProfile.getSpUserName();
        spPassword = laiquUserProfile.getSpPassword();
        // nullToEmpty makes a missing saved value show as an empty field instead of failing.
        domainInput.setText(StringUtils.nullToEmpty(spDomain));
        userNameInput.setText(StringUtils.nullToEmpty(spUserName));
        passwordInput.setText(StringUtils.nullToEmpty(spPassword));

        loginButton.setOnClickListener(loginClickListener);
    }

    /**
     * Passed to sendRequest; because handleMessage returns false, any message it gets falls
     * through to the Handler's default handling.
     */
    private Handler handler11 = new Handler(this);
    private View.OnClickListener loginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // These locals shadow the fields of the same name, so the request takes what is typed
            // now, not the prefilled profile values. Trimming makes whitespace-only input count as
            // empty in validateInputs, and "  abc " is sent as "abc".
            String spDomain = domainInput.getText().toString().trim();
            String spUserName = userNameInput.getText().toString().trim();
            String spPassword = passwordInput.getText().toString().trim();
            if (!validateInputs(spDomain, spUserName, spPassword)) {
                return;
            }
            LoginLaiQuRequest loginLaiQuRequest = new LoginLaiQuRequest();
            loginLaiQuRequest.setLaiQuUserId(laiquUserId);
            loginLaiQuRequest.setLaiQuToken(laiquToken);
            loginLaiQuRequest.setSpDomain(spDomain);
            loginLaiQuRequest.setSpUserName(spUserName);
            loginLaiQuRequest.setSpPassword(spPassword);
            // The service site code comes from the profile, not from the form.
            loginLaiQuRequest.setServiceSiteCode(laiquUserProfile.getServiceSiteCode());
            loginLaiQuRequest.setIsBindRequest(true);

            // The id and token are saved before the request is sent, so they stay stored whether
            // or not the login succeeds.
            loginCache.setSessionId(laiquUserId);
            loginCache.setSessionKey(laiquToken);
            AppUtils.saveString("com.selmerex.android.ui.laiQuUseridAndTokenStr", JsonUtil.toJson(loginCache), LoginActivity.this);

            ApiCallBack callBack = new ApiCallBack() {
                @Override
                public void success(BestResponse resp) {
                    handleLoginResponse((LoginLaiQuResponse) resp);
                }

                // The dialog is dismissed first so it closes on every branch. A null response, a
                // response that is not a success, and a successful response with no user each end
                // with their own toast and no navigation.
                public void handleLoginResponse(LoginLaiQuResponse response) {
                    LoadingDialog.dismiss();
                    if (response == null) {
                        ToastUtils.showShort(LoginActivity.this, "登陆失败:返回结果为空");
                    } else if (!response.isSuccess()) {
                        ToastUtils.showShort(LoginActivity.this, "登陆失败:" + response.getErrorMsg());
                    } else {
                        User user = response.getUser();
                        if (user != null) {
                            AppUtils.saveString("userJson", JsonUtil.toJson(user), LoginActivity.this);
                            // The client keeps the returned user with headers built for this
                            // activity, so later calls through appSession's client use them.
                            appSession.getClient().setToken(user, HeaderFactory.createHeader(LoginActivity.this));
                            // The retry count goes up by one on each successful login handled
                            // here.
                            appSession.setRetryCount(appSession.getRetryCount() + 1);

                            // Sends the alias action with its flag set to true, before the success
                            // toast and before navigation.
                            Intent intent = new Intent("com.selmerex.android.ui.addAlias");
                            intent.putExtra("addAlias", true);
                            sendBroadcast(intent);

                            ToastUtils.showShort(LoginActivity.this, "登录成功");
                            // The machine code pair is saved only when the machine code is
                            // non-null; the ref code is saved with it even if that value is null.
                            if (response.getMachineCode() != null) {
                                AppUtils.saveString("laiqu_machineCode", response.getMachineCode(), LoginActivity.this);
                                AppUtils.saveString("laiqu_relMachineCode", response.getRefMachineCode(), LoginActivity.this);
                            }
                            // Client info is reported before the screen changes, while this
                            // activity is still open.
                            reportClientInfo();
                            if(isChangePrint) {
                                openChangeOrder();
                            } else {
                                openMain();
                            }
                        } else {
                            ToastUtils.showShort(LoginActivity.this, "登录失败:获取的用户信息为空");
                        }
                    }
                }

                @Override
                public void error(ApiException e) {
                    // A transport or API error dismisses the dialog and shows one generic message,
                    // with no detail from the exception.
                    LoadingDialog.dismiss();
                    ToastUtils.showShort(LoginActivity.this, "登陆失败");
                }

            };

            // The dialog is shown before sending, so each callback path has an open dialog to
            // dismiss.
            LoadingDialog.show(LoginActivity.this, null);
            sendRequest(loginLaiQuRequest, callBack, handler11);
        }
    };

    /**
     * Checks domain, then user name, then password, and stops at the first empty one, so only one
     * message shows; with domain and password both empty, only the domain message appears.
     */
    private boolean validateInputs(String spDomain, String spUserName, String spPassword) {
        if (StringUtil.isEmpty(spDomain)) {
            ToastUtils.showLongRes(LoginActivity.this, AppResources.StringRes2.domain_empty);
            return false;
        }
        if (StringUtil.isEmpty(spUserName)) {
            ToastUtils.showLongRes(LoginActivity.this, AppResources.StringRes2.user_name_empty);
            return false;
        }
        if (StringUtil.isEmpty(spPassword)) {
            ToastUtils.showLongRes(LoginActivity.this, AppResources.StringRes2.password_empty);
            return false;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Shows the linked clear button while its field has non-blank text and hides it otherwise;
     * only afterTextChanged acts.
     */
    class ClearButtonWatcher implements TextWatcher {

        private ImageView clearButton;

        public ClearButtonWatcher(ImageView clearButton) {
            this.clearButton = clearButton;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimming means a field holding only spaces hides its clear button.
            if (TextUtils.isEmpty(s.toString().trim())) {
                this.clearButton.setVisibility(View.GONE);
            } else {
                this.clearButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     *打开改单打印页面
     */
    private void openChangeOrder() {
        // finish removes the login screen, so going back from the opened screen does not return to
        // the form.
        Intent intent = new Intent(this, ChangeOrderStartActivity.class);
        intent.putExtra("changeMailNo", changeMailNo);
        startActivity(intent);
        finish();
    }

    /**
     * 打开主界面
     */
    private void openMain() {
        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the ActivityStackManager is asked to finish all
        // activities it holds, passing this one.
        super.onBackPressed();
        ActivityStackManager.getInstance().finishAll(this);
    }

    @Override
    public void onClick(View v) {
        // Each clear button empties its own field; the emptied text then makes the field's watcher
        // hide that button.
        int id = v.getId();
        if (id == AppResources.IdRes.iv_domain_clear) {
            this.domainInput.setText("");
        } else if (id == AppResources.IdRes.iv_user_name_clear) {
            this.userNameInput.setText("");
        } else if (id == AppResources.IdRes.iv_password_clear) {
            this.passwordInput.setText("");
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false leaves every message to the Handler's own handling.
        return false;
    }
}
