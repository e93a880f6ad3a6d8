/*
 * Result of SMS code verification. Only validateKey maps to JSON; smsCode is set locally, and
 * JsonIgnore keeps it out of JSON.
 */
package com.taldano.android.starfast.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonIgnore;

public class VerifySmsCodeResultResModel {

    /**
     * 本地短信验证码 vcode，业务请求时传递
     */
    @JsonIgnore
    public String smsCode;
    /**
     * 远程验证码RemoteVcode，业务请求时传递
     */
    @JsonProperty(value = "validateKey")
    public String validateKey;

}
