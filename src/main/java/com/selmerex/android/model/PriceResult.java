/*
 * Pairs a success flag with the price info for a request; the flag can be changed later, but the
 * info is set only at construction.
 */
package com.selmerex.android.model;

import com.ziniu.logistics.mobile.protocol.entity.PriceInfo;

public class PriceResult {
	public PriceResult(boolean success, PriceInfo info) {
		this.success = success;
		this.info = info;
	}

	private boolean success;
	private PriceInfo info;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public PriceInfo getPriceInfo() {
		return info;
	}

}
