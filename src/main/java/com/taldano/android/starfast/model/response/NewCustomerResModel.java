package com.taldano.android.starfast.model.response;

public class NewCustomerResModel {

    public String phone;
    public String newCustomer;
    public String wxBind;
    public String customerId;
}
