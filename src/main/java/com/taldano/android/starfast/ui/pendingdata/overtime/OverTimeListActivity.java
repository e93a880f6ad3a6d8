package com.taldano.android.starfast.ui.pendingdata.overtime;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvoro.android.route.RouteRequest;
import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.model.Rejection;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.ActivityOverTimeBinding;
import com.taldano.android.starfast.model.request.BatchPickupReqModel;
import com.taldano.android.starfast.model.response.GetOverTimeRuleResModel;
import com.taldano.android.starfast.model.response.PhonePickupResModel;
import com.taldano.android.starfast.model.response.ReturnPickResModel;
import com.taldano.android.starfast.model.response.SelectPickupResModel;
import com.taldano.android.starfast.model.response.SmsSendResModel;
import com.taldano.android.starfast.model.response.WaybillInfoModel;
import com.taldano.android.starfast.model.response.WaybillListItemResModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.communication.activity.model.MessageTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * 超时件 (/pendindata/overtime/OverTimeListActivity, from the home tile): the site's overdue rule and the parcels in
 * store it picks (OverTimePresenter), handed out together with 批量出库. With no rule yet, or from 设置规则, the rule
 * screen opens (rules_type 0 with the current rule) and the list is loaded again when it is saved.
 */
public class OverTimeListActivity extends AppCompatActivity implements BaseView<ActivityOverTimeBinding>, OverTimeContract.View2 {

    private static final int REQUEST_RULE = 19002;

    private OverTimePresenter presenter;
    private GetOverTimeRuleResModel rule;
    private List<WaybillListItemResModel> waybills = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_over_time;
    }

    @Override
    public String getToolbarTitle() {
        return "超时件";
    }

    @Override
    public Object getPresenter() {
        return presenter;
    }

    @Override
    public void createPresenter() {
        presenter = new OverTimePresenter(this);
    }

    @Override
    public void initView() {
        findViewById(R.id.btnSetOverTimeRule).setOnClickListener(v -> openRule());
        findViewById(R.id.btnOverTimePickup).setOnClickListener(v -> pickupAll());
    }

    @Override
    public void loadData() {
        presenter.fetchOverTimeRule();
    }

    private void openRule() {
        RouteRequest request = Router.build("/setrule/SettingRulesActivity").put("rules_type", 0);
        if (rule != null) {
            request.put("key_overtime_rule", JsonUtils.toJson(rule));
        }
        request.navigation(this, REQUEST_RULE);
    }

    private void pickupAll() {
        if (waybills.isEmpty()) {
            ToastUtils.show("没有可出库的超时件");
            return;
        }
        List<BatchPickupReqModel.BatchPickup> pickups = new ArrayList<>();
        for (WaybillListItemResModel item : waybills) {
            BatchPickupReqModel.BatchPickup pickup = new BatchPickupReqModel.BatchPickup();
            pickup.billCode = item.billCode;
            pickup.expressCode = item.expressCode;
            pickups.add(pickup);
        }
        presenter.batchPickup(pickups);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_RULE && resultCode == RESULT_OK) {
            loadData();
        }
    }

    @Override
    public void showOverTimeRule(GetOverTimeRuleResModel rule) {
        this.rule = rule;
        if (rule == null) {
            ((TextView) findViewById(R.id.tvOverTimeRule)).setText("未设置超时件规则");
            openRule();
            return;
        }
        ((TextView) findViewById(R.id.tvOverTimeRule)).setText("入库" + rule.minInstorageDay + "天至" + rule.maxInstorageDay + "天"
                + (rule.needFilterSignNotPickup == 1 ? "，不含签收未取件" : ""));
        presenter.fetchWaybills(presenter.getExpressCodes());
    }

    @Override
    public void showWaybills(List<WaybillListItemResModel> list) {
        waybills = list == null ? new ArrayList<>() : list;
        StringBuilder text = new StringBuilder("超时件 " + waybills.size() + " 件");
        for (WaybillListItemResModel item : waybills) {
            text.append('\n').append(item.expressName).append("  ").append(item.billCode).append("  ")
                    .append(item.receiverName).append("  入库").append(item.instorageDays).append("天");
        }
        ((TextView) findViewById(R.id.tvOverTimeList)).setText(text);
    }

    @Override
    public void onQueryFailed() {
        showWaybills(null);
    }

    @Override
    public void showPickupResults(List<PhonePickupResModel> resModels) {
        int success = 0;
        for (PhonePickupResModel result : resModels) {
            if (result.resultCode == 1) success++;
        }
        ToastUtils.show("出库成功 " + success + " 件");
        loadData();
    }

    @Override
    public void onBindStatus(int status, WaybillListItemResModel listItemResModel) {
    }

    @Override
    public void showSelectPickup(SelectPickupResModel model) {
    }

    @Override
    public void showReturnPick(ReturnPickResModel model) {
    }

    @Override
    public void showUploadResult(boolean b) {
    }

    @Override
    public void showTemplate(MessageTemplate t, WaybillInfoModel model) {
    }

    @Override
    public void showRejections(List<Rejection> list) {
    }

    @Override
    public void showBillInfo(ReturnPickResModel.BillInfo info) {
    }

    @Override
    public void showSmsResult(SmsSendResModel smsSendResModel, String type, String errMsg, int errno) {
    }
}
