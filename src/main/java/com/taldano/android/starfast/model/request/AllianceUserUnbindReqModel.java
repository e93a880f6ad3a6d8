/*
 * Request body naming one alliance user id; the no-argument constructor leaves it null until it is
 * set.
 */
package com.taldano.android.starfast.model.request;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 *  调拨单公司解散/删除员工解绑/员工月租清除解绑
 * */
@NoArgsConstructor
@Data
public class AllianceUserUnbindReqModel {

    public String allianceUserId;

    public AllianceUserUnbindReqModel(String allianceUserId) {
        this.allianceUserId=allianceUserId;
    }
}
