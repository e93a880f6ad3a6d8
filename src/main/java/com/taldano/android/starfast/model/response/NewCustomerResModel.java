package com.taldano.android.starfast.model.response;

public class NewCustomerResModel {

    public String phone;
    public boolean newCustomer;
    public boolean wxBind;
    public String customerId;
}
