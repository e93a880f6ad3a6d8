package com.ixvoro.android.bithive.upload;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.ixvoro.android.bithive.common.Logger;
import com.ixvoro.android.bithive.model.UploadCallback;
import com.ixvoro.android.bithive.model.UploadError;
import com.ixvoro.android.bithive.model.UploadObject;
import com.ixvoro.android.bithive.model.UploadResult;
import com.ixvoro.android.bithive.model.UploadTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Uploads queued tasks one after the other: gets an STS token, zips a task of several files, puts
 * the object to OSS under the token's store directory, records the outcome and tells the task's
 * callback on the main thread.
 */
final class BatchUploadJob implements Callable<Void> {

    private static final int TIMEOUT_MILLIS = 15000;
    private static final int MAX_RETRY = 2;

    private final UploadManager manager;
    private final List<UploadTask> tasks;

    BatchUploadJob(UploadManager manager, List<UploadTask> tasks) {
        this.manager = manager;
        this.tasks = tasks;
    }

    @Override
    public Void call() {
        for (UploadTask task : tasks) {
            upload(task);
        }
        return null;
    }

    private void upload(UploadTask task) {
        final UploadObject object = task.getObject();
        final UploadCallback callback = task.getCallback();
        if (callback != null) {
            manager.postToMain(() -> callback.onUploadStart(object));
        }
        File zip = null;
        try {
            StsToken token = manager.awaitStsToken();
            File file;
            if (task.getFiles().size() == 1) {
                file = task.getFiles().get(0);
            } else {
                zip = new File(manager.newTempZipPath());
                zip(task.getFiles(), zip);
                file = zip;
            }
            String key = TextUtils.isEmpty(token.fileStoreDir) ? object.getObjectKey()
                    : token.fileStoreDir + "/" + object.getObjectKey();
            String bucket = manager.getConfig().getBucket();
            OSS oss = manager.createOssClient(token, TIMEOUT_MILLIS, MAX_RETRY);
            PutObjectRequest request = new PutObjectRequest(bucket, key, file.getPath());
            if (callback != null) {
                request.setProgressCallback((r, current, total) ->
                        manager.postToMain(() -> callback.onUploadProgress(object, current, total)));
            }
            oss.putObject(request);
            String url = oss.presignPublicObjectURL(bucket, key);
            manager.recordSuccess(task.getId(), null);
            if (object.isAutoDelete()) {
                for (File f : object.getFiles()) {
                    if (!f.delete()) {
                        Logger.log("can not delete " + f);
                    }
                }
            }
            final UploadResult result = new UploadResult(200, "OK", url);
            if (callback != null) {
                manager.postToMain(() -> callback.onUploadSuccess(object, result));
            }
        } catch (Exception e) {
            Logger.log("upload " + object.getObjectKey() + " failed", e);
            final UploadError error = UploadError.create(e);
            manager.recordFailure(task.getId(), error);
            if (callback != null) {
                manager.postToMain(() -> callback.onUploadFailure(object, error));
            }
        } finally {
            if (zip != null && !zip.delete()) {
                Logger.log("can not delete " + zip);
            }
        }
    }

    private static void zip(List<File> files, File target) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(target))) {
            byte[] buffer = new byte[8192];
            for (File f : files) {
                out.putNextEntry(new ZipEntry(f.getName()));
                try (InputStream in = new FileInputStream(f)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
                out.closeEntry();
            }
        }
    }
}
