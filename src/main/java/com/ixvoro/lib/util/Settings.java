package com.ixvoro.lib.util;

/**
 * Switches of the speech library.
 */
public final class Settings {

    public static volatile boolean logEnabled = false;

    private Settings() {
    }
}
