/*
 * Defines the view and presenter pair for certificate status: syncStatus fetches a status that
 * ends in showStatus, and resolveAction turns that status plus an entry type into a prompt code.
 */
package com.taldano.android.starfast.ui.base.certificate

import com.taldano.android.starfast.model.response.certificate.CertificateStatusResModel
import com.taldano.android.starfast.ui.base.sync.MvpContract

interface CertificateStatusContract {

    interface CertificateStatusView : MvpContract.SyncView {

        fun showStatus(certificateStatusModel: CertificateStatusResModel?)
    }

    interface CertificateStatusPresenter : MvpContract.MvpPresenter {

        fun resolveAction(certificateStatus: CertificateStatusResModel?, stationEntryType: Int): Int

        fun syncStatus(showLoading: Boolean, stationEntryType: Int)
    }
}
