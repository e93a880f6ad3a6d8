/*
 * Presenter for the alliance-binding screen; it adds nothing beyond the base presenter bound to
 * its view.
 */
package com.taldano.android.starfast.ui.my.info.site.alliance;

import com.taldano.android.starfast.ui.base.BasePresenter;

public class AllianceBindPresenter extends BasePresenter<AllianceContract.View2> implements
    AllianceContract.Presenter {

  public AllianceBindPresenter(AllianceContract.View2 view) {
    super(view);
  }
}
