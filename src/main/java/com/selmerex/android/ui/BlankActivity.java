/*
 * Shows a blank screen that logs the user in from a stored or passed profile and routes onward.
 * checkLogin takes the profile from the "laiquUser" extra and saves it, with its user id and
 * token, as a JSON UserSession in preferences; otherwise it reloads that saved session, and with
 * neither it clears the user and opens LoginActivity. loginWithProfile sends the login request. On
 * success with a user, it stores the user, sets the client token and opens
 * ChangeOrderStartActivity or MainActivity, depending on the "isChangePrint" extra. Every outcome
 * finishes this activity except a null intent; the network error case finishes without opening
 * another screen.
 */
package com.selmerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.selmerex.android.AppResources;
import com.selmerex.android.core.AppSession;
import com.selmerex.android.core.HeaderFactory;
import com.selmerex.android.model.LaiquUserProfile;
import com.selmerex.android.model.UserSession;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.util.AppUtils;
import com.selmerex.android.util.LoginErrorHandler;
import com.selmerex.android.util.ToastUtils;
import com.selmerex.android.widget.LoadingDialog;
import com.ziniu.logistics.mobile.protocol.ApiCallBack;
import com.ziniu.logistics.mobile.protocol.entity.User;
import com.ziniu.logistics.mobile.protocol.exception.ApiException;
import com.ziniu.logistics.mobile.protocol.request.account.LoginLaiQuRequest;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import com.ziniu.logistics.mobile.protocol.response.account.LoginLaiQuResponse;
import com.ziniu.logistics.mobile.protocol.util.JsonUtil;

import java.io.Serializable;

