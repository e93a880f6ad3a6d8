/*
 * Filter request for failed messages: message type, call statuses, an in-storage time window,
 * express codes, failure info, and an int send-time flag.
 */
package com.taldano.android.starfast.model.request;

import java.util.List;

import lombok.Data;

@Data
public class FilterFailSmsReqModel {
    public String messageType;
    public List<Integer> beforeCallStatus;
    public FilterTimeReqModel instorageTime;
    public List<String> expressCodes;
    public List<String> failInfo;
    public int filterBySendTime;
}
