package com.taldano.android.starfast.ui.communication.activity.resend.wait;

import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.base.greendao.entity.Tag;
import com.taldano.android.starfast.model.request.WaitNotifyReqModel;
import com.taldano.android.starfast.model.request.WaitNotifySendReqModel;
import com.taldano.android.starfast.model.response.SmsSendResModel;
import com.taldano.android.starfast.model.response.WaitNotifyListResModel;
import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.ui.base.intercept.BillIntercept;

import java.util.List;

/**
 * 待通知: the parcels whose notice is still to be sent, by status tab, and their sending.
 */
public interface WaitNotifyContract {

    interface View extends BillIntercept.BillInterceptView {
        void showList(WaitNotifyListResModel list);

        void showEmpty();

        void showSendResult(List<SmsSendResModel> list);
    }

    interface Presenter extends BasePresenter2 {
        List<Express> getExpressList();

        /** The codes behind the filter's "OTHERS" entry: the companies the site does not cooperate with. */
        List<String> getOtherExpressCodes();

        /** The receiver's full phone (a masked one is looked up by the customer id). */
        String findCustomer(String receiverPhone, String customerId);

        List<Tag> getTags(String receiverName, String receiverPhone, boolean hasFullPhone);

        void getWaitNotifyList(WaitNotifyReqModel reqModel);

        void sendNotify(WaitNotifySendReqModel reqModel);
    }
}
