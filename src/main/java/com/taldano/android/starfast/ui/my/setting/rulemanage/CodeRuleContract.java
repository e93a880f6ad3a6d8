/*
 * Defines the contract for the code-rule screen. The presenter loads, compares and saves rules and
 * reads or sets the repeat switch, and the view is told when a save succeeds and what the switch
 * state is.
 */
package com.taldano.android.starfast.ui.my.setting.rulemanage;

import com.taldano.android.starfast.base.greendao.entity.CodeRule;
import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.ui.base.BaseView;

import java.util.List;

public interface CodeRuleContract {

     interface Presenter extends BasePresenter2 {

        void saveRules(List<CodeRule> rules);

        boolean isRuleChanged(CodeRule rule);

        List<CodeRule> loadRules();

        void loadRepeatSwitch();

        /**
         * The state is an int, and the activity treats 1 as on and any other value as off.
         */
        void setRepeatSwitch(int state);
    }

    interface View2 extends BaseView {
        void onSaveSuccess();

        void showRepeatSwitch(int state);
    }
}
