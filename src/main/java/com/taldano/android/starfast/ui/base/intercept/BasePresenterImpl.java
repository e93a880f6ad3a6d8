package com.taldano.android.starfast.ui.base.intercept;

import com.taldano.android.starfast.base.greendao.entity.BillIntercept;
import com.taldano.android.starfast.model.request.BillInterceptReqModel;

import java.util.List;

/**
 * The presenter base of the inbound scan screens: the intercept checks of BillInterceptPresenter
 * under the names these presenters call. billIntercepts holds the server's intercepts of the bill
 * in hand.
 */
public abstract class BasePresenterImpl<V extends InterceptContract.BaseView> extends BillInterceptPresenter<V> {

    protected List<BillIntercept> billIntercepts;

    public BasePresenterImpl(V view) {
        super(view);
    }

    /** The server's intercepts of the bills; timeoutSeconds bounds the wait. */
    protected void requestIntercept(BillInterceptReqModel request, int timeoutSeconds, boolean isRemindNext) {
        submitIntercept(request, timeoutSeconds, isRemindNext);
    }

    /** Stores billIntercepts as the bill's intercepts, in place of those stored before. */
    protected void refreshIntercepts(String billCode, String expressCode) {
        pendingIntercepts = billIntercepts;
        saveIntercepts(billCode, expressCode);
    }

    /** The intercepts whose reminder switch is on (null when none). */
    protected List<BillIntercept> mergeIntercepts(List<BillIntercept> intercepts) {
        return filterEnabledIntercepts(intercepts);
    }

    /** The site's own (custom) intercepts of the bill, or null. */
    protected List<BillIntercept> queryIntercepts(String billCode, String expressCode) {
        return findCustomIntercepts(billCode, expressCode);
    }

    /** The same request under the name the edit screen's presenter calls. */
    public void queryBillIntercept(BillInterceptReqModel request, int timeoutSeconds, boolean isRemindNext) {
        submitIntercept(request, timeoutSeconds, isRemindNext);
    }

    /** The server's intercepts stored for the bill whose reminder switch is on, or null. */
    public List<BillIntercept> getIntercepts(String billCode, String expressCode) {
        return findBillIntercepts(billCode, expressCode);
    }

    /** The site's own (custom) intercepts of the bill, or null. */
    protected List<BillIntercept> getLocalIntercepts(String billCode, String expressCode) {
        return findCustomIntercepts(billCode, expressCode);
    }

    public void release() {
        onDestroy();
    }
}
