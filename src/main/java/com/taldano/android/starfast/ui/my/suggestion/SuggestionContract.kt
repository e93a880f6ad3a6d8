/*
 * Pairs a feedback view able to leave its screen with a presenter submitting a description and
 * phone.
 */
package com.taldano.android.starfast.ui.my.suggestion

import com.taldano.android.starfast.ui.base.BasePresenter2
import com.taldano.android.starfast.ui.base.BaseView

class SuggestionContract {

    interface SuggestionView : BaseView {
        fun goBack()
    }

    interface SuggestionPresenter : BasePresenter2 {
        fun submit(des: String?, mobile: String?)
    }
}
