/*
 * Request body for an appointment list query: an int type plus a content string, both given
 * together at construction.
 */
package com.taldano.android.starfast.model.request;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class AppointmentListReqModel {

	public AppointmentListReqModel(int type, String content) {
		this.type = type;
		this.content = content;
	}

	public String content;
	public int type;
}
