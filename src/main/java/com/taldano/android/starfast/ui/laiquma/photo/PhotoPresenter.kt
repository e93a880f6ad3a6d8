/*
 * Loads the file paths of the device's images from the media store, newest modified first, and
 * hands the whole list to the view in one call. If the query returns no cursor, it shows an error
 * toast and the view gets nothing.
 */
package com.taldano.android.starfast.ui.laiquma.photo

import android.provider.MediaStore
import com.taldano.android.starfast.base.permission.ToastUtils
import com.taldano.android.starfast.ui.base.BasePresenter

class PhotoPresenter(view: PhotoContract.View2) : BasePresenter<PhotoContract.View2>(view),
    PhotoContract.Presenter {
    override fun loadPhotos() {
        // 查询系统中所有的图片
        val cursor = view.viewContext.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            null,
            null,
            null,
            MediaStore.Images.Media.DATE_MODIFIED + " DESC"
        ) ?: run {
            ToastUtils.show("相册异常")
            return
        }
        val photoList = arrayListOf<String>()
        while (cursor.moveToNext()) {
            // Each row contributes its DATA column; getColumnIndexOrThrow throws if that column is
            // missing.
            val path = cursor.getString(
                cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            )
            photoList.add(path)
        }
        view.showPhotos(photoList)
        cursor.close()

    }

}
