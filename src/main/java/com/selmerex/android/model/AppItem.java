/*
 * Mutable holder describing one app for display: title, subtitle, package name and icon. Fields
 * start null, and setIcon keeps the given Drawable reference, so the caller and this item share
 * the same object.
 */
package com.selmerex.android.model;

import android.graphics.drawable.Drawable;

public class AppItem {

	private String title;
	private String subtitle;
	private String packageName;
	private Drawable icon;
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public Drawable getIcon() {
		return icon;
	}
	public void setIcon(Drawable icon) {
		this.icon = icon;
	}
}
