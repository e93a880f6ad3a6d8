package com.taldano.android.starfast.ui.base.activity;

import com.taldano.android.starfast.model.response.UnBindServiceSiteResModel;
import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.ui.base.BaseView;

import java.util.List;

/**
 * Contract of the courier-binding result screen: the sites a dispatcher is bound to.
 */
public interface ActivityContract {

    interface ActivityBaseView extends BaseView {

        void onSiteListLoaded(int type, List<UnBindServiceSiteResModel> list);
    }

    interface ActivityPresenter extends BasePresenter2 {

        void loadSiteList(int type, long dispatchOrSendManId);
    }
}
