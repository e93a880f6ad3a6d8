// Stand-in for the unserved com.ziniu.logistics mobile protocol library: the outcome of a delivery-code lookup.
package com.ziniu.logistics.mobile.protocol.response.order;

public enum ValidateDeliveryCodeResultType {
    ORDER, DELIVERY_CODE, NORMAL_WAYBILL
}
