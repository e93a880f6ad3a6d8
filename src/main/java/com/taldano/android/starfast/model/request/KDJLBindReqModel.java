/*
 * Request body carrying one key, null until set when the no-argument constructor is used.
 */
package com.taldano.android.starfast.model.request;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class KDJLBindReqModel {

	public KDJLBindReqModel(String key) {
		this.key = key;
	}

	public String key;
}
