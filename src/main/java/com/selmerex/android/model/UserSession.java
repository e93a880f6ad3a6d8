/*
 * Holds a session id and key together with the profile of the user they belong to; all three start
 * null and are set independently.
 */
package com.selmerex.android.model;

public class UserSession {

	private String sessionId;
	private String sessionKey;
	private LaiquUserProfile profile;

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public LaiquUserProfile getProfile() {
		return profile;
	}

	public void setProfile(LaiquUserProfile profile) {
		this.profile = profile;
	}
}
