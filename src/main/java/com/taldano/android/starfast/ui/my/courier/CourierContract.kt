/*
 * Extends the shared courier list contract: the view can react to the service closing or to a
 * device verification request, and the presenter can unbind users and close the service.
 */
package com.taldano.android.starfast.ui.my.courier

import com.taldano.android.starfast.ui.base.courier.CourierContract as BaseCourierContract

interface CourierContract : BaseCourierContract {
    interface CourierView : BaseCourierContract.CourierListView {
        fun onCourierClosed()
        fun showSecurityVerify()
    }
    interface CourierPresenter : BaseCourierContract.CourierListPresenter {
        fun unbindNeighborUser(id: String)
        fun closeCourierService()
    }
}
