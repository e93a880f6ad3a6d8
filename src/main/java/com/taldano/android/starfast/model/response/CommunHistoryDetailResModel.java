package com.taldano.android.starfast.model.response;

import java.util.List;

/**
 * One parcel's notices: each message sent to its receiver.
 */
public class CommunHistoryDetailResModel {
    public String billCode;
    public String expressCompanyName;
    public String receiverPhone;
    public List<CommunHistoryResModel.Record> messages;
}
