/*
 * Request body naming one store id, which must be set when the no-argument constructor is used.
 */
package com.taldano.android.starfast.model.request;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class LQLifeUnbindReqModel {
	public LQLifeUnbindReqModel(String storeId) {
		this.storeId = storeId;
	}

	public String storeId;
}
