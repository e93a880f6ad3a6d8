/*
 * Defines the two sides of the site sort screen: the view reacts to save results and shows the
 * final list, and the presenter saves an order or reloads the bound sites.
 */
package com.taldano.android.starfast.ui.my.info.site.sort;

import com.taldano.android.starfast.base.model.UserInfo;
import com.taldano.android.starfast.model.request.ServiceSiteSortReqModel;
import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.ui.base.BaseView;

import java.util.List;

public interface  SiteSortContract {
  interface SiteSortView extends BaseView {

    /**
     * action is the status returned by the sort request; the activity handles only 0 and 1.
     */
    void onActionSelected(int action);

    void showSites(List<UserInfo.OpenService> model);

  }

  interface SiteSortPresenter extends BasePresenter2 {

    void saveSort(ServiceSiteSortReqModel reqModel);

    void loadSites();
  }
}
