/*
 * Mutable holder for an address made of a contact name, a phone number, a city and a detail line;
 * all fields start null and the setters store values unchecked.
 */
package com.selmerex.android.model;

public class AddressInfo {

	private String name;
	private String phone;
	private String city;
	private String detail;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}
}
