package com.taldano.android.starfast.model.request;

import lombok.Data;

/**
 * @description 分派/到达过滤siteList请求数据
 */
@Data
public class BindFilterSiteListReqModel {

    /**
     * 用户编号
     */
    public long dispatchOrSendManId;

    /**
     * 网点到达状态
     */
    public Integer agencyArrivalStatus;

    /**
     * 网点分派状态
     */
    public Integer agencyDispatchStatus;
}
