/*
 * Request body holding a phone number and an SMS code.
 */
package com.taldano.android.starfast.model.request;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class LQLifeBindReqModel {
	public LQLifeBindReqModel(String phone, String smsCode) {
		this.phone = phone;
		this.smsCode = smsCode;
	}

	public String phone;
	public String smsCode;
	/**
	 * The constructor leaves validateKey null, so it has to be set separately.
	 */
	public String validateKey;
}
