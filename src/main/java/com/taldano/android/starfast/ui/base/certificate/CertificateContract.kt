/*
 * Defines the view and presenter pair for uploading certificate images and then submitting the
 * certificate. The presenter's upload call ends in showOssResult and its submit call ends in
 * showSubmitResult; either result can reach the view as null.
 */
package com.taldano.android.starfast.ui.base.certificate

import com.taldano.android.starfast.model.request.certificate.CertificateSubmitReqModel
import com.taldano.android.starfast.model.response.certificate.CertificateDetailResModel
import com.taldano.android.starfast.model.response.certificate.CertificateOssResModel
import com.taldano.android.starfast.model.response.certificate.CertificateSubmitResModel
import com.taldano.android.starfast.ui.base.BaseView
import com.taldano.android.starfast.ui.base.IBasePresenter

/**
 * Certificate contract
 */
interface CertificateContract {

    interface CertificateUploadView : BaseView {

        fun showOssResult(certificateOssResModel: CertificateOssResModel?)

        fun showSubmitResult(certificateSubmitResModel: CertificateSubmitResModel?)
    }

    interface UploadPresenter : IBasePresenter {

        /**
         * Keys of mutableMap pick the image slot (0 to 5 in the presenter); each value is either a
         * URL that is already stored or a local file path.
         */
        fun uploadCertificate(certificateType: Int, mutableMap: MutableMap<Int, String>, detailResModel: CertificateDetailResModel?)

        fun submitCertificate(submitReqModel: CertificateSubmitReqModel)
    }
}
