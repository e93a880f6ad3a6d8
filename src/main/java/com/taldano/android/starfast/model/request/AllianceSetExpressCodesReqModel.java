/*
 * Request body pairing one alliance user id with the list of express codes set for that user.
 */
package com.taldano.android.starfast.model.request;

import java.util.List;

import lombok.Data;

/**
 *  调拨单上传员工绑定的可操作渠道编码
 * */
@Data
public class AllianceSetExpressCodesReqModel {
    public String allianceUserId;
    public List<String> expressCodes;
}
