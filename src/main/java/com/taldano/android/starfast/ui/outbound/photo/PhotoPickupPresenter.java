/*
 * Presenter for a photo-based pickup screen. It turns three kinds of input into PhotoPickupModel
 * objects: a camera bitmap, raw camera bytes, or a list of stored image files. Each is shrunk,
 * passed through the shared ZManager barcode decoders, saved as JPEG and handed to the view on the
 * main thread. submitPickup and submitSelectPickup send requests through apiService and route
 * success or failure to the view. savePickupItem queues a type-0 BillPhoto for upload, and
 * getBillPhotos reads those records back. The constructor sets up the decoder and the photo
 * folder, and onDestroy releases the decoder and disposes the tracked streams.
 */
package com.taldano.android.starfast.ui.outbound.photo;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.ixvoro.android.zview.decoder.barfinder.BarFinderDecoder;
import com.ixvoro.android.zview.decoder.bscan.BScanDecoder;
import com.ixvoro.android.zview.manager.ZManager;
import com.bumptech.glide.Glide;
import com.taldano.android.starfast.api.ApiService;
import com.taldano.android.starfast.base.greendao.entity.BillPhoto;
import com.taldano.android.starfast.base.greendao.helper.BillPhotoHelper;
import com.taldano.android.starfast.base.greendao.helper.ExpressDao;
import com.taldano.android.starfast.base.log.Logger;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.BitmapUtils2;
import com.taldano.android.starfast.base.permission.FileUtils;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.model.request.PhotoPickupReqModel;
import com.taldano.android.starfast.model.request.PhotoSelectPickupReqModel;
import com.taldano.android.starfast.model.response.PickupResModel;
import com.taldano.android.starfast.model.response.SelectPickupResModel;
import com.taldano.android.starfast.model.view.PhotoPickupModel;
import com.taldano.android.starfast.ui.base.BasePresenter;
import com.taldano.android.starfast.ui.outbound.BillPhotoUploader;
import com.taldano.android.starfast.common.StatusHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.joda.time.DateTime;

public class PhotoPickupPresenter extends BasePresenter<OutBoundPhotoContract.View2> implements OutBoundPhotoContract.Presenter {

    /**
     * Created once in the constructor and reused by every decode call through createZManager. It
     * is released in onDestroy, so no decode may run after that.
     */
    private ZManager zManager;
    /**
     * Set once in the constructor to filesDir/pickupPhoto. saveShrunkBitmap and
     * createModelFromBytes append a timestamp file name to it, while createModelFromPath saves to
     * the album folder instead.
     */
    private StringBuilder pickupDir = new StringBuilder();
    /**
     * Shared by savePhotoBitmap and uploadPhotoBytes. Each call replaces the reference, so
     * onDestroy disposes only the most recent of those streams.
     */
    private Disposable photoDisposable;
    /**
     * Holds the stream from uploadPhotos. Disposing it in onDestroy also triggers that stream's
     * doFinally block.
     */
    private Disposable listDisposable;

    @Override
    public void onDestroy() {
        // The base class is torn down first; then the decoder is released and any tracked streams
        // are disposed.
        super.onDestroy();
        zManager.release();
        if (listDisposable != null) {
            listDisposable.dispose();
        }
        if (photoDisposable != null) {
            photoDisposable.dispose();
        }
    }

    public PhotoPickupPresenter(OutBoundPhotoContract.View2 view) {
        super(view);
        // The field is still null here, so createZManager builds and configures a new manager.
        zManager = createZManager();
        // Needs the view's context, so the view must be usable at construction time.
        pickupDir.append(getView().getViewContext().getFilesDir()).append(File.separator).append("pickupPhoto");
    }

