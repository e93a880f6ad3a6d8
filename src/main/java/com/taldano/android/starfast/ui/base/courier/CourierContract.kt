/*
 * Pairs a courier list presenter with its view: the presenter fetches couriers remotely and
 * filters the fetched list by text, and the view receives either the list or an error signal.
 */
package com.taldano.android.starfast.ui.base.courier

import com.taldano.android.starfast.model.response.courier.CourierResModel
import com.taldano.android.starfast.ui.base.BasePresenter2
import com.taldano.android.starfast.ui.base.BaseView

interface CourierContract {

    interface CourierListPresenter : BasePresenter2 {
        fun loadCourierList(content: String = "", name: String? = null, phone: String? = null)
        fun filterCourierList(content: String): MutableList<CourierResModel>?
    }

    interface CourierListView : BaseView {
        fun showCourierList(courierList: List<CourierResModel>)
        fun showError()
    }

}
