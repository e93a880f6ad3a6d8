package com.taldano.android.starfast.model.request;

public class OrderHistoryRequest {

    public int pageNo;
    public int pageSize;
    public String fromTime;

    public OrderHistoryRequest() {
    }

    public OrderHistoryRequest(int pageNo, int pageSize, String fromTime) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.fromTime = fromTime;
    }
}
