package com.ixvoro.android.zview.manager.collect;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.room.Room;

import com.ixvoro.android.bithive.BitHiveConfig;
import com.ixvoro.android.bithive.common.StreamUtils;
import com.ixvoro.android.bithive.db.BitHiveDatabase;
import com.ixvoro.android.bithive.model.UploadListener;
import com.ixvoro.android.bithive.model.UploadObject;
import com.ixvoro.android.bithive.model.UploadResult;
import com.ixvoro.android.bithive.upload.UploadManager;
import com.ixvoro.android.zview.ZViewApp;
import com.ixvoro.android.zview.core.Location;
import com.ixvoro.android.zview.core.ZLog;
import com.ixvoro.android.zview.core.image.ImageData;
import com.ixvoro.android.zview.decoder.DecodeResult;
import com.ixvoro.android.zview.manager.Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.util.Deque;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Samples decoded and background camera images and uploads them under
 * "package/event/kind/date/file" keys. Config, rates and the background queue are all per event
 * name.
 */
public final class ZCollector {

    static final String LOG_TAG = "ZCollector";

    /**
     * Guards backgroundImages. clearBackgroundImages takes it again while performUpload already
     * holds it, which works because Java monitors are re-entrant.
     */
    private final Object lock = new Object();

    private final Deque<ImageData> backgroundImages = new LinkedBlockingDeque<>();

    private final DispatchHandler handler;

    private String packageName;

    private CollectConfig config;

    private String eventName = "default";

    private File managerDir;

    private UploadManager uploader;

    private final AtomicLong lastUploadTime = new AtomicLong(0);

    private final UploadListener uploadListener = new UploadListener() {
        @Override
        public void onUploadStart(UploadObject uploadObject) {
            ZLog.i(LOG_TAG, "BitHiveStart:" + uploadObject.getObjectKey());
        }

        @Override
        public void onUploadProgress(UploadObject uploadObject, long current, long total) {

        }

        @Override
        public void onUploadSuccess(UploadObject uploadObject, UploadResult result) {
            ZLog.i(LOG_TAG, "BitHiveSuccess:" + uploadObject.getObjectKey());
        }

        @Override
        public void onUploadFailure(UploadObject uploadObject, UploadResult result) {
            ZLog.w(LOG_TAG, "BitHiveFailure:" + uploadObject.getObjectKey() + "\n" + result.getMessage());
        }
    };

    /**
     * 单例对象
     */
    public static ZCollector getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Images queued under the old event are released so they are never uploaded under the new
     * name.
     */
    public void changeEventName(String eventName) {
        if (!TextUtils.equals(this.eventName, eventName)) {
            this.eventName = eventName;
            // 事件改变时清除背景图
            clearBackgroundImages();
        }
    }

    /**
     * 请求采集上传
     */
    public void requestUpload(@Nullable DecodeResult barResult, @Nullable DecodeResult telResult) {
        // 频率限制：5秒内只允许一次上传请求
        long nowTime = System.currentTimeMillis();
        // compareAndSet lets only one of several callers racing in the same window through. The
        // others return, just as if they had been too early.
        long oldTime = lastUploadTime.get();
        if (nowTime - oldTime < 5000) {
            ZLog.i(LOG_TAG, "requestUpload skipped: too frequent");
            return;
        }
        if (!lastUploadTime.compareAndSet(oldTime, nowTime)) {
            ZLog.i(LOG_TAG, "requestUpload skipped: concurrent");
            return;
        }
        ZLog.i(LOG_TAG, "requestUpload");
        // Targets are built only when the event's rate is above 0, so events that never collect
        // skip the bitmap work.
        boolean needBarRawRate = config != null && config.getEventConfig(eventName).barRawRate > 0;
        CollectTarget barTarget = needBarRawRate ? CollectTarget.fromDecodeResult(barResult) : null;
        boolean needTelRawRate = config != null && config.getEventConfig(eventName).telRawRate > 0;
        CollectTarget telTarget = needTelRawRate ? CollectTarget.fromDecodeResult(telResult) : null;
        Message msg = handler.obtainMessage(DispatchHandler.MSG_WHAT_UPLOAD);
        // The order bar, tel must match the casts in DispatchHandler.
        msg.obj = new Object[]{barTarget, telTarget};
        handler.sendMessage(msg);
    }

