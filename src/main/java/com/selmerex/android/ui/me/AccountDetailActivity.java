/*
 * Shows the logged-in account's domain, login account and account type, and runs logout. onCreate
 * binds the rows and the logout button, and onResume fills them from AppSession and attaches the
 * logout handler, but only while logged in. logout reads a stored JSON token, parses it into
 * UserSession and sends a LogoutLaiQuRequest behind a loading dialog. A successful reply opens a
 * confirm dialog whose listener clears the local session and opens LoginActivity. The credentials
 * field is written by logout and read by goToLogin, so a logout must have parsed it first.
 */
package com.selmerex.android.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.selmerex.android.AppResources;
import com.selmerex.android.core.AppSession;
import com.selmerex.android.core.LogisticsNotifier;
import com.selmerex.android.listener.DebouncedClickListener;
import com.selmerex.android.model.UserSession;
import com.selmerex.android.ui.LoginActivity;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.util.AppUtils;
import com.selmerex.android.util.LoginErrorHandler;
import com.selmerex.android.widget.LineLayout;
import com.selmerex.android.widget.LoadingDialog;
import com.ziniu.logistics.mobile.protocol.ApiCallBack;
import com.ziniu.logistics.mobile.protocol.exception.ApiException;
import com.ziniu.logistics.mobile.protocol.request.account.LogoutLaiQuRequest;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import com.ziniu.logistics.mobile.protocol.response.account.LogoutLaiQuResponse;
import com.ziniu.logistics.mobile.protocol.util.JsonUtil;

public class AccountDetailActivity extends BaseActivity {

    private LineLayout domainRow;
    private LineLayout accountRow;
    private LineLayout accountTypeRow;
    private LineLayout passwordRow;

    private AppSession sessionManager;

    /**
     * Raw JSON read from storage by logout; credentials is parsed from it.
     */
    private String tokenJson;

    /**
     * Created with the activity and handed to sendRequest together with the logout callback.
     */
    private Handler handler = new Handler();

    /**
     * Assigned only in logout after a non-null parse; goToLogin dereferences it, so either
     * done-listener must run after that.
     */
    private UserSession credentials;

    private View logoutButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activityAccountDetail);
        bindCloseButton();

        sessionManager = AppSession.getInstance(this);

        bindViews();

        logoutButton = findViewById(AppResources.IdRes.logoutButton);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When logged out, the rows keep the empty right text from bindViews and the logout button
        // gets no listener.
        if (AppUtils.isLoggedIn(this)) {
            refreshAccountInfo();
        }
    }

    private void refreshAccountInfo() {
        domainRow.setTextRightText(sessionManager.getClient().getSession().getDomain());
        accountRow.setTextRightText(sessionManager.getClient().getSession().getAccount());

        // Only the exact value "PARENT" selects the main-account label; any other type gets the
        // sub-account label. equals is called on getType(), so it must be non-null here.
        String type = AppUtils.getUser(this).getType().equals("PARENT") ? "主账号" : "子账号";
        accountTypeRow.setTextRightText(type);

        // Runs on every resume, but setOnClickListener replaces the earlier listener, so a click
        // still triggers one logout.
        logoutButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogisticsNotifier.getInstance().notifyStatus(AccountDetailActivity.this, AppResources.StringRes2.eventLogout);
                logout();
            }
        });
    }

    private void bindViews() {
        domainRow = (LineLayout) findViewById(AppResources.IdRes.domainRow);
        accountRow = (LineLayout) findViewById(AppResources.IdRes.accountRow);
        accountTypeRow = (LineLayout) findViewById(AppResources.IdRes.accountTypeRow);
        passwordRow = (LineLayout) findViewById(AppResources.IdRes.passwordRow);

        domainRow.setLiLtRt(AppResources.DrawableRes.iconDomain, "公司域名", "", false);
        accountRow.setLiLtRt(AppResources.DrawableRes.iconAccount, "登录账号", "", false);
        accountTypeRow.setLiLtRt(AppResources.DrawableRes.iconAccountType, "账号类型", "", false);
        // The password row shows a fixed mask and is never filled from the session.
        passwordRow.setLiLtRt(AppResources.DrawableRes.iconPassword, "登录密码", "***", false);
    }

    private void logout() {
        tokenJson = AppUtils.getString2("com.selmerex.android.ui.laiQuUseridAndTokenStr", this);

        // With no stored token the click does nothing: no request, no dialog, no toast.
        if (TextUtils.isEmpty(tokenJson))
            return;

        credentials = JsonUtil.fromJson(tokenJson, UserSession.class);
        // Returning here happens before the loading dialog is shown, so nothing needs dismissing.
        if (credentials == null)
            return;

        LogoutLaiQuRequest request = new LogoutLaiQuRequest();
        request.setLaiQuUserId(credentials.getSessionId());
        request.setLaiQuToken(credentials.getSessionKey());

        // Shown before sending; the null, failure, success and error paths below each dismiss it.
        LoadingDialog.show(AccountDetailActivity.this, null);
        sendRequest(request, new ApiCallBack() {

            @Override
            public void success(BestResponse resultObj) {
                // The cast relies on sendRequest delivering the response type paired with
                // LogoutLaiQuRequest.
                LogoutLaiQuResponse response = (LogoutLaiQuResponse) resultObj;
                handleLogoutResponse(response);
            }

            // A null reply or a failed reply only shows a toast, and a failure also goes through
            // LoginErrorHandler first. Local state is cleared only after the user confirms the
            // dialog opened on success.
            public void handleLogoutResponse(LogoutLaiQuResponse logoutResult) {
                LoadingDialog.dismiss();
                if (logoutResult == null) {
                    Toast.makeText(AccountDetailActivity.this, "退出失败:返回结果为空", Toast.LENGTH_SHORT).show();
                } else if (!logoutResult.isSuccess()) {
                    LoginErrorHandler.handleErrorInActivity(AccountDetailActivity.this, logoutResult);
                    Toast.makeText(AccountDetailActivity.this, "退出失败:" + logoutResult.getErrorMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    showConfirmDialog("是否退出？", logoutDoneListener);
                }

            }

            @Override
            public void error(ApiException e) {
                LoadingDialog.dismiss();
                // Every ApiException gets the same network message, whatever its cause.
                Toast.makeText(AccountDetailActivity.this, "检查网络！", Toast.LENGTH_SHORT).show();
            }

        }, handler);
    }

    private void goToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // Hands the parsed profile to the login screen.
        intent.putExtra("laiquUser", credentials.getProfile());
        startActivity(intent);
    }

    private DebouncedClickListener logoutDoneListener = new DebouncedClickListener() {

        @Override
        public void onSingleClick(View v) {
            // Clears the cache and broadcasts addAlias=false. Raising the retry count makes
            // MeFragment.onResume see a count above its syncedVersion and reload the domain row,
            // for example 0 to 1.
            sessionManager.clearLocalCache();
            Intent intent = new Intent("com.selmerex.android.ui.addAlias");
            intent.putExtra("addAlias", false);
            sendBroadcast(intent);
            sessionManager.setRetryCount(sessionManager.getRetryCount() + 1);
            goToLogin();
        }
    };

    /**
     * Like logoutDoneListener, but with no alias broadcast and no retry-count increment.
     */
    private DebouncedClickListener loginRedirectListener = new DebouncedClickListener() {

        @Override
        public void onSingleClick(View v) {
            sessionManager.clearLocalCache();
            goToLogin();
        }

    };
}
