package com.taldano.android.starfast.model.request;

public class SyncHomeFunctionReqModel {

    /** The app version the home page is asked for, e.g. "1.6.0". */
    public String version;
}
