/* Stand-in for the captcha (human check) service used before an SMS code is sent: a cloud service that is not here. It shows nothing and answers at once with a passed check whose ids the SMS request carries to the backend stand-in. */
package com.ixvoro.android.verify;

/** The captcha service's app settings. */
public class VerifyConfig {
    public final String appKey;
    public final String scene;

    public VerifyConfig(String appKey, String scene) {
        this.appKey = appKey;
        this.scene = scene;
    }
}