    /**
     * 更新后台图片集合
     *
     * @param imageData 待更新的背景图片
     * @return 是否需要更新背景图。true：需要。false：放弃更新
     */
    public boolean updateBackgroundImage(ImageData imageData) {
        // Returns true only when the image was queued. It returns false when the event has no
        // background rate or the image is too close to the queue head.
        boolean needBgRawRate = config != null && config.getEventConfig(eventName).bgRawRate > 0;
        if (!needBgRawRate) {
            return false;
        }
        ZLog.i(LOG_TAG, "updateBackgroundImage");
        synchronized (lock) {
            ZLog.i(LOG_TAG, "BackgroundImages old size: " + backgroundImages.size());
            long imgTimestamp = imageData.getTimestamp();
            ImageData firstImage = backgroundImages.peekFirst();
            // 与队首背景图的时间间隔不足 200ms 时，放弃生成
            if (firstImage != null && imgTimestamp - firstImage.getTimestamp() < 200L) {
                return false;
            }
            // 保留1s的候选列表
            int releaseCount = 0;
            long borderTime = 1000L;
            // Evicts from the front by wall-clock age, so only images from roughly the last second
            // stay as candidates.
            while (true) {
                ImageData images = backgroundImages.peekFirst();
                if (images == null || System.currentTimeMillis() - images.getTimestamp() <= borderTime) {
                    break;
                }
                // 超过1s需要回收
                images.release();
                ZLog.i(LOG_TAG, "release bg:" + images.getId());
                releaseCount++;
                backgroundImages.removeFirst();
            }
            // The clone is queued and later released here, not the caller's object.
            ImageData newImage = imageData.clone();
            newImage.addTag("bg");
            ZLog.i(LOG_TAG, "create bg:" + newImage.getId());
            backgroundImages.addLast(newImage);
            ZLog.i(LOG_TAG, "BackgroundImages new size: " + backgroundImages.size() + " released " + releaseCount);
            // Re-arming the delay on every accepted image empties the queue 2 s after the last
            // one, unless an upload takes it first.
            handler.removeMessages(DispatchHandler.MSG_WHAT_CLEAR_PIC);
            handler.sendEmptyMessageDelayed(DispatchHandler.MSG_WHAT_CLEAR_PIC, 2000);
            return true;
        }
    }

    /**
     * initialize runs before the handler exists. Nothing it starts uses the handler.
     */
    private ZCollector() {
        initialize(ZViewApp.getInstance().getApplicationContext());
        HandlerThread handlerThread = new HandlerThread("ZCollector-dispatch");
        handlerThread.start();
        handler = new DispatchHandler(handlerThread.getLooper());
    }

    /**
     * managerDir stays null when the cache directory is missing and cannot be created.
     */
    private void initialize(Context context) {
        File directory = new File(context.getCacheDir(), "ZView2-Manager");
        if (directory.exists() && directory.isDirectory()) {
            managerDir = directory;
        } else {
            if (directory.mkdir()) {
                managerDir = directory;
            }
        }
        packageName = context.getPackageName();
        BitHiveConfig config = new BitHiveConfig.Builder().name("ZView2").build();
        BitHiveDatabase database = Room.databaseBuilder(context.getApplicationContext(), BitHiveDatabase.class, "ZView2-BitHive.db")
                .addMigrations(BitHiveDatabase.MIGRATION)
                .build();
        uploader = new UploadManager(context, config, database);
        loadConfigFromLocal();
    }

    private void loadConfigFromLocal() {
        CollectConfig collectConfig;
        try {
            SharedPreferences preferences = ZViewApp.getInstance().getPreferences();
            String collectConfigText = preferences.getString("collect_config", "");
            collectConfig = CollectConfig.parseFromJson(collectConfigText);
        } catch (Exception e) {
            ZLog.w(LOG_TAG, "loadConfigFromLocal error", e);
            collectConfig = CollectConfig.createDefault();
        }
        config = collectConfig;
        boolean shouldUpdateConfig = true;
        try {
            SharedPreferences preferences = ZViewApp.getInstance().getPreferences();
            long lastUpdateTime = preferences.getLong("zcollector.config.update.time", 0);
            long interval = System.currentTimeMillis() - lastUpdateTime;
            // Refetch is skipped when the last recorded update is under 4 h old (14,400,000 ms).
            // With no stored time the interval is huge, so a fetch starts.
            if (interval < 4 * 60 * 60 * 1000) {
                shouldUpdateConfig = false;
            }
        } catch (Exception e) {
            ZLog.w(LOG_TAG, "shouldUpdateConfig error", e);
        }
        if (shouldUpdateConfig) {
            // The network fetch runs on its own thread so the constructor does not wait on it.
            new Thread(this::updateConfig).start();
        }
    }

