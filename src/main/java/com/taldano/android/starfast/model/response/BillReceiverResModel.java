package com.taldano.android.starfast.model.response;

import java.util.List;

public class BillReceiverResModel {

    public String expressCode;
    public String billCode;
    public String ocrReceiver;
    public String apiReceiver;
    public String goodsNumberRepeats;
    public String expressCodeCompat;
    public String ocrTrust;
    public String ignoreSensitivePhone;
    public String hasFullPhone;
    public int virtualBill;
    public String expressName;
    public String expressNameCompat;
    public String receiverName;
    public String receiverPhone;
    public String newCustomer;
    public String wxBind;
    public String customerId;
    public String canTrust;
    public String phoneLast4;
    public String virtualNumber;
    public List<Object> billDetailInfo;
    public List<Object> interceptList;
    public String possibleReceiver;

    public static class SingleReceiver {
    }
}
