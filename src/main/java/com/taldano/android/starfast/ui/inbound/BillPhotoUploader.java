/*
 * Uploads bill photos in two stages that run on one shared 10-thread pool. First it obtains an
 * upload URL: from the server when oss is true, or from the photo's stored uploadUrl when it is
 * false. It then records that URL in the local photo table. Second, doUpload sends the file bytes
 * to that URL. On HTTP 200 the local row and the file are deleted; on failure the row gets status
 * -1 and an error message. The listener is told the outcome only for oss uploads, and only non-oss
 * uploads are retried.
 */
package com.taldano.android.starfast.ui.inbound;

import com.ixvoro.android.netstate.NetStateManager;
import com.taldano.android.starfast.api.RequestExecutor;
import com.taldano.android.starfast.base.greendao.entity.BillPhoto;
import com.taldano.android.starfast.base.greendao.helper.BillPhotoHelper;
import com.taldano.android.starfast.base.log.Logger;
import com.taldano.android.starfast.base.net.HttpObserver;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.net.NetUtil;
import com.taldano.android.starfast.base.net.ResponseException;
import com.taldano.android.starfast.base.permission.FileUtils;
import com.taldano.android.starfast.model.request.BillPhotoOssReqModel;
import com.taldano.android.starfast.model.response.BillPhotoOssResModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiPredicate;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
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
 * 入库照片上传服务，使用单例模式
 */
public class BillPhotoUploader {

    /**
     * Both stages subscribe and observe on this pool, so at most 10 blocking steps (URL fetch,
     * database work, file read, HTTP call) run at once across all uploads.
     */
    private final ExecutorService executor;
    /**
     * Set through setListener and read from pool threads; it is called only when an upload was
     * started with oss true.
     */
    private UploadListener listener;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile BillPhotoUploader instance = null;
    private final RequestExecutor api = new RequestExecutor();

    public static BillPhotoUploader getInstance() {
        if (instance == null) {
            synchronized (BillPhotoUploader.class) {
                // The second check inside the lock keeps two threads that both saw null from
                // creating two pools.
                if (instance == null) {
                    instance = new BillPhotoUploader();
                }
            }
        }
        return instance;
    }

    private BillPhotoUploader() {
        executor = Executors.newFixedThreadPool(10);
    }

    /**
     * 上传多张照片
     *
     * @param photos 照片列表
     */
    public void uploadPhotos(List<BillPhoto> photos) {
        // Each photo starts its own asynchronous upload with oss true, and the method returns at
        // once. An empty list starts nothing.
        for (BillPhoto photo : photos) {
            upload(photo, true);
        }
    }

    /**
     * 上传指定的照片
     *
     * @param photo 照片对象
     */
    public void upload(final BillPhoto photo, final boolean oss) {
        // When oss is true, a fresh upload URL is requested from the server. When it is false, the
        // photo's existing uploadUrl and fields are reused and no URL request is made.
        Observable<BillPhotoOssResModel> observable;
        if (oss) {
            // Observable.just evaluates isConnected() right here on the caller's thread, so
            // connectivity is sampled when upload() is called, not when the chain runs.
            observable = Observable.just(NetStateManager.isConnected()).flatMap(new Function<Boolean, ObservableSource<BillPhotoOssResModel>>() {
                @Override
                public ObservableSource<BillPhotoOssResModel> apply(Boolean hasNet) throws Exception {
                    return fetchOssUrl(photo, hasNet);
                }
            }).compose(NetUtil.<BillPhotoOssResModel>bizTransformer()).subscribeOn(Schedulers.from(executor));
        } else {
            // Rebuilds the response model from the photo itself, so the same save-and-upload flow
            // below works without a server round trip.
            BillPhotoOssResModel model = new BillPhotoOssResModel();
            model.billCode = photo.billCode;
            model.expressCode = photo.expressCode;
            model.inboundTime = photo.inboundTime;
            model.url = photo.uploadUrl;
            observable = Observable.just(model);
        }

        // Stage one result feeds saveBillPhoto, which stores the URL locally and emits the row
        // that stage two will upload.
        observable.flatMap(new Function<BillPhotoOssResModel, ObservableSource<BillPhoto>>() {
            @Override
            public ObservableSource<BillPhoto> apply(BillPhotoOssResModel model) throws Exception {
                return mapUploadResult(photo, model);
            }
        }).subscribeOn(Schedulers.from(executor)).observeOn(Schedulers.from(executor))
                .subscribe(new HttpObserver<BillPhoto>() {
                    @Override
                    protected void onFailure(NetException e) {
                        Logger.error("InboundPhotoUpload", e.toString());
                        // 上传结果持久化
                        photo.status = -1;
                        photo.errorMsg = e.toString();
                        // A createTime of 0 means the row was never stamped, so it gets the
                        // current time before it is stored.
                        if (photo.createTime == 0) {
                            photo.createTime = DateTime.now().getMillis();
                        }
                        // With oss false the photo is inserted through addPhoto; with oss true the
                        // existing row is updated.
                        if (!oss) {
                            BillPhotoHelper.addPhoto(photo);
                        } else {
                            BillPhotoHelper.updatePhoto(photo);
                        }
                        if (oss && listener != null) {
                            listener.uploadResult(false, photo);
                        }
                    }

                    @Override
                    public void onNext(BillPhoto result) {
                        // Starts stage two as a separate chain. Its result goes to uploadObserver,
                        // not back to this observer.
                        doUpload(result, oss);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }
                });
    }

