/*
 * Saves bitmaps to an ocrImage folder under the app's files directory and uploads them, or uploads
 * the app's database files, through a lazily created bithive UploadManager. The save-and-upload
 * methods record the local path in the static currentFilePath, which the upload step and the
 * database listener read afterwards, so its value reflects the most recent save call. Each upload
 * kind reports through its own callback object, which only logs, shows toasts or forwards a URL.
 */
package com.taldano.android.starfast.base.log;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ixvoro.android.bithive.BitHiveConfig;
import com.ixvoro.android.bithive.model.UploadObject;
import com.ixvoro.android.bithive.model.UploadResult;
import com.ixvoro.android.bithive.upload.UploadManager;
import com.taldano.android.starfast.base.AppContext;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.FileUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;

import io.reactivex.Observable;

import java.io.File;

import org.joda.time.DateTime;

/**
 * @Description 上传到OSS，该类主要用于上传OCR图片和数据库文件的zip
 */
public class OcrUploader {

    public interface UploadCallback {
        void onUploaded(String url);
    }

    /**
     * Set by each save call and read by the following upload step and by dbUploadListener; holds
     * the most recent image path.
     */
    private static String currentFilePath;
    private static UploadCallback uploadCallback;
    public static final String imageDir = AppContext.getContext2().getFilesDir().getPath() + File.separator + "ocrImage";

    /**
     * Sticky flag set by uploadDatabases; the database listener shows toasts when it is true or
     * debug is on.
     */
    private static boolean showToast = false;

    /**
     * Used for both image upload paths; success logs the result code, failure the message, nothing
     * else.
     */
    private static com.ixvoro.android.bithive.model.UploadCallback imageUploadListener = new com.ixvoro.android.bithive.model.UploadCallback() {
        @Override
        public void onUploadStart(UploadObject uploadObject) {

        }

        @Override
        public void onUploadProgress(UploadObject uploadObject, long l, long l1) {

        }

        @Override
        public void onUploadSuccess(UploadObject uploadObject, UploadResult uploadError) {
            Logger.info("OSSUpload", uploadError.getCode() + "");
        }

        @Override
        public void onUploadFailure(UploadObject uploadObject, UploadResult uploadError) {
            Logger.info("OSSUpload", uploadError.getMessage() + "");

        }
    };

    /**
     * On success forwards the uploaded URL to uploadCallback, which must be non-null by then.
     */
    private static com.ixvoro.android.bithive.model.UploadCallback ocrUploadListener = new com.ixvoro.android.bithive.model.UploadCallback() {
        @Override
        public void onUploadStart(UploadObject uploadObject) {

        }

        @Override
        public void onUploadProgress(UploadObject uploadObject, long l, long l1) {

        }

        @Override
        public void onUploadSuccess(UploadObject uploadObject, UploadResult uploadError) {
            Logger.info("OSSUpload", uploadError.getCode() + "");
            uploadCallback.onUploaded(uploadError.getUrl());
        }

        @Override
        public void onUploadFailure(UploadObject uploadObject, UploadResult uploadError) {
            Logger.info("OSSUpload", uploadError.getMessage() + "");
        }
    };

    private static com.ixvoro.android.bithive.model.UploadCallback dbUploadListener = new com.ixvoro.android.bithive.model.UploadCallback() {
        @Override
        public void onUploadStart(UploadObject uploadObject) {
            Logger.info("OSSUpload", "===onUploadStart===");
        }

        @Override
        public void onUploadProgress(UploadObject uploadObject, long currentSize, long totalSize) {
            Logger.info("OSSUpload", "===onUploadProgress===");
        }

        // On success the file at currentFilePath, the path last set by an image save, is deleted
        // when non-empty.
        @Override
        public void onUploadSuccess(UploadObject uploadObject, UploadResult uploadError) {
            if (showToast || AppContext.debugEnabled) {
                ToastUtils.show("上传成功");
            }
            Logger.info("OSSUpload", "===onUploadSuccess===");
            if (!TextUtils.isEmpty(currentFilePath)) {
                FileUtils.deleteFile(currentFilePath);
            }
        }

        @Override
        public void onUploadFailure(UploadObject uploadObject, UploadResult uploadError) {
            if (showToast || AppContext.debugEnabled) {
                ToastUtils.show("上传失败：" + uploadError.getMessage());
            }
            Logger.info("OSSUpload", "===onUploadFailure===");
            Logger.error("OSSUpload", uploadError.getMessage());
        }
    };

