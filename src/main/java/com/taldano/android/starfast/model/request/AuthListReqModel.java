/*
 * Request body naming one staff id, which the no-argument constructor leaves null.
 */
package com.taldano.android.starfast.model.request;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class AuthListReqModel {

	public AuthListReqModel(String staffId) {
		this.staffId = staffId;
	}

	public String staffId;
}
