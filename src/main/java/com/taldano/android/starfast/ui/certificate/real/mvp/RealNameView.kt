package com.taldano.android.starfast.ui.certificate.real.mvp

import com.taldano.android.starfast.model.request.certificate.CertificateSubmitReqModel
import com.taldano.android.starfast.model.response.certificate.CertificateOCRIdCardResModel
import com.taldano.android.starfast.model.response.certificate.CertificateOssResModel
import com.taldano.android.starfast.ui.base.certificate.CertificateContract

/**
 * The real-name screen: photos uploaded, the front of the ID card read, the submission answered.
 */
interface RealNameView : CertificateContract.CertificateUploadView {

    /**
     * The photos are uploaded (null after a failed upload).
     */
    fun onOssUploaded(ossResModel: CertificateOssResModel?)

    override fun showOssResult(certificateOssResModel: CertificateOssResModel?) = onOssUploaded(certificateOssResModel)

    /**
     * The ID card was read: the user checks name and number on the next screen.
     */
    fun navigateToNext(certificateOCRIdCardResModel: CertificateOCRIdCardResModel, certificateSubmitReqModel: CertificateSubmitReqModel)

    /**
     * The front of the ID card could not be read.
     */
    fun showIdCardError()
}
