package com.taldano.android.starfast.ui.certificate.real

import com.taldano.android.starfast.api.ApiCallback
import com.taldano.android.starfast.base.net.NetException
import com.taldano.android.starfast.base.permission.LoadingDialog
import com.taldano.android.starfast.model.request.certificate.CertificateOCRIdCardReqModel
import com.taldano.android.starfast.model.request.certificate.CertificateSubmitReqModel
import com.taldano.android.starfast.model.response.certificate.CertificateDetailResModel
import com.taldano.android.starfast.model.response.certificate.CertificateOCRIdCardResModel
import com.taldano.android.starfast.ui.base.certificate.CertificateUploadPresenter
import com.taldano.android.starfast.ui.certificate.real.mvp.RealNamePresenter
import com.taldano.android.starfast.ui.certificate.real.mvp.RealNameView

class RealNamePresenterImpl(view: RealNameView) : CertificateUploadPresenter<RealNameView>(view), RealNamePresenter {

    override fun submitCertificate(mode: Int, photos: Map<Int, String>, certificateDetail: CertificateDetailResModel?) {
        uploadCertificate(mode, photos.toMutableMap(), certificateDetail)
    }

    override fun submitCertificateReq(certificateSubmitReqModel: CertificateSubmitReqModel) {
        submitCertificate(certificateSubmitReqModel)
    }

    override fun recognizeIdCard(ocrIdCardReqModel: CertificateOCRIdCardReqModel, certificateSubmitReqModel: CertificateSubmitReqModel) {
        LoadingDialog.show(view!!.viewContext, "正在识别身份证...")
        requestExecutor.execute(ocrIdCardReqModel, object : ApiCallback<CertificateOCRIdCardResModel>() {
            override fun onSuccess(data: CertificateOCRIdCardResModel?) {
                LoadingDialog.dismiss()
                if (data == null) {
                    view!!.showIdCardError()
                } else {
                    view!!.navigateToNext(data, certificateSubmitReqModel)
                }
            }

            override fun onError(e: NetException?) {
                LoadingDialog.dismiss()
                view!!.showIdCardError()
            }
        })
    }
}
