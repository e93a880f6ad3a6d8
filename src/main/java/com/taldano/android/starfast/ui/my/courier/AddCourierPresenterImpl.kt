/*
 * A presenter that decodes one drawable into a bitmap when it is created, passes it to
 * ShelfUtils.saveImage on each add-courier click, and recycles it when destroyed.
 */
package com.taldano.android.starfast.ui.my.courier

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import com.taldano.android.starfast.R
import com.taldano.android.starfast.ui.base.BasePresenter
import com.taldano.android.starfast.util.ShelfUtils

class AddCourierPresenterImpl(view: AddCourierContract.AddCourierView)  : BasePresenter<AddCourierContract.AddCourierView>(view), AddCourierContract.AddCourierPresenter {

    private var walletBitmap: Bitmap? = null

    init {
        // Decoding needs the view's context, so the view must already be usable when the presenter
        // is constructed.
        walletBitmap = BitmapFactory.decodeResource(getView().viewContext.resources, R.drawable.img_wallet_applets)
    }

    override fun onDestroy() {
        super.onDestroy()
        walletBitmap?.recycle()
    }

    override fun onAddCourierClick(view: View) {
        ShelfUtils.saveImage("IMG_APP_ADD_COURIER", walletBitmap)
    }
}
