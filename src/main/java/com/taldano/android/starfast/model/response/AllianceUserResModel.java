package com.taldano.android.starfast.model.response;

public class AllianceUserResModel {
    public String allianceUserId;
    public String userName;
    public String mobile;
}
