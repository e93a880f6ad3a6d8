/*
 * Pairs a plain view with a presenter whose one action handles the add-courier click for a given
 * clicked View.
 */
package com.taldano.android.starfast.ui.my.courier

import android.view.View
import com.taldano.android.starfast.ui.base.BasePresenter2
import com.taldano.android.starfast.ui.base.BaseView

interface AddCourierContract {

    interface AddCourierView : BaseView

    interface AddCourierPresenter : BasePresenter2 {

        fun onAddCourierClick(view : View)

    }

}