    /**
     * Lazy builder: it returns the existing manager if there is one. Otherwise it registers a
     * BarFinderDecoder with ZBar turned off and a BScanDecoder with QR codes and the enhanced core
     * mode turned on.
     */
    private ZManager createZManager() {
        if (zManager == null) {
            zManager = new ZManager();
            zManager.setConsumeImageEnabled(true);
            BarFinderDecoder barFinderDecoder = BarFinderDecoder.createDefault(getView().getViewContext());
            barFinderDecoder.setZBarEnabled(false);
            BScanDecoder bScanDecoder = BScanDecoder.create();
            bScanDecoder.setQRCodeEnabled(true);
            bScanDecoder.getCore().setEnhanced(true);
            zManager.addBarDecoder(barFinderDecoder);
            zManager.addBarDecoder(bScanDecoder);
        }
        return zManager;
    }

    @Override
    public void savePhotoBitmap(String type, Bitmap bitmap) {

        // Shrinking and saving run on an io thread, and the result is delivered on the main
        // thread. The type argument is reused as the model's billCode, since no barcode decoding
        // happens on this path.
        photoDisposable = Observable.just(bitmap)
                .map(new Function<Bitmap, String>() {
                    @Override
                    public String apply(Bitmap bitmap) throws Exception {
                        return saveShrunkBitmap(bitmap);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.info("拍照出库", throwable.toString());

                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String path) throws Exception {
                        // saveShrunkBitmap returns a built path whenever it returns normally, so
                        // this guard only stops the view from getting a model without a file.
                        if (TextUtils.isEmpty(path)) {
                            return;
                        }
                        PhotoPickupModel model = new PhotoPickupModel();
                        model.billCode = type;
                        model.bitmapPath = path;
                        getView().showPhotoPickup(model);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error is already logged in doOnError above.
                        getView().showPhotoPickup(null);
                    }
                });
    }


    @Override
    public void uploadPhotoBytes(final byte[] bytes) {
        // The bytes are decoded on the io thread when the stream is subscribed
        photoDisposable =
                Observable.fromCallable(new Callable<PhotoPickupModel>() {
                            @Override
                            public PhotoPickupModel call() throws Exception {
                                return createModelFromBytes(bytes);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Logger.info("拍照出库", throwable.toString());
                            }
                        })
                        .subscribe(new Consumer<PhotoPickupModel>() {
                            @Override
                            public void accept(PhotoPickupModel model) throws Exception {
                                // createModelFromBytes signals a missing or undecodable image with
                                // a null bitmapPath. That case is collapsed to null so the view
                                // handles it the same way as an error.
                                if (model == null || model.bitmapPath == null) {
                                    model = null;
                                }
                                getView().showPhotoPickup(model);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                getView().showPhotoPickup(null);
                            }
                        });
    }

