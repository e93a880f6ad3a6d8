/*
 * Pairs a presenter that requests one PhoneSingleGetResModel from a PhoneSingleGetReqModel with a
 * view that displays the returned model; the view declares no error callback.
 */
package com.taldano.android.starfast.ui.base.phone

import com.taldano.android.starfast.model.request.PhoneSingleGetReqModel
import com.taldano.android.starfast.model.response.PhoneSingleGetResModel
import com.taldano.android.starfast.ui.base.BasePresenter2
import com.taldano.android.starfast.ui.base.BaseView

interface PhoneContract {
    interface PhoneView : BaseView {
        fun showPhoneSingle(phoneSingleGetResModel: PhoneSingleGetResModel)
    }

    interface PhonePresenter : BasePresenter2 {
        fun getPhoneSingle(phoneSingleGetReqModel: PhoneSingleGetReqModel)
    }
}
