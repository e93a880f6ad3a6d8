package com.taldano.android.starfast.ui.certificate.detail

import com.taldano.android.starfast.model.response.certificate.CertificateDetailResModel
import com.taldano.android.starfast.model.response.certificate.CertificateOssResModel
import com.taldano.android.starfast.ui.base.certificate.CertificateContract

interface RealNameDetailContract {

    interface View : CertificateContract.CertificateUploadView {

        fun showCertificateDetail(certificateDetail: CertificateDetailResModel)

        /**
         * The site photos are uploaded (null after a failed upload): submit them.
         */
        fun submitCertificate(model: CertificateOssResModel?)

        override fun showOssResult(certificateOssResModel: CertificateOssResModel?) = submitCertificate(certificateOssResModel)
    }

    interface Presenter : CertificateContract.UploadPresenter {

        /**
         * Loads the certification detail; the view gets showCertificateDetail.
         */
        fun loadData()

        fun uploadPhotos(certificateType: Int, photos: Map<Int, String>, certificateDetail: CertificateDetailResModel?)
    }
}
