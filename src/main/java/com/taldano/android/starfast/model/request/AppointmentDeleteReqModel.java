/*
 * Request body naming one appointment by id, filled either by the constructor or through setters.
 */
package com.taldano.android.starfast.model.request;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class AppointmentDeleteReqModel {

	public AppointmentDeleteReqModel(String id) {
		appointmentId = id;
	}

	public String appointmentId;

}
