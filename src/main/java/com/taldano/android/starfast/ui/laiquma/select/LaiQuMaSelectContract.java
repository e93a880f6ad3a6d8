/*
 * Contract between the express and template selection screen and its presenter. The presenter
 * reads express companies and waybills from local DAOs and returns them directly, while template
 * checks and call settings come back asynchronously through the three show methods.
 */
package com.taldano.android.starfast.ui.laiquma.select;

import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.model.request.YunhuSettingTipsModel;
import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.ui.base.BaseView;
import com.taldano.android.starfast.ui.communication.activity.model.MessageTemplate;

import java.util.List;

public interface LaiQuMaSelectContract {

    interface SelectViewContract extends BaseView {

        void showYunhuSettings(YunhuSettingTipsModel model);

        /**
         * hasLocalTemplate true means a template arrived and the attached fragment should be
         * refreshed. False means the fragment should be attached, possibly with no template.
         */
        void showDefaultTemplate(MessageTemplate localTemplate, boolean hasLocalTemplate);

        void showTemplates(List<MessageTemplate> templates);
    }

    interface SelectPresenterContract extends BasePresenter2 {
        void loadYunhuSettings();

        int getWayBillCount();

        List<Express> getExpressList();

        Express findExpress(String expressCode);

        /**
         * Replies through showTemplates with the same list, with exist flags filled where the
         * server answered.
         */
        void checkTemplatesExist(String notifyType, List<MessageTemplate> templates);

        void loadDefaultTemplate();
    }
}
