// Stand-in for the unserved com.ziniu.logistics mobile protocol library: what a global search found.
package com.ziniu.logistics.mobile.protocol.response.order;

public enum GlobalSearchResultType {
    ORDER, DELIVERY_CODE, NORMAL_WAYBILL
}
