package com.taldano.android.starfast.model.response;

public class ProblemBillSearchResModel {

}
