package com.taldano.android.starfast.model.response;

/**
 * The parcels whose notice failed (rows, with the reason in errorMessage).
 */
public class ResendFilterNewResModel extends WaybillListResModel {
}