public class BlankActivity extends BaseActivity{
	/**
	 * Passed with the login request; onStop clears its queued callbacks and messages.
	 */
	private Handler handler7 = new Handler();
	private AppSession appSession;
	private LaiquUserProfile userProfile;
    /**
     * Set from the "isChangePrint" extra. It chooses the change-order screen over the main screen
     * after login and is forwarded to LoginActivity.
     */
    private Boolean changePrint = false;
    /**
     * Mail number forwarded under "changeMailNo" to the change-order or login screen.
     */
    private String mailNo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.ACTIVITY_BLANK);
		appSession = AppSession.getInstance(this);
		checkLogin();
	}

	private void checkLogin() {
        Intent paramIntent = getIntent();

        // Without an intent nothing runs, and the activity stays on its blank layout.
        if (paramIntent == null) {
		    	return;
			}


        mailNo = paramIntent.getStringExtra("changeMailNo");
        changePrint = paramIntent.getBooleanExtra("isChangePrint",false);
        Serializable in = paramIntent.getSerializableExtra("laiquUser");

        // A passed-in profile takes priority over the saved session and overwrites it before
        // login.
        if (in  != null) {
			userProfile = (LaiquUserProfile) in;
				// Store the passed-in profile with its user id and token
				UserSession session = new UserSession();
				session.setProfile(userProfile);
				session.setSessionId(userProfile.getLaiQuUserId());
				session.setSessionKey((userProfile.getLaiQuToken()));
				AppUtils.saveString("com.selmerex.android.ui.laiQuUseridAndTokenStr", JsonUtil.toJson(session), this);
				loginWithProfile();
			return;
		}


		// Fallback to the session saved by an earlier run. A missing or unparsable value, or one
		// without a profile, leads to the login screen.
		String userInfoJson = AppUtils.getString2("com.selmerex.android.ui.laiQuUseridAndTokenStr", this);
		if (!TextUtils.isEmpty(userInfoJson)) {
			UserSession session = JsonUtil.fromJson(userInfoJson, UserSession.class);
			if (session != null && (userProfile = session.getProfile()) != null) {
				loginWithProfile();
				return;
			}
		}
  		ToastUtils.showLong(BlankActivity.this, "请登录！");
		AppUtils.clearUser(BlankActivity.this);
        openLogin();
	}

	 @Override
	    protected void onStop()
	    {
	        super.onStop();
	        // Callbacks and messages still queued on handler7 are dropped once the activity stops.
	        handler7.removeCallbacksAndMessages(null);
	    }

	/**
	 * Requires userProfile to be set; both callers assign it just before calling.
	 */
	private void loginWithProfile() {
		LoginLaiQuRequest loginRequest = new LoginLaiQuRequest();
		loginRequest.setLaiQuUserId(userProfile.getLaiQuUserId());
		loginRequest.setLaiQuToken(userProfile.getLaiQuToken());
		loginRequest.setSpDomain(userProfile.getSpDomain());
		loginRequest.setSpUserName(userProfile.getSpUserName());
		loginRequest.setSpPassword(userProfile.getSpPassword());
        loginRequest.setServiceSiteCode(userProfile.getServiceSiteCode());
        loginRequest.setIsBindRequest(false);
		ApiCallBack callBack = new ApiCallBack() {
			@Override
			public void success(BestResponse response) {
				handleLoginResponse((LoginLaiQuResponse)response);
			}

			@Override
			public void error(ApiException apiException) {
				LoadingDialog.dismiss();
				// A network error clears the session cache and closes the activity without opening
				// the login screen.
				appSession.clearLocalCache();
				ToastUtils.showShort(BlankActivity.this, "请检查网络！");
				finish();
			}

			public void handleLoginResponse(LoginLaiQuResponse response) {
				LoadingDialog.dismiss();
				// A null or unsuccessful response clears the stored user and sends the user to the
				// login screen.
				if (null == response) {
					ToastUtils.showShort(BlankActivity.this, "请登录！");
	        		AppUtils.clearUser(BlankActivity.this);
					openLogin();
				} else if (!response.isSuccess()) {
					ToastUtils.showShort(BlankActivity.this, "请登录：" +  response.getErrorMsg());
					AppUtils.clearUser(BlankActivity.this);
	                openLogin();
	            }else {
	            	
					// Also runs on the success branch, before the user is read.
					LoginErrorHandler.handleErrorInActivity(BlankActivity.this,response);
					User user = response.getUser();

					if (null != user) {
						AppUtils.saveUser(BlankActivity.this, user);
						// Saves the user, sets the client token from it with a newly built header,
						// and raises the session retry count by one.
						appSession.getClient().setToken(user,
                                HeaderFactory.createHeader(BlankActivity.this));
						appSession.setRetryCount(appSession.getRetryCount() + 1);

                        // Both machine codes are saved only when the main one is present; the ref
                        // code is passed as it is.
                        if(response.getMachineCode() != null) {
                            AppUtils.saveString("laiqu_machineCode",response.getMachineCode(), BlankActivity.this);
                            AppUtils.saveString("laiqu_relMachineCode",response.getRefMachineCode(), BlankActivity.this);
                        }


                        if(changePrint){
                            openChangeOrder();
                        }else{
                            openMain();
                        }

					} else {
						openLogin();
					}
				}
			}
		};
		// The loading dialog is shown before sending, and every callback branch dismisses it.
		LoadingDialog.show(this,null);
		sendRequest(loginRequest, callBack, handler7);
	}

    private void openChangeOrder() {
        Intent i = new Intent(this, ChangeOrderStartActivity.class);
        i.putExtra("changeMailNo",mailNo);
        startActivity(i);
        finish();
    }



    private void openMain() {
		Intent i = new Intent(this, MainActivity.class);
		startActivity(i);
		finish();
	}

	private void openLogin() {

		Intent i = new Intent(this, LoginActivity.class);
		// Passes on the profile, which may be null when none was found, together with the mail
		// number and change-print flag.
		i.putExtra("laiquUser", userProfile);
        i.putExtra("changeMailNo",mailNo);
        i.putExtra("isChangePrint",changePrint);
		startActivity(i);
		finish();
	}



}
