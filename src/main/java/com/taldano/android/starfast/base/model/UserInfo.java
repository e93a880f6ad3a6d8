package com.taldano.android.starfast.base.model;

import java.util.List;

public class UserInfo {

    public int serviceSiteMax;
    public List<OpenService> openService;
    public String userCode;
    public String mobile;
    public String serviceSiteCode;
    public String userId;
    public int isAllowNoPhone;
    /** The functions granted to a staff member on the site. */
    public List<Function> functions;

    public static class OpenService {
        public String serviceSiteCode;
        public int isAdmin;
        public String serviceProvideCode;
        public String serviceSiteName;
    }

    public static class Function {
        public String functionName;
        public String code;
    }
}
