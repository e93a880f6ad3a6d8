/*
 * Links the box list screen to its presenter. loadList starts a fetch, and showBoxes receives the
 * result, which may be null.
 */
package com.taldano.android.starfast.ui.kdjl;

import com.taldano.android.starfast.model.response.KDJLResModel;
import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.ui.base.BaseView;

public interface KDJLListContract {

    interface ListPresenter extends BasePresenter2 {

        void loadList();
    }

    interface ListView2 extends BaseView {

        void showBoxes(KDJLResModel result);
    }
}
