package com.taldano.android.starfast.model.response;

import com.taldano.android.starfast.base.greendao.entity.BillIntercept;

import java.util.List;

/**
 * The receiver of a scanned bill: as the company's data gives it (apiReceiver) and as read off the
 * label (ocrReceiver), with the company's intercepts (billDetailInfo) and the bills already under
 * the same pickup code (goodsNumberRepeats). The fields of the chosen receiver are filled in by
 * the app.
 */
public class BillReceiverResModel {

    public String expressCode;
    public String billCode;
    public String expressName;
    /** The company the server recognised the bill as, under the names the app reads. */
    public String expressCodeCompat;
    public String expressNameCompat;
    public SingleReceiver ocrReceiver;
    public SingleReceiver apiReceiver;
    public List<CodeRepeatBillInfoModel> goodsNumberRepeats;
    public boolean ocrTrust;
    /** 1 always ask for the full phone, -1 follow the secret-phone switch, 0 never. */
    public int ignoreSensitivePhone;
    public boolean hasFullPhone;
    public boolean canTrust;
    public int virtualBill;
    public String phoneLast4;
    public String virtualNumber;
    public String receiverName;
    public String receiverPhone;
    public boolean newCustomer;
    public boolean wxBind;
    public String customerId;
    public List<BillInterceptResModel.DetailInfo> billDetailInfo;
    public List<BillIntercept> interceptList;
    public Object possibleReceiver;

    public static class SingleReceiver {
        public String receiverName;
        public String receiverPhone;
        public boolean newCustomer;
        public boolean wxBind;
        public String customerId;
    }
}
