/*
 * Request body for one staff member that gives a code and an int status, all set together at
 * construction.
 */
package com.taldano.android.starfast.model.request;

import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Data
public class AuthUpdateReqModel {
	/**
	 * The parameter spelled stauts is stored in the status field.
	 */
	public AuthUpdateReqModel(String staffId, String code,int stauts) {
		this.staffId = staffId;
		this.code = code;
		this.status=stauts;
	}

	public String staffId;
	public String code;
	public int status;
}
