/*
 * Declares the camera presenter's crop, process, load, save and last-image operations, and the
 * view callbacks that receive a processed bitmap with a select-mode flag or an image path.
 */
package com.taldano.android.starfast.ui.certificate.camera

import android.graphics.Bitmap
import com.taldano.android.starfast.ui.base.BasePresenter2
import com.taldano.android.starfast.ui.base.BaseView

interface CameraContract {
    interface CameraPresenter : BasePresenter2 {
        fun cropBitmap(bitmap: Bitmap, top: Int, left: Int, bottom: Int, right: Int, mirror: Boolean)

        fun processBitmap(bitmap: Bitmap, mirror: Boolean)

        fun loadLatestImage()

        fun loadBitmap(path: String)

        fun saveBitmap(bitmap: Bitmap): String
    }

    interface CameraView2 : BaseView {
        fun showBitmap(bitmap: Bitmap, isSelectMode: Boolean)

        fun showImagePath(latestImagePath: String)
    }
}
