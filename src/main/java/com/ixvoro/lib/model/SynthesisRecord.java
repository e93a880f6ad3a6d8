package com.ixvoro.lib.model;

/**
 * Speech use of one day: texts asked for, texts found in the cache, texts sent to an engine and
 * engine errors.
 */
public class SynthesisRecord {

    public int useCount;
    public int cacheCount;
    public int successCount;
    public int failCount;
    public long speakLength;
    public long synthesizeLength;
}
