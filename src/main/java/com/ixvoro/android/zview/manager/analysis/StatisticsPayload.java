package com.ixvoro.android.zview.manager.analysis;

import com.ixvoro.android.aliyun.sls.model.Log;
import com.ixvoro.android.zview.ZViewApp;

final class StatisticsPayload {

    /**
     * Builds the record for one statistics snapshot. Each version sends every field of the version
     * before it plus a few more. An unknown version gets back an empty payload with no time and no
     * fields.
     */
    static Log buildPayload(Statistics statistics, ZViewApp.Options options, int version) {
        Log payload = new Log();
        switch (version) {
            case 1:
                // The current time in whole seconds, narrowed to int.
                payload.PutTime((int) (System.currentTimeMillis() / 1000L));
                payload.PutContent("event", statistics.getEventName());
                payload.PutContent("decoder", statistics.getDecoderId());
                // Counts are sent as decimal strings, so 42 becomes "42".
                payload.PutContent("total", statistics.getTotalCount() + "");
                payload.PutContent("decode", statistics.getDecodedCount() + "");
                payload.PutContent("correct", statistics.getCorrectedCount() + "");
                break;
            case 2:
            // Versions 2 and 3 send the same fields. Only the "version" value differs.
            case 3: {
                payload.PutTime((int) (System.currentTimeMillis() / 1000L));
                payload.PutContent("event", statistics.getEventName());
                payload.PutContent("decoder", statistics.getDecoderId());
                payload.PutContent("total", statistics.getTotalCount() + "");
                payload.PutContent("decode", statistics.getDecodedCount() + "");
                payload.PutContent("correct", statistics.getCorrectedCount() + "");
                payload.PutContent("avgMillis", statistics.getAverageMillis() + "");
                payload.PutContent("avgDecodedMillis", statistics.getAverageDecodedMillis() + "");
                payload.PutContent("version", version + "");
                break;
            }
            case 4: {
                payload.PutTime((int) (System.currentTimeMillis() / 1000L));
                payload.PutContent("event", statistics.getEventName());
                payload.PutContent("decoder", statistics.getDecoderId());
                payload.PutContent("total", statistics.getTotalCount() + "");
                payload.PutContent("decode", statistics.getDecodedCount() + "");
                payload.PutContent("correct", statistics.getCorrectedCount() + "");
                payload.PutContent("avgMillis", statistics.getAverageMillis() + "");
                payload.PutContent("avgDecodedMillis", statistics.getAverageDecodedMillis() + "");
                payload.PutContent("version", version + "");
                payload.PutContent("zview", "2.6.0");
                break;
            }
            case 5: {
                payload.PutTime((int) (System.currentTimeMillis() / 1000L));
                payload.PutContent("event", statistics.getEventName());
                payload.PutContent("decoder", statistics.getDecoderId());
                payload.PutContent("total", statistics.getTotalCount() + "");
                payload.PutContent("decode", statistics.getDecodedCount() + "");
                payload.PutContent("correct", statistics.getCorrectedCount() + "");
                payload.PutContent("avgMillis", statistics.getAverageMillis() + "");
                payload.PutContent("avgDecodedMillis", statistics.getAverageDecodedMillis() + "");
                payload.PutContent("version", version + "");
                payload.PutContent("zview", "2.6.0");
                // Only version 5 reads options; the other versions ignore it.
                payload.PutContent("app", options.appVersion);
                break;
            }
            default:
                break;
        }
        return payload;
    }
}
