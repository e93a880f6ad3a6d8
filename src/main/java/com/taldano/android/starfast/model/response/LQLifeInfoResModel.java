package com.taldano.android.starfast.model.response;

/**
 * The life store bound to the site, as LqLifeStore/GetStoreInfo answers it.
 */
public class LQLifeInfoResModel {
    public String storeId;
    public String storeName;
    public String mobile;
    /** The store's page, which its promotion code opens. */
    public String promoteUrl;
}