    /**
     * 保存图片并上传
     *
     * @param saveFileName          需要保存的文件名
     * @param remoteSaveFileAddress 上传的远程路径
     */
    public static void saveAndUploadImage(Bitmap saveBitmap, int quality, String saveFileName, String remoteSaveFileAddress) {
        if (saveBitmap == null) {
            return;
        }
        // FileUtils.saveBitmap runs right here on the caller's thread, before the Observable
        // exists; just() then emits its Boolean result synchronously to uploadSavedImage.
        currentFilePath = imageDir + File.separator + saveFileName;
        Observable.just(FileUtils.saveBitmap(currentFilePath, saveBitmap, quality)).subscribe(saved -> uploadSavedImage(remoteSaveFileAddress, saved),
                throwable -> logSaveError(throwable));
    }

    /**
     * Runs only after the save; a false result logs an error and skips the upload.
     */
    private static void uploadSavedImage(String key, Boolean saved) throws Exception {
        if (saved) {
            File file = new File(currentFilePath);
            // The remote key is used exactly as the caller passed it.
            UploadObject uploadObj = new UploadObject.Builder().file(file).objectKey(key).autoDelete(true).build();
            uploader().upload(uploadObj, imageUploadListener);
        } else {
            Logger.error("OSSUpload", "保存图片失败");
        }
    }

    private static void logSaveError(Throwable throwable) throws Exception {
        Logger.error("OSSUpload", throwable.toString());
    }

    public static void saveAndUploadScan(Bitmap saveBitmap, String saveFileName) {
        if (saveBitmap == null) {
            Logger.error("OSSUpload", "BITMAP NULL");
            return;
        }
        currentFilePath = imageDir + File.separator + saveFileName;
        // Scans are always saved at quality 80.
        Observable.just(FileUtils.saveBitmap(currentFilePath, saveBitmap, 80)).subscribe(saved -> uploadScanImage(saveFileName, saved),
                throwable -> logScanError(throwable));
    }

    private static void uploadScanImage(String saveFileName, Boolean saved) throws Exception {
        if (saved) {
            // The key nests the file under a date folder, for example a scan named a.jpg goes to
            // handscan/<YYYYMMdd>/a.jpg; Joda's YYYY pattern is year of era.
            File file = new File(currentFilePath);
            // 手工单扫描件按日期存放
            UploadObject uploadObj = new UploadObject.Builder().file(file)
                    .objectKey(String.format("%s/%s/%s", "handscan", DateTime.now().toString("YYYYMMdd"), saveFileName))
                    .autoDelete(true).build();
            uploader().upload(uploadObj, imageUploadListener);
        } else {
            Logger.error("OSSUpload", "保存图片失败");
        }
    }

    private static void logScanError(Throwable throwable) throws Exception {
        Logger.error("OSSUpload", throwable.toString());
    }

    /**
     * 数据库文件压缩并上传
     */
    public static void uploadDatabases(boolean show) {
        // The flag stays set after this call and governs toasts for every later database upload
        // result.
        showToast = show;
        String now = DateTime.now().toString("YYYY-MM-dd");
        String userId;
        String serviceSiteCode = "";
        // A logged-in user's id names the remote folder; without user info the service site code
        // is used instead.
        if (AccountUtil.getInstance().getUserInfo() != null) {
            userId = AccountUtil.getInstance().getUserInfo().userId;
        } else {
            serviceSiteCode = AccountUtil.getInstance().getServiceSiteCode();
            userId = null;
        }
        UploadObject.Builder dbFile = new UploadObject.Builder();
        // The databases directory is the sibling of the files directory under the app's data
        // folder; every regular file found there is added to the same builder.
        File dir = new File(AppContext.getContext2().getFilesDir().getParent(), "databases");
        // 该目录可以查找所有数据库文件
        if (dir.exists()) {
            File[] files = dir.listFiles();
            for (File file : files) {
                if (file.exists() && file.isFile()) {
                    dbFile.file(file);
                }
            }
        }

        // Key layout is dbFile/<user id or site code>/<YYYY-MM-dd>/<YYYYMMddHHmmss>.zip; the two
        // timestamps come from separate now() calls.
        dbFile.objectKey(
                String.format("%s/%s/%s/%s.zip", "dbFile",
                        userId == null ? serviceSiteCode : userId, now, DateTime.now().toString("YYYYMMddHHmmss")));
        uploader().upload(dbFile.build(), dbUploadListener);
    }

    private static UploadManager uploader;

    /** The bithive upload manager these uploads go through, made on first use. */
    private static synchronized UploadManager uploader() {
        // The method lock makes racing first calls share one UploadManager.
        if (uploader == null) {
            uploader = new UploadManager(AppContext.getContext2(), new BitHiveConfig.Builder().name("OcrUploader").build());
        }
        return uploader;
    }
}
