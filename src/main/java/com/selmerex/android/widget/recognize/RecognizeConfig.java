package com.selmerex.android.widget.recognize;

/**
 * Credentials of the speech recognition service. None ship with the module: the engine then runs
 * without a cloud account.
 */
public class RecognizeConfig {
    public static class AppCredentials {
        public static final String appId = "";
        public static final String apiKey = "";
        public static final String secretKey = "";
    }
}
