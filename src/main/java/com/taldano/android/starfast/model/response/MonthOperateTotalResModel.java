package com.taldano.android.starfast.model.response;

import java.util.List;

/**
 * The counts of a day (its rows by company) or of a company in a month (its rows by day), with their totals.
 */
public class MonthOperateTotalResModel {

    public int storeCount;
    public int pickupCount;
    public List<MonthOperateResModel> list;
}
