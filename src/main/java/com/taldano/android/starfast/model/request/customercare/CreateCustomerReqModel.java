package com.taldano.android.starfast.model.request.customercare;

public class CreateCustomerReqModel {
}
