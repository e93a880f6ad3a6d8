/*
 * Request body naming a single service site code, given at construction or through its setter.
 */
package com.taldano.android.starfast.model.request;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class AppointmentSiteCodeReqModel {

	public AppointmentSiteCodeReqModel(String serviceSiteCode) {
		this.serviceSiteCode = serviceSiteCode;
	}

	public String serviceSiteCode;

}
