package com.ixvoro.android.bithive.common;

/**
 * Debug switch of BitHive: when on, queue overflows throw instead of dropping the task.
 */
public final class DebugFlags {

    public static volatile boolean enabled = false;

    private DebugFlags() {
    }
}
