// Stand-in for the unserved com.ziniu.logistics mobile protocol library: what a location report was sent for.
package com.ziniu.logistics.mobile.protocol.enume;

public enum ActionType {
    PRINT, PRINT_BATCH;

    public String getValue() {
        return name();
    }
}
