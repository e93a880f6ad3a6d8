/*
 * Pairs a view that receives a list of photo path strings with a presenter that loads them on
 * request.
 */
package com.taldano.android.starfast.ui.laiquma.photo

import com.taldano.android.starfast.ui.base.BasePresenter2
import com.taldano.android.starfast.ui.base.BaseView

interface PhotoContract {


    interface View2 : BaseView {

        fun showPhotos(photos: List<String>)

    }

    interface Presenter : BasePresenter2 {

        fun loadPhotos()

    }

}
