/*
 * Declares the manual outbound view and presenter pair; the presenter's only job is reporting the
 * current failed photo count.
 */
package com.taldano.android.starfast.ui.outbound.manual;

import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.ui.base.BaseView;

public interface OutBoundManualContract {

    interface View2 extends BaseView {
    }

    interface Presenter extends BasePresenter2 {

        //获取当前失败数量
        int getFailPhotoCount();

    }

}
