/*
 * Request body for binding an employee to a site, with its keys, password, auth type and version
 * code.
 */
package com.taldano.android.starfast.model.request;

import lombok.Data;

@Data
public class BindEmployeeReqModel {
    public String siteCode;
    public String employeeCode;
    public int employeeAuthType;
    public String key;
    public String validataKey;
    public String password;
    public int versionCode;
}
