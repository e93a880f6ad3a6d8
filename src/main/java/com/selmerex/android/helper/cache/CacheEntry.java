/*
 * One ORMLite-mapped row holding a cached string under a generated id; the empty constructor lets
 * ORMLite build rows when reading.
 */
package com.selmerex.android.helper.cache;

import com.j256.ormlite.field.DatabaseField;

public class CacheEntry {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(columnName = "cache")
    private String cache;

    public CacheEntry() {
    }

    public CacheEntry(String cache) {
        this.cache = cache;
    }

    public String getCache() {
        return cache;
    }
}
