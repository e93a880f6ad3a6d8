package com.taldano.android.starfast.model.response.customintercept;

import java.util.List;

public class CusIntcptBillItemResModel {

    public String billCode;
    public String expressCode;
    public int status;
    public List<String> interceptList;
    public long createTime;
}
