/*
 * Gives a single payment on/off switch to a user whose stored session yields a profile. The config
 * is loaded again on every resume, using the profile's token and site code, and a failed load
 * shows a dialog that closes the screen. A tap flips the icon at once and sends the switch
 * request, and the icon goes back if the request fails. If the wallet flag in the config is off,
 * it instead offers to open an activity named by class, and the next resume sets the icon from the
 * server value again.
 */
package com.selmerex.android.ui.payset;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.selmerex.android.AppResources;
import com.selmerex.android.model.LaiquUserProfile;
import com.selmerex.android.model.UserSession;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.util.AppUtils;
import com.selmerex.android.util.LoginErrorHandler;
import com.selmerex.android.util.TitleBarUtils;
import com.selmerex.android.util.ToastUtils;
import com.selmerex.android.widget.LoadingDialog;
import com.ziniu.logistics.mobile.protocol.ApiCallBack;
import com.ziniu.logistics.mobile.protocol.exception.ApiException;
import com.ziniu.logistics.mobile.protocol.request.payment.GetPayConfigInfoReq;
import com.ziniu.logistics.mobile.protocol.request.payment.PaySwitchReq;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import com.ziniu.logistics.mobile.protocol.response.payment.GetPayConfigInfoRsp;
import com.ziniu.logistics.mobile.protocol.response.payment.PaySwitchRsp;
import com.ziniu.logistics.mobile.protocol.util.JsonUtil;

public class PayOnlineSetActivity extends BaseActivity implements View.OnClickListener {
    private ImageView switchView;

    private String userJson;
    /**
     * Parsed from the stored session JSON; if it or its profile is missing, userProfile stays null
     * and no config is ever loaded.
     */
    private UserSession loginInfo;
    private LaiquUserProfile userProfile;
    private Handler handler;
    private GetPayConfigInfoRsp payConfig;

