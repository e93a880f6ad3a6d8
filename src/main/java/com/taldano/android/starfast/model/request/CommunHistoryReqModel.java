package com.taldano.android.starfast.model.request;

import lombok.Data;

/**
 * @description: 消息中心 -> 沟通记录 -> 列表查询
 */
@Data
public class CommunHistoryReqModel {

    public FilterTimeReqModel sendTime; //最近发送时间(筛选器)
    public int messageResult;           //消息发送结果（筛选器）
    public String messageType;          //消息种类（筛选器）
    public String queryInfo;            //查询信息(运单号/手机号)
    /**
     * page and size are primitive ints, so unset values go out as 0.
     */
    public int page;
    public int size;
}
