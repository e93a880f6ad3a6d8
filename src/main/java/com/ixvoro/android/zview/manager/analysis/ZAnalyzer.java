/*
 * Process-wide singleton that aggregates decode Statistics by event name and decoder id, saves
 * them to SharedPreferences and uploads saved data to a remote log service. Record calls run on
 * one record thread. Saving and uploading run on one IO thread, started by messages on a private
 * HandlerThread, and a shared lock guards the in-memory map across these threads and getStatistics
 * callers. At startup the saved set is moved to a to-upload key and an upload is scheduled, while
 * the in-memory map starts empty and is saved, debounced, after each change. Uploading fetches
 * temporary credentials over HTTP, then posts one log per statistic.
 */
package com.ixvoro.android.zview.manager.analysis;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.ixvoro.android.aliyun.sls.LOGClient;
import com.ixvoro.android.aliyun.sls.LogException;
import com.ixvoro.android.aliyun.sls.core.BaseRequest;
import com.ixvoro.android.aliyun.sls.core.BaseResult;
import com.ixvoro.android.aliyun.sls.core.auth.StsTokenCredentialProvider;
import com.ixvoro.android.aliyun.sls.model.LogGroup;
import com.ixvoro.android.aliyun.sls.request.PostLogRequest;
import com.ixvoro.android.bslog.core.model.StsCredentials;
import com.ixvoro.android.bslog.core.model.StsResponse;
import com.ixvoro.android.bslog.core.util.KeyEncoder;
import com.ixvoro.android.zview.ZViewApp;
import com.ixvoro.android.zview.core.ZLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

public final class ZAnalyzer {

    /**
     * Debounce window: scheduleSave restarts this delay on every change.
     */
    public static final int SAVE_STATISTICS_DELAY_MILLIS = 1000;
    public static final int UPLOAD_STATISTICS_DELAY_MILLIS = 1000;

    private SharedPreferences preferences;

    /**
     * Each pool has a single thread, so IO work never overlaps itself and records are applied in
     * the order they were submitted.
     */
    private final ExecutorService ioExecutor = Executors.newFixedThreadPool(1, ZAnalyzer::newIoThread);
    private final ExecutorService recordExecutor = Executors.newFixedThreadPool(1, ZAnalyzer::newRecordThread);

    /**
     * Runs on its own HandlerThread. Message 100 means save and 200 means upload; both only hand
     * work to ioExecutor, so the looper is never blocked.
     */
    private final Handler handler;

    private final Object lock = new Object();

    /**
     * Maps event name to decoder id to Statistics; always accessed under lock.
     */
    private final Map<String, Map<String, Statistics>> statisticsMap = new HashMap<>();

    private final Runnable saveTask = this::saveStatistics;

    public static ZAnalyzer getInstance() {
        return ZAnalyzer.InstanceHolder.instance;
    }

