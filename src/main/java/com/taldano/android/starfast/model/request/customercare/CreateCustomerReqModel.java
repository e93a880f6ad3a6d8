package com.taldano.android.starfast.model.request.customercare;

public class CreateCustomerReqModel {

    public String phone;
    public String name;
    public String remark;
    public String source;
    public String tagIds;
}
