package com.ixvoro.android.zview.manager.analysis;

import com.ixvoro.android.zview.decoder.DecodeResult;

/**
 * One decode attempt of a decoder under an event name, as counted by the statistics.
 */
public final class Event {

    private final String name;
    private final String decoderId;
    private final boolean decoded;
    private long costMillis;

    public Event(String name, String decoderId, boolean decoded, long costMillis) {
        this.name = name;
        this.decoderId = decoderId;
        this.decoded = decoded;
        this.costMillis = costMillis;
    }

    /**
     * An event for a delivered result; a result without decoder counts under "Unknown".
     */
    public static Event createFromResult(String name, DecodeResult result) {
        String decoderId = result.getDecoder() != null ? result.getDecoder().getId() : "Unknown";
        return new Event(name, decoderId, result.isDecoded(), (long) result.getCostMillis());
    }

    public String getName() {
        return name;
    }

    public String getDecoderId() {
        return decoderId;
    }

    public boolean isDecoded() {
        return decoded;
    }

    public long getCostMillis() {
        return costMillis;
    }

    public void setCostMillis(long costMillis) {
        this.costMillis = costMillis;
    }
}