    /**
     * init reads the application context from ZViewApp.getInstance() during construction, so that
     * must already be usable at the first getInstance call.
     */
    ZAnalyzer() {
        HandlerThread handlerThread = new HandlerThread("ZAnalyzer-handler");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 100:
                        ioExecutor.execute(saveTask);
                        break;
                    case 200:
                        ioExecutor.execute(this::uploadStatisticsTask);
                        break;
                }
            }

            private void uploadStatisticsTask() {
                uploadStatistics(ZAnalyzer.this);
            }

        };
        init(ZViewApp.getInstance().getApplicationContext());
    }

    /**
     * Runs on the IO thread and reads the to-upload set, not the live one. It returns early when
     * that set is absent or empty. A malformed entry throws, which ends the whole upload in the
     * catch and leaves the set in place for a later attempt.
     */
    static void uploadStatistics(ZAnalyzer zAnalyzer) {
        ZLog.i("ZAnalyzer", "upload statistics start");

        try {
            Set<String> statisticsPayloads
                    = zAnalyzer.preferences.getStringSet("statistics_v1_to_upload", null);

            List<Statistics> statisticsList = null;

            if (statisticsPayloads != null && !statisticsPayloads.isEmpty()) {
                statisticsList = new ArrayList<>();
                for (String payload : statisticsPayloads) {
                    JSONObject jsonObject = new JSONObject(payload);
                    statisticsList.add(new Statistics(jsonObject.getString("eventName"),
                            jsonObject.getString("decoderId"), jsonObject.getInt("totalCount"),
                            jsonObject.getInt("decodedCount"), jsonObject.getInt("correctedCount"),
                            jsonObject.getLong("averageMillis"), jsonObject.getLong("averageDecodedMillis"),
                            jsonObject.getLong("updatedTime")));
                }
            }

            if (statisticsList == null) {
                ZLog.i("ZAnalyzer", "upload statistics canceled, data is empty");
                return;
            }

            OkHttpClient okHttpClient = new OkHttpClient();

            String authKey = "zview2zview2" + KeyEncoder.encode("statistics");

            // The base URL comes from a system property; when it is unset, HttpUrl.get on an empty
            // string throws and the catch logs the failure.
            HttpUrl stsUrl = HttpUrl.get(System.getProperty("starfast.baseUrl", "")).newBuilder()
                    .addPathSegment("sts")
                    .addPathSegment("common")
                    .addPathSegment("regist")
                    .addQueryParameter("project", "zview2")
                    .addQueryParameter("uid", "zview2")
                    .addQueryParameter("data", "statistics")
                    .addQueryParameter("key", KeyEncoder.encode(authKey))
                    .build();

            String body = okHttpClient.newCall(new Request.Builder()
                    .url(stsUrl).build()).execute().body().string();

            // Only code 200 continues, and its data field is parsed a second time as the
            // credential object.
            StsResponse response = JSON.parseObject(body, StsResponse.class);

            if (response.code == 200) {
                StsCredentials stsCredentials = JSON.parseObject(response.data, StsCredentials.class);
                zAnalyzer.uploadToSls(stsCredentials, statisticsList);
            } else {
                ZLog.i("ZAnalyzer", "upload statistics error, can not get STS token:" + body);
            }
        } catch (Exception e) {
            ZLog.i("ZAnalyzer", "upload statistics error, get STS token failed:" + e.getMessage());
        }
    }

    private static Thread newIoThread(Runnable r) {
        return new Thread(r, "ZAnalyzer-IO");
    }

    private static Thread newRecordThread(Runnable r) {
        return new Thread(r, "ZAnalyzer-Record");
    }

    /**
     * Runs on the record thread through resetStatistics, so records queued before the reset are
     * applied first; the save that follows writes an empty set.
     */
    private void clearStatistics() {
        synchronized (lock) {
            statisticsMap.clear();
        }
        scheduleSave();
    }

    private void init(Context context) {
        preferences = context.getSharedPreferences("com.ixvoro.android.zview.manager.analysis", Context.MODE_PRIVATE);
        loadStatistics();
    }

    /**
     * Only queues prepareUpload; the saved statistics are never loaded back into the in-memory
     * map.
     */
    private void loadStatistics() {
        ioExecutor.execute(this::prepareUpload);
    }

    /**
     * Writes a full snapshot of the map in place of the previous set, dropping entries that fail
     * to serialize. Holding the lock keeps records from changing a statistic while it is
     * serialized. It does nothing while preferences is unset.
     */
    private void saveStatistics() {
        try {
            if (preferences == null) {
                return;
            }
            ZLog.i("ZAnalyzer", "save statistics: start");
            synchronized (lock) {
                Set<String> statisticsPayloads = new HashSet<>();
                for (Map<String, Statistics> stringStatisticsMap : statisticsMap.values()) {
                    for (Statistics statistics : stringStatisticsMap.values()) {
                        try {
                            statisticsPayloads.add(Statistics.toJson(statistics).toString());
                        } catch (Exception e) {
                            // nothing to do
                        }
                    }
                }

                SharedPreferences.Editor editor = preferences.edit();
                editor.putStringSet("statistics_v1", statisticsPayloads);
                editor.apply();
            }
            ZLog.i("ZAnalyzer", "save statistics: success");
        } catch (Exception e) {
            ZLog.w("ZAnalyzer", "save statistics: failed", e);
        }
    }

    /**
     * In one edit, moves the saved set to the to-upload key and removes the saved key, since a
     * null value removes it; this replaces any to-upload set left from before. An upload is
     * scheduled even when nothing was moved, so a to-upload set left by a failed upload is tried
     * again.
     */
    private void prepareUpload() {
        try {
            synchronized (lock) {
                Set<String> statisticsPayloads
                        = preferences.getStringSet("statistics_v1", null);

                if (statisticsPayloads != null && !statisticsPayloads.isEmpty()) {
                    preferences.edit()
                            .putStringSet("statistics_v1_to_upload", statisticsPayloads)
                            .putStringSet("statistics_v1", null)
                            .apply();
                }

                ZLog.i("ZAnalyzer", "schedule upload statistics");
                Message message = handler.obtainMessage(200);
                handler.sendMessageDelayed(message, UPLOAD_STATISTICS_DELAY_MILLIS);
            }
        } catch (Exception e) {
            ZLog.w("ZAnalyzer", "load statistics error:", e);
        }
    }

    /**
     * For a decoder that already has an entry, this takes back one correction. For an unknown
     * decoder it creates a fresh entry from the event, counting it as a new attempt. Both paths
     * schedule a save.
     */
    private void recordErrorResult(Event event) {
        String decoderId = event.getDecoderId();

        synchronized (lock) {
            String eventName = event.getName();
            Map<String, Statistics> statisticsMap = ZAnalyzer.this.statisticsMap.get(eventName);
            if (statisticsMap == null) {
                statisticsMap = new HashMap<>();
                ZAnalyzer.this.statisticsMap.put(eventName, statisticsMap);
            }

            Statistics statistics = statisticsMap.get(decoderId);
            if (statistics == null) {
                statistics = Statistics.create(event);
                statisticsMap.put(decoderId, statistics);
            } else {
                statistics.revertCorrection(event);
            }
        }

        scheduleSave();
    }

    /**
     * Creates the event-name bucket and decoder entry on first sight; otherwise it folds the event
     * into the existing running averages.
     */
    private void recordNewResult(Event event) {
        String decoderId = event.getDecoderId();

        synchronized (lock) {
            String eventName = event.getName();
            Map<String, Statistics> statisticsMap = ZAnalyzer.this.statisticsMap.get(eventName);
            if (statisticsMap == null) {
                statisticsMap = new HashMap<>();
                ZAnalyzer.this.statisticsMap.put(eventName, statisticsMap);
            }

            Statistics statistics = statisticsMap.get(decoderId);
            if (statistics == null) {
                statistics = Statistics.create(event);
                statisticsMap.put(decoderId, statistics);
            } else {
                statistics.update(event);
            }
        }

        scheduleSave();
    }

    /**
     * Returns at once; the change shows in getStatistics only after the record thread has run it.
     */
    public void recordErrorResultEvent(Event event) {
        recordExecutor.execute(() -> recordErrorResult(event));
    }

    public void recordNewResultEvent(Event event) {
        recordExecutor.execute(() -> recordNewResult(event));
    }

    /**
     * Each call queues another message and, unlike scheduleSave, does not remove earlier ones, so
     * two calls within the delay lead to two uploads.
     */
    public void requestUploadStatistics() {
        Message message = handler.obtainMessage(200);
        handler.sendMessageDelayed(message, UPLOAD_STATISTICS_DELAY_MILLIS);
    }

    public void resetStatistics() {
        recordExecutor.execute(this::clearStatistics);
    }

    /**
     * Removing the pending message first means a burst of changes within one second produces a
     * single save, 1000 ms after the last change.
     */
    private void scheduleSave() {
        handler.removeMessages(100);
        handler.sendEmptyMessageDelayed(100, SAVE_STATISTICS_DELAY_MILLIS);
    }

    /**
     * The list is new, but its elements are the live Statistics objects that the record thread
     * keeps updating.
     */
    public List<Statistics> getStatistics() {
        List<Statistics> result = new ArrayList<>();
        synchronized (lock) {
            for (Map<String, Statistics> stringStatisticsMap : statisticsMap.values()) {
                result.addAll(stringStatisticsMap.values());
            }
        }
        return result;
    }

    /**
     * Builds a client from the temporary credentials with 15 s timeouts, up to 5 concurrent
     * requests and 2 retries. It puts one log per statistic into a group under the app's package
     * name and posts the group asynchronously. Only the success callback clears the to-upload key;
     * on failure the data stays for the next startup or requestUploadStatistics.
     */
    private void uploadToSls(StsCredentials stsCredentials, Collection<Statistics> statisticsList) {
        try {
            StsTokenCredentialProvider credentialProvider = new StsTokenCredentialProvider(stsCredentials.AccessKeyId, stsCredentials.AccessKeySecret, stsCredentials.SecurityToken);

            com.ixvoro.android.aliyun.sls.ClientConfiguration configuration = new com.ixvoro.android.aliyun.sls.ClientConfiguration();
            configuration.setConnectionTimeout(15000);
            configuration.setSocketTimeout(15000);
            configuration.setMaxConcurrentRequest(5);
            configuration.setMaxErrorRetry(2);

            LOGClient client =
                    new LOGClient("https://cn-hangzhou.log.aliyuncs.com", credentialProvider, configuration);

            ZViewApp.Options options = ZViewApp.getInstance().getOptions();
            LogGroup logGroup = new LogGroup("", options.packageName);

            for (Statistics statistics : statisticsList) {
                logGroup.putLog(StatisticsPayload.buildPayload(statistics, options, 5));
            }

            PostLogRequest logRequest = new PostLogRequest("zview2", "defaultstore", logGroup);

            client.asyncPostLog(logRequest, new com.ixvoro.android.aliyun.sls.core.callback.CompletedCallback() {
                @Override
                public void onFailure(BaseRequest request, LogException exp) {
                    ZLog.i("ZAnalyzer", "upload statistics failed:" + exp.getErrorMessage());
                }

                @Override
                public void onSuccess(BaseRequest request, BaseResult result) {
                    ZLog.i("ZAnalyzer", "upload statistics success");
                    preferences.edit().putStringSet("statistics_v1_to_upload", null).apply();
                }
            });
        } catch (Exception e) {
            ZLog.e("ZAnalyzer", "upload statistics error, upload error:", e);
        }
    }

    /**
     * Class initialization is lazy and thread-safe, so the instance is built once, on the first
     * getInstance call.
     */
    private static class InstanceHolder {
        private static final ZAnalyzer instance = new ZAnalyzer();
    }

}
