package com.selmerex.android.helper.cache;

/**
 * Adds no fields. It exists only as a separate table class.
 */
public class SenderCache extends CacheEntry {
}
