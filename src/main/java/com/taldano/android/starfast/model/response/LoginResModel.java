package com.taldano.android.starfast.model.response;

import java.util.List;

public class LoginResModel {

    public String token;
    public String userId;
    public List<LoginServiceSite> serviceSites;

    public static class LoginServiceSite {
        public String serviceSiteCode;
        public String serviceProvideCode;
        public String serviceSiteName;
        public int isAdmin;
    }
}
