package com.taldano.android.starfast.ui.certificate.real.mvp

import com.taldano.android.starfast.model.request.certificate.CertificateOCRIdCardReqModel
import com.taldano.android.starfast.model.request.certificate.CertificateSubmitReqModel
import com.taldano.android.starfast.model.response.certificate.CertificateDetailResModel
import com.taldano.android.starfast.ui.base.BasePresenter2

interface RealNamePresenter : BasePresenter2 {

    /**
     * Uploads the photos (keys 0 to 5, a URL or a local file each) of a certification of the given
     * mode (0 all, 1 identity only, 2 service site only); the view gets onOssUploaded.
     */
    fun submitCertificate(mode: Int, photos: Map<Int, String>, certificateDetail: CertificateDetailResModel?)

    /**
     * Submits the certification; the view gets showSubmitResult.
     */
    fun submitCertificateReq(certificateSubmitReqModel: CertificateSubmitReqModel)

    /**
     * Reads the front of the ID card; the view gets navigateToNext, or showIdCardError.
     */
    fun recognizeIdCard(ocrIdCardReqModel: CertificateOCRIdCardReqModel, certificateSubmitReqModel: CertificateSubmitReqModel)
}
