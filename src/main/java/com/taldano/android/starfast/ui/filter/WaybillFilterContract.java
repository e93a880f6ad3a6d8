package com.taldano.android.starfast.ui.filter;

import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.ui.base.BaseView;
import com.taldano.android.starfast.ui.communication.activity.model.MessageTemplate;

import java.util.List;

/**
 * The filter of the parcels to remind or hand out in a batch (WaybillFilterActivity).
 */
public interface WaybillFilterContract {

    interface DisposableHolder extends BaseView {
        /** The site's default remind template, or null when none could be had. */
        void showTemplate(MessageTemplate messageTemplate);
    }

    interface FilterContract extends BasePresenter2 {
        List<Express> getExpressList();

        /** The companies the site does not cooperate with, which the filter's "OTHERS" stands for. */
        List<Express> getOtherExpressList();

        void loadTemplate();
    }
}
