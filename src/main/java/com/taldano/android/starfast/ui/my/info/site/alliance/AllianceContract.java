/*
 * Empty view and presenter contracts for alliance binding, typing only the base view and
 * presenter.
 */
package com.taldano.android.starfast.ui.my.info.site.alliance;

import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.ui.base.BaseView;

public interface AllianceContract {

  interface View2 extends BaseView {

  }

  interface Presenter extends BasePresenter2 {

  }
}
