package com.taldano.android.starfast.model.request.customercare;

import java.util.List;

public class CreateCustomerReqModel {

    public String phone;
    public String name;
    public String remark;
    public String source;
    public List<String> tagIds;
}
