package com.taldano.android.starfast.ui.inbound.list.contract;

import com.taldano.android.starfast.base.greendao.entity.WayBill;
import com.taldano.android.starfast.model.response.LastMsgCountModel;
import com.taldano.android.starfast.ui.base.intercept.BillIntercept.BillInterceptView;
import com.taldano.android.starfast.ui.communication.activity.model.MessageTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * The pending inbound list screen as its presenter sees it.
 */
public interface InBoundListView extends BillInterceptView {

    void onAccountStatus(boolean enabled);

    void onFilterResult(List<WayBill> wayBills);

    void onTagList(ArrayList<String> tags);

    void showMessage(String message);

    void showBalanceNotEnough(String selectedType, LastMsgCountModel model);

    /** Totals of one submission; errorMsg and errorCode are the last batch error worth showing. */
    void onInBoundResult(int successCount, int failCount, String errorMsg, int errorCode);

    void onTemplatesChecked(List<MessageTemplate> templates);
}
