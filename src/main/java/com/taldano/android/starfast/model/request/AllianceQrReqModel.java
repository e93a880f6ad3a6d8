/*
 * Request body carrying a list of express codes, and nothing else.
 */
package com.taldano.android.starfast.model.request;

import java.util.List;

import lombok.Data;

/**
 *  调拨单扫描获取二维码/加盟商信息
 * */
@Data
public class AllianceQrReqModel {

    public List<String> expressCodes;
}
