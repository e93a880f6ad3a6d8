package com.taldano.android.starfast.model.request;

public class ResendFailReqModel {

}
