/*
 * Pairs a view that finishes with its bind code with a presenter that sends an account name,
 * password and code to bind.
 */
package com.taldano.android.starfast.ui.login.bind

import com.taldano.android.starfast.ui.base.encrypt.ContractPresenter
import com.taldano.android.starfast.ui.base.encrypt.ContractView

interface BindContract {
    interface View2 : ContractView {

        fun finishWithCode()

    }

    interface Presenter : ContractPresenter {
        fun bindAccount(userName: String, password: String, code: String)
    }
}
