package com.taldano.android.starfast.model.response;

import java.util.List;

public class AllianceUserResModel {
    public String allianceUserId;
    public String userName;
    public String mobile;
    public List<String> expressCodes;
}
