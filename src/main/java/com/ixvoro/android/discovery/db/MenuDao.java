package com.ixvoro.android.discovery.db;

import androidx.room.Dao;

/** Access to the menumodel table. */
@Dao
public interface MenuDao {
}
