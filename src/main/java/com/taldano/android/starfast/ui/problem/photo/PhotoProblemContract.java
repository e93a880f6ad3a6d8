package com.taldano.android.starfast.ui.problem.photo;

import android.graphics.Bitmap;

import com.taldano.android.starfast.base.greendao.entity.BillProblem;
import com.taldano.android.starfast.model.response.ProblemDesProblemModel;
import com.taldano.android.starfast.model.response.WaybillListItemResModel;
import com.taldano.android.starfast.model.view.PhotoPickupModel;
import com.taldano.android.starfast.ui.base.BaseView;

import java.util.List;

/**
 * The problem photo tab and its presenter. The presenter reports under its own names (addPickup,
 * showWaybills, showSaveResult, ...); each hands on to the name the tab implements.
 */
public interface PhotoProblemContract {

    interface PhotoProblemView extends BaseView {

        /** A photo taken, with the waybill number read from it. */
        void onPickupModelLoaded(PhotoPickupModel model);

        /** Photos picked from the gallery, each with the number read from it. */
        void onPickupListLoaded(List<PhotoPickupModel> pickupList);

        void onWaybillsLoaded(List<WaybillListItemResModel> billList);

        void onErrorMessage(String message);

        /** The problems saved: new ones, ones already there unprocessed, and processed ones. */
        void openListWithResult(int success, int exist, int upload);

        void showMessage(String msg);

        void onTemplatesLoaded(List<ProblemDesProblemModel> models);

        default void addPickup(PhotoPickupModel model) {
            onPickupModelLoaded(model);
        }

        default void addPickups(List<PhotoPickupModel> pickupList) {
            onPickupListLoaded(pickupList);
        }

        default void showWaybills(List<WaybillListItemResModel> billList) {
            onWaybillsLoaded(billList);
        }

        default void showWaybillError(String message) {
            onErrorMessage(message);
        }

        default void showSaveResult(int success, int exist, int upload) {
            openListWithResult(success, exist, upload);
        }

        default void showSaveError(String message) {
            showMessage(message);
        }

        default void showProblemDescriptions(List<ProblemDesProblemModel> models) {
            onTemplatesLoaded(models);
        }
    }

    interface PhotoProblemActions {

        void releaseResources();

        /** Reads the waybill number of a camera picture and keeps the picture. */
        void processPhoto(Bitmap bitmap);

        /** Keeps a picture for a waybill number already known. */
        void recognizeBitmap(String orderId, Bitmap bitmap);

        void recognizeBarcodes(List<String> imageUrls);

        void loadWaybill(String billCode);

        /** Deletes a kept picture no longer needed (its path). */
        void showMessage(String message);

        void saveProblems(List<BillProblem> problems);

        void loadProblemDescriptions();
    }
}
