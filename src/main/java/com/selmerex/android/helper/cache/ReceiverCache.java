package com.selmerex.android.helper.cache;

/**
 * Same columns as CacheEntry. ORMLite maps it to its own table.
 */
public class ReceiverCache extends CacheEntry {
}
