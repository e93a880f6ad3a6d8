package com.taldano.android.starfast.base.net;

/**
 * The server addresses. The base URL comes from the system property "starfast.baseUrl"; every
 * other address is relative to it.
 */
public final class UrlConfig {

    private UrlConfig() {
    }

    public static String getBaseUrl() {
        String url = System.getProperty("starfast.baseUrl", "http://127.0.0.1:8080/");
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * The web page of the station's help and service pages.
     */
    public static String getWebUrl() {
        return getBaseUrl() + "web/index.html";
    }

    /**
     * The OCR image-upload config, fetched by GET without the envelope.
     */
    public static String getOcrImgUploadConfigUrl() {
        return getBaseUrl() + "config/ocrImgUploadConfig";
    }
}
