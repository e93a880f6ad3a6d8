package com.taldano.android.starfast.model.request;

import java.util.ArrayList;
import java.util.List;

/** The resend of a failed notice (lq/api/reSendFailSms): the waybills to send again, here the one given. */
public class ResendFailReqModel {

    public List<WaitNotifySendReqModel.Waybills> waybills = new ArrayList<>();

    public ResendFailReqModel(String billCode, String expressCode) {
        WaitNotifySendReqModel.Waybills waybill = new WaitNotifySendReqModel.Waybills();
        waybill.billCode = billCode;
        waybill.expressCode = expressCode;
        waybills.add(waybill);
    }
}
