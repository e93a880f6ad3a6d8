package com.taldano.android.starfast.model.response;

/**
 * A sync answer: the server time to send as the next request's timeStamp.
 */
public class BaseSyncResModel {

    public long timeStamp;

}
