/*
 * Uploads bill photos in two network steps and keeps their local database records and files in
 * step with the outcome. doUpload first asks the server for an upload URL. persistPhoto then
 * stores or updates the BillPhoto record with that URL, and performUpload reads the file and sends
 * it to the URL, retrying only in single mode. Single uploads run on a one-thread executor.
 * uploadAll runs each photo on a four-thread pool and reports each result to the shared
 * UploadListener. On success the photo's record and file are deleted; on failure the record is
 * marked with status -1 and an error message.
 */
package com.taldano.android.starfast.ui.outbound;

import com.ixvoro.android.netstate.NetStateManager;
import com.taldano.android.starfast.api.RequestExecutor;
import com.taldano.android.starfast.base.greendao.entity.BillPhoto;
import com.taldano.android.starfast.base.model.BizResponse;
import com.taldano.android.starfast.base.greendao.helper.BillPhotoHelper;
import com.taldano.android.starfast.base.log.Logger;
import com.taldano.android.starfast.base.net.HttpObserver;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.net.NetUtil;
import com.taldano.android.starfast.base.net.ResponseException;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.FileUtils;
import com.taldano.android.starfast.model.request.BillPhotoOssReqModel;
import com.taldano.android.starfast.model.response.BillPhotoOssResModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 帮助完成票据图片上传相关功能
 */

public class BillPhotoUploader {

    /**
     * One client serves both steps: getBillPhotoOss fetches the upload URL and uploadPhoto builds
     * the file upload call.
     */
    private final RequestExecutor ossUploader;

    /**
     * volatile is required by the double-checked locking in getInstance, so other threads never
     * see a partly built instance.
     */
    private static volatile BillPhotoUploader instance;

    /**
     * With one thread, single-mode uploads run one at a time in the order they were started.
     */
    private final ExecutorService singleExecutor;
    /**
     * Runs at most four batch pipelines at once; further photos wait in the pool's queue.
     */
    private final ExecutorService uploadExecutor;

    /**
     * 上传结果监听器
     */
    private UploadListener listener;

    /**
     * Only the first caller constructs the instance; later calls return it without locking once it
     * is set.
     */
    public static BillPhotoUploader getInstance() {
        if (instance == null) {
            synchronized (BillPhotoUploader.class) {
                if (instance == null) {
                    instance = new BillPhotoUploader();
                }
            }
        }
        return instance;
    }

    private BillPhotoUploader() {
        ossUploader = new RequestExecutor();
        singleExecutor = Executors.newSingleThreadExecutor();
        uploadExecutor = Executors.newFixedThreadPool(4);
    }

    /**
     * 设置监听器
     *
     * @param listener 监听器
     */
    public void setUploadListener(UploadListener listener) {
        // Replaces any earlier listener. It is only called for batch uploads, and it is called on
        // an executor thread, not the main thread.
        this.listener = listener;
    }

    /**
     * 上传一张图片。按普通模式处理
     *
     * @param billPhoto 待上传的图片
     */
    public void upload(BillPhoto billPhoto) {
        // Single mode: the photo is inserted as a new record and an older failed record of the
        // same bill is removed. The upload is retried on a 400 or socket error, and the listener
        // is not notified.
        doUpload(billPhoto, false);
    }

    /**
     * 上传一批图片
     *
     * @param billPhotos 待上传的图片队列
     */
    public void uploadAll(List<BillPhoto> billPhotos) {
        // Each photo starts its own independent pipeline, so this returns at once without waiting
        // for results; an empty list does nothing.
        for (BillPhoto photo : billPhotos) {
            doUpload(photo, true);
        }
    }

