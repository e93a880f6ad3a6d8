package com.taldano.android.starfast.ui.remind.rule;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;

import com.ixvoro.android.route.RouteRequest;
import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.model.response.WaybillListItemResModel;
import com.taldano.android.starfast.ui.BaseView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * A site rule of days in store and the parcels it picks (超时件, 需催件), with a button that hands them all on. With no
 * rule yet, or from 设置规则, the rule screen opens (its rules_type, with the current rule under ruleKey) and the list is
 * loaded again when the rule is saved.
 */
public abstract class RuleWaybillsActivity<B extends ViewDataBinding, T> extends AppCompatActivity implements BaseView<B> {

    private static final int REQUEST_RULE = 19002;

    private final String name;
    private final int rulesType;
    private final String ruleKey;
    protected T rule;
    protected List<WaybillListItemResModel> waybills = new ArrayList<>();

    protected RuleWaybillsActivity(String name, int rulesType, String ruleKey) {
        this.name = name;
        this.rulesType = rulesType;
        this.ruleKey = ruleKey;
    }

    /** What the second button does with the listed parcels. */
    protected abstract void handOn();

    @Override
    public String getToolbarTitle() {
        return name;
    }

    @Override
    public void initView() {
        findViewById(R.id.btnSetRule).setOnClickListener(v -> openRule());
        findViewById(R.id.btnRuleAction).setOnClickListener(v -> handOn());
    }

    private void openRule() {
        RouteRequest request = Router.build("/setrule/SettingRulesActivity").put("rules_type", rulesType);
        if (rule != null) {
            request.put(ruleKey, JsonUtils.toJson(rule));
        }
        request.navigation(this, REQUEST_RULE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_RULE && resultCode == RESULT_OK) {
            loadData();
        }
    }

    /** Shows the rule (its days from days), or with none yet opens the rule screen; true when there is one. */
    protected boolean showRule(T rule, Supplier<int[]> days) {
        this.rule = rule;
        TextView text = findViewById(R.id.tvRule);
        if (rule == null) {
            text.setText("未设置" + name + "规则");
            openRule();
            return false;
        }
        int[] range = days.get();
        text.setText("入库" + range[0] + "天至" + range[1] + "天" + (range[2] == 1 ? "，不含签收未取件" : ""));
        return true;
    }

    public void showWaybills(List<WaybillListItemResModel> list) {
        waybills = list == null ? new ArrayList<>() : list;
        StringBuilder text = new StringBuilder(name + " " + waybills.size() + " 件");
        for (WaybillListItemResModel item : waybills) {
            text.append('\n').append(item.expressName).append("  ").append(item.billCode).append("  ")
                    .append(item.receiverName).append("  入库").append(item.instorageDays).append("天");
        }
        ((TextView) findViewById(R.id.tvRuleWaybills)).setText(text);
    }
}
