/*
 * Backs a certificate camera screen: it finds the last image in the media store, turns a captured
 * or chosen bitmap into a display bitmap, and saves bitmaps to app-private storage. Cropping and
 * file loading run on the RxJava io scheduler and reach showBitmap on the main thread, with
 * isSelectMode false for captures and true for loaded files. Failures go to CaptureErrorHandler or
 * LoadErrorHandler as toasts. Both subscriptions are kept in fields so onDestroy can dispose them.
 */
package com.taldano.android.starfast.ui.certificate.camera

import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.provider.MediaStore
import com.taldano.android.starfast.base.log.Logger
import com.taldano.android.starfast.base.permission.BitmapUtils2
import com.taldano.android.starfast.base.permission.CollectionUtils
import com.taldano.android.starfast.base.permission.FileUtils
import com.taldano.android.starfast.ui.base.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.io.File
import org.joda.time.DateTime

class CameraCertificatePresenter(view: CameraContract.CameraView2) : BasePresenter<CameraContract.CameraView2>(view), CameraContract.CameraPresenter {
    private var captureDisposable: Disposable? = null

    private var loadDisposable: Disposable? = null

    private val TAG = "CameraCertificatePresenter"

    override fun loadLatestImage() {
        val externalContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val contentResolver = view.viewContext.contentResolver
        // Queries every external image with no sort order and takes the path from the last row; a
        // null or empty cursor reports an empty path. Runs on the calling thread.
        val cursor: Cursor? = contentResolver.query(externalContentUri, null, null, null, null)
        var latestImagePath = ""
        if (cursor == null || cursor.count <= 0) {
            cursor?.close()
            view.showImagePath("")
            return
        }
        try {
            if (cursor.moveToLast()) {
                val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                latestImagePath = cursor.getString(columnIndex)
            }
        } finally {
            // The finally block closes the cursor even when getColumnIndexOrThrow throws for a
            // missing DATA column.
            cursor.close()
        }
        view.showImagePath(latestImagePath)
    }

    override fun processBitmap(data: Bitmap, mirror: Boolean) {
        val screenHeight = CollectionUtils.getScreenHeight(view.viewContext)
        val x = 0
        val y = 0
        val height = screenHeight
        val width = CollectionUtils.getScreenWidth(view.viewContext)
        // Passes x and y as top and left and the screen height and width as bottom and right, so
        // the crop spans the whole bitmap once scaled.
        cropBitmap(data, x, y, height, width, mirror)
    }

    override fun cropBitmap(sourceBitmap: Bitmap, top: Int, left: Int, bottom: Int, right: Int, mirror: Boolean) {
        // Disposing the earlier subscription first lets a newer capture replace one still being
        // processed.
        this.captureDisposable?.dispose()
        this.captureDisposable = io.reactivex.Observable.fromCallable {
            val bitmapWidth = sourceBitmap.width
            val bitmapHeight = sourceBitmap.height
            val viewWidth = CollectionUtils.getScreenWidth(view.viewContext)
            val viewHeight = CollectionUtils.getScreenHeight(view.viewContext)

            val matrix = Matrix()
            if (mirror) {
                matrix.postScale(-1f, 1f)
            }

            // createBitmap takes x, y, width and height, so left and top set the origin while
            // right and bottom act as width and height, each converted from screen to bitmap
            // pixels; the matrix adds the optional horizontal mirror.
            val scaledBitmap = Bitmap.createBitmap(sourceBitmap,
                    scaleValue(left, viewWidth, bitmapWidth),
                    scaleValue(top, viewHeight, bitmapHeight),
                    scaleValue(right, viewWidth, bitmapWidth),
                    scaleValue(bottom, viewHeight, bitmapHeight),
                    matrix, true)
            Logger.info(TAG, scaledBitmap.allocationByteCount.toString())
            BitmapUtils2.scale(BitmapUtils2.rotate(scaledBitmap, 90), 480, 800)
        }
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { view.showBitmap(it, false) }, CaptureErrorHandler)
    }

    override fun loadBitmap(path: String) {
        this.loadDisposable = io.reactivex.Observable.fromCallable {
            val sourceBitmap = BitmapFactory.decodeFile(path)
            // Portrait sources target 480 by 800 and all others, squares included, 800 by 480; a
            // 3000x4000 photo gets 480x800.
            val width = if (sourceBitmap.height > sourceBitmap.width) 480 else 800
            val height = if (sourceBitmap.height > sourceBitmap.width) 800 else 480
            BitmapUtils2.scale(BitmapUtils2.rotate(sourceBitmap, 90), width, height)
        }
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    view.showBitmap(it, true)
                }, LoadErrorHandler)
    }

    override fun saveBitmap(bitmap: Bitmap): String {
        val context = view.viewContext
        val fileDir = context.filesDir

        @Suppress("SpellCheckingInspection") val filePath = fileDir.path + File.separator + "certificate" + File.separator + DateTime.now().millis + ".jpg"
        // Writes synchronously on the caller's thread under filesDir/certificate, named by current
        // epoch milliseconds; returns an empty string when FileUtils.saveBitmap reports failure.
        return if (FileUtils.saveBitmap(filePath, bitmap)) filePath else ""
    }

    override fun onDestroy() {
        super.onDestroy()
        this.captureDisposable?.dispose()
        this.loadDisposable?.dispose()
    }

    private fun scaleValue(value: Int, from: Int, to: Int): Int {
        // Integer multiply then divide before the float conversion, so fractions are truncated:
        // value 500 from 1080 to 2160 gives 500*2160/1080 = 1000.
        @Suppress("NAME_SHADOWING") return (value * to / from * 1.0f).toInt().also { Logger.info("value = ", "$it") }
    }
}