    private boolean switchOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_pay_online_set);

        TitleBarUtils.bindBackButton(this);
        TitleBarUtils.setTitle(this, "在线支付");

        switchView = findViewById(AppResources.IdRes.pay_set_switch);
        switchView.setOnClickListener(this);

        handler = new Handler();
        // A missing or empty stored value leaves loginInfo and userProfile null, so later taps end
        // in the closing "data error" dialog.
        userJson = AppUtils.getString2("com.selmerex.android.ui.laiQuUseridAndTokenStr", PayOnlineSetActivity.this);
        if (!TextUtils.isEmpty(userJson)) {
            loginInfo = JsonUtil.fromJson(userJson, UserSession.class);
            if (loginInfo != null) {
                userProfile = loginInfo.getProfile();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on each resume also corrects the icon after coming back from the
        // wallet-opening screen, where it was left showing on.
        loadPayConfig();
    }

    private void loadPayConfig() {
        // Without a profile there is no token to send, so the request is skipped and payConfig
        // stays null.
        if (userProfile == null) {
            return;
        }

        GetPayConfigInfoReq request = new GetPayConfigInfoReq();
        request.setPartner("STAR");
        request.setLqToken(userProfile.getLaiQuToken());
        request.setLqSiteCode(userProfile.getServiceSiteCode());

        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void success(BestResponse response) {
                handleConfigResponse((GetPayConfigInfoRsp) response);
            }

            @Override
            public void error(ApiException e) {
                LoadingDialog.dismiss();
                // Any transport error closes the screen through the dialog, because the switch
                // cannot work without a config.
                onStringResult("获取数据发生异常");
            }

            public void handleConfigResponse(GetPayConfigInfoRsp response) {
                LoadingDialog.dismiss();
                if (response == null) {
                    onStringResult("获取数据失败：返回为空");
                } else {
                    if (!response.isSuccess()) {
                        // Unlike the other activity, login-error handling runs only for failed
                        // responses here.
                        LoginErrorHandler.handleErrorInActivity(PayOnlineSetActivity.this, response);
                        onStringResult(response.getErrorMsg());
                    } else {
                        payConfig = response;
                        // The icon follows the server's switch flag alone; the wallet flag is
                        // checked later, on tap.
                        updateSwitchView(payConfig.isPaySwitch());
                    }
                }
            }
        };

        LoadingDialog.show(this, null);
        sendRequest(request, callBack, handler);
    }

    /**
     * The dialog cannot be cancelled and its one button finishes the activity, so every message
     * shown this way ends the screen.
     */
    private void onStringResult(String s) {
        new AlertDialog.Builder(this).setTitle("提示")
                .setMessage(s)
                .setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PayOnlineSetActivity.this.finish();
                    }
                }).setCancelable(false).show();
    }

    @Override
    public void onClick(View v) {
        if (payConfig != null) {
            if (payConfig.isLqWalletEnable()) { // 星星钱包已开通，交互
                // The icon flips before the request is sent; switchPay puts it back unless the
                // server confirms.
                boolean pay = !switchOn;
                updateSwitchView(pay);
                switchPay(pay);
            } else { // 星星钱包未开通，弹窗提醒
                // Shows the switch on while the dialog is open; cancelling or a failed launch sets
                // it back to off.
                updateSwitchView(true);
                new AlertDialog.Builder(this).setTitle("尚未开通星星钱包")
                        .setMessage("请前往【我的-星星钱包】进行开通")
                        .setPositiveButton("立即开通", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    Intent intent = new Intent();
                                    // Launched by class name only; if it cannot be started, the
                                    // catch below turns the icon off and shows a toast.
                                    intent.setClassName(PayOnlineSetActivity.this, "com.ixvoro.android.laiqu.ui.wallet.openwallet.OpenWalletActivity");
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    updateSwitchView(false);
                                    ToastUtils.showLong(PayOnlineSetActivity.this, "跳转失败，请前往星星钱包进行开通");
                                }
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                updateSwitchView(false);
                            }
                        })
                        .setCancelable(false)
                        .show();
            }
        } else {
            onStringResult("数据异常，请联系管理员！");
        }
    }

    private void switchPay(final boolean pay) {
        if (payConfig == null) {
            return;
        }

        // onClick calls this only when the wallet flag is set, so this check only matters for
        // other callers.
        if (pay && !payConfig.isLqWalletEnable()) {// 开启支付时，进行提醒
            ToastUtils.showLong(PayOnlineSetActivity.this, "尚未开通星星钱包，请先前往来取【我的-星星钱包】进行开通！");
            return;
        }

        PaySwitchReq request = new PaySwitchReq();
        request.setPaySwitch(pay);
        request.setRefMachineCode(payConfig.getRefMachineCode());

        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void success(BestResponse response) {
                handlePaySwitchResponse((PaySwitchRsp) response);
            }

            @Override
            public void error(ApiException e) {
                LoadingDialog.dismiss();
                // Reverts to the state before the tap, because the icon was already flipped in
                // onClick.
                updateSwitchView(!pay);
                if (e == null) {
                    ToastUtils.showShort(PayOnlineSetActivity.this, "请求失败:异常为空");
                } else {
                    ToastUtils.showLong(PayOnlineSetActivity.this, "请求失败:"+e.getErrMsg());
                }
            }

            public void handlePaySwitchResponse(PaySwitchRsp response) {
                LoadingDialog.dismiss();
                // Reverts first so that every non-success path ends on the old state; only the
                // success branch below sets the new one.
                updateSwitchView(!pay);
                if (response == null) {
                    ToastUtils.showShort(PayOnlineSetActivity.this, "请求失败:返回为空");
                } else {
                    if (!response.isSuccess()) {
                        LoginErrorHandler.handleErrorInActivity(PayOnlineSetActivity.this, response);
                        ToastUtils.showShort(PayOnlineSetActivity.this, "请求失败:"+response.getErrorMsg());
                    } else {
                        updateSwitchView(pay);
                    }
                }
            }
        };

        LoadingDialog.show(this, null);
        sendRequest(request, callBack, handler);
    }

    /**
     * Keeps switchOn and the icon in step; every change to switchOn in this activity goes through
     * here.
     */
    private void updateSwitchView(boolean pay) {
        switchOn = pay;
        switchView.setImageResource(switchOn ? AppResources.DrawableRes.switch_on : AppResources.DrawableRes.switch_off);
    }

}
