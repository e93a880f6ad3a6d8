/*
 * Shows a purchase screen for a package passed in the launching intent and lets the user pay for
 * it with WeChat, Alipay or a wallet. The pay button creates an order on the server and saves its
 * order number. The order's payload is then handed to the chosen channel: the WeChat SDK or a web
 * view, the Alipay app or SDK, or a transaction password dialog. After payment, or when the
 * activity regains focus, pollOrderStatus queries the order and a Handler opens the result screen.
 * The host must call setBinding and then initView, because initView creates the disposables
 * container that every request adds to.
 */
package com.taldano.android.starfast.ui.communication.activity.recharge;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.alipay.sdk.app.PayTask;
import com.ixvoro.android.route.Router;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.api.ApiModel;
import com.taldano.android.starfast.base.log.FirebaseTracker;
import com.taldano.android.starfast.base.model.UserInfo;
import com.taldano.android.starfast.base.net.HttpObserver;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.net.NetUtil;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.Countdown;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.RxBus;
import com.taldano.android.starfast.base.util.TextLinkHelper;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.common.StatusHelper;
import com.taldano.android.starfast.common.EventHolders.Clear;
import com.taldano.android.starfast.common.EventHolders.Complete;
import com.taldano.android.starfast.common.EventHolders.Logout;
import com.taldano.android.starfast.common.EventHolders.Refresh;
import com.taldano.android.starfast.common.event.WalletDisabled;
import com.taldano.android.starfast.databinding.ChargeActivityBinding;
import com.taldano.android.starfast.model.request.CreateOrderRequest;
import com.taldano.android.starfast.model.request.OrderStatusRequest;
import com.taldano.android.starfast.model.request.wallet.PayByWalletReq;
import com.taldano.android.starfast.model.response.OrderInfoModel;
import com.taldano.android.starfast.model.response.OrderStatusResponse;
import com.taldano.android.starfast.model.response.PackageListModel;
import com.taldano.android.starfast.model.response.PayResult;
import com.taldano.android.starfast.model.response.wallet.WalletInfoResp;
import com.taldano.android.starfast.model.response.wallet.WalletStatusResp;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.widget.EnterTransactionPwdDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ReChargeActivity extends AppCompatActivity implements BaseView<ChargeActivityBinding> {
 
    /**
     * Starts as "WXH5" to match the WeChat box that initView checks. It keeps its last value when
     * the user unchecks a box, so onPayClick reads the checkboxes, not this field, to decide
     * whether any method is chosen.
     */
    private String payType = "WXH5";

    private ChargeActivityBinding binding;
    /**
     * Created in setupPayListeners. Requests, bus subscriptions and the Alipay chain all add to
     * it, so it must exist before any network call starts.
     */
    private CompositeDisposable disposables;

    private PackageListModel packageInfo;

    /**
     * Set from the create-order response before any channel is launched. The Clear event, onResume
     * and onActivityResult all read it later to know which order to poll.
     */
    private String orderNumber;

    /**
     * Set only when the Alipay app is launched through a URI. It is cleared once polling reaches a
     * result or fails, so onResume polls only while a launched payment has not been resolved.
     */
    private boolean awaitingPayment;

    private UserInfo.OpenService serviceInfo;

    private ApiModel payModel = new ApiModel();

    /**
     * Error codes from order creation that go to showErrorDialog instead of a toast;
     * handleErrorAction then acts on each code.
     */
    private Integer[] loginRequiredCodes = {7004, 7005, 7006};

    /**
     * Receives exactly one message per poll run, with the order status in msg.what. It dismisses
     * the loading dialog and opens the result screen with that status and the package.
     */
    Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LoadingDialog.dismiss();
            Bundle data = new Bundle();
            data.putInt("status", msg.what);
            data.putSerializable("data", packageInfo);
            Router.build("/communication/activity/recharge/ReChargeResultActivity").with(data).navigation();
        }
    };

    /**
     * Wires the three payment checkboxes, the pay button and long-press copy on both description
     * views. It also subscribes to two bus events: Complete closes this screen, and Clear re-polls
     * the current order.
     */
    private void setupPayListeners() {
        disposables = new CompositeDisposable();
        this.binding.cbAlipay.setOnCheckedChangeListener(this::onAliCheckedChanged);
        this.binding.cbWechat.setOnCheckedChangeListener(this::onWxCheckedChanged);
        this.binding.cbWallet.setOnCheckedChangeListener(this::onWalletCheckedChanged);
        binding.btnPay.setOnClickListener(this::onPayClick);
        binding.tvDescription.setOnLongClickListener(this::copyDescription);
        binding.tvDescription2.setOnLongClickListener(this::copyDescription2);
        Disposable subscribe =
                RxBus.getInstance()
                        .toObservable(Complete.class)
                        .subscribe(this::onCloseEvent);
        disposables.add(subscribe);
        Disposable subscribe1 =
                RxBus.getInstance()
                        .toObservable(Clear.class)
                        .subscribe(this::onRefreshEvent);
        disposables.add(subscribe1);
    }

    /**
     * Unchecking the box that matches the current payType fires that box's own listener. At that
     * point payType has not yet changed, so the nested call does nothing. Example: with payType
     * "WXH5", checking Alipay unchecks WeChat; onWxCheckedChanged(false) finds payType is neither
     * "ALIONLINE" nor "BESTWALLETPAY" and returns, and payType then becomes "ALIONLINE".
     */
    private void onAliCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (payType.equalsIgnoreCase("WXH5")) binding.cbWechat.setChecked(false);
        else if(payType.equals("BESTWALLETPAY")) binding.cbWallet.setChecked(false);
        if (isChecked) {
            payType = "ALIONLINE";
        }
    }

    /**
     * Same mutual exclusion as onAliCheckedChanged, for the WeChat box. If the user unchecks
     * WeChat itself, payType stays "WXH5" and no box is left checked.
     */
    private void onWxCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (payType.equalsIgnoreCase("ALIONLINE")) binding.cbAlipay.setChecked(false);
        else if(payType.equals("BESTWALLETPAY")) binding.cbWallet.setChecked(false);
        if (isChecked) {
            payType = "WXH5";
        }
    }


    /**
     * Same mutual exclusion for the wallet box. loadWalletInfo may disable this box when the
     * balance is below the price.
     */
    private void onWalletCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (payType.equalsIgnoreCase("ALIONLINE")) binding.cbAlipay.setChecked(false);
        else if(payType.equals("WXH5")) binding.cbWechat.setChecked(false);
        if (isChecked) {
            payType = "BESTWALLETPAY";
        }
    }

    /**
     * Refuses to continue when no box is checked. For WeChat or Alipay it also requires the
     * matching app to be installed. It then logs the chosen channel name and starts order creation
     * with payType.
     */
    private void onPayClick(View view) {
        if(!binding.cbAlipay.isChecked() && !binding.cbWechat.isChecked() && !binding.cbWallet.isChecked()){
            ToastUtils.show("请选择支付方式");
            return;
        }
        // Wallet payment has no install check; only the two app-based channels are tested here.
        if (payType.equalsIgnoreCase("WXH5") && !isWeChatInstalled()) {
            ToastUtils.show("您的手机未安装微信，不支持该付款方式");
            return;
        }
        if (payType.equalsIgnoreCase("ALIONLINE") && !isAlipayInstalled()) {
            ToastUtils.show("您的手机未安装支付宝，不支持该付款方式");
            return;
        }
        FirebaseTracker.logStringEvent("购买", payType.equalsIgnoreCase("WXH5") ? "微信支付" : payType.equalsIgnoreCase("ALIONLINE") ? "支付宝支付" : "钱包支付");
        createOrder(payType);
    }

    /**
     * Copies the first description's text to the clipboard. Returning false leaves the long click
     * unconsumed.
     */
    private boolean copyDescription(View view) {
        ((ClipboardManager) Objects.requireNonNull(getSystemService(Context.CLIPBOARD_SERVICE)))
                .setPrimaryClip(ClipData.newPlainText(null, binding.tvDescription.getText().toString()));
        ToastUtils.show("复制成功");

        return false;
    }

    /**
     * Same as copyDescription, for the second description view.
     */
    private boolean copyDescription2(View view) {
        ((ClipboardManager) Objects.requireNonNull(getSystemService(Context.CLIPBOARD_SERVICE)))
                .setPrimaryClip(ClipData.newPlainText(null, binding.tvDescription2.getText().toString()));
        ToastUtils.show("复制成功");

        return false;
    }

    private void onCloseEvent(Complete complete) throws Exception {
        finish();
    }

    /**
     * Ignored when no order has been created yet; otherwise it restarts status polling for the
     * saved order.
     */
    private void onRefreshEvent(Clear clear) throws Exception {
        if (!TextUtils.isEmpty(orderNumber)) {
            pollOrderStatus(orderNumber);
        }
    }

    /**
     * Posts the site codes, package id and pay type to the create-order endpoint and routes the
     * response by type. It requires packageInfo and serviceInfo from initView; a missing package
     * is reported with a toast before any request is made.
     */
    private void createOrder(final String type) {
        if (packageInfo == null) {
            ToastUtils.show("支付信息丢失，请返回后重新选择套餐");
            return;
        }

        // Shown here and dismissed by whichever branch ends the flow: a failure, the Alipay
        // callbacks, the wallet dialog, or the result handler.
        LoadingDialog.show(this, "支付中...");
        CreateOrderRequest request = new CreateOrderRequest();
        request.ServiceProvideCode = serviceInfo.serviceProvideCode;
        request.ServiceSiteCode = serviceInfo.serviceSiteCode;
        request.packageId = packageInfo.packageId;
        request.type = type;
        NetUtil.subscribeRequest(payModel.getService().createAcrossSiteOrder(payModel.toRequestBody(request)), new HttpObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            protected void onFailure(NetException exception) {
                LoadingDialog.dismiss();
                // Code 2015 posts WalletDisabled so other subscribers can react, then closes this
                // screen.
                if(exception.getCode() == 2015)
                {
                    ToastUtils.show("钱包被禁用");
                    RxBus.getInstance().post(new WalletDisabled());
                    ReChargeActivity.this.finish();
                }
                else if(exception.getCode() == 2003)
                {
                    // Code 2003 offers SMS verification of the device using the logged-in user's
                    // mobile number. The dialog cannot be dismissed by tapping outside it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(ReChargeActivity.this);
                    builder.setTitle("安全设备认证").setMessage("当前设备不是安全设备。\n请通过手机号进行认证。")
                            .setCancelable(false)
                            .setPositiveButton("去认证", (dialog, which) -> {
                                Router.build("/verify/SmsVerifyActivity")
                                        .withString("mobile", AccountUtil.getInstance().getUserInfo().mobile)
                                        .withString("VERIFY_SMS_TYPE", "validateDevice")
                                        .navigation();
                            })
                            .setNegativeButton("取消", null)
                            .show();
                } else if (Arrays.asList(loginRequiredCodes).contains(exception.getCode())) {
                    // Arrays.asList over the Integer[] field lets contains match the autoboxed
                    // code. Example: 7005 is found, so a modal dialog appears instead of a toast.
                    showErrorDialog(exception.getCode(), exception.getErrorMessage());
                } else {
                    ToastUtils.show(exception.getErrorMessage());
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(Object t) {
                OrderInfoModel result = (OrderInfoModel) t;
                // Saved before the empty-data check, so the order number is kept even when no
                // channel is launched.
                orderNumber = result.orderNumber;
                if (!TextUtils.isEmpty(result.data)) {
                    if (type.equalsIgnoreCase("WXH5")) {
                        if ("WxCodeToOnline".equalsIgnoreCase(result.realDealType)) {
                            // The value from StatusHelper.getConfigItem0() is passed as the WeChat
                            // app id, both to create the API and to register the app before
                            // sendReq.
                            IWXAPI msgApi = WXAPIFactory.createWXAPI(ReChargeActivity.this, StatusHelper.getConfigItem0());
                            msgApi.registerApp(StatusHelper.getConfigItem0());
                            msgApi.sendReq(buildPayReq(result.data));
                        } else {
                            Intent intent = new Intent(ReChargeActivity.this, BestWebView.class);
                            // Takes the last '&' segment, strips "mweburl=" and URL-decodes the
                            // rest. Example: "a=1&mweburl=x%3Dy" gives "x=y". The web view's
                            // return is caught in onActivityResult under request code 10086.
                            String[] split = result.data.split("&");
                            String mWebUrl = URLDecoder.decode(split[split.length - 1].replace("mweburl=", ""));
                            intent.putExtra("url", mWebUrl);
                            intent.putExtra("wxPay", true);
                            startActivityForResult(intent, 10086);
                        }
                    } else if (type.equalsIgnoreCase("ALIONLINE")) {
                        if (result.realDealType.equalsIgnoreCase("AliCodeToOnline")) {
                            // Set before leaving for the Alipay app, so onResume starts polling
                            // when the user comes back.
                            ReChargeActivity.this.awaitingPayment = true;
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            Uri uri = null;
                            try {
                                // The payload is URL-encoded as UTF-8 so that its own '&' and '='
                                // characters stay inside the qrcode parameter.
                                String payload = URLEncoder.encode(result.data, "UTF-8");
                                uri = Uri.parse("alipays://platformapi/startapp?saId=10000007&qrcode=" + payload);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(uri);
                            startActivity(intent);
                        } else {
                            // PayTask.pay blocks until the Alipay SDK finishes, so it runs on the
                            // io scheduler. Its result is handled on the main thread.
                            disposables.add(Observable.just(result)
                                    .subscribeOn(Schedulers.io())
                                    .map(this::payByAlipay)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(this::onAlipayResult, this::onAlipayError));
                        }
                    } else if (type.equalsIgnoreCase("BESTWALLETPAY")) {
                        // The loading dialog is closed while the user types the password;
                        // payByWallet shows it again when the password is submitted.
                        LoadingDialog.dismiss();
                        EnterTransactionPwdDialog pwdDialog = new EnterTransactionPwdDialog(ReChargeActivity.this);
                        pwdDialog.setListener(this::payByWallet);
                        pwdDialog.setOnDismissListener(this::onPwdDismiss);
                        pwdDialog.show();
                    }
                }
            }

            // Returns the order number only when PayResult reports "9000"; any other status yields
            // an empty string, which onAlipayResult treats as failure.
            private String payByAlipay(OrderInfoModel result) throws Exception {
                PayTask alipay = new PayTask(ReChargeActivity.this);
                String resultText = alipay.pay(result.data, true);
                PayResult payResult = new PayResult(resultText);
                if (payResult.getResultStatus().equals("9000")) {
                    return result.orderNumber;
                } else {
                    // an empty result marks a failed payment; map() may not emit null
                    return "";
                }
            }

            // An empty string means the payment failed, so only a non-empty order number leads to
            // status polling.
            private void onAlipayResult(String ordernumber) throws Exception {
                if (TextUtils.isEmpty(ordernumber)) {
                    LoadingDialog.dismiss();
                    ToastUtils.show("支付失败");
                } else {
                    pollOrderStatus(ordernumber);
                }
            }

            private void onAlipayError(Throwable throwable) throws Exception {
                LoadingDialog.dismiss();
                ToastUtils.show("支付异常");
            }

            // Pays the saved order from the wallet with the entered password. On success it polls
            // the status and posts Refresh so other screens can update; on failure it shows the
            // exception text.
            private void payByWallet(String pwd) {
                LoadingDialog.show(ReChargeActivity.this, "支付中...");
                payModel.payByWallet(new PayByWalletReq(orderNumber, pwd), new ApiModel.ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object walletPayResponse) {
                        LoadingDialog.dismiss();
                        pollOrderStatus(orderNumber);
                        RxBus.getInstance().post(new Refresh());
                    }

                    @Override
                    public void onFail(NetException base) {
                        LoadingDialog.dismiss();
                        ToastUtils.show(base.toString());
                    }
                });
            }

            // Fires however the password dialog closes, including after a submit, so the loading
            // dialog is dismissed here too.
            private void onPwdDismiss(DialogInterface dialogInterface) {
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * Parses a '&'-separated key=value string into the WeChat PayReq fields. Example:
     * "appid=a&prepayid=p&sign=s" sets appId "a", prepayId "p" and sign "s". Unknown keys are
     * skipped, and keys that are absent leave their fields unset.
     */
    private PayReq buildPayReq(String data) {
        PayReq request = new PayReq();
        String[] split = data.split("&");
        for (String item : split) {
            if (item.startsWith("appid=")) {
                request.appId = item.replace("appid=", "");
            } else if (item.startsWith("partnerid=")) {
                request.partnerId = item.replace("partnerid=", "");
            } else if (item.startsWith("prepayid=")) {
                request.prepayId = item.replace("prepayid=", "");
            } else if (item.startsWith("package=")) {
                request.packageValue = item.replace("package=", "");
            } else if (item.startsWith("noncestr=")) {
                request.nonceStr = item.replace("noncestr=", "");
            } else if (item.startsWith("timestamp=")) {
                request.timeStamp = item.replace("timestamp=", "");
            } else if (item.startsWith("sign=")) {
                request.sign = item.replace("sign=", "");
            }
        }

        return request;
    }

    /**
     * A modal dialog with one button; the code passed in decides what handleErrorAction does after
     * the tap.
     */
    private void showErrorDialog(int errorCode, String errorMessage) {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(errorMessage)
                .setPositiveButton("【知道了】", (dialog, which) -> handleErrorAction(errorCode, dialog, which))
                .show();
    }

    private void handleErrorAction(int errorCode, DialogInterface dialog, int which) {
        switch (errorCode) {
            // 7004 and 7005 go to the login screen with the task cleared. 7006 posts Logout and
            // closes only this screen. Any other code just closes the dialog.
            case 7004:
            case 7005:
                Router.build("/login/LoginActivity").navigationClearTask();
                break;
            case 7006:
                RxBus.getInstance().post(new Logout());
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Countdown.start(5, ...) drives the ticks, and each tick sends one status request. The
     * counter and flag are created per call, so every poll run counts its own responses.
     */
    private void pollOrderStatus(String ordernumber) {
        LoadingDialog.show(this, "请求等待中...");
        AtomicInteger count = new AtomicInteger(0);
        // Guards the result Handler so only the first deciding response of this run sends a
        // message. Responses that arrive later are dropped.
        AtomicBoolean finished = new AtomicBoolean(false);
        Countdown.start(5, new Countdown.CountdownListener() {
            @Override
            public void onTick(Integer time) {
                OrderStatusRequest request = new OrderStatusRequest();
                request.orderNumber = ordernumber;
                NetUtil.subscribeRequest(payModel.getService().getRechargeStatus(payModel.toRequestBody(request)), new HttpObserver() {
                    @Override
                    protected void onFailure(NetException exception) {
                        // A request failure ends the whole run. It shows the server message, then
                        // a second toast, clears awaitingPayment and cancels the countdown.
                        LoadingDialog.dismiss();
                        ToastUtils.show(exception.getErrorMessage());
                        ToastUtils.show("购买异常，请去购买记录查看");
                        awaitingPayment = false;
                        Countdown.cancel();
                    }

                    @Override
                    public void onComplete() {
                        // On the sixth response onNext has already sent the result; this dismissal
                        // also covers the case where that run's message was suppressed.
                        if (count.get() == 6) {
                            LoadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Object t) {
                        // Once a result has been sent, responses still in flight do nothing.
                        if (finished.get())
                            return;
                        OrderStatusResponse response = (OrderStatusResponse) t;
                        Message msg = resultHandler.obtainMessage();
                        msg.what = response.status;
                        count.incrementAndGet();
                        // Status 0 or 1 keeps polling until the sixth response, which is sent
                        // whatever its status. Example: statuses 0, 1, 0, 0, 1, 0 send the sixth
                        // response's status 0. Any other status, such as 2 on the first response,
                        // is sent at once.
                        if ((response.status == 0 || response.status == 1) && count.get() != 6)
                            return;
                        // compareAndSet makes only one response win if two pass the check above.
                        if (!finished.compareAndSet(false, true))
                            return;
                        resultHandler.sendMessage(msg);
                        awaitingPayment = false;
                        Countdown.cancel();
                    }
                });
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 微信H5支付后返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10086 is the request code used when the WeChat H5 web view is opened in createOrder.
        if (requestCode == 10086) {
            pollOrderStatus(orderNumber);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Polls only after the Alipay app was launched for an order; returns from other screens
        // are ignored.
        if (awaitingPayment && orderNumber != null) {
            pollOrderStatus(orderNumber);
        }
    }

    public void onDetach() {
    }

    /**
     * Uses the same config value as the app id that createOrder uses to send WeChat requests.
     */
    private boolean isWeChatInstalled() {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, StatusHelper.getConfigItem0());

        return msgApi.isWXAppInstalled();
    }

    /**
     * Alipay counts as installed when some activity can handle its URI scheme.
     */
    private boolean isAlipayInstalled() {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(getPackageManager());
        return componentName != null;
    }

    @Override
    public void setBinding(ChargeActivityBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initView() {
        // The package comes from the "data" extra and the service site from "serviceinfo". Both
        // site labels are filled from serviceInfo, so a bundle without it cannot be shown.
        if (getIntent().getExtras() != null) {
            packageInfo = (PackageListModel) getIntent().getExtras().getSerializable("data");
            serviceInfo = (UserInfo.OpenService) getIntent().getSerializableExtra("serviceinfo");
            binding.tvSiteName.setText(serviceInfo.serviceSiteName);
            binding.tvSiteCode.setText(serviceInfo.serviceSiteCode);
        }

        // Checked before setupPayListeners attaches the listeners, so no listener runs; the
        // default payType "WXH5" already matches this box.
        this.binding.cbWechat.setChecked(true);

        if (packageInfo != null) {
            this.binding.tvPackageName.setText(packageInfo.packageName);
            // Shows the item price and a count: voiceCount if it is non-zero, otherwise smsNumber.
            // Example: voiceCount 0 and smsNumber 100 show "100条".
            this.binding.tvPackagePrice.setText(String.format("%s分/条　%s",
                    packageInfo.getItemPrice(),
                    packageInfo.voiceCount == 0 ? packageInfo.smsNumber
                            + "条" : packageInfo.voiceCount + "条"));
            this.binding.tvTotalPrice
                    .setText(Html.fromHtml("总价：<font color=red>"
                            + packageInfo.price + "</font>元"));
            if (packageInfo.description != null
                    && !packageInfo.description.isEmpty()) {
                binding.layoutDescription.setVisibility(View.VISIBLE);
                binding.tvDescription.setText(packageInfo.description);
                // Links found in the description open the in-app web page with the tapped link as
                // its URL.
                TextLinkHelper.bindLinks(binding.tvDescription, new TextLinkHelper.LinkListener() {
                    @Override
                    public void onLinkClick(String link) {
                        Router.build("/web/BestWebActivity")
                                .withString("bartitle", "充值")
                                .withString("url", link)
                                .navigation();
                    }
                });
            } else {
                binding.layoutDescription.setVisibility(View.GONE);
            }

            if (packageInfo.description2 != null
                    && !packageInfo.description2.isEmpty()) {
                binding.layoutDescription2.setVisibility(View.VISIBLE);
                binding.tvDescription2.setText(packageInfo.description2);
                TextLinkHelper.bindLinks(binding.tvDescription2, new TextLinkHelper.LinkListener() {
                    @Override
                    public void onLinkClick(String link) {
                        Router.build("/web/BestWebActivity")
                                .withString("bartitle", "充值")
                                .withString("url", link)
                                .navigation();
                    }
                });
            } else {
                binding.layoutDescription2.setVisibility(View.GONE);
            }
        }

        setupPayListeners();
        // Only admin sites (isAdmin == 1) check the wallet; for all others the wallet row stays
        // hidden.
        if (serviceInfo != null && serviceInfo.isAdmin == 1) {
            loadWalletStatus();
        } else {
            binding.layoutWallet.setVisibility(View.GONE);
        }
    }

    /**
     * Status 1 goes on to loadWalletInfo and leaves the loading dialog for it to close. Any other
     * status, or a missing status, hides the wallet row.
     */
    private void loadWalletStatus() {
        LoadingDialog.show(this, "...");
        payModel.getWalletStatus(new ApiModel.ApiCallback<WalletStatusResp>() {
            @Override
            public void onSuccess(WalletStatusResp walletStatusResp) {
                if (walletStatusResp != null && walletStatusResp.getStatus() != null) {
                    if (walletStatusResp.getStatus() == 1) {
                        loadWalletInfo();
                    } else {
                        LoadingDialog.dismiss();
                        binding.layoutWallet.setVisibility(View.GONE);
                    }
                } else {
                    LoadingDialog.dismiss();
                    binding.layoutWallet.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(NetException exception) {
                LoadingDialog.dismiss();
                // A failure with code 2003 still loads the wallet info. Any other failure shows
                // the error and hides the row.
                if (exception.getCode() == 2003) {
                    loadWalletInfo();
                } else {
                    ToastUtils.show(exception.toString());
                    binding.layoutWallet.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Compares the usable balance with the package price and enables the wallet box only when the
     * balance covers it. It reads packageInfo.price, so the package must have been set in
     * initView.
     */
    private void loadWalletInfo() {
        payModel.getWalletInfo(new ApiModel.ApiCallback<WalletInfoResp>() {
            @Override
            public void onSuccess(WalletInfoResp walletInfoResponse) {
                LoadingDialog.dismiss();
                if (walletInfoResponse != null) {
                    binding.layoutWallet.setVisibility(View.VISIBLE);
                    //余额
                    double embeddedPrice;
                    double price = packageInfo.price;
                    // A null balance counts as 0, so the wallet box is disabled for any positive
                    // price. Example: price 10 and balance 8 show the shortfall text and grey out
                    // the box; price 8 and balance 8 enable it.
                    embeddedPrice = walletInfoResponse.getUsablebalance() == null ? 0 : walletInfoResponse.getUsablebalance().doubleValue();
                    if(price > embeddedPrice){
                        binding.tvWalletBalance.setText("钱包余额：" + (walletInfoResponse.getUsablebalance() == null ? "0.0" : walletInfoResponse.getUsablebalance()) + "元（余额不足）");
                        binding.cbWallet.setEnabled(false);
                        binding.cbWallet.setButtonDrawable(getResources().getDrawable(R.drawable.ic_checkbox_can_not_select));
                    }else{
                        binding.tvWalletBalance.setText("钱包余额：" + (walletInfoResponse.getUsablebalance() == null ? "0.0" : walletInfoResponse.getUsablebalance()) + "元");
                        binding.cbWallet.setEnabled(true);
                        binding.cbWallet.setButtonDrawable(getResources().getDrawable(R.drawable.check_box_selector));
                    }
                }else{
                    binding.layoutWallet.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(NetException exception) {
                LoadingDialog.dismiss();
                ToastUtils.show(exception.toString());
                binding.layoutWallet.setVisibility(View.GONE);
            }
        }, true);
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public String getTitleText() {
        return "购买";
    }

    @Override
    public int getLayoutId() {
        return R.layout.charge_activity;
    }

    public BasePresenter2 getToolbarView() {
        return null;
    }
}
