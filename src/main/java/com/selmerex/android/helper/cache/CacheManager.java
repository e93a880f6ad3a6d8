/*
 * Keeps a small, duplicate-free set of cached strings in a database table through an ORMLite DAO
 * obtained from DatabaseHelper. save reads every row before adding one. getAll, remove and
 * removeAll handle SQL errors only by printing them.
 */
package com.selmerex.android.helper.cache;

import android.content.Context;
import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CacheManager {

    // 数据库帮助类
    private DatabaseHelper databaseHelper;
    // 上下文对象
    private Context context;
    // 数据访问对象
    private Dao<CacheEntry, Integer> dao;

    /**
     * The DAO is built for the class passed in; an SQLException becomes an IllegalStateException,
     * so construction either yields a DAO or throws.
     */
    public CacheManager(Context context, Class entry) {
        this.context = context.getApplicationContext();
        this.databaseHelper = DatabaseHelper.getHelper(this.context);

        try {
            this.dao = this.databaseHelper.getDao(entry);
        } catch (SQLException e) {
            throw new IllegalStateException("Unable to create DAO for " + entry, e);
        }
    }

    /**
     * Ignores null or empty entries, strings already stored, and any save once more than 100 rows
     * exist. For example, at 100 rows a new string is added, making 101, and later ones are
     * dropped.
     */
    public void save(CacheEntry entry) {
        ArrayList<CacheEntry> cacheEntries = getAll();
        if (entry == null || TextUtils.isEmpty(entry.getCache()))
            return;

        if (cacheEntries.size() == 0) {
            try {
                dao.createIfNotExists(entry);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else if (cacheEntries.size() > 100) {
            return;
        } else {
            for (CacheEntry cache : cacheEntries) {
                if (entry.getCache().equals(cache.getCache())) {
                    return;
                }
            }
            try {
                dao.createIfNotExists(entry);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    public ArrayList<CacheEntry> getAll() {
        try {
            List<CacheEntry> cacheEntries = dao.queryForAll();
            return (ArrayList<CacheEntry>) cacheEntries;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public void remove(CacheEntry cacheEntry) {
        try {
            dao.delete(cacheEntry);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void removeAll() {
        try {
            dao.delete(getAll());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
