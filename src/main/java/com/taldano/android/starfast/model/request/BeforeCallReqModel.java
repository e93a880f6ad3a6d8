/*
 * Request body for one waybill that carries two BeforeCallInfoModel blocks, one for each kind of
 * call.
 */
package com.taldano.android.starfast.model.request;

import lombok.Data;

@Data
public class BeforeCallReqModel {
    public String billCode;
    public String expressCode;

    public BeforeCallInfoModel beforeCallInfo;
    public BeforeCallInfoModel virtualCallInfo;
}
