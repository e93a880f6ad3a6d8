package com.ixvoro.android.zview.manager.analysis;

import com.ixvoro.android.aliyun.sls.a.a;
import com.ixvoro.android.zview.ZViewApp;

final class StatisticsPayload {

    /**
     * Builds the record for one statistics snapshot. Each version sends every field of the version
     * before it plus a few more. An unknown version gets back an empty payload with no time and no
     * fields.
     */
    static a buildPayload(Statistics statistics, ZViewApp.Options options, int version) {
        a payload = new a();
        switch (version) {
            case 1:
                // The current time in whole seconds, narrowed to int.
                payload.a((int) (System.currentTimeMillis() / 1000L));
                payload.a("event", statistics.getEventName());
                payload.a("decoder", statistics.getDecoderId());
                // Counts are sent as decimal strings, so 42 becomes "42".
                payload.a("total", statistics.getTotalCount() + "");
                payload.a("decode", statistics.getDecodedCount() + "");
                payload.a("correct", statistics.getCorrectedCount() + "");
                break;
            case 2:
            // Versions 2 and 3 send the same fields. Only the "version" value differs.
            case 3: {
                payload.a((int) (System.currentTimeMillis() / 1000L));
                payload.a("event", statistics.getEventName());
                payload.a("decoder", statistics.getDecoderId());
                payload.a("total", statistics.getTotalCount() + "");
                payload.a("decode", statistics.getDecodedCount() + "");
                payload.a("correct", statistics.getCorrectedCount() + "");
                payload.a("avgMillis", statistics.getAverageMillis() + "");
                payload.a("avgDecodedMillis", statistics.getAverageDecodedMillis() + "");
                payload.a("version", version + "");
                break;
            }
            case 4: {
                payload.a((int) (System.currentTimeMillis() / 1000L));
                payload.a("event", statistics.getEventName());
                payload.a("decoder", statistics.getDecoderId());
                payload.a("total", statistics.getTotalCount() + "");
                payload.a("decode", statistics.getDecodedCount() + "");
                payload.a("correct", statistics.getCorrectedCount() + "");
                payload.a("avgMillis", statistics.getAverageMillis() + "");
                payload.a("avgDecodedMillis", statistics.getAverageDecodedMillis() + "");
                payload.a("version", version + "");
                payload.a("zview", "2.6.0");
                break;
            }
            case 5: {
                payload.a((int) (System.currentTimeMillis() / 1000L));
                payload.a("event", statistics.getEventName());
                payload.a("decoder", statistics.getDecoderId());
                payload.a("total", statistics.getTotalCount() + "");
                payload.a("decode", statistics.getDecodedCount() + "");
                payload.a("correct", statistics.getCorrectedCount() + "");
                payload.a("avgMillis", statistics.getAverageMillis() + "");
                payload.a("avgDecodedMillis", statistics.getAverageDecodedMillis() + "");
                payload.a("version", version + "");
                payload.a("zview", "2.6.0");
                // Only version 5 reads options; the other versions ignore it.
                payload.a("app", options.appVersion);
                break;
            }
            default:
                break;
        }
        return payload;
    }
}
