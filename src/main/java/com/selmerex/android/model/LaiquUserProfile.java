/*
 * Serializable profile of a logged-in user: an account id and token, the domain, user name and
 * password for logging in to another site, and a service site code. Each value is a plain string
 * stored by its setter without checks.
 */
package com.selmerex.android.model;

import java.io.Serializable;

public class LaiquUserProfile implements Serializable{
	/**
	 * Fixed so instances serialized earlier still deserialize after compatible changes to the
	 * class; changing it makes older serialized data unreadable.
	 */
	private static final long serialVersionUID = 3196296151816054421L;

	private String laiQuUserId;//**网的用户的标识
	private String laiQuToken;//**网提供的登陆用户的
	
	//登陆到其他网站的参数
	private String spDomain;
	private String spUserName;//登陆其他网站的用户名
	private String spPassword;//登陆其他网站的密码
	
	private String serviceSiteCode;
	
	public String getLaiQuUserId() {
		return laiQuUserId;
	}
	public void setLaiQuUserId(String laiQuUserId) {
		this.laiQuUserId = laiQuUserId;
	}
	public String getLaiQuToken() {
		return laiQuToken;
	}
	public void setLaiQuToken(String laiQuToken) {
		this.laiQuToken = laiQuToken;
	}
	public String getSpDomain() {
		return spDomain;
	}
	public void setSpDomain(String spDomain) {
		this.spDomain = spDomain;
	}
	public String getSpUserName() {
		return spUserName;
	}
	public void setSpUserName(String spUserName) {
		this.spUserName = spUserName;
	}
	public String getSpPassword() {
		return spPassword;
	}
	public void setSpPassword(String spPassword) {
		this.spPassword = spPassword;
	}
	public String getServiceSiteCode() {
		return serviceSiteCode;
	}
	public void setServiceSiteCode(String serviceSiteCode) {
		this.serviceSiteCode = serviceSiteCode;
	}
	/**
	 * Returns the same constant used for serialization.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	
	
}
