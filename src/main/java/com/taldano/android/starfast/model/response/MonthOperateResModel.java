package com.taldano.android.starfast.model.response;

/**
 * One row of the business statistics: the parcels taken in and handed out on a day (dayStr, yyyy-MM-dd) or by a
 * company (expressCode, expressName) on a day.
 */
public class MonthOperateResModel {

    public String dayStr;
    public String expressCode;
    public String expressName;
    public int storeCount;
    public int pickupCount;
}
