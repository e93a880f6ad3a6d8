/*
 * Extends the certificate status view and presenter contracts with one extra exchange: the
 * presenter loads service site check info and the view receives it.
 */
package com.taldano.android.starfast.ui.my.setting.shortcut.quickentry

import com.taldano.android.starfast.model.response.GetServiceSiteCheckInfoResModel
import com.taldano.android.starfast.ui.base.certificate.CertificateStatusContract

interface QuickEntryContract {

    interface QuickEntryView : CertificateStatusContract.CertificateStatusView {

        fun showServiceSiteCheckInfo(resModel: GetServiceSiteCheckInfoResModel)
    }

    interface QuickEntryPresenter : CertificateStatusContract.CertificateStatusPresenter {

        fun loadServiceSiteCheckInfo()
    }
}
