package com.selmerex.android.helper.cache;

/**
 * Adds no fields. CacheManager can be given this class instead.
 */
public class BoundCache extends CacheEntry {
}
