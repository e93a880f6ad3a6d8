/* Stand-in for the captcha (human check) service used before an SMS code is sent: a cloud service that is not here. It shows nothing and answers at once with a passed check whose ids the SMS request carries to the backend stand-in. */
package com.ixvoro.android.verify;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;

/** The same check under the name the life-service screens use. */
public final class CaptchaVerifier {
    private CaptchaVerifier() {
    }

    public static LiveData<VerifyResult> verify(FragmentManager fragmentManager, VerifyConfig config) {
        return VerifyHelper.show(fragmentManager, config);
    }
}
