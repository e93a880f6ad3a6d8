package com.taldano.android.starfast.model.response.customintercept;

import com.taldano.android.starfast.model.response.BaseSyncResModel;

import java.util.List;

/**
 * Custom intercept bills changed since the request's timeStamp.
 */
public class SyncCusIntcptBillResModel extends BaseSyncResModel {

    public List<CusIntcptBillItemResModel> data;
}
