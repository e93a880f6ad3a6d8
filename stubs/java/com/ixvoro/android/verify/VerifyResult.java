/* Stand-in for the captcha (human check) service used before an SMS code is sent: a cloud service that is not here. It shows nothing and answers at once with a passed check whose ids the SMS request carries to the backend stand-in. */
package com.ixvoro.android.verify;

/** A finished check: whether it passed and the ids the backend checks it by. */
public class VerifyResult {
    public boolean success;
    public String imageCode;
    public String instanceId;
    public String validate;
}