    @WorkerThread
    private void updateConfig() {
        ZLog.i(LOG_TAG, "updateConfig");
        CollectConfig collectConfig = null;
        try {
            URL url = URI.create(System.getProperty("starfast.baseUrl", "") + "zview/sync/config").toURL();
            URLConnection connection = url.openConnection();
            // Connect and read each get 5 s.
            connection.setConnectTimeout(5 * 1000);
            connection.setReadTimeout(5 * 1000);
            try (InputStream stream = connection.getInputStream()) {
                String responseBody = StreamUtils.readString(stream, "utf-8");
                try {
                    JSONObject jsonObject = new JSONObject(responseBody);
                    if (jsonObject.has(packageName)) {
                        collectConfig = CollectConfig.parseFromJson(jsonObject.getString(packageName));
                    }
                } catch (JSONException e) {
                    ZLog.w(LOG_TAG, "load preference failed: error response data", e);
                }
            }
        } catch (MalformedURLException e) {
            ZLog.w(LOG_TAG, "load config url error", e);
        } catch (IOException e) {
            ZLog.w(LOG_TAG, "load config io error", e);
        } catch (Exception e) {
            ZLog.w(LOG_TAG, "load config error", e);
        }

        // A failed or empty fetch still replaces the current config with the all-zero fallback and
        // stores it, so collection stops until a later fetch succeeds.
        if (collectConfig == null) {
            collectConfig = CollectConfig.createDefault();
        }

        try {
            ZViewApp.getInstance().getPreferences().edit()
                    .putLong("zcollector.config.update.time", System.currentTimeMillis())
                    .putString("collect_config", CollectConfig.convertToJson(collectConfig))
                    .apply();
        } catch (Exception e) {
            ZLog.w(LOG_TAG, "saveConfigToLocal error", e);
        }

        config = collectConfig;
    }

    private void clearBackgroundImages() {
        ZLog.i(LOG_TAG, "clearImages");
        synchronized (lock) {
            int releaseCount = 0;
            for (ImageData imageData : backgroundImages) {
                imageData.release();
                ZLog.i(LOG_TAG, "release bg:" + imageData.getId());
                releaseCount++;
            }
            backgroundImages.clear();
            ZLog.i(LOG_TAG, "BackgroundImages new size: " + backgroundImages.size() + " released " + releaseCount);
        }
    }

    private static class InstanceHolder {

        /**
         * Built on first getInstance. Class initialization makes that happen only once across
         * threads.
         */
        private static final ZCollector instance = new ZCollector();
    }

    /**
     * Runs on the dispatch thread, so uploads and delayed clears never overlap.
     */
    static void performUpload(ZCollector collector, CollectTarget barTarget, CollectTarget telTarget) {
        ZLog.i(LOG_TAG, "performUpload");
        CollectTarget bgTarget;

        synchronized (collector.lock) {
            // 从待选队列中取出第一张作为上传的图片
            bgTarget = CollectTarget.fromImageData(collector.backgroundImages.peekFirst());
            // 取出后清空待选队列
            collector.clearBackgroundImages();
        }

        // One draw serves all three kinds, so the kinds with lower rates are collected only
        // together with those with higher rates. With tel 0.1 and bar 0.3, r=0.2 collects bar
        // only, while r=0.05 collects both.
        double r = Math.random();
        CollectConfig.EventConfig eventConfig = collector.config.getEventConfig(collector.eventName);
        String dateText = Utils.getDateText();
        if (r < eventConfig.telRawRate && telTarget != null) {
            try {
                File imageFile = collector.saveRawImage("tel", telTarget);
                if (imageFile != null) {
                    ZLog.d(LOG_TAG, "collect Tel image");
                    collector.uploadFile(imageFile, String.format("%s/%s/tel_raw/%s/%s", collector.packageName, collector.eventName, dateText, imageFile.getName()));
                }
            } catch (Exception e) {
                ZLog.w(LOG_TAG, "collect Tel result error:", e);
            } finally {
                // Recycled after the attempt, whether saving and upload succeeded or failed.
                telTarget.recycle();
            }
        }
        if (r < eventConfig.barRawRate && barTarget != null) {
            try {
                File imageFile = collector.saveRawImage("bar", barTarget);
                if (imageFile != null) {
                    ZLog.d(LOG_TAG, "collect Bar image");
                    collector.uploadFile(imageFile, String.format("%s/%s/bar_raw/%s/%s", collector.packageName, collector.eventName, dateText, imageFile.getName()));
                }
            } catch (Exception e) {
                ZLog.w(LOG_TAG, "collect Bar result error:", e);
            } finally {
                barTarget.recycle();
            }
        }
        if (r < eventConfig.bgRawRate && bgTarget != null) {
            try {
                File imageFile = collector.saveBackgroundImage(bgTarget);
                if (imageFile != null) {
                    ZLog.d(LOG_TAG, "collect bg image");
                    collector.uploadFile(imageFile, String.format("%s/%s/bg_raw/%s/%s", collector.packageName, collector.eventName, dateText, imageFile.getName()));
                }
            } catch (Exception e) {
                ZLog.w(LOG_TAG, "collect BG result error:", e);
            } finally {
                bgTarget.recycle();
            }
        }
        ZLog.i(LOG_TAG, "performUpload finished");
    }