    private ObservableSource<BillPhotoOssResModel> fetchOssUrl(BillPhoto photo, Boolean hasNet) throws Exception {
        // Being offline becomes a ResponseException with code -1, so it reaches onFailure like any
        // other error and its message is saved on the photo.
        return hasNet ?
                api.getOssUrl(new BillPhotoOssReqModel(photo.expressCode,
                        photo.billCode, photo.type)) :
                Observable.error(new ResponseException(-1, "请检查你的网络"));
    }

    private ObservableSource<BillPhoto> mapUploadResult(BillPhoto photo, BillPhotoOssResModel model) throws Exception {
        return saveBillPhoto(model, photo);
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    /**
     * 图片上传结果反馈接口
     */
    public interface UploadListener {
        void uploadResult(boolean success, BillPhoto photo);
    }


    /**
     * Matches an existing row by expressCode, billCode, path and type. If one is found, only its
     * uploadUrl changes and that row is emitted. Otherwise the photo is filled in and inserted.
     * For example, a photo with inboundTime 0 takes model.inboundTime, while a non-zero value is
     * kept.
     */
    private Observable<BillPhoto> saveBillPhoto(BillPhotoOssResModel model, BillPhoto photo) {
        BillPhoto p = BillPhotoHelper.findPhotoByPath(photo.expressCode, photo.billCode, photo.path,
                photo.type);
        if (p != null) {
            p.uploadUrl = model.url;
            BillPhotoHelper.updatePhoto(p);
            return Observable.just(p);
        } else {
            photo.uploadUrl = model.url;
            if (photo.inboundTime == 0) {
                photo.inboundTime = model.inboundTime;
            }
            if (photo.outboundTime == 0) {
                photo.outboundTime = model.outboundTime;
            }
            photo.createTime = DateTime.now().getMillis();
            BillPhotoHelper.addPhoto(photo);
            return Observable.just(photo);
        }
    }

    private void doUpload(final BillPhoto photo, final boolean oss) {
        // The connectivity value is captured once here. Every retry re-subscribes to the same
        // boolean, so uploadFile runs again and re-reads the file, but the network is not checked
        // again.
        Observable.just(NetStateManager.isConnected()).flatMap(new Function<Boolean, ObservableSource<Call<ResponseBody>>>() {
            @Override
            public ObservableSource<Call<ResponseBody>> apply(Boolean hasNet) throws Exception {
                return uploadFile(photo, hasNet);
            }
        }).map(new Function<Call<ResponseBody>, Response<ResponseBody>>() {
            @Override
            public Response<ResponseBody> apply(Call<ResponseBody> call) throws Exception {
                // Clones before executing because a Retrofit Call can only be executed once. The
                // blocking execute() runs on a pool thread.
                return executeCall(call);
            }
        }).subscribeOn(Schedulers.from(executor)).observeOn(Schedulers.from(executor))
                .doOnNext(new Consumer<Response<ResponseBody>>() {
                    @Override
                    public void accept(Response<ResponseBody> response) throws Exception {
                        // Comes before retry() in the chain, so the exception that checkResponse
                        // throws for a 400 reaches the retry predicate.
                        checkResponse(response);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        onUploadComplete();
                    }
                }).doAfterNext(new Consumer<Response<ResponseBody>>() {
            @Override
            public void accept(Response<ResponseBody> response) throws Exception {
                onResponseReceived(response);
            }
        }).retry(new BiPredicate<Integer, Throwable>() {
            @Override
            public boolean test(Integer integer, Throwable throwable) throws Exception {
                return shouldRetry(oss, integer, throwable);
            }
        }).subscribe(uploadObserver(photo, oss));
    }


    private ObservableSource<Call<ResponseBody>> uploadFile(BillPhoto photo, Boolean hasNet) throws Exception {
        // readFile loads the whole file into memory, and this happens again on each attempt.
        return hasNet ?
                Observable.just(api.uploadToOss(photo.uploadUrl, FileUtils.readFile(new File(photo.path)))) :
                Observable.error(new ResponseException(-1, "请检查你的网络"));
    }

    private static Response executeCall(Call call) throws Exception {
        return call.clone().execute();
    }

    private static void onUploadComplete() throws Exception {
        // nothing to do
    }

    private static void checkResponse(Response response) throws Exception {
        // Only a 400 becomes an error. Any other code, including other failures, goes on to
        // onNext, which checks for 200.
        if (response.code() == 400) {
            Logger.error("InboundPhotoUpload", "should retry");
            closeResponse(response);
            throw new ResponseException(400, response.message());
        }
    }

    /**
     * Closes both the body and the error body, releasing the connection whether or not the call
     * succeeded.
     */
    private static void closeResponse(Response<?> response) {
        Object body = response.body();
        if (body instanceof ResponseBody) {
            ((ResponseBody) body).close();
        }
        ResponseBody errorBody = response.errorBody();
        if (errorBody != null) {
            errorBody.close();
        }
    }

    private static void onError(Throwable throwable) throws Exception {
    }

    private static void onResponseReceived(Response response) throws Exception {
        // nothing to do
    }

    /**
     * Uploads with oss true are never retried. Timeouts are tested separately because
     * SocketTimeoutException is not a subclass of SocketException.
     */
    private static boolean shouldRetry(boolean oss, Integer retryCount, Throwable throwable) throws Exception {
        if (oss) {
            return false;
        }
        Logger.info("InboundPhotoUpload", "重试次数：" + retryCount);
        if (retryCount < 10 &&
                ((throwable instanceof ResponseException && ((ResponseException) throwable)
                        .getErrorCode() == 400) || throwable instanceof SocketTimeoutException
                        || throwable instanceof SocketException)) {
            return true;
        }

        return false;
    }

    private HttpObserver<Response<ResponseBody>> uploadObserver(final BillPhoto photo,
                                                                final boolean oss) {
        return new HttpObserver<Response<ResponseBody>>() {
            @Override
            protected void onFailure(NetException e) {
                Logger.error("InboundPhotoUpload", e.toString());
                // Reached when a non-retryable error occurs or retries run out; the stored row is
                // marked failed.
                markUploadFailed(photo, e.getErrorMessage(), oss);
            }

            @Override
            public void onNext(Response<ResponseBody> response) {
                // The response is closed before its code is read, which still works because the
                // code and message come from the response metadata, not the body.
                closeResponse(response);
                if (response.code() == 200) {
                    // 上传成功，删除图片
                    Logger.info("InboundPhotoUpload", "图片上传成功");
                    Logger.info("InboundPhotoUpload",
                            String.format("%s-%s", photo.expressCode, photo.billCode));
                    // Looks the row up again by its key fields. The row and the file are removed
                    // only if a match exists. The listener then receives that row, which is null
                    // when nothing matched.
                    BillPhoto p = BillPhotoHelper.
                            findPhotoByPath(photo.expressCode, photo.billCode, photo.path,
                                    photo.type);
                    if (p != null) {
                        BillPhotoHelper.removePhoto(p);
                        FileUtils.deleteFile(p.path);
                    }
                    if (oss && listener != null) {
                        listener.uploadResult(true, p);
                    }
                } else {
                    Logger.error("InboundPhotoUpload",
                            "图片上传失败：" + response.code() + " - " + response.message());
                    markUploadFailed(photo, response.message(), oss);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }
        };
    }

    /**
     * Changes only a row that already exists. If none matches, nothing is persisted and the
     * listener is not called.
     */
    private void markUploadFailed(BillPhoto photo, String errorMsg, boolean oss) {
        BillPhoto p = BillPhotoHelper.findPhotoByPath(photo.expressCode, photo.billCode, photo.path, photo.type);
        if (p != null) {
            p.status = -1;
            p.errorMsg = errorMsg;
            BillPhotoHelper.updatePhoto(p);
            if (oss && listener != null) {
                listener.uploadResult(false, p);
            }
        }
    }
}
