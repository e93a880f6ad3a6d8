/*
 * Turns a captured bitmap into a barcode reading and a saved JPEG path off the main thread, then
 * hands the result to the view. A pickup request is then either sent to the server or, for a
 * retake, answered locally as a success. The disposable ties the background photo job to the
 * presenter's lifetime. savePickupRecord passes a finished pickup on to the photo uploader.
 */
package com.taldano.android.starfast.ui.outbound.photo.single;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.ixvoro.android.zview.decoder.barfinder.BarFinderDecoder;
import com.ixvoro.android.zview.decoder.bscan.BScanDecoder;
import com.ixvoro.android.zview.manager.ZManager;
import com.taldano.android.starfast.api.ApiService.ApiCallback;
import com.taldano.android.starfast.base.greendao.entity.BillPhoto;
import com.taldano.android.starfast.base.greendao.helper.ExpressDao;
import com.taldano.android.starfast.base.log.Logger;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.BitmapUtils2;
import com.taldano.android.starfast.base.permission.FileUtils;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.model.request.PhotoSelectPickupReqModel;
import com.taldano.android.starfast.model.response.PickupResModel;
import com.taldano.android.starfast.model.response.SelectPickupResModel;
import com.taldano.android.starfast.model.view.PhotoPickupModel;
import com.taldano.android.starfast.ui.base.BasePresenter;
import com.taldano.android.starfast.ui.outbound.BillPhotoUploader;
import com.taldano.android.starfast.util.GlideCacheHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.io.File;

import org.joda.time.DateTime;

