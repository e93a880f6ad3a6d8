package com.taldano.android.starfast.ui.base.intercept;

import com.taldano.android.starfast.base.greendao.entity.Customer;
import com.taldano.android.starfast.base.greendao.entity.Tag;
import com.taldano.android.starfast.model.request.BillInterceptReqModel;
import com.taldano.android.starfast.ui.base.BasePresenter2;

import java.util.List;

/**
 * The contract of the screens that check a bill's intercepts and its receiver's customer tags
 * (BillInterceptPresenter).
 */
public interface BillIntercept {

    interface BillInterceptView extends com.taldano.android.starfast.ui.base.BaseView {
    }

    interface BillInterceptContract extends BasePresenter2 {

        /** The receiver's full phone: a masked one is looked up by the customer id. */
        String resolvePhone(String receiverPhone, String receiverCode);

        List<Tag> queryTags(String receiverName, String receiverPhone, boolean isSecurity);

        Customer findCustomer(String receiverName, String receiverPhone);

        List<Tag> limitTags(List<Tag> tags, int limitCount);

        /** Asks the server for the bills' intercepts; the result is posted as an InterceptListEvent. */
        void submitIntercept(BillInterceptReqModel request, int upgrade, boolean isRemindNext);

        List<com.taldano.android.starfast.base.greendao.entity.BillIntercept> findBillIntercepts(String billCode, String expressCode);

        List<com.taldano.android.starfast.base.greendao.entity.BillIntercept> findAllIntercepts(String billCode, String expressCode);

        void removeCustomIntercepts(List<com.taldano.android.starfast.base.greendao.entity.BillIntercept> intercepts);

        /** The message that stops the bill at inbound, or null when it may go in. */
        String resolveInterceptCode(List<com.taldano.android.starfast.base.greendao.entity.BillIntercept> billIntercepts);
    }
}
