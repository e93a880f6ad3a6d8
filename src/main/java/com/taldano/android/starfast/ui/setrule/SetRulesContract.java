/*
 * Declares the contract between the rule-setting screen and its presenter: the view receives a
 * loaded template and the result of saving a reminder rule or an overtime rule.
 */
package com.taldano.android.starfast.ui.setrule;

import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.ui.base.IBaseView;
import com.taldano.android.starfast.ui.communication.activity.model.MessageTemplate;

/**
 * 设置规则接口层
 */
public class SetRulesContract {
    interface SetRulesView extends IBaseView {
        void onTemplateSelected(MessageTemplate template);

        void onSetRuleSuccess(boolean needFinish);

        void onOverTimeRuleSuccess();
    }

    interface SetRulesPresenter extends BasePresenter2 {

    }
}
