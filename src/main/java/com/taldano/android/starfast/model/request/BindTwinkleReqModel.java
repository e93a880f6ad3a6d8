/*
 * Request body with a user name, password and service provider code.
 */
package com.taldano.android.starfast.model.request;

import lombok.Data;

@Data
public class BindTwinkleReqModel {
    public String userName;
    public String password;
    public String serviceProviderCode;
}
