package com.taldano.android.starfast.model.response.customintercept;

import com.taldano.android.starfast.base.greendao.entity.CustomBillIntercept;

import java.util.List;

public class CusIntcptBillItemResModel {

    public String billCode;
    public String expressCode;
    public int status;
    public List<String> interceptList;
    public long createTime;

    public String expressName;

    public CustomBillIntercept trans2CustomBillIntercept() {
        CustomBillIntercept intercept = new CustomBillIntercept();
        intercept.billCode = billCode;
        intercept.expressCode = expressCode;
        intercept.expressName = expressName;
        intercept.createTime = createTime;
        return intercept;
    }
}
