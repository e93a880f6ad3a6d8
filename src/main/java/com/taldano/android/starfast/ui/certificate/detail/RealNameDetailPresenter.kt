package com.taldano.android.starfast.ui.certificate.detail

import com.taldano.android.starfast.api.ApiCallback
import com.taldano.android.starfast.base.net.NetException
import com.taldano.android.starfast.base.permission.LoadingDialog
import com.taldano.android.starfast.base.permission.ToastUtils
import com.taldano.android.starfast.model.response.certificate.CertificateDetailResModel
import com.taldano.android.starfast.ui.base.certificate.CertificateUploadPresenter

class RealNameDetailPresenter(view: RealNameDetailContract.View) : CertificateUploadPresenter<RealNameDetailContract.View>(view),
    RealNameDetailContract.Presenter {

    override fun loadData() {
        LoadingDialog.show(view!!.viewContext, "数据请求中...")
        requestExecutor.getCertificateInfo(object : ApiCallback<CertificateDetailResModel>() {
            override fun onSuccess(data: CertificateDetailResModel?) {
                LoadingDialog.dismiss()
                if (data != null) {
                    view!!.showCertificateDetail(data)
                }
            }

            override fun onError(e: NetException?) {
                LoadingDialog.dismiss()
                ToastUtils.show(e!!.errorMessage)
            }
        })
    }

    override fun uploadPhotos(certificateType: Int, photos: Map<Int, String>, certificateDetail: CertificateDetailResModel?) {
        uploadCertificate(certificateType, photos.toMutableMap(), certificateDetail)
    }
}
