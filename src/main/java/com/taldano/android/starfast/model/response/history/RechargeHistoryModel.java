package com.taldano.android.starfast.model.response.history;

import com.taldano.android.starfast.model.response.OrderHistoryModel;

import java.util.List;

/**
 * One page of the site's package orders.
 */
public class RechargeHistoryModel {
    public int total;
    public List<OrderHistoryModel> rows;
}
