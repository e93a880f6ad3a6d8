/*
 * Turns camera bitmaps and image URLs into PhotoPickupModel entries: it saves a scaled JPEG and
 * runs barcode decoding through a lazily built ZManager. It also stores BillProblem records
 * locally and counts new and already-known ones. Heavy work runs on RxJava io threads or a
 * per-call thread pool, and results return to the view on the Android main thread. Two network
 * calls go through the inherited requestExecutor and report back through view callbacks, with a
 * LoadingDialog shown while they run. The Disposable fields and the three counters are shared
 * state that releaseResources disposes and resets.
 */
package com.taldano.android.starfast.ui.problem.photo;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.ixvoro.android.zview.decoder.barfinder.BarFinderDecoder;
import com.ixvoro.android.zview.decoder.bscan.BScanDecoder;
import com.ixvoro.android.zview.manager.ZManager;
import com.bumptech.glide.Glide;
import com.taldano.android.starfast.api.Api;
import com.taldano.android.starfast.base.log.Logger;
import com.taldano.android.starfast.base.greendao.entity.BillProblem;
import com.taldano.android.starfast.base.greendao.helper.BillProblemHelper;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.BitmapUtils2;
import com.taldano.android.starfast.base.permission.FileUtils;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.model.request.ScanPickupReqModel;
import com.taldano.android.starfast.model.response.ProblemDesProblemModel;
import com.taldano.android.starfast.model.response.WaybillListItemResModel;
import com.taldano.android.starfast.model.view.PhotoPickupModel;
import com.taldano.android.starfast.ui.base.BasePresenter;
import com.taldano.android.starfast.ui.problem.photo.PhotoProblemContract.PhotoProblemActions;
import com.taldano.android.starfast.ui.problem.photo.PhotoProblemContract.PhotoProblemView;
import com.taldano.android.starfast.common.StatusHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.joda.time.DateTime;

