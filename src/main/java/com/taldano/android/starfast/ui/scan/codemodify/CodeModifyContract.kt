/*
 * Pairs the code-modify view with its presenter: the presenter checks a shelf code for other bills
 * already using it and loads shelf names, answering through the view's callbacks.
 */
package com.taldano.android.starfast.ui.scan.codemodify

import com.taldano.android.starfast.ui.base.BasePresenter2
import com.taldano.android.starfast.ui.base.BaseView

interface CodeModifyContract {
    interface CodeModifyView : BaseView {
        fun showRepeatBills(shelf: String?, billList: MutableList<Any>)
        fun showNoRepeatBills()
        fun showShelves(shelves: MutableList<String>?)
    }

    interface CodeModifyPresenterContract : BasePresenter2 {
        fun checkRepeatBills(billCode: String, shelf: String, shelfNum: String)
        fun loadShelves()
    }
}
