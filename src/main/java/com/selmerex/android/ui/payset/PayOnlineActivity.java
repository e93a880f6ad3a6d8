/*
 * Shows and edits the online-payment settings: it loads the pay config from the server, shows the
 * switch state, the bound receiving account and the price list, and lets the user toggle payment,
 * bind a receiving employee through a dialog or open the price editor. Each server call uses the
 * same pattern: show the loading dialog, send a request with an ApiCallBack and the shared
 * handler, then dismiss the dialog and toast on failure. payConfig, set by the first successful
 * load, gates every click, and the switch, account text, bind dialog and price groups are all
 * derived from it. Returning OK from the price editor reloads everything.
 */
package com.selmerex.android.ui.payset;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmerex.android.AppResources;
import com.selmerex.android.model.PriceGroup;
import com.selmerex.android.model.PriceResult;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.util.LoginErrorHandler;
import com.selmerex.android.util.TitleBarUtils;
import com.selmerex.android.util.ToastUtils;
import com.selmerex.android.widget.CutLineItemDecoration;
import com.selmerex.android.widget.EmployeeCodeDialog;
import com.selmerex.android.widget.LoadingDialog;
import com.ziniu.logistics.mobile.protocol.ApiCallBack;
import com.ziniu.logistics.mobile.protocol.entity.PriceInfo;
import com.ziniu.logistics.mobile.protocol.exception.ApiException;
import com.ziniu.logistics.mobile.protocol.request.payment.BindReceiveAccountReq;
import com.ziniu.logistics.mobile.protocol.request.payment.GetPayConfigInfoReq;
import com.ziniu.logistics.mobile.protocol.request.payment.PaySwitchReq;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import com.ziniu.logistics.mobile.protocol.response.payment.BindReceiveAccountRsp;
import com.ziniu.logistics.mobile.protocol.response.payment.GetPayConfigInfoRsp;
import com.ziniu.logistics.mobile.protocol.response.payment.PaySwitchRsp;
import com.ziniu.logistics.mobile.protocol.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class PayOnlineActivity extends BaseActivity implements View.OnClickListener {
    private ImageView switchView;
    private TextView accountView;
    private TextView bindButton;
    private TextView weightView;
    private TextView priceTitleView;
    private TextView emptyView;
    private RecyclerView priceRecycler;

    private Handler handler;
    /**
     * Mirrors the switch icon; set from the loaded config, and afterwards changed only by a
     * successful switch response.
     */
    private boolean switchOn = false;
    /**
     * Null until a config load succeeds; onClick refuses every action while it is null, and each
     * reload replaces it.
     */
    private GetPayConfigInfoRsp payConfig;
    private List<PriceInfo> prices;
    private PayOnlineAdapter adapter;
    private EmployeeCodeDialog bindDialog;

    /**
     * Cleared and rebuilt from the price list on each config display, then passed to the adapter
     * again.
     */
    private List<PriceGroup> priceGroups = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_pay_online);

        TitleBarUtils.bindBackButton(this);
        TitleBarUtils.setTitle(this, "在线支付");

        initViews();
    }

    private void initViews() {
        switchView = findViewById(AppResources.IdRes.pay_switch);
        accountView = findViewById(AppResources.IdRes.receive_account);
        bindButton = findViewById(AppResources.IdRes.bind_receive_account);
        weightView = findViewById(AppResources.IdRes.weight_info);
        priceTitleView = findViewById(AppResources.IdRes.price_setting);
        priceRecycler = findViewById(AppResources.IdRes.price_list);
        emptyView = findViewById(AppResources.IdRes.price_empty);

        switchView.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        priceTitleView.setOnClickListener(this);
        emptyView.setOnClickListener(this);

        priceRecycler.setLayoutManager(new LinearLayoutManager(this));
        priceRecycler.addItemDecoration(new CutLineItemDecoration(this));
        adapter = new PayOnlineAdapter();
        priceRecycler.setAdapter(adapter);

        // Created before the first request, because every sendRequest call here is given this
        // handler along with its callback.
        handler = new Handler();
        prices = new ArrayList<>();

        // The load starts right after the listeners are attached; taps that arrive before it
        // succeeds only get a toast, because onClick checks payConfig first.
        loadPayConfig();
    }

    private void loadPayConfig() {
        GetPayConfigInfoReq request = new GetPayConfigInfoReq();
        request.setPartner("STAR");

        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void success(BestResponse response) {
                handleConfigResponse((GetPayConfigInfoRsp) response);
            }

            @Override
            public void error(ApiException e) {
                // Each callback path dismisses the loading dialog first, because it is shown just
                // before sendRequest and no other code here closes it.
                LoadingDialog.dismiss();
                if (e == null) {
                    ToastUtils.showShort(PayOnlineActivity.this, "在线支付配置信息获取失败:异常为空");
                } else {
                    ToastUtils.showLong(PayOnlineActivity.this, "在线支付配置信息获取失败:"+e.getErrMsg());
                }
            }

            public void handleConfigResponse(GetPayConfigInfoRsp response) {
                LoadingDialog.dismiss();
                if (response == null) {
                    ToastUtils.showShort(PayOnlineActivity.this, "在线支付配置信息获取失败:返回为空");
                } else {
                    // Runs for every non-null response before the success check, so a failed
                    // response gets both this handling and the toast below.
                    LoginErrorHandler.handleErrorInActivity(PayOnlineActivity.this, response);
                    if (!response.isSuccess()) {
                        ToastUtils.showShort(PayOnlineActivity.this, "在线支付配置信息获取失败:"+response.getErrorMsg());
                    } else {
                        showPayConfig(response);
                    }
                }
            }
        };

        // The dialog is shown before sending, so even a callback that arrives at once still finds
        // it open to dismiss.
        LoadingDialog.show(this, null);
        sendRequest(request, callBack, handler);
    }

    private void showPayConfig(GetPayConfigInfoRsp response) {
        if (response == null) {
            return;
        }

        payConfig = response;
        // The switch counts as on only if both flags are set; for example, paySwitch true with
        // receive account not enabled shows the switch off.
        switchOn = payConfig.isPaySwitch() && payConfig.isReceiveAccountEnable();
        switchView.setImageResource(switchOn ? AppResources.DrawableRes.switch_on : AppResources.DrawableRes.switch_off);
        showReceiveAccount(payConfig);

        // 收款小件员绑定dialog
        bindDialog = new EmployeeCodeDialog(PayOnlineActivity.this, payConfig, new EmployeeCodeDialog.OnEmployeeConfirmListener() {
            @Override
            public void onConfirm(View view, GetPayConfigInfoRsp res) {
                bindReceiveAccount(res);
            }
        });

        // A null or empty list takes the else branch, which hides the title, weights and list and
        // shows the empty view; the empty view also opens the price editor.
        prices = payConfig.getPriceList();
        if (prices != null && prices.size() > 0) {
            priceTitleView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            weightView.setVisibility(View.VISIBLE);
            weightView.setText("首重重量："+payConfig.getFirstWeight()+"KG，续重重量："+payConfig.getAdditionalWeight()+"KG");
            priceRecycler.setVisibility(View.VISIBLE);

            // Without this clear, a reload after returning from the price editor would add each
            // entry a second time.
            priceGroups.clear();
            for (PriceInfo info:prices) {
                addPriceItem(info);
            }

            adapter.setNewData(priceGroups);
        } else {
            priceTitleView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            weightView.setVisibility(View.GONE);
            priceRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the entry in the first group whose first-weight and additional-weight prices match its
     * own, or else adds a new group at the end, so groups keep first-seen order; entries priced
     * 10/2, 12/3 and 10/2 give two groups, and the first holds two results.
     */
    private void addPriceItem(PriceInfo info) {
        boolean isHasItem = false;
        for (PriceGroup group : priceGroups) {
            if ((info.getFirstWeightPrice() == group.getFirstWeightPrice()) && (info.getAdditionalWeightPrice() == group.getAdditionalWeightPrice())) {
                group.getPriceResults().add(new PriceResult(true, info));
                isHasItem = true;
                break;
            }
        }

        // Reached only when no existing group matched, so each price pair gets at most one group.
        if (!isHasItem) {
            PriceGroup group = new PriceGroup();
            group.setFirstWeightPrice(info.getFirstWeightPrice());
            group.setAdditionalWeightPrice(info.getAdditionalWeightPrice());
            List<PriceResult> priceResults = new ArrayList<>();
            priceResults.add(new PriceResult(true, info));
            group.setPriceResults(priceResults);
            priceGroups.add(group);
        }
    }

    /**
     * Builds the label from whichever parts are non-empty: account A with code E1 gives "A(E1)",
     * only code E1 gives "(E1)", and neither gives an empty label.
     */
    private void showReceiveAccount(GetPayConfigInfoRsp response) {
        String name = "";
        if (!TextUtils.isEmpty(response.getReceiveAccount())) {
            name = response.getReceiveAccount();
            if (!TextUtils.isEmpty(response.getEmployeeCode())) {
                name += "("+response.getEmployeeCode()+")";
            }
        } else {
            if (!TextUtils.isEmpty(response.getEmployeeCode())) {
                name = "("+response.getEmployeeCode()+")";
            }
        }
        accountView.setText(name);
    }

    /**
     * Reads site, machine and employee codes from the object the dialog returns, and on success
     * writes the new account and code back into that same object before redrawing the label.
     */
    private void bindReceiveAccount(final GetPayConfigInfoRsp payConfig) {
        BindReceiveAccountReq request = new BindReceiveAccountReq();
        request.setSiteCode(payConfig.getSiteCode());
        request.setRefMachineCode(payConfig.getRefMachineCode());
        request.setEmployeeCode(payConfig.getEmployeeCode());

        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void success(BestResponse response) {
                handleBindResponse((BindReceiveAccountRsp) response);
            }

            @Override
            public void error(ApiException e) {
                LoadingDialog.dismiss();
                if (e == null) {
                    ToastUtils.showShort(PayOnlineActivity.this, "收款小件员绑定失败:异常为空");
                } else {
                    ToastUtils.showLong(PayOnlineActivity.this, "收款小件员绑定失败:"+e.getErrMsg());
                }
            }

            public void handleBindResponse(BindReceiveAccountRsp response) {
                LoadingDialog.dismiss();
                if (response == null) {
                    ToastUtils.showShort(PayOnlineActivity.this, "收款小件员绑定失败:返回为空");
                } else {
                    LoginErrorHandler.handleErrorInActivity(PayOnlineActivity.this, response);
                    if (!response.isSuccess()) {
                        ToastUtils.showShort(PayOnlineActivity.this, "收款小件员绑定失败:"+response.getErrorMsg());
                    } else {
                        ToastUtils.showShort(PayOnlineActivity.this, "收款小件员绑定成功");
                        // bindDialog is built in showPayConfig, which has run by the time a bind
                        // can be confirmed; the null check only guards the dismiss.
                        if (bindDialog != null) {
                            bindDialog.dismiss();
                        }

                        // Only the label is refreshed; the switch state and the receive-account
                        // flag are not recomputed until the next config load.
                        payConfig.setReceiveAccount(response.getRlszUserName());
                        payConfig.setEmployeeCode(response.getRlszUserCode());
                        showReceiveAccount(payConfig);
                    }
                }
            }
        };

        LoadingDialog.show(this, null);
        sendRequest(request, callBack, handler);
    }

    @Override
    public void onClick(View v) {
        // Every click target depends on the loaded config, so all clicks stop here until a load
        // has succeeded.
        if (payConfig == null) {
            ToastUtils.showLong(PayOnlineActivity.this, "初始化数据发生异常！");
            return;
        }
        if (v.getId() == AppResources.IdRes.pay_switch) { // 支付开关
            // Asks for the opposite of the current state; switchOn changes only after the server
            // confirms it.
            switchPay(!switchOn);

        } else if (v.getId() == AppResources.IdRes.bind_receive_account) { // 与收件小件员绑定
            // The isShowing check keeps repeated taps from calling show on a dialog that is
            // already visible.
            if (bindDialog != null) {
                if (!bindDialog.isShowing()) {
                    bindDialog.show();
                }
            }

        } else if (v.getId() == AppResources.IdRes.price_setting || v.getId() == AppResources.IdRes.price_empty) { // 单价设置
            Intent intent = new Intent(this, PayPriceActivity.class);
            // The whole config goes to the editor as JSON; request code 1001 must match the check
            // in onActivityResult.
            intent.putExtra("pay_info", JsonUtil.toJson(payConfig));
            startActivityForResult(intent, 1001);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the price editor triggers a full reload, which rebuilds the
        // prices, the switch and the bind dialog.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            loadPayConfig();
        }
    }

    private void switchPay(final boolean pay) {
        if (payConfig == null) {
            return;
        }

        // Turning payment on needs an enabled receiving account; turning it off skips this check
        // and always sends the request.
        if (pay && !payConfig.isReceiveAccountEnable()) {// 开启支付未绑定小件员时，进行提醒
            ToastUtils.showLong(PayOnlineActivity.this, "小件员未开通星星钱包，请先前往如来神掌进行开通！");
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
                if (e == null) {
                    ToastUtils.showShort(PayOnlineActivity.this, "请求失败:异常为空");
                } else {
                    ToastUtils.showLong(PayOnlineActivity.this, "请求失败:"+e.getErrMsg());
                }
            }

            public void handlePaySwitchResponse(PaySwitchRsp response) {
                LoadingDialog.dismiss();
                if (response == null) {
                    ToastUtils.showShort(PayOnlineActivity.this, "请求失败:返回为空");
                } else {
                    LoginErrorHandler.handleErrorInActivity(PayOnlineActivity.this, response);
                    if (!response.isSuccess()) {
                        ToastUtils.showShort(PayOnlineActivity.this, "请求失败:"+response.getErrorMsg());
                    } else {
                        // The icon is not changed in advance here, so a failed request leaves it
                        // as it was.
                        switchOn = pay;
                        switchView.setImageResource(switchOn ? AppResources.DrawableRes.switch_on : AppResources.DrawableRes.switch_off);
                    }
                }
            }
        };

        LoadingDialog.show(this, null);
        sendRequest(request, callBack, handler);
    }

}
