package com.taldano.android.starfast.model.request.account;

/**
 * A password set by SMS code (register, reset) or for a staff member; the password RSA-encrypted
 * with the server's public key, as at login.
 */
public class PasswordReqModel {
    public String mobile;
    public String smsCaptcha;
    public String staffId;
    public String password;
}
