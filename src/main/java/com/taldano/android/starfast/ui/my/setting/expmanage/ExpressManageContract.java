package com.taldano.android.starfast.ui.my.setting.expmanage;

import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.ui.base.BasePresenter2;

import java.util.List;

/**
 * 快递公司管理: the express companies of the site, cooperating or not; a change is made on the server
 * and then kept in the local express table the other screens read.
 */
public interface ExpressManageContract {

    interface ExpressView extends com.taldano.android.starfast.ui.base.BaseView {
        void showExpresses(List<Express> list);
    }

    interface ExpressPresenter extends BasePresenter2 {
        /** The site's companies that cooperate (true) or not (false). */
        void loadExpresses(boolean cooperate);

        /** All the site's companies. */
        void loadAllExpresses();

        void setCooperate(Express express, boolean cooperate);
    }
}
