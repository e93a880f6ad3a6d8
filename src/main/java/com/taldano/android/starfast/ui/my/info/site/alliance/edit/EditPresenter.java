/*
 * Feeds the QR-code edit view with the account's site and a list of chosen express companies, and
 * routes to the selection or QR screens from that list. The constructor loads at once, showing the
 * site and an empty list, then subscribes to express-list events on RxBus. Each event replaces the
 * list and redraws it, and onDestroy disposes that subscription.
 */
package com.taldano.android.starfast.ui.my.info.site.alliance.edit;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.base.model.SiteInfo;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.RxBus;
import com.taldano.android.starfast.common.EventHolders;
import com.taldano.android.starfast.ui.base.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class EditPresenter extends BasePresenter<EditContract.View2> implements
    EditContract.Presenter {

  private List<Express> expresses = new ArrayList<>();
  private Disposable subscription;

  public EditPresenter(EditContract.View2 view) {
    super(view);
    // This runs during construction, so the view must already be able to render when the presenter
    // is created.
    loadData();
  }

  private void loadData() {
    SiteInfo siteInfo = AccountUtil.getInstance().getSiteInfo();
    getView().showSiteInfo(siteInfo);
    getView().showExpressList(expresses);
    RxBus.getInstance().toObservable(EventHolders.ExpressListEvent.class).subscribe(new Observer() {
      @Override
      public void onSubscribe(Disposable d) {
        // The disposable is held so that onDestroy can dispose it; it is set when subscribe is
        // called.
        subscription = d;
      }

      @Override
      public void onNext(Object o) {
        handleExpressList((EventHolders.ExpressListEvent) o);
      }

      private void handleExpressList(EventHolders.ExpressListEvent event) {
        expresses = event.getExpresses();
        getView().showExpressList(expresses);
      }

      @Override
      public void onError(Throwable e) {

      }

      @Override
      public void onComplete() {

      }
    });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    subscription.dispose();
  }

  @Override
  public void openQrCode() {
    int codeCount = expresses.size();
    String[] expressCodes = new String[codeCount];
    for (int i = 0; i < expresses.size(); i++) {
      expressCodes[i] = expresses.get(i).expressCode;
    }
    // With no codes, such as an empty list, the user is sent to choose express companies first;
    // with two chosen, a two-element code array goes to the QR screen.
    if (codeCount <= 0) {
      Router.build("/my/info/site/union/SelectExpressActivity").navigation(getView().getViewContext());
    } else {
      Router.build("/my/info/site/union/QRCodeActivity")
          .with("expressCodes", expressCodes)
          .navigation(getView().getViewContext());
    }
  }

  @Override
  public void openSelectExpress() {
    ArrayList<String> expressCodes = new ArrayList<>();
    for (Express express : expresses) {
      expressCodes.add(express.expressCode);
    }
    // Passes the currently chosen codes and a type of 0 to the selection screen.
    Router.build("/my/info/site/union/SelectExpressActivity")
        .with("type", 0).withStringList("expressCodes", expressCodes).navigation(getView().getViewContext());
  }
}
