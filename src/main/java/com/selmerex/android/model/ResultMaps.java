/*
 * Holds four named maps: three map strings to strings and one maps strings to timestamp Longs.
 * Each map is null until its setter runs. Each setter stores the caller's own map, so later
 * changes to that map show through the getter.
 */
package com.selmerex.android.model;

import java.util.Map;

public class ResultMaps {

	private Map<String, String> headers;
	private Map<String, String> params;
	private Map<String, String> extras;
	private Map<String, Long> timestamps;

	public Map<String, String> getHeaders() {
		return headers;
	}

	public void setHeaders(Map<String, String> headers) {
		this.headers = headers;
	}

	public Map<String, String> getParams() {
		return params;
	}

	public void setParams(Map<String, String> params) {
		this.params = params;
	}

	public Map<String, String> getExtras() {
		return extras;
	}

	public void setExtras(Map<String, String> extras) {
		this.extras = extras;
	}

	public Map<String, Long> getTimestamps() {
		return timestamps;
	}

	public void setTimestamps(Map<String, Long> timestamps) {
		this.timestamps = timestamps;
	}

}
