package com.taldano.android.starfast.ui.my.setting;

import com.taldano.android.starfast.model.request.PeerBusinessReqModel;
import com.taldano.android.starfast.model.response.PeerBusinessToGuoGuoResModel;
import com.taldano.android.starfast.ui.base.BasePresenter2;

import java.util.List;

/**
 * 取货码推送到淘宝: the master push switch of the site and the push status of each express company,
 * both held on the server.
 */
public interface GuoGuoPushContract {

    interface GuoGuoPushView extends com.taldano.android.starfast.ui.base.BaseView {
        /** The push mode the server holds: 1 on, any other value off. */
        void setMode(int mode);

        void showList(List<PeerBusinessToGuoGuoResModel> list);

        /** The push mode could not be read. */
        void onLoadFailed();

        /** The push was switched on; code 1 when the server holds it on. */
        void onPushOn(int code);

        /** The push was switched off; code 1 when the server took the change. */
        void onPushOff(int code);
    }

    interface GuoGuoPushPresenter extends BasePresenter2 {
        void loadSwitchStatus();

        void openPush(PeerBusinessReqModel reqModel);

        void closePush(PeerBusinessReqModel reqModel);

        void loadExpressList();

        void updateExpressStatus(PeerBusinessToGuoGuoResModel model);
    }
}
