/*
 * Holds the DBHelper that subclass DAOs reach through getHelper.
 */
package com.selmerex.android.service.db;

public class BaseDao {
	private DBHelper helper;

	public DBHelper getHelper() {
		return helper;
	}

	public void setHelper(DBHelper helper) {
		this.helper = helper;
	}

}
