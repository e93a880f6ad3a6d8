/*
 * Loads the user's payment configuration and shows its quote list, grouping entries that share a
 * first-weight price and an additional-weight price so each group lists its provinces together.
 * onCreate binds the views and reads the stored session, and onResume calls loadPayConfig. A
 * successful response goes to showPayConfig, which either shows the empty view or fills the
 * adapter with groups built by addPriceGroup. Editing hands the whole config to PayPriceActivity,
 * and deleting sends the config's refMachineCode. A successful edit or a successful delete
 * triggers another load, so the screen is always rebuilt from server data.
 */
package com.selmerex.android.ui.payset;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmerex.android.AppResources;
import com.selmerex.android.model.LaiquUserProfile;
import com.selmerex.android.model.PriceGroup;
import com.selmerex.android.model.PriceResult;
import com.selmerex.android.model.UserSession;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.util.AppUtils;
import com.selmerex.android.util.LoginErrorHandler;
import com.selmerex.android.util.TitleBarUtils;
import com.selmerex.android.util.ToastUtils;
import com.selmerex.android.widget.CutLineItemDecoration;
import com.selmerex.android.widget.LoadingDialog;
import com.ziniu.logistics.mobile.protocol.ApiCallBack;
import com.ziniu.logistics.mobile.protocol.entity.PriceInfo;
import com.ziniu.logistics.mobile.protocol.exception.ApiException;
import com.ziniu.logistics.mobile.protocol.request.payment.GetPayConfigInfoReq;
import com.ziniu.logistics.mobile.protocol.request.payment.PriceListDeleteReq;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import com.ziniu.logistics.mobile.protocol.response.payment.GetPayConfigInfoRsp;
import com.ziniu.logistics.mobile.protocol.response.payment.PriceListDeleteRsp;
import com.ziniu.logistics.mobile.protocol.util.JsonUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PayPriceListActivity extends BaseActivity implements View.OnClickListener {

    private View emptyView;
    private View contentView;
    private TextView weightText;
    private RecyclerView priceRecycler;
    private TextView editButton;
    private TextView deleteButton;

    /**
     * Raw session JSON read in onCreate; userSession and userProfile stay null when it is empty or
     * does not parse, and a null userProfile makes every loadPayConfig call return without sending
     * a request.
     */
    private String userSessionJson;
    private UserSession userSession;
    private LaiquUserProfile userProfile;
    /**
     * The last successful config response. It stays null until a load succeeds, and onClick
     * refuses to act while it is null. It supplies both the edit screen's extra and the delete
     * request's refMachineCode.
     */
    private GetPayConfigInfoRsp payConfig;
    /**
     * Created in onCreate on the main thread and passed with every request this screen sends.
     */
    private Handler handler;

    private List<PriceInfo> priceInfos = new ArrayList<>();
    /**
     * Reused across loads: showPayConfig clears and refills it before handing it to the adapter.
     */
    private List<PriceGroup> priceGroups = new ArrayList<>();
    private PayOnlineAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_pay_price_list);
        TitleBarUtils.bindBackButton(this);
        TitleBarUtils.setTitle(this,"报价单");

        this.emptyView = findViewById(AppResources.IdRes.pay_price_list_empty);
        this.contentView = findViewById(AppResources.IdRes.pay_price_list_content);
        this.weightText = findViewById(AppResources.IdRes.pay_price_list_weight);
        this.priceRecycler = findViewById(AppResources.IdRes.pay_price_list_recycler);
        this.editButton = findViewById(AppResources.IdRes.pay_price_list_edit);
        this.deleteButton = findViewById(AppResources.IdRes.pay_price_list_delete);
        this.emptyView.setOnClickListener(this);
        this.editButton.setOnClickListener(this);
        this.deleteButton.setOnClickListener(this);
        handler = new Handler();

        // 设置报价单
        this.priceRecycler.setLayoutManager(new LinearLayoutManager(this));
        this.priceRecycler.addItemDecoration(new CutLineItemDecoration(this));
        this.adapter = new PayOnlineAdapter();
        this.priceRecycler.setAdapter(this.adapter);

        // load user session
        this.userSessionJson = AppUtils.getString2("com.selmerex.android.ui.laiQuUseridAndTokenStr", this);
        // Each step guards the next: empty JSON, a failed parse or a session without a profile all
        // leave userProfile null.
        if(!TextUtils.isEmpty(this.userSessionJson)) {
            this.userSession = JsonUtil.fromJson(this.userSessionJson, UserSession.class);
            if(this.userSession != null) {
                this.userProfile = this.userSession.getProfile();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs each time the screen comes to the foreground, so returning from another screen
        // reloads the quote list.
        this.loadPayConfig();
    }

    /**
     * 加载支付配置信息
     */
    private void loadPayConfig() {
        // 判断是否设置了用户信息
        if(this.userProfile == null)    return;
        // 获取设置好的配置
        GetPayConfigInfoReq configReq = new GetPayConfigInfoReq();
        // The token and site code come from the profile read in onCreate; loadPayConfig has
        // already returned if that profile is null.
        configReq.setPartner("STAR");
        configReq.setLqToken(this.userProfile.getLaiQuToken());
        configReq.setLqSiteCode(this.userProfile.getServiceSiteCode());

        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void success(BestResponse bestResponse) {
                // The success path casts to the config response type; a null response is handled
                // inside onPayConfigResult.
                this.onPayConfigResult((GetPayConfigInfoRsp) bestResponse);
            }

            @Override
            public void error(ApiException e) {
                // The loading dialog shown before sendRequest is dismissed first on every callback
                // path.
                LoadingDialog.dismiss();
                PayPriceListActivity.this.onStringResult("获取数据发生异常");
            }

            public void onPayConfigResult(GetPayConfigInfoRsp configRsp) {
                LoadingDialog.dismiss();
                if(configRsp == null) {
                    PayPriceListActivity.this.onStringResult("获取数据失败：返回为空");
                    return;
                }
                // The login error handler sees the response before the success check, whether the
                // call succeeded or not.
                LoginErrorHandler.handleErrorInActivity(PayPriceListActivity.this, configRsp);
                if(!configRsp.isSuccess()) {
                    PayPriceListActivity.this.onStringResult(configRsp.getErrorMsg());
                } else {
                    PayPriceListActivity.this.showPayConfig(configRsp);
                }
            }
        };
        LoadingDialog.show(this,null);
        sendRequest(configReq,callBack,this.handler);
    }

    /**
     * Modal dialog that cannot be cancelled; closing it finishes the activity, so any load failure
     * and the missing-config case in onClick both leave this screen.
     */
    private void onStringResult(String msg) {
        new AlertDialog.Builder(this).setTitle("提示").setMessage(msg)
            .setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            }).setCancelable(false).show();
    }

    /**
     * 显示支付配置
     */
    private void showPayConfig(GetPayConfigInfoRsp configRsp) {
        if(configRsp == null)   return;
        this.payConfig = configRsp;
        // 获取报价单
        this.priceInfos = configRsp.getPriceList();
        // With no entries only the visibility changes; the adapter keeps whatever groups it held
        // before, but they are hidden.
        if(this.priceInfos == null || this.priceInfos.size() <= 0) {
            this.emptyView.setVisibility(View.VISIBLE);
            this.contentView.setVisibility(View.GONE);
            return;
        }
        this.emptyView.setVisibility(View.GONE);
        this.contentView.setVisibility(View.VISIBLE);
        // 计算重量
        String weightStr = "首重重量：" + configRsp.getFirstWeight() + "KG" + "，续重重量："
            + configRsp.getAdditionalWeight() + "KG";
        this.weightText.setText(weightStr);
        // 设置报价单
        this.priceGroups.clear();
        // Entries are grouped in response order, so each group and each group's first province
        // appear in the order the server sent them.
        for(PriceInfo priceInfo : this.priceInfos) {
            this.addPriceGroup(priceInfo);
        }
        this.adapter.setNewData(this.priceGroups);
    }

    /**
     * Adds the entry to the first group whose stored first-weight and additional-weight values
     * equal its prices exactly, or else starts a new group. For example, entries priced (10, 2),
     * (10, 2) and (12, 3) give two groups: one with two results and one with one. Every result is
     * created with its flag set to true.
     */
    private void addPriceGroup(PriceInfo priceInfo) {
        boolean success = false;// 是否分组成功
        for(PriceGroup priceGroup : this.priceGroups) {
            if(priceInfo.getFirstWeightPrice() == priceGroup.getFirstWeight()
                    && priceInfo.getAdditionalWeightPrice() == priceGroup.getAdditionalWeight()) {
                success = true;
                priceGroup.getPriceResults().add(new PriceResult(true, priceInfo));
                break;
            }
        }
        if(!success) {
            // 如果没有分组，增加分组
            PriceGroup priceGroup = new PriceGroup();
            priceGroup.setFirstWeight(priceInfo.getFirstWeightPrice());
            priceGroup.setAdditionalWeight(priceInfo.getAdditionalWeightPrice());
            List<PriceResult> priceResults = new ArrayList<>();
            priceResults.add(new PriceResult(true, priceInfo));
            priceGroup.setPriceResults(priceResults);
            this.priceGroups.add(priceGroup);
        }
    }

    @Override
    public void onClick(View view) {
        // Without a loaded config neither action can build its request, so any click shows the
        // closing dialog instead.
        if(this.payConfig == null) {
            this.onStringResult("数据异常，请联系管理员！");
            return;
        }
        int viewId = view.getId();
        // Tapping the empty view opens the same editor as the edit button, so a user with no
        // quotes can create some.
        if(viewId == AppResources.IdRes.pay_price_list_empty  || viewId == AppResources.IdRes.pay_price_list_edit) {
            // 编辑
            Intent editIntent = new Intent(this, PayPriceActivity.class);
            editIntent.putExtra("pay_info", JsonUtil.toJson(this.payConfig));
            // Request code 1001 is matched in onActivityResult, which reloads the config when the
            // editor returns RESULT_OK.
            this.startActivityForResult(editIntent, 1001);
        } else if(viewId == AppResources.IdRes.pay_price_list_delete) {
            // 删除
            new AlertDialog.Builder(this).setTitle("提示").setMessage("您确认要删除当前报价单吗？")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            PayPriceListActivity.this.deletePriceList();
                        }
                    }).setNegativeButton("取消", null).setCancelable(false).show();
        }
    }

    /**
     * 删除报价单
     */
    private void deletePriceList() {
        PriceListDeleteReq deleteReq = new PriceListDeleteReq();
        // payConfig is non-null here because onClick checks it before showing the confirmation
        // dialog.
        deleteReq.setRefMachineCode(this.payConfig.getRefMachineCode());

        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void success(BestResponse bestResponse) {
                this.onDeleteResult((PriceListDeleteRsp) bestResponse);
            }

            @Override
            public void error(ApiException e) {
                LoadingDialog.dismiss();
                // A null exception gets a short toast; otherwise the exception's message is shown
                // in a long toast.
                if(e == null) {
                    ToastUtils.showShort(PayPriceListActivity.this,"删除失败:异常为空");
                } else {
                    ToastUtils.showLong(PayPriceListActivity.this,"删除失败:" + e.getErrMsg());
                }
            }

            public void onDeleteResult(PriceListDeleteRsp deleteRsp) {
                LoadingDialog.dismiss();
                if(deleteRsp == null) {
                    ToastUtils.showShort(PayPriceListActivity.this,"删除失败:返回为空");
                    return;
                }
                LoginErrorHandler.handleErrorInActivity(PayPriceListActivity.this, deleteRsp);
                if(!deleteRsp.isSuccess()) {
                    ToastUtils.showShort(PayPriceListActivity.this,"删除失败:" + deleteRsp.getErrorMsg());
                } else {
                    // After a successful delete the config is fetched again, which normally brings
                    // up the empty view.
                    PayPriceListActivity.this.loadPayConfig();
                }
            }
        };
        LoadingDialog.show(this,null);
        sendRequest(deleteReq,callBack,this.handler);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a RESULT_OK from the editor started with code 1001 triggers a reload; cancelling
        // leaves the list as it is.
        if(requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            // 加载配置信息
            this.loadPayConfig();
        }
    }
}
