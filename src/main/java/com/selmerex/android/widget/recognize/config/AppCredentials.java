/*
 * Static app id, API key and secret key that the recognizer copies into each start request.
 */
package com.selmerex.android.widget.recognize.config;

public final class AppCredentials {
    public static String appId = "YOUR_APP_ID";
    public static String apiKey = "YOUR_API_KEY";
    public static String secretKey = "YOUR_SECRET_KEY";
}
