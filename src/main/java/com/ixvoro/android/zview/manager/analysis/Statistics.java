/*
 * Accumulates decode attempts, successes, corrections and mean timings for one event name and
 * decoder id, for ZAnalyzer. create starts an entry from the first Event, and update folds later
 * events into running averages. revertCorrection takes back a correction when an error is
 * reported. toJson and the package-private constructor form the persisted shape, which stores
 * averages only, so the constructor rebuilds the totals from them.
 */
package com.ixvoro.android.zview.manager.analysis;

import org.json.JSONObject;

public final class Statistics {

    private long averageDecodedMillis;
    private long averageMillis;
    private int correctedCount;
    private int decodedCount;
    private long totalDecodedMillis;
    private long totalMillis;
    private int totalCount;
    private long updatedTime;
    private String eventName;
    private String decoderId;

    /**
     * Totals are rebuilt as average times count, so rounding from integer averages is lost: an
     * average of 33 over 3 attempts restores a total of 99 even if the true sum was 100.
     */
    Statistics(String eventName, String decoderId, int totalCount, int decodedCount, int correctedCount, long averageMillis, long averageDecodedMillis, long updatedTime) {
        this.eventName = eventName;
        this.decoderId = decoderId;
        this.totalCount = totalCount;
        this.decodedCount = decodedCount;
        this.correctedCount = correctedCount;
        this.averageMillis = averageMillis;
        this.totalMillis = averageMillis * totalCount;
        this.averageDecodedMillis = averageDecodedMillis;
        this.totalDecodedMillis = averageDecodedMillis * decodedCount;
        this.updatedTime = updatedTime;
    }

    /**
     * A first decoded event counts as one attempt, one decode and one correction, with its cost
     * used for both averages; an undecoded one records only the attempt and its cost.
     */
    static Statistics create(Event event) {
        long currentTime = System.currentTimeMillis();
        long costMillis = event.getCostMillis();

        if (event.isDecoded()) {
            return new Statistics(event.getName(), event.getDecoderId(), 1, 1, 1,
                    costMillis, costMillis, currentTime);
        } else {
            return new Statistics(event.getName(), event.getDecoderId(), 1, 0, 0,
                    costMillis, 0L, currentTime);
        }
    }

    static JSONObject toJson(Statistics statistics) throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("eventName", statistics.getEventName());
        jsonObject.put("decoderId", statistics.getDecoderId());

        jsonObject.put("totalCount", statistics.getTotalCount());
        jsonObject.put("decodedCount", statistics.getDecodedCount());
        jsonObject.put("correctedCount", statistics.getCorrectedCount());
        jsonObject.put("averageMillis", statistics.getAverageMillis());
        jsonObject.put("averageDecodedMillis", statistics.getAverageDecodedMillis());

        jsonObject.put("updatedTime", statistics.getUpdatedTime());
        return jsonObject;
    }

    /**
     * Averages use integer division of the running totals: costs 30, 30 and 40 give totalMillis
     * 100 and averageMillis 33. Each decoded event also counts as corrected.
     */
    void update(Event event) {
        updatedTime = System.currentTimeMillis();
        long costMillis = event.getCostMillis();

        totalCount++;
        totalMillis += costMillis;
        averageMillis = totalMillis / totalCount;

        if (event.isDecoded()) {
            decodedCount++;
            correctedCount++;
            totalDecodedMillis += costMillis;
            averageDecodedMillis = totalDecodedMillis / decodedCount;
        }
    }

    public long getAverageDecodedMillis() {
        return averageDecodedMillis;
    }

    public long getAverageMillis() {
        return averageMillis;
    }

    public int getCorrectedCount() {
        return correctedCount;
    }

    public int getDecodedCount() {
        return decodedCount;
    }

    public String getDecoderId() {
        return decoderId;
    }

    public String getEventName() {
        return eventName;
    }

    /**
     * Uses float division, so with no decodes it returns NaN (0/0) instead of throwing; 6
     * corrected of 8 decoded gives 0.75.
     */
    public float getPrecision() {
        return correctedCount / (float) decodedCount;
    }

    /**
     * Share of attempts that decoded; 8 decoded of 10 attempts gives 0.8.
     */
    public float getRecall() {
        return decodedCount / (float) totalCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    /**
     * Only the corrected count and timestamp change; the totals and decoded count still include
     * the original event.
     */
    void revertCorrection(Event event) {
        updatedTime = System.currentTimeMillis();

        if (event.isDecoded()) {
            correctedCount--;
        }
    }

}