public class OutboundPhotoSinglePresenter extends BasePresenter<PhotoSingleContract.View2>
        implements PhotoSingleContract.Presenter {
    /**
     * Holds the latest photo-processing subscription so that onDestroy can cancel it; each
     * showCapturedImage call overwrites the reference.
     */
    private Disposable disposable;

    public OutboundPhotoSinglePresenter(PhotoSingleContract.View2 view) {
        super(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field stays null until a captured image has been submitted, so this check lets
        // onDestroy run when no photo was taken.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void showMessage(String message) {
        // Treats the argument as a file path and deletes that file; nothing is shown to the user.
        FileUtils.deleteFile(message);
    }

    @Override
    public void submitPhotoPickup(final PhotoSelectPickupReqModel requestModel) {
        // rephotograph is a string, so only text that Boolean.parseBoolean reads as true takes the
        // local retake path; null or any other text sends the request to the server.
        if (Boolean.parseBoolean(requestModel.rephotograph)) {
            LoadingDialog.showCancelable(getView().getViewContext(), "重传中...", false);
            // A retake makes no network call: the image cache is cleared and the time of clearing
            // is stored, then a resultCode 1 result carrying the request's codes is built here so
            // the view runs its usual success handling.
            GlideCacheHelper.getInstance().clearCache(getView().getViewContext());

            SpConfig.getInstance().setLastGlideCacheMills(DateTime.now().getMillis());
            SelectPickupResModel select = new SelectPickupResModel();
            select.resultCode = 1;
            select.expressCode = requestModel.expressCode;
            select.billCode = requestModel.billCode;
            LoadingDialog.dismiss();
            getView().showPickupSuccess(select);
        } else {
            LoadingDialog.showCancelable(getView().getViewContext(), "出库中...", false);
            // The photo payload is emptied before sending, so the request carries the model's
            // other fields but no photo data.
            requestModel.photoStr = "";
            requestExecutor.selectPickup(requestModel, new ApiCallback<SelectPickupResModel>() {
                @Override
                public void onSuccess(SelectPickupResModel selectPickupResModel) {
                    LoadingDialog.dismiss();
                    // A resultCode of 1 is the only success value; any other code goes to the view
                    // with the bill code and the server's description.
                    if (selectPickupResModel.resultCode == 1) {
                        getView().showPickupSuccess(selectPickupResModel);
                    } else {
                        getView().showPickupFailure(requestModel.billCode, selectPickupResModel.resultCode,
                                selectPickupResModel.resultDesc);
                    }
                }

                @Override
                public void onFail(NetException ex) {
                    LoadingDialog.dismiss();
                    getView().showPickupFailure(requestModel.billCode, ex.getCode(), ex.toString());
                }
            });
        }
    }

    @Override
    public void showCapturedImage(Bitmap bitmap) {
        // Decoding, barcode reading and file saving run on the IO scheduler, and the view is
        // updated on the main thread; any exception is logged first and then reported to the view
        // as a recognition failure.
        disposable = Observable.fromCallable(() -> processBitmap(bitmap))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(OutboundPhotoSinglePresenter::logError)
                .subscribe(this::notifyPhotoPicked, throwable -> getView().showRecognizeFailure());
    }

    private static void logError(Throwable throwable) throws Exception {
        Logger.info("OutBoundPhotoSinglePresenter", throwable.toString());
    }

    private PhotoPickupModel processBitmap(Bitmap bitmap) throws Exception {
        return recognizePhoto(BitmapUtils2.toBytes(bitmap));
    }

    private void notifyPhotoPicked(PhotoPickupModel photo) throws Exception {
        // A model counts as recognized when it has a saved file path, even if no barcode was
        // decoded; every failure model from recognizePhoto has a null path and lands in the else
        // branch.
        if (photo != null && photo.bitmapPath != null) {
            getView().showRecognizedPhoto(photo);
        } else {
            getView().showRecognizeFailure();
        }
    }

    /**
     * Returns a model of barcode content and saved file path; each early exit returns both as
     * null.
     */
    private PhotoPickupModel recognizePhoto(byte[] data) {
        if (data == null) {
            ToastUtils.show("拍照失败...");
            return new PhotoPickupModel(null, null);
        }

        long cTimeTemp;

        long startTime = DateTime.now().getMillis();
        // Decoded with the size arguments 800 and 480; the time taken by this step and each later
        // step is logged under the photoPickup tag.
        Bitmap bitmap = BitmapUtils2.decode(data, 800, 480);
        cTimeTemp = DateTime.now().getMillis();
        Logger.info("photoPickup", "===createBitmap===" + (cTimeTemp - startTime));

        if (bitmap == null) {
            ToastUtils.show("拍照失败...");
            return new PhotoPickupModel(null, null);
        }

        startTime = DateTime.now().getMillis();
        // The matrix is left as the identity, so createBitmap applies no rotation or scaling to
        // the decoded image.
        Matrix matrix = new Matrix();
        final Bitmap rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
        cTimeTemp = DateTime.now().getMillis();
        Logger.info("photoPickup", "===rotateBitmap===" + (cTimeTemp - startTime));

        // The bar-finder decoder runs with its ZBar option off, and the BScan decoder has QR codes
        // and its enhanced core mode switched on.
        ZManager manager = new ZManager();
        BarFinderDecoder barFinderDecoder = BarFinderDecoder.createDefault(getView().getViewContext());
        barFinderDecoder.setZBarEnabled(false);
        BScanDecoder bScanDecoder = BScanDecoder.create();
        bScanDecoder.setQRCodeEnabled(true);
        bScanDecoder.getCore().setEnhanced(true);

        manager.addBarDecoder(barFinderDecoder);
        manager.addBarDecoder(bScanDecoder);

        startTime = DateTime.now().getMillis();
        final ZManager.Result result = manager.decodeImage(rotateBitmap);
        cTimeTemp = DateTime.now().getMillis();
        Logger.info("photoPickup", "===decodeBitmap===" + (cTimeTemp - startTime));

        // The files directory comes from the view context, so without a context the photo is
        // reported as failed even if a barcode was read.
        if (getView().getViewContext() == null) {
            ToastUtils.show("拍照失败...");
            return new PhotoPickupModel(null, null);
        } else {
            startTime = DateTime.now().getMillis();
            final String bitmapPath = getView().getViewContext().getFilesDir() + File.separator +
                    DateTime.now().getMillis() + ".jpg";
            FileUtils.saveBitmap(bitmapPath, rotateBitmap);
            cTimeTemp = DateTime.now().getMillis();
            Logger.info("photoPickup", "===saveBitmap===" + (cTimeTemp - startTime));
            // A null decode result leaves the content null while the saved path is still returned.
            return new PhotoPickupModel(result != null ?
                    result.getBarResult().getContent() : null, bitmapPath);
        }
    }

    @Override
    public void savePickupRecord(PickupResModel.PickupItem items, String billPath) {
        // Copies the pickup item into a BillPhoto of type 0, adds the express name looked up by
        // code and the saved photo path, then hands it to the shared uploader.
        BillPhoto billPhoto = new BillPhoto();
        billPhoto.expressCode = items.expressCode;
        billPhoto.expressName = ExpressDao.getExpressByCode(items.expressCode).expressName;
        billPhoto.billCode = items.billCode;
        billPhoto.inboundTime = items.instorageTime;
        billPhoto.outboundTime = items.outstorageTime;
        billPhoto.path = billPath;
        billPhoto.type = 0;

        BillPhotoUploader.getInstance().upload(billPhoto);
    }
}
