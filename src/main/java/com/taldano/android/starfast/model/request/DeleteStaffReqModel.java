/*
 * Request body naming one staff id, which stays null if the no-argument constructor is used.
 */
package com.taldano.android.starfast.model.request;

import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Data
public class DeleteStaffReqModel {

	public String staffId;

	public DeleteStaffReqModel(String staffId) {
		this.staffId = staffId;
	}
}
