package com.taldano.android.starfast.ui.communication.viewmodel;

import com.taldano.android.starfast.api.Callbacks;
import com.taldano.android.starfast.api.RequestExecutor;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.model.response.LastMsgCountModel;

/**
 * The communication data refreshed once a day from the main screen: the SMS count left to the
 * site. The listener, when given, receives it.
 */
public class CommunicationDataBiz {

    private final Callbacks.ApiCallback<LastMsgCountModel> listener;

    public CommunicationDataBiz(Callbacks.ApiCallback<LastMsgCountModel> listener) {
        this.listener = listener;
    }

    public void refresh() {
        RequestExecutor.getLastMsgCount(new Callbacks.ApiCallback<LastMsgCountModel>() {
            @Override
            public void onSuccess(LastMsgCountModel data) {
                if (listener != null) {
                    listener.onSuccess(data);
                }
            }

            @Override
            public void onFail(NetException e) {
                if (listener != null) {
                    listener.onFail(e);
                }
            }
        });
    }
}
