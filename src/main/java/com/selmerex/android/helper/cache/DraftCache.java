package com.selmerex.android.helper.cache;

/**
 * Same columns as CacheEntry, stored in a table of its own.
 */
public class DraftCache extends CacheEntry {
}
