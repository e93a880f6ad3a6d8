/*
 * Request body holding one nullable Integer that sets the send order.
 */
package com.taldano.android.starfast.model.request;

import lombok.Data;

@Data
public class DefaultTemplateReqModel {
    public Integer sort;// 发送顺序
}
