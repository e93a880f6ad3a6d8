/*
 * Request body carrying one code, which must be given because this is the only constructor.
 */
package com.taldano.android.starfast.model.request;

import lombok.Data;

@Data
public class AuthQueryReqModel {

	public String code;

	public AuthQueryReqModel(String code){
		this.code=code;
	}
}
