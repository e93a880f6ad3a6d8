/*
 * Groups maps and an address, both created with the bundle so their getters start non-null; id
 * stays null until set.
 */
package com.selmerex.android.model;

public class ResultBundle {

	ResultMaps maps = new ResultMaps();

	AddressInfo address = new AddressInfo();

	Long id = null;

	public ResultMaps getMaps() {
		return maps;
	}

	public AddressInfo getAddress() {
		return address;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