    @Override
    public void uploadPhotos(final List<String> photo) {
        // Shows a loading dialog, decodes every path in parallel, and collects the models. In
        // doFinally it shows the whole list at once and closes the dialog.
        LoadingDialog.show(getView().getViewContext(), "正在识别单号...");
        final long currentTime = DateTime.now().getMillis();
        // A pool sized to the core count plus one; for example, 4 cores give 5 threads. The pool
        // is shut down in doFinally once the stream ends.
        final ExecutorService executorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1);
        final Scheduler scheduler = Schedulers.from(executorService);
        // Filled only from the main-thread subscriber, so the list is not shared between the
        // worker threads.
        final List<PhotoPickupModel> all = new ArrayList<>();
        listDisposable = Observable.fromIterable(photo)
                .flatMap(new Function<String, ObservableSource<PhotoPickupModel>>() {
                    @Override
                    public ObservableSource<PhotoPickupModel> apply(String path) throws Exception {
                        // Each path gets its own observable on the pool, so files decode
                        // concurrently. Because flatMap merges them, the list order follows
                        // completion order, not the input order.
                        return Observable.just(path).subscribeOn(scheduler)
                                .map(new Function<String, PhotoPickupModel>() {
                                    @Override
                                    public PhotoPickupModel apply(String path) throws Exception {
                                        return createModelFromPath(path);
                                    }
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        executorService.shutdown();
                        Logger.info("拍照出库", "===decodeBitmap===" + (DateTime.now().getMillis() - currentTime));
                        getView().showPhotoPickupList(all);
                        LoadingDialog.dismiss();
                    }
                })
                .subscribe(new Consumer<PhotoPickupModel>() {
                    @Override
                    public void accept(PhotoPickupModel model) throws Exception {
                        // Callbacks arrive on the main thread, because of the observeOn above.
                        all.add(model);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.info("拍照出库", throwable.toString());
                    }
                });
    }


    @Override
    public void uploadPhoto(String photo) {
        // Only deletes the file at the given path; nothing is sent anywhere.
        FileUtils.deleteFile(photo);
    }


    @Override
    public void submitPickup(final PhotoPickupReqModel requestModel) {
        // The dialog cannot be cancelled, so it stays until one of the callbacks dismisses it.
        LoadingDialog.showCancelable(getView().getViewContext(), "正在出库...", false);
        apiService.photoPickup(requestModel, new ApiService.ApiCallback<PickupResModel>() {
            @Override
            public void onSuccess(PickupResModel resModel) {
                LoadingDialog.dismiss();
                // Both result codes 1 and 3 go to the result screen; any other code shows the
                // message with the server's errorCode and resultDesc.
                if (resModel.resultCode == 1 || resModel.resultCode == 3) {
                    getView().showPickupResult(resModel);
                } else {
                    getView().showPickupMessage(requestModel.billCode, resModel.errorCode, resModel.resultDesc);
                }
            }

            @Override
            public void onFail(NetException exception) {
                LoadingDialog.dismiss();
                getView().showPickupMessage(requestModel.billCode, exception.getCode(), exception.toString());
            }
        });
    }

    @Override
    public void submitSelectPickup(final PhotoSelectPickupReqModel request) {
        LoadingDialog.showCancelable(getView().getViewContext(), "确认出库中...", false);
        // Clears photoStr on the caller's own request object before sending, so the caller sees
        // that change.
        request.photoStr = "";
        apiService.photoSelectPickup(request, new ApiService.ApiCallback<SelectPickupResModel>() {
            @Override
            public void onSuccess(SelectPickupResModel resModel) {
                LoadingDialog.dismiss();
                // Only code 1 counts as success here, unlike submitPickup, which also accepts 3.
                if (resModel.resultCode == 1) {
                    getView().showSelectPickupResult(resModel);
                } else {
                    getView().showPickupMessage(request.billCode, resModel.errorCode, resModel.resultDesc);
                }
            }

            @Override
            public void onFail(NetException exception) {
                LoadingDialog.dismiss();
                getView().showPickupMessage(request.billCode, exception.getCode(), exception.toString());
            }
        });
    }


    /**
     * Shrinks by orientation. A landscape bitmap such as 1920x1080 (width greater than height) is
     * bounded by 800x480; portrait and square bitmaps are bounded by 480x800. If decoding throws,
     * bitmapShrink stays null and the log call below throws, and that error reaches the
     * subscriber's error handler.
     */
    private String saveShrunkBitmap(Bitmap bitmap) {
        Logger.debug("拍照出库", "bitmap:" + bitmap.getByteCount());
        Bitmap bitmapShrink = null;
        try {
            if (bitmap.getWidth() > bitmap.getHeight()) {
                bitmapShrink = BitmapUtils2.decode(BitmapUtils2.toBytes(bitmap), 800, 480);
            } else {
                bitmapShrink = BitmapUtils2.decode(BitmapUtils2.toBytes(bitmap), 480, 800);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.debug("拍照出库", "bitmapShrink:" + bitmapShrink.getByteCount());

        long currentTime = DateTime.now().getMillis();
        StringBuilder filePath = new StringBuilder();
        // The file name is just the current time in milliseconds, under pickupDir.
        filePath.append(pickupDir).append(File.separator).append(DateTime.now().getMillis()).append(".jpg");
        FileUtils.saveBitmap(filePath.toString(), bitmapShrink);
        Logger.info("photoPickup", "===saveBitmap===" + (DateTime.now().getMillis() - currentTime));
        return filePath.toString();
    }

    /**
     * Decodes the bytes within 800x480 whatever their orientation, then tries to read a barcode.
     * If none is found, it rotates by 270 degrees and tries once more. The bitmap saved is the
     * last one tried, so it is rotated whenever the retry happened.
     */
    private PhotoPickupModel createModelFromBytes(byte[] bytes) {
        String billCode = null;
        // A null byte array or an undecodable image produces a model with a null path. The
        // subscriber then hands the view a null model.
        if (bytes == null) {
            // Returns a model instead of null, because a Callable result of null would make RxJava
            // fail the stream.
            ToastUtils.show("拍照失败...");
            return new PhotoPickupModel(billCode, null);
        }
        long currentTime = DateTime.now().getMillis();
        Bitmap originBitmap = BitmapUtils2.decode(bytes, 800, 480);
        Logger.info("photoPickup", "===createBitmap===" + (DateTime.now().getMillis() - currentTime));
        if (originBitmap == null) {
            ToastUtils.show("拍照失败...");
            return new PhotoPickupModel(billCode, null);
        }
        currentTime = DateTime.now().getMillis();
        Matrix matrix = new Matrix();
        // The identity matrix makes this an unrotated copy; this bitmap is what the first decode
        // attempt uses.
        Bitmap rotaBitmap = Bitmap.createBitmap(originBitmap, 0, 0, originBitmap.getWidth(), originBitmap.getHeight(), matrix, true);
        Logger.info("photoPickup", "===rotateBitmap===" + (DateTime.now().getMillis() - currentTime));
        currentTime = DateTime.now().getMillis();
        ZManager.Result result = createZManager().decodeImage(rotaBitmap);
        Logger.info("photoPickup", "===decodeBitmap===" + (DateTime.now().getMillis() - currentTime));
        // No barcode found: retry once with the image rotated
        if (result == null || !result.getBarResult().isDecoded()) {
            Matrix m = new Matrix();
            // Rotates about the centre. With a matrix, createBitmap sizes the output to the
            // rotated bounds, so an 800x480 image becomes 480x800.
            m.setRotate(270, (float) rotaBitmap.getWidth() / 2, (float) rotaBitmap.getHeight() / 2);
            rotaBitmap = Bitmap.createBitmap(rotaBitmap, 0, 0, rotaBitmap.getWidth(), rotaBitmap.getHeight(), m, true);
            result = createZManager().decodeImage(rotaBitmap);
        }
        currentTime = DateTime.now().getMillis();
        StringBuilder filePath = new StringBuilder();
        filePath.append(pickupDir).append(File.separator).append(DateTime.now().getMillis()).append(".jpg");
        FileUtils.saveBitmap(filePath.toString(), rotaBitmap);
        Logger.info("photoPickup", "===saveBitmap===" + (DateTime.now().getMillis() - currentTime));
        // A non-null result supplies its content even when isDecoded is still false after the
        // retry; only a null result leaves billCode null.
        return new PhotoPickupModel(result != null ? result.getBarResult().getContent() : billCode, filePath.toString());
    }

    /**
     * Runs on a uploadPhotos pool thread. It loads the file through Glide, shrinks files of at
     * least 1048576 bytes by orientation, reads a barcode and saves a copy to the album folder,
     * named by the code.
     */
    private PhotoPickupModel createModelFromPath(String path) {
        Bitmap originBitmap;
        try {
            File file = new File(path);
            // submit().get() blocks this pool thread until Glide has the bitmap. Load failures
            // surface as ExecutionException and are caught below.
            originBitmap = Glide.with(getView().getViewContext()).asBitmap().load(path).submit().get();
            // Files of 1 MB or more are scaled down before decoding
            if (file.length() >= 1048576) {
                if (originBitmap.getWidth() > originBitmap.getHeight()) {
                    originBitmap = BitmapUtils2.decode(BitmapUtils2.toBytes(originBitmap), 800, 480);
                } else {
                    originBitmap = BitmapUtils2.decode(BitmapUtils2.toBytes(originBitmap), 480, 800);
                }
            }
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
            originBitmap = null;
        }
        if (originBitmap == null) {
            // Keeps the original path so an unreadable file still appears in the list, with a null
            // code.
            return new PhotoPickupModel(null, path);
        }
        ZManager.Result result = createZManager().decodeImage(originBitmap);
        // No barcode found: retry on a rotated copy, the unrotated image is what gets saved
        if (result == null || !result.getBarResult().isDecoded()) {
            Matrix m = new Matrix();
            // Rotates by 90 degrees, unlike the 270 used for camera bytes. The rotated copy is
            // only used for decoding; originBitmap, unrotated, is what gets saved.
            m.setRotate(90, (float) originBitmap.getWidth() / 2, (float) originBitmap.getHeight() / 2);
            Bitmap rotaBitmap = Bitmap.createBitmap(originBitmap, 0, 0, originBitmap.getWidth(), originBitmap.getHeight(), m, true);
            result = createZManager().decodeImage(rotaBitmap);
        }
        final String billCode = result != null ? result.getBarResult().getContent() : null;
        long currentTime = DateTime.now().getMillis();
        StringBuilder filePath = new StringBuilder();
        // The name is the sanitised code, an underscore, the current millis and .jpg. For example,
        // code A12 gives A12_ followed by the millis; no code gives null_ followed by the millis.
        filePath.append(StatusHelper.ALBUM_DIR_PATH)
                .append(albumFileName(billCode))
                .append("_")
                .append(DateTime.now().getMillis())
                .append(".jpg");
        FileUtils.saveBitmap(filePath.toString(), originBitmap);
        Logger.info("photoPickup", "===saveBitmap===" + (DateTime.now().getMillis() - currentTime));
        return new PhotoPickupModel(billCode, filePath.toString());
    }

    /**
     * Returns the code only if putting it into the album path keeps the file in the same canonical
     * parent directory as the null_ placeholder. A code containing a separator, such as a/b,
     * changes the parent and gives "null". Empty input and an IOException also give "null".
     */
    private static String albumFileName(String billCode) {
        if (TextUtils.isEmpty(billCode)) {
            return "null";
        }
        try {
            String albumDir = new File(StatusHelper.ALBUM_DIR_PATH + "null_").getCanonicalFile().getParent();
            String targetDir = new File(StatusHelper.ALBUM_DIR_PATH + billCode + "_").getCanonicalFile().getParent();
            if (albumDir != null && albumDir.equals(targetDir)) {
                return billCode;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "null";
    }

    @Override
    public void savePickupItem(PickupResModel.PickupItem pickupItem, String path) {

        // Type 0 is the same value getBillPhotos filters on, so items saved here appear in that
        // list.
        BillPhoto billPhoto = new BillPhoto();
        billPhoto.expressCode = pickupItem.expressCode;
        // Looks up the express name by code; the result is used directly, so a code with no match
        // would throw here.
        billPhoto.expressName = ExpressDao.findByCode(pickupItem.expressCode).expressName;
        billPhoto.billCode = pickupItem.billCode;
        billPhoto.inboundTime = pickupItem.instorageTime;
        billPhoto.outboundTime = pickupItem.outstorageTime;
        billPhoto.path = path;
        billPhoto.type = 0;
        // The record goes to the shared uploader, which handles storing and sending it.
        BillPhotoUploader.getInstance().upload(billPhoto);
    }

    @Override
    public List<BillPhoto> getBillPhotos() {
        // Returns the records of type 0, the type savePickupItem writes.
        return BillPhotoHelper.findByType(0);
    }
}
