package com.taldano.android.starfast.model.request;

public class UnbindEmployeeReqModel {

    public String employeeCode;

    public UnbindEmployeeReqModel() {
    }

    public UnbindEmployeeReqModel(String employeeCode) {
        this.employeeCode = employeeCode;
    }
}
