/*
 * Declares the calls between the single-photo pickup screen and its presenter: the presenter
 * receives the captured bitmap, submits the pickup and saves the record, and the view shows the
 * recognized photo and the pickup outcome.
 */
package com.taldano.android.starfast.ui.outbound.photo.single;

import android.graphics.Bitmap;

import com.taldano.android.starfast.model.request.PhotoSelectPickupReqModel;
import com.taldano.android.starfast.model.response.PickupResModel;
import com.taldano.android.starfast.model.response.SelectPickupResModel;
import com.taldano.android.starfast.model.view.PhotoPickupModel;
import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.ui.base.BaseView;

/**
 * 拍照出库／拍底单
 */
public interface PhotoSingleContract {
    /**
     * Implemented by WaybillPhotoSingleActivity. showRecognizeFailure has an empty default, so an
     * implementer overrides it only to react to an unrecognized photo.
     */
    interface View2 extends BaseView {
        /**
         * 预览图
         */
        void showRecognizedPhoto(PhotoPickupModel model);

        /**
         * 成功后回调
         */
        void showPickupSuccess(SelectPickupResModel resModel);

        /**
         * 失败回调
         */
        void showPickupFailure(String billCode, int resultCode, String resultDesc);

        /**
         * 照片未能识别
         */
        default void showRecognizeFailure() {
        }
    }

    /**
     * Receives the view's calls after capture, on confirm and on cancel, and the activity creates
     * an OutboundPhotoSinglePresenter for it.
     */
    interface Presenter extends BasePresenter2 {
        /**
         * 出库操作
         */
        void submitPhotoPickup(PhotoSelectPickupReqModel model);

        /**
         * 保存出库照片
         *
         * @param path 照片路径
         */
        void savePickupRecord(PickupResModel.PickupItem model, String path);

        /**
         * The activity calls this with the current photo path after a failed pickup and when the
         * preview is cancelled.
         */
        void showMessage(String photoPath);

        /**
         * 显示拍摄的图片
         */
        void showCapturedImage(Bitmap rawBitmap);
    }
}