    private void doUpload(BillPhoto billPhoto, boolean multi) {
        // isConnected() is evaluated once, when just() is built, not at subscription.
        // bizTransformer turns the BizResponse into its BillPhotoOssResModel payload before
        // persistPhoto runs.
        Observable.just(NetStateManager.isConnected())
                .flatMap(isNetWorkEnable -> requestUploadUrl(billPhoto, isNetWorkEnable))
                .compose(NetUtil.<BillPhotoOssResModel>bizTransformer())
                .subscribeOn(Schedulers.from(multi ? uploadExecutor : singleExecutor)) // 获取上传地址
                .flatMap(response -> onUploadUrlReceived(billPhoto, multi, response))
                .subscribeOn(Schedulers.from(multi ? uploadExecutor : singleExecutor))
                .observeOn(Schedulers.from(multi ? uploadExecutor : singleExecutor))
                .subscribe(new HttpObserver<BillPhoto>() {

                    // Starts the second step as a separate subscription; errors from the file
                    // upload never reach this observer.
                    public void uploadPhoto(BillPhoto photo) {
                        performUpload(photo, multi);
                    }

                    @Override
                    protected void onFailure(NetException e) {
                        // Reached when the device is offline or the URL request or persistPhoto
                        // fails.
                        Logger.error("OutboundPhotoUpload", e.toString());
                        // Records that findBefore returns for this bill and type are removed with
                        // their files before this photo is saved as failed.
                        List<BillPhoto> oldPhotoList = BillPhotoHelper.findBefore(billPhoto.expressCode, billPhoto.billCode, billPhoto.createTime, billPhoto.type);
                        if (!CollectionUtils.isEmpty(oldPhotoList)) {
                            BillPhotoHelper.removeAllPhotos(oldPhotoList);
                            for (BillPhoto oldPhoto : oldPhotoList) {
                                FileUtils.deleteFile(oldPhoto.path);
                            }
                        }
                        billPhoto.status = -1;
                        billPhoto.errorMsg = e.toString();
                        // createTime is still 0 when the failure happened before persistPhoto
                        // stamped it, so the current time is used instead.
                        if (billPhoto.createTime == 0) {
                            billPhoto.createTime = DateTime.now().getMillis();
                        }
                        // Single mode inserts the failed photo as a new record; batch mode updates
                        // the record it is given.
                        if (!multi) {
                            BillPhotoHelper.addPhoto(billPhoto);
                        } else {
                            BillPhotoHelper.updatePhoto(billPhoto);
                        }
                        if (multi && listener != null) {
                            listener.uploadResult(false, billPhoto);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(BillPhoto photo) {
                        uploadPhoto(photo);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * When offline, this returns a ResponseException with code -1 instead of calling the server,
     * so onFailure handles both cases the same way.
     */
    private ObservableSource<BizResponse<BillPhotoOssResModel>> requestUploadUrl(BillPhoto billPhoto, Boolean isNetWorkEnable) throws Exception {
        if (isNetWorkEnable) {
            BillPhotoOssReqModel reqModel = new BillPhotoOssReqModel(billPhoto.expressCode, billPhoto.billCode, billPhoto.type);
            return ossUploader.getBillPhotoOss(reqModel);
        } else {
            return Observable.error(new ResponseException(-1, "请检查你的网络"));
        }
    }

    private ObservableSource<BillPhoto> onUploadUrlReceived(BillPhoto billPhoto, boolean multi, BillPhotoOssResModel response) throws Exception {
        return persistPhoto(response, billPhoto, multi);
    }

    /**
     * Batch mode reuses a record stored under the same path and changes only its URL. Otherwise it
     * stores the photo as new, taking the server's in/out times only where the photo's own are 0.
     * Single mode always overwrites those times and first drops an earlier failed record of the
     * same bill.
     */
    private Observable<BillPhoto> persistPhoto(BillPhotoOssResModel response, BillPhoto billPhoto, boolean multi) {
        if (multi) {
            BillPhoto oldBp = BillPhotoHelper.findPhotoByPath(billPhoto.expressCode, billPhoto.billCode, billPhoto.path, billPhoto.type);
            if (oldBp != null) {
                // 已存在同路径的图片时只更新上传地址
                oldBp.uploadUrl = response.url;
                BillPhotoHelper.updatePhoto(oldBp);
                return Observable.just(oldBp);
            } else {
                billPhoto.uploadUrl = response.url;
                // For example, an inboundTime of 0 takes response.inboundTime, while any non-zero
                // value the caller set is kept.
                if (billPhoto.inboundTime == 0) {
                    billPhoto.inboundTime = response.inboundTime;
                }
                if (billPhoto.outboundTime == 0) {
                    billPhoto.outboundTime = response.outboundTime;
                }
                // The fresh createTime is what shouldRetry compares against to detect a newer
                // photo of the same bill.
                billPhoto.createTime = DateTime.now().getMillis();
                BillPhotoHelper.addPhoto(billPhoto);
                return Observable.just(billPhoto);
            }
        } else {
            billPhoto.uploadUrl = response.url;
            billPhoto.inboundTime = response.inboundTime;
            billPhoto.outboundTime = response.outboundTime;
            billPhoto.createTime = DateTime.now().getMillis();
            // 移除之前上传失败的同一票图片
            BillPhoto oldBp = BillPhotoHelper.findPhoto(billPhoto.expressCode, billPhoto.billCode, billPhoto.type);
            if (oldBp != null && oldBp.status == -1) {
                BillPhotoHelper.removePhoto(oldBp);
                FileUtils.deleteFile(oldBp.path);
            }
            BillPhotoHelper.addPhoto(billPhoto);
            return Observable.just(billPhoto);
        }
    }

    /**
     * On each retry the whole chain resubscribes: the same connectivity value is reused, and the
     * file is read again into a new call. throwIfBadRequest turns a 400 into an error so the retry
     * predicate can see it; any other code reaches handleResponse.
     */
    private void performUpload(BillPhoto billPhoto, boolean multi) {
        Observable.just(NetStateManager.isConnected())
                .flatMap(isNetWorkEnable -> uploadFile(billPhoto, isNetWorkEnable))
                .map(BillPhotoUploader::executeCall)
                .subscribeOn(Schedulers.from(multi ? uploadExecutor : singleExecutor))
                .observeOn(Schedulers.from(multi ? uploadExecutor : singleExecutor))
                .doOnNext(BillPhotoUploader::throwIfBadRequest)
                .doOnError(BillPhotoUploader::ignoreError)
                .doOnComplete(BillPhotoUploader::onUploadComplete)
                .doAfterNext(BillPhotoUploader::ignoreResponse)
                .retry((integer, throwable) -> shouldRetry(multi, billPhoto, integer, throwable))
                .subscribe(createUploadCallback(billPhoto, multi));
    }

    /**
     * The whole file is read and the request built at every (re)subscription.
     */
    private ObservableSource<Call<ResponseBody>> uploadFile(BillPhoto billPhoto, Boolean isNetWorkEnable) throws Exception {
        if (isNetWorkEnable) {
            return Observable.just(ossUploader.uploadPhoto(billPhoto.uploadUrl, FileUtils.readFile(new File(billPhoto.path))));
        } else {
            return Observable.error(new ResponseException(-1, "请检查你的网络"));
        }
    }

    /**
     * A Retrofit Call can be executed only once, so a clone is executed. It runs synchronously on
     * the executor thread.
     */
    private static Response<ResponseBody> executeCall(Call<ResponseBody> call) throws Exception {
        return call.clone().execute();
    }

    /**
     * Only 400 becomes an error. A 500, for example, passes through as a normal response and is
     * marked failed in handleResponse without a retry.
     */
    private static void throwIfBadRequest(Response response) throws Exception {
        if (response.code() == 400) {
            Logger.error("OutboundPhotoUpload", "should retry");
            throw new ResponseException(response.code(), response.message());
        }
    }

    /**
     * RxJava passes the retry count starting at 1, so integer < 10 allows at most 9 retries (10
     * attempts in total). Batch mode never retries.
     */
    private static boolean shouldRetry(boolean multi, BillPhoto billPhoto, Integer integer, Throwable throwable) throws Exception {
        if (multi) {// 如果多图模式默认就不需要重试
            return false;
        }
        Logger.info("OutboundPhotoUpload", "重试次数：" + integer);
        boolean flag = false;
        BillPhoto oldBp = BillPhotoHelper.findPhoto(billPhoto.expressCode, billPhoto.billCode, billPhoto.type);
        // For example, if this photo's createTime is 1000 and the stored record's is 2000, this
        // photo's record and file are deleted and no retry happens.
        if (oldBp != null && oldBp.createTime > billPhoto.createTime) { // 已有更新的同一票图片时放弃本次上传
            BillPhotoHelper.removePhoto(BillPhotoHelper.findPhotoByPath(billPhoto.expressCode, billPhoto.billCode, billPhoto.path, billPhoto.type));
            FileUtils.deleteFile(billPhoto.path);
            flag = true;
        }
        // Retries only for 400 responses and socket errors or timeouts; any other error goes
        // straight to onFailure.
        return !flag
                && integer < 10
                && ((throwable instanceof ResponseException && ((ResponseException) throwable).getErrorCode() == 400) || (throwable instanceof SocketTimeoutException || throwable instanceof SocketException));

    }

    /**
     * Receives the final response or the error left over after retries stop.
     */
    private HttpObserver<Response<ResponseBody>> createUploadCallback(BillPhoto billPhoto, boolean multi) {
        return new HttpObserver<Response<ResponseBody>>() {
            @Override
            public void onNext(Response<ResponseBody> response) {
                handleResponse(response);
            }

            @Override
            protected void onFailure(NetException e) {
                Logger.error("OutboundPhotoUpload", e.toString());
                markFailed(billPhoto, e.getErrorMessage(), multi);
            }

            public void handleResponse(Response<ResponseBody> response) {
                // Only 200 counts as success; other non-400 codes are treated as failures.
                if (response.code() == 200) {
                    Logger.info("OutboundPhotoUpload", "图片上传成功");
                    Logger.info("OutboundPhotoUpload", String.format("%s-%s", billPhoto.expressCode, billPhoto.billCode));
                    // On success the stored record is removed with its file; if none matches the
                    // path, the file is still deleted.
                    BillPhoto oldBp = BillPhotoHelper.findPhotoByPath(billPhoto.expressCode, billPhoto.billCode, billPhoto.path, billPhoto.type);
                    if (oldBp != null) {
                        BillPhotoHelper.removePhoto(oldBp);
                        FileUtils.deleteFile(oldBp.path);
                    } else {
                        FileUtils.deleteFile(billPhoto.path);
                    }
                    if (multi && listener != null) {
                        // The listener gets the stored record, which is null when no record
                        // matched the path.
                        listener.uploadResult(true, oldBp);
                    }
                } else {
                    Logger.error("OutboundPhotoUpload", "图片上传失败：" + response.code() + " - " + response.message());
                    markFailed(billPhoto, response.message(), multi);
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onComplete() {

            }
        };
    }

    /**
     * If a record exists for the path, it is marked -1 with the message, and batch callers are
     * notified. If no record exists, only the file is deleted and the listener is not called.
     */
    private void markFailed(BillPhoto billPhoto, String message, boolean multi) {
        BillPhoto oldBp = BillPhotoHelper.findPhotoByPath(billPhoto.expressCode, billPhoto.billCode, billPhoto.path, billPhoto.type);
        if (oldBp != null) {
            oldBp.status = -1;
            oldBp.errorMsg = message;
            BillPhotoHelper.updatePhoto(oldBp);
            if (multi && listener != null) {
                listener.uploadResult(false, oldBp);
            }
        } else {
            FileUtils.deleteFile(billPhoto.path);
        }
    }

    /**
     * No-op hooks in the upload chain: errors reach the retry predicate and the observer, and
     * responses reach handleResponse.
     */
    private static void ignoreError(Throwable err) throws Exception {
    }

    private static void ignoreResponse(Response response) throws Exception {
    }

    private static void onUploadComplete() throws Exception {
    }

    public interface UploadListener {
        /**
         * The second argument is the BillPhoto the result refers to, not an error object.
         */
        void uploadResult(boolean success, BillPhoto exception);
    }
}
