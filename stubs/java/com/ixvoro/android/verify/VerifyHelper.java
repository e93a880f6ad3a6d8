/* Stand-in for the captcha (human check) service used before an SMS code is sent: a cloud service that is not here. It shows nothing and answers at once with a passed check whose ids the SMS request carries to the backend stand-in. */
package com.ixvoro.android.verify;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.UUID;

public final class VerifyHelper {
    private VerifyHelper() {
    }

    /** Runs the check and gives its result. */
    public static LiveData<VerifyResult> show(FragmentManager fragmentManager, VerifyConfig config) {
        VerifyResult result = new VerifyResult();
        result.success = true;
        result.imageCode = "";
        result.instanceId = UUID.randomUUID().toString();
        result.validate = "standin-" + result.instanceId.substring(0, 8);
        MutableLiveData<VerifyResult> data = new MutableLiveData<>();
        data.setValue(result);
        return data;
    }
}
