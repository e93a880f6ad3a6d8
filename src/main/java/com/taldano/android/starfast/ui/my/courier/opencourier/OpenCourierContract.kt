/*
 * The presenter checks wallet status, and the view then opens the courier list, asks for device
 * verification or shows a message.
 */
package com.taldano.android.starfast.ui.my.courier.opencourier

import com.taldano.android.starfast.ui.base.BasePresenter2
import com.taldano.android.starfast.ui.base.BaseView

interface OpenCourierContract {
    interface OpenCourierView : BaseView {
        fun goToCourierList()
        fun showSecurityDialog()
        fun showMessage(msg: String)
    }

    interface OpenCourierPresenter : BasePresenter2 {
        fun checkWalletStatus()
    }
}
