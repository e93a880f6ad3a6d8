/*
 * Declares what the QR-code edit screen shows, namely its site and the chosen express companies,
 * and the two navigation actions it offers.
 */
package com.taldano.android.starfast.ui.my.info.site.alliance.edit;

import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.base.model.SiteInfo;
import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.ui.base.BaseView;

import java.util.List;

public interface EditContract {

  interface View2 extends BaseView {

    void showSiteInfo(SiteInfo siteInfo);

    void showExpressList(List<Express> expresses);
  }

  interface Presenter extends BasePresenter2 {

    void openSelectExpress();

    void openQrCode();
  }
}
