package com.ixvoro.android.discovery.db;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.List;

/**
 * One entry of a 发现号's chat menu, stored in the menumodel table; entries with children open a
 * sub-menu.
 */
@Entity(tableName = "menumodel")
public class MenuModel {
    @PrimaryKey(autoGenerate = true)
    public int CID;
    public String parentId;
    public String appId;
    public String id;
    public String name;
    public int type;
    public String data;

    @Ignore
    public List<MenuModel> menuChildModels;
}
