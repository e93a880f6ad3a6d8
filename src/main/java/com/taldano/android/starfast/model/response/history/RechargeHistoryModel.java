package com.taldano.android.starfast.model.response.history;

public class RechargeHistoryModel {

}
