package com.taldano.android.starfast.ui.pendingdata.overtime;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.model.Rejection;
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
import com.taldano.android.starfast.ui.communication.activity.model.MessageTemplate;
import com.taldano.android.starfast.ui.remind.rule.RuleWaybillsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 超时件 (/pendindata/overtime/OverTimeListActivity, from the home tile): the site's overdue rule and the parcels in
 * store it picks (OverTimePresenter), handed out together with 批量出库. With no rule yet, or from 设置规则, the rule
 * screen opens (rules_type 0 with the current rule) and the list is loaded again when it is saved.
 */
public class OverTimeListActivity extends RuleWaybillsActivity<ActivityOverTimeBinding, GetOverTimeRuleResModel> implements OverTimeContract.View2 {

    private OverTimePresenter presenter;

    public OverTimeListActivity() {
        super("超时件", 0, "key_overtime_rule");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_over_time;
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
    public void loadData() {
        presenter.fetchOverTimeRule();
    }

    @Override
    protected void handOn() {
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
    public void showOverTimeRule(GetOverTimeRuleResModel rule) {
        if (showRule(rule, () -> new int[]{rule.minInstorageDay, rule.maxInstorageDay, rule.needFilterSignNotPickup})) {
            presenter.fetchWaybills(presenter.getExpressCodes());
        }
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