public class PhotoProblemPresenter extends BasePresenter<PhotoProblemView>
        implements PhotoProblemActions {

    /**
     * Built once by createZManager and reused by every decode path, including the pool threads in
     * recognizeBarcodes; released in releaseResources.
     */
    private ZManager zManager;
    /**
     * Directory for photos written by saveBitmap and decodeBytes: the app's internal files
     * directory plus "problemPhoto", filled in by the constructor.
     */
    private StringBuilder photoDirPath = new StringBuilder();
    /**
     * Tallies written by saveProblems on an io thread and read back in its onNext; they are reset
     * after each report and on release, so each save reports only its own batch.
     */
    private int newCount = 0, unprocessedCount = 0, processedCount = 0;

    /**
     * decodeDisposable is assigned by both recognizeBitmap and processPhoto, so it holds whichever
     * of those subscriptions started last.
     */
    private Disposable recognizeDisposable, decodeDisposable;

    public PhotoProblemPresenter(PhotoProblemView view) {
        super(view);
        // createZManager sets the field and returns it, so this assignment stores the same
        // instance; the view must already be available here because the decoders and the photo
        // path both need its context.
        zManager = createZManager();
        photoDirPath.append(getView().getViewContext().getFilesDir()).append(File.separator).append("problemPhoto");
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        zManager.release();
        // Each disposal is guarded because a subscription field stays null until its method has
        // run once.
        if (recognizeDisposable != null) {
            recognizeDisposable.dispose();
        }
        if (decodeDisposable != null) {
            decodeDisposable.dispose();
        }
        newCount = 0;
        unprocessedCount = 0;
        processedCount = 0;
    }

    /**
     * Lazily builds the shared ZManager with two decoders: a BarFinderDecoder with ZBar turned
     * off, and a BScanDecoder with QR codes and enhanced core mode turned on. Later calls return
     * the existing instance.
     */
    private ZManager createZManager() {
        if (zManager == null) {
            zManager = new ZManager();
            zManager.setConsumeImageEnabled(true);
            BarFinderDecoder decoder = BarFinderDecoder.createDefault(getView().getViewContext());
            decoder.setZBarEnabled(false);
            BScanDecoder scanDecoder = BScanDecoder.create();
            scanDecoder.setQRCodeEnabled(true);
            scanDecoder.getCore().setEnhanced(true);
            zManager.addBarDecoder(decoder);
            zManager.addBarDecoder(scanDecoder);
        }
        return zManager;
    }

    @Override
    public void loadWaybill(final String billCode) {
        LoadingDialog.show(getView().getViewContext(), "正在获取单号详情...", false);
        ScanPickupReqModel reqModel = new ScanPickupReqModel();
        reqModel.billCode = billCode;
        // Status filter string sent unchanged with every waybill query.
        reqModel.statusCode = "30,60,70";
        requestExecutor.queryWaybills(reqModel, new Api.ApiCallback<List<WaybillListItemResModel>>() {
            @Override
            public void onSuccess(List<WaybillListItemResModel> waybillDetailResModels) {
                // Both callbacks dismiss the dialog before handing the list or the error text to
                // the view.
                LoadingDialog.dismiss();
                getView().showWaybills(waybillDetailResModels);
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismiss();
                getView().showWaybillError(e.toString());
            }
        });
    }

    @Override
    public void recognizeBitmap(final String orderId, final Bitmap bitmap) {
        // Saves a scaled copy off the main thread and reports the file path bound to the given
        // order id. A save error, or the empty path saveBitmap returns when scaling throws,
        // reaches the view as a null pickup; no barcode decoding happens on this path.
        decodeDisposable = Observable.just(bitmap)
                .map(bitmap1 -> saveBitmap(bitmap1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    Logger.info("拍照问题件", throwable.toString());
                }).subscribe(s -> {
                    notifyPickup(orderId, s);
                }, throwable -> notifyPickup(orderId, ""));
    }

    private void notifyPickup(String orderId, String filePath) throws Exception {
        // An empty path reaches the view as no model.
        if (TextUtils.isEmpty(filePath)) {
            getView().addPickup(null);
            return;
        }
        PhotoPickupModel pickupModel = new PhotoPickupModel();
        pickupModel.billCode = orderId;
        pickupModel.bitmapPath = filePath;
        getView().addPickup(pickupModel);
    }

    /**
     * Round-trips the bitmap through bytes so that decodeBytes can rescale it with
     * BitmapUtils2.decode before decoding.
     */
    private PhotoPickupModel decodeBitmap(Bitmap bitmap) throws Exception {
        byte[] bytes = BitmapUtils2.toBytes(bitmap);
        return decodeBytes(bytes);
    }

    @Override
    public void processPhoto(final Bitmap bitmap) {

        // Decodes the camera bitmap on an io thread; a thrown error is logged and then delivered
        // as no model.
        decodeDisposable = Observable.fromCallable(new Callable<PhotoPickupModel>() {
            @Override
            public PhotoPickupModel call() throws Exception {
                return decodeBitmap(bitmap);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    Logger.info("拍照问题件", throwable.toString());
                }).subscribe(pickupModel -> {
                    deliverModel(pickupModel);
                }, throwable -> deliverModel(null));
    }

    /**
     * decodeBytes returns a model with a null path when capture fails; a failed capture reaches the
     * view as no model.
     */
    private void deliverModel(PhotoPickupModel pickupModel) throws Exception {
        if (pickupModel == null || pickupModel.bitmapPath == null) {
            getView().addPickup(null);
            return;
        }
        getView().addPickup(pickupModel);
    }

    @Override

    public void recognizeBarcodes(List<String> imageUrls) {
        LoadingDialog.show(getView().getViewContext(), "正在识别单号...");
        final long decodeStart = DateTime.now().getMillis();
        // A new pool sized to the core count plus one is made for each call and shut down in
        // doFinally, so separate calls do not share threads. For example, on 8 cores up to 9
        // images decode at once.
        ExecutorService executorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1);
        final Scheduler scheduler = Schedulers.from(executorService);
        final List<PhotoPickupModel> pickupModels = new ArrayList<>();
        // Each image is decoded in parallel on the dedicated pool
        recognizeDisposable = Observable.fromIterable(imageUrls)
                .flatMap(s -> Observable.just(s)
                        .subscribeOn(scheduler)
                        .map(url -> decodeFromUrl(url))
                        .onErrorResumeNext(Observable.<PhotoPickupModel>empty()))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    executorService.shutdown();
                    final long decodeEnd = DateTime.now().getMillis();
                    Logger.info("拍照问题件", "===decodeBitmap===" + (decodeEnd - decodeStart));
                    getView().addPickups(pickupModels);
                    LoadingDialog.dismiss();
                })
                .subscribe(pickupModel -> pickupModels.add(pickupModel));
    }


    @Override
    public void showMessage(String message) {
        // Passes the received string to FileUtils.deleteFile as a path.
        FileUtils.deleteFile(message);
    }

    /**
     * Returns the saved JPEG path, or "" when scaling throws. Bitmaps wider than tall use bounds
     * 800, 480 and all others use 480, 800; for example, a 3000x4000 portrait photo goes through
     * the 480, 800 branch.
     */
    private String saveBitmap(Bitmap bitmap) {
        Bitmap scaleBitmap = null;
        try {
            if (bitmap.getWidth() > bitmap.getHeight()) {
                scaleBitmap = BitmapUtils2.decode(BitmapUtils2.toBytes(bitmap), 800, 480);
            } else {
                scaleBitmap = BitmapUtils2.decode(BitmapUtils2.toBytes(bitmap), 480, 800);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        final long saveStart = DateTime.now().getMillis();
        StringBuilder filePath = new StringBuilder();
        // The file name is the current epoch milliseconds, placed inside photoDirPath.
        filePath.append(photoDirPath).append(File.separator).append(DateTime.now().getMillis()).append(".jpg");
        FileUtils.saveBitmap(filePath.toString(), scaleBitmap);
        Logger.info("photoPickup", "===saveBitmap===" + (DateTime.now().getMillis() - saveStart));
        return filePath.toString();
    }

    private PhotoPickupModel decodeBytes(byte[] originBytes) {
        // A null byte array or a failed rescale shows a toast and returns a model with both fields
        // null, which deliverModel turns into no pickup.
        if (originBytes == null) {
            ToastUtils.show("拍照失败...");
            return new PhotoPickupModel(null, null);
        }

        final long scaleStart = DateTime.now().getMillis();
        Bitmap scaleBitmap = BitmapUtils2.decode(originBytes, 800, 480);
        final long scaleEnd = DateTime.now().getMillis();
        Logger.info("photoPickup", "===createBitmap===" + (scaleEnd - scaleStart));

        Bitmap curBitmap = null;
        if (scaleBitmap == null) {
            ToastUtils.show("拍照失败...");
            return new PhotoPickupModel(null, null);
        } else {
            final long rotateStart = DateTime.now().getMillis();
            Matrix matrix = new Matrix();
            // Copies the scaled bitmap with an identity matrix, so curBitmap has the same pixels
            // and size until any retry.
            curBitmap = Bitmap.createBitmap(scaleBitmap, 0, 0, scaleBitmap.getWidth(), scaleBitmap.getHeight(), matrix, true);
            final long rotateEnd = DateTime.now().getMillis();
            Logger.info("photoPickup", "===rotateBitmap===" + (rotateEnd - rotateStart));
        }
        final long decodeStart = DateTime.now().getMillis();
        ZManager.Result decodeResult = createZManager().decodeImage(curBitmap);
        final long decodeEnd = DateTime.now().getMillis();
        Logger.info("photoPickup", "===decodeBitmap===" + (decodeEnd - decodeStart));
        // Retry on the rotated image when the first decode fails; the rotated image is the one saved
        if (decodeResult == null || !decodeResult.getBarResult().isDecoded()) {
            Matrix matrix2 = new Matrix();
            // Rotates 270 degrees about the centre; createBitmap sizes the result to the rotated
            // bounds, so an 800x480 bitmap becomes 480x800.
            matrix2.setRotate(270F, (float) curBitmap.getWidth() / 2, (float) curBitmap.getHeight() / 2);
            curBitmap = Bitmap.createBitmap(curBitmap, 0, 0, curBitmap.getWidth(), curBitmap.getHeight(), matrix2, true);
            decodeResult = createZManager().decodeImage(curBitmap);
        }
        final long saveStart = DateTime.now().getMillis();
        StringBuilder filePath = new StringBuilder();
        filePath.append(photoDirPath).append(File.separator).append(DateTime.now().getMillis()).append(".jpg");
        FileUtils.saveBitmap(filePath.toString(), curBitmap);
        Logger.info("photoPickup", "===saveBitmap===" + (DateTime.now().getMillis() - saveStart));
        // Content is read whenever a result object exists, even if the retry also failed to
        // decode. The path is set on this route, so the model reaches the view.
        return new PhotoPickupModel(decodeResult != null ? decodeResult.getBarResult().getContent() : null, filePath.toString());
    }

    private PhotoPickupModel decodeFromUrl(String imageUrl) {
        // Holds the scaled bitmap; it stays null if the Glide load is interrupted or fails.
        Bitmap config = null;
        try {
            // submit().get() blocks the calling thread until Glide finishes; this method runs on
            // the recognizeBarcodes pool threads, so the block stays off the main thread.
            Bitmap bitmap = Glide.with(getView().getViewContext())
                    .asBitmap()
                    .load(imageUrl)
                    .submit()
                    .get();
            if (bitmap.getWidth() > bitmap.getHeight()) {
                config = BitmapUtils2.decode(BitmapUtils2.toBytes(bitmap), 800, 480);
            } else {
                config = BitmapUtils2.decode(BitmapUtils2.toBytes(bitmap), 480, 800);
            }
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        ZManager.Result decodeResult = createZManager().decodeImage(config);
        // Retry on a rotated copy; the unrotated image is the one saved
        if (decodeResult == null || !decodeResult.getBarResult().isDecoded()) {
            Matrix matrix = new Matrix();
            // Rotates 90 degrees here, unlike the 270 used in decodeBytes.
            matrix.setRotate(90F, (float) config.getWidth() / 2, (float) config.getHeight() / 2);
            Bitmap rotated = Bitmap.createBitmap(config, 0, 0, config.getWidth(), config.getHeight(), matrix, true);
            decodeResult = createZManager().decodeImage(rotated);
        }
        String billCode = null;
        if (decodeResult != null) {
            billCode = decodeResult.getBarResult().getContent();
        }
        final long saveStart = DateTime.now().getMillis();
        StringBuilder path = new StringBuilder();
        // The album name is the bill code (or "null"), an underscore and the epoch milliseconds,
        // e.g. "null_<millis>.jpg" when nothing decoded.
        path.append(StatusHelper.ALBUM_DIR_PATH).append(albumFileName(billCode)).append("_")
                .append(DateTime.now().getMillis()).append(".jpg");
        FileUtils.saveBitmap(path.toString(), config);
        Logger.info("photoPickup", "===saveBitmap===" + (DateTime.now().getMillis() - saveStart));
        return new PhotoPickupModel(billCode, path.toString());
    }

    /**
     * Uses the bill code as a file name only when it is non-empty and equals its own last path
     * segment. "ABC123" is kept, while "a/b" has getName "b", fails the check and becomes "null".
     */
    private static String albumFileName(String billCode) {
        if (TextUtils.isEmpty(billCode)) {
            return "null";
        }
        return new File(billCode).getName().equals(billCode) ? billCode : "null";
    }

    @Override
    public void saveProblems(final List<BillProblem> problems) {
        LoadingDialog.show(getView().getViewContext(), "正在保存数据", false);
        // Runs the lookup and insert on an io thread. It mutates the caller's list: stored matches
        // are removed, and the remaining list is reversed before addProblems inserts it.
        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            try {
                // Problems already stored locally are skipped and counted by their status
                Iterator<BillProblem> iterator = problems.iterator();
                while (iterator.hasNext()) {
                    BillProblem problem = iterator.next();
                    BillProblem localBillProblem = BillProblemHelper.findProblem(problem.expressCode, problem.billCode);
                    if (localBillProblem != null) {
                        iterator.remove();
                        // A stored match counts as processed only when the incoming problem's
                        // status is 1, and any other status counts as unprocessed. Example: three
                        // incoming problems, one already stored and arriving with status 1, gives
                        // new 2, unprocessed 0, processed 1.
                        if (problem.status != 1) {
                            unprocessedCount++;
                        } else {
                            processedCount++;
                        }
                    } else {
                        newCount++;
                    }
                }
                Collections.reverse(problems);
                BillProblemHelper.addProblems(problems);
                emitter.onNext(true);
            } catch (Exception e) {
                emitter.onError(e);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    // Kept so that onError and onComplete can dispose the subscription.
                    Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        this.disposable = d;
                    }

                    @Override
                    public void onNext(Boolean result) {
                        if (result) {
                            getView().showSaveResult(newCount, unprocessedCount, processedCount);
                        }
                        // Counters reset even when the result is false, so the next save starts
                        // from zero.
                        newCount = 0;
                        unprocessedCount = 0;
                        processedCount = 0;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view receives the exception message, which may be null.
                        getView().showSaveError(e.getMessage());
                        disposable.dispose();
                    }

                    @Override
                    public void onComplete() {
                        disposable.dispose();
                    }
                });
    }

    @Override
    public void loadProblemDescriptions() {
        LoadingDialog.show(getView().getViewContext(), "正在获取数据...", false);
        requestExecutor.getProblemDescriptions(new Api.ApiCallback<List<ProblemDesProblemModel>>() {
            @Override
            public void onSuccess(List<ProblemDesProblemModel> problemDesProblemModels) {
                LoadingDialog.dismiss();
                getView().showProblemDescriptions(problemDesProblemModels);
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismiss();
                // Unlike loadWaybill, a failure here is only shown as a toast; the view gets no
                // error callback.
                ToastUtils.show(e.toString());
            }
        });
    }
}
