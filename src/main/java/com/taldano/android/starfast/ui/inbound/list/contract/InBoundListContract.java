package com.taldano.android.starfast.ui.inbound.list.contract;

import com.taldano.android.starfast.base.greendao.entity.BillIntercept;
import com.taldano.android.starfast.base.greendao.entity.BillPhoto;
import com.taldano.android.starfast.base.greendao.entity.WayBill;
import com.taldano.android.starfast.model.request.InBoundReqModel;
import com.taldano.android.starfast.ui.base.intercept.BillIntercept.BillInterceptContract;
import com.taldano.android.starfast.ui.communication.activity.model.MessageTemplate;

import java.util.List;

/**
 * The pending inbound list's presenter: filters the pending bills, checks the message balance and
 * submits them.
 */
public interface InBoundListContract extends BillInterceptContract {

    void checkAccountStatus();

    WayBill findWayBill(String expressCode, String billCode);

    void filterWayBills(String filterType);

    void defaultTagList();

    void submitInBound(List<WayBill> billList, String selectedType, List<InBoundReqModel.StoreGoodsTemplate> templates, Integer sendSms);

    void saveBill(WayBill waybill);

    void assignShelf(WayBill bill, String operationType);

    boolean hasPaymentIntercept(List<BillIntercept> intercepts, boolean isDaiShou);

    void checkTemplatesExist(String selectedType, List<MessageTemplate> templates);

    void clearNewPiece(String courierId, String expressCode);

    List<BillPhoto> getBillPhotos();

    void destroy();
}