    private void uploadFile(File file, String objectKey) {
        UploadObject uploadObject = new UploadObject.Builder()
                .objectKey(objectKey)
                .file(file)
                .autoDelete(true)
                .build();
        uploader.upload(uploadObject, uploadListener);
    }

    /**
     * Returns null when the target has no bitmap. The name looks like
     * "tel_content_decoder_(top,left,bottom,right)_uuid.jpg". Locale.ENGLISH keeps the digits
     * ASCII on any device locale.
     */
    private File saveRawImage(@NonNull String type, @NonNull CollectTarget target) {
        if (target.getBitmap() == null) {
            return null;
        }
        Rect rect = target.getRect();
        String fileNameFormat = "%s_%s_%s_(%d,%d,%d,%d)_%s.jpg";
        String name = target.getContent();
        String decoderName = target.getDecoderName();
        String fileName = String.format(Locale.ENGLISH, fileNameFormat, type, name, decoderName, rect.top, rect.left, rect.bottom, rect.right, Utils.generateUuidText());
        return Utils.saveImageToFile(managerDir, target.getBitmap(), fileName);
    }

    private File saveBackgroundImage(@NonNull CollectTarget target) {
        if (target.getBitmap() == null) {
            return null;
        }
        Rect rect = target.getRect();
        String fileNameFormat = "%s_(%d,%d,%d,%d)_%s.jpg";
        String fileName =
                String.format(Locale.ENGLISH, fileNameFormat, "bg", rect.top, rect.left, rect.bottom, rect.right, Utils.generateUuidText());
        return Utils.saveImageToFile(managerDir, target.getBitmap(), fileName);
    }

    /**
     * Holds the bitmap, bounds and labels that one uploaded image needs.
     */
    private static class CollectTarget {

        private String decoderName;
        private String content;
        private Bitmap bitmap;
        private Rect rect;

        /**
         * Returns null when there is no result, no source, or the source is already released.
         */
        static CollectTarget fromDecodeResult(@Nullable DecodeResult result) {
            if (result == null || result.getSource() == null || result.getSource().isReleased()) {
                return null;
            }
            CollectTarget target = new CollectTarget();
            target.bitmap = result.getSource().getRotatedRawBitmap();
            Location cropLocation = result.getSource().getCropLocation();
            if (cropLocation != null) {
                target.rect = Location.rotateBound(cropLocation, result.getSource().getRotateDegree()).toRect();
            } else {
                // With no crop at 90 or 270 degrees, width and height swap. A 1920x1080 raw frame
                // at 90 gives a rect 1080 wide and 1920 tall.
                if (result.getSource().getRotateDegree() == 90 || result.getSource().getRotateDegree() == 270) {
                    target.rect = new Rect(0, 0, result.getSource().getHeight(), result.getSource().getRawWidth());
                } else {
                    target.rect = new Rect(0, 0, result.getSource().getRawWidth(), result.getSource().getHeight());
                }
            }
            // A result with no decoder is labelled "Unknown".
            target.decoderName = result.getDecoder() != null ? result.getDecoder().getName() :
                    "Unknown";
            target.content = result.getContent();
            return target;
        }

        /**
         * Same bounds rules as fromDecodeResult. A background target has a fixed decoder label and
         * empty content.
         */
        static CollectTarget fromImageData(@Nullable ImageData imageData) {
            if (imageData == null || imageData.isReleased()) {
                return null;
            }
            CollectTarget target = new CollectTarget();
            target.bitmap = imageData.getRotatedRawBitmap();
            Location cropLocation = imageData.getCropLocation();
            if (cropLocation != null) {
                target.rect = Location.rotateBound(cropLocation, imageData.getRotateDegree()).toRect();
            } else {
                if (imageData.getRotateDegree() == 90 || imageData.getRotateDegree() == 270) {
                    target.rect = new Rect(0, 0, imageData.getHeight(), imageData.getRawWidth());
                } else {
                    target.rect = new Rect(0, 0, imageData.getRawWidth(), imageData.getHeight());
                }
            }
            target.decoderName = "Background";
            target.content = "";
            return target;
        }

        public Rect getRect() {
            return rect;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public String getDecoderName() {
            return decoderName;
        }

        public String getContent() {
            return content;
        }

        public void recycle() {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Handles messages on the "ZCollector-dispatch" thread. It is non-static because clearing goes
     * through the outer instance.
     */
    private class DispatchHandler extends Handler {

        static final int MSG_WHAT_UPLOAD = 1;
        static final int MSG_WHAT_CLEAR_PIC = 2;

        public DispatchHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WHAT_UPLOAD: {
                    Object[] objs = (Object[]) msg.obj;
                    performUpload(ZCollector.this, (CollectTarget) objs[0], (CollectTarget) objs[1]);
                    break;
                }

                case MSG_WHAT_CLEAR_PIC: {
                    clearBackgroundImages();
                    break;
                }
            }
        }
    }
}
