/*
 * Filter request for consumption details.
 */
package com.taldano.android.starfast.model.request;

import java.util.List;

import lombok.Data;

/**
 * @description: 消费明细筛选
 */
@Data
public class ConsumeDetailReqModel {
    /**
     * A time window, plus lists of message types and usage types to match.
     */
    public FilterTimeReqModel filterTime;
    /** 消息种类 */
    public List<String> messageType;
    /**
     * 使用类型
     */
    public List<Integer> usingType;
}
