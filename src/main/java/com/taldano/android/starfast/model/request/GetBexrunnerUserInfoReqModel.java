/*
 * Request body holding a phone number and a password, both null until set when the no-argument
 * constructor is used.
 */
package com.taldano.android.starfast.model.request;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class GetBexrunnerUserInfoReqModel {
    public GetBexrunnerUserInfoReqModel(String phoneNum, String password) {
        this.phoneNum = phoneNum;
        this.password = password;
    }

    public String phoneNum;

    public String password;
}
