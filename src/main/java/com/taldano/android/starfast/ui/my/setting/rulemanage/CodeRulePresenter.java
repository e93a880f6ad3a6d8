/*
 * Handles code-rule data for the rule screen. It reads rules from local storage through
 * CodeRuleDao2 and fills in a description for each from string resources by key and separator
 * mode. Saving goes to the server first and only replaces the local rows after the server
 * succeeds. Because isRuleChanged compares against those stored rows, a successful save makes the
 * current list read as unchanged. The repeat switch is read from and written to the server, with
 * the result pushed to the view through showRepeatSwitch.
 */
package com.taldano.android.starfast.ui.my.setting.rulemanage;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.api.ApiCallbacks;
import com.taldano.android.starfast.base.greendao.entity.CodeRule;
import com.taldano.android.starfast.base.greendao.helper.CodeRuleDao2;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.model.request.ShelfCodeRepeatSwitchReq;
import com.taldano.android.starfast.model.request.UpdateCodeRuleReqModel;
import com.taldano.android.starfast.ui.base.BasePresenter;

import java.util.List;

public class CodeRulePresenter extends BasePresenter<CodeRuleContract.View2> implements CodeRuleContract.Presenter {

    public CodeRulePresenter(CodeRuleContract.View2 view) {
        super(view);
    }

    @Override
    public List<CodeRule> loadRules() {
        // A null result from getAll is returned unchanged, with no descriptions filled in.
        List<CodeRule> rules = CodeRuleDao2.getAll();
        if (rules != null) {
            for (CodeRule rule : rules) {
                // Keys with no case here keep whatever description they already have. A null key
                // throws in the string switch.
                switch (rule.key) {
                    case "ruleNone":
                        rule.description = getView().getViewContext().getResources().getString(R.string.rule_none_desc);
                        break;
                    case "rulePhone":
                        rule.description = getView().getViewContext().getResources().getString(R.string.rule_phone_desc);
                        break;
                    case "ruleOnlyIncrease":
                        rule.description = getView().getViewContext().getResources().getString(R.string.rule_increase_desc);
                        break;
                    case "ruleAutoIncrease":
                        rule.description = getView().getViewContext().getResources().getString(R.string.rule_shelf_increase_desc);
                        break;
                    case "ruleDateIncrease":
                        // For both date rules, useSeparator 1 picks the separate-form text, and 0
                        // or any other value picks the plain text. This matches what the
                        // activity's toggles set.
                        if (rule.useSeparator == 1) {
                            rule.description = getView().getViewContext().getResources().getString(R.string.rule_date_increase_desc_if_separate);
                        } else {
                            rule.description = getView().getViewContext().getResources().getString(R.string.rule_date_increase_desc);
                        }
                        break;
                    case "ruleDateShelfIncrease":
                        if (rule.useSeparator == 1) {
                            rule.description = getView().getViewContext().getResources().getString(R.string.rule_date_shelf_increase_desc_if_separate);
                        } else {
                            rule.description = getView().getViewContext().getResources().getString(R.string.rule_date_shelf_increase_desc);
                        }
                        break;
                    case "ruleBillCode":
                        rule.description = getView().getViewContext().getResources().getString(R.string.rule_bill_code_desc);
                        break;
                }
            }
        }
        return rules;
    }

    @Override
    public boolean isRuleChanged(CodeRule rule) {
        // A rule with no stored copy counts as changed. Otherwise only isSelect is compared, so a
        // rule that differs only in separator mode or expansion reads as unchanged.
        CodeRule originalRule = CodeRuleDao2.getByKey(rule.key);
        if (originalRule == null) {
            return true;
        }

        return rule.isSelect != originalRule.isSelect;
    }

    @Override
    public void saveRules(final List<CodeRule> rules) {
        LoadingDialog.show(getView().getViewContext(), "正在保存设置...");
        // The in-memory rules are sent as they are, and the local store is untouched until the
        // server replies.
        requestExecutor.updateCodeRules(new UpdateCodeRuleReqModel(rules), new ApiCallbacks.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                LoadingDialog.dismiss();
                // All local rows are deleted before the list is inserted, so rules missing from
                // the list do not stay in storage. This must happen before onSaveSuccess so that
                // later isRuleChanged checks see the saved state.
                CodeRuleDao2.deleteList(CodeRuleDao2.getAll());
                CodeRuleDao2.insertOrReplaceList(rules);
                getView().onSaveSuccess();
            }

            @Override
            public void onFailure(NetException e) {
                LoadingDialog.dismiss();
                // Failures show the exception's toString, and the local rules stay as they were.
                ToastUtils.show(e.toString());
            }
        });
    }

    @Override
    public void loadRepeatSwitch() {

        LoadingDialog.show(getView().getViewContext(), "正在获取取件码重复提醒开关状态...");
        requestExecutor.getShelfCodeRepeatSwitch(new ApiCallbacks.ApiCallback<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                LoadingDialog.dismiss();
                // The Integer is unboxed into showRepeatSwitch's int parameter, so a null result
                // throws there.
                getView().showRepeatSwitch(result);
            }

            @Override
            public void onFailure(NetException e) {
                LoadingDialog.dismiss();

                ToastUtils.show(e.toString());
            }
        });
    }

    @Override
    public void setRepeatSwitch(final int state) {
        LoadingDialog.show(getView().getViewContext(), "正在设置取件码重复提醒开关状态...");
        // The state is sent as its decimal string; for example, 1 becomes "1".
        requestExecutor.setShelfCodeRepeatSwitch(new ShelfCodeRepeatSwitchReq(String.valueOf(state)), new ApiCallbacks.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                LoadingDialog.dismiss();
                // The requested state is pushed to the view, not a value read back from the
                // response.
                getView().showRepeatSwitch(state);
            }

            @Override
            public void onFailure(NetException e) {
                LoadingDialog.dismiss();

                ToastUtils.show(e.toString());
            }
        });
    }
}
