/*
 * Uploads certificate images in two stages, and separately submits the finished certificate.
 * uploadCertificate first requests an OSS model holding upload URLs for the certificate type, then
 * handles each map entry: values that are already URLs are copied into the model and counted at
 * once, while file paths are uploaded on a cached thread pool through uploadImage. Every finished
 * entry goes through the synchronized checkUploadComplete, which shares totalCount, pendingCount
 * and uploadFailed with uploadCertificate and reports to the view when the last entry finishes or
 * the first failure arrives. onDestroy shuts the pool down, after which new upload tasks are no
 * longer queued.
 */
package com.taldano.android.starfast.ui.base.certificate

import android.text.TextUtils
import com.taldano.android.starfast.api.ApiCallback
import com.taldano.android.starfast.base.permission.FileUtils
import com.taldano.android.starfast.base.permission.LoadingDialog
import com.taldano.android.starfast.base.permission.StringUtils
import com.taldano.android.starfast.base.permission.ToastUtils
import com.taldano.android.starfast.base.net.NetException
import com.taldano.android.starfast.model.request.certificate.CertificateOssReqModel
import com.taldano.android.starfast.model.request.certificate.CertificateSubmitReqModel
import com.taldano.android.starfast.model.response.certificate.CertificateDetailResModel
import com.taldano.android.starfast.model.response.certificate.CertificateOssResModel
import com.taldano.android.starfast.model.response.certificate.CertificateSubmitResModel
import com.taldano.android.starfast.ui.base.BasePresenter
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

/**
 * Certificate upload presenter
 */
open class CertificateUploadPresenter<T : CertificateContract.CertificateUploadView> constructor(view: T) : BasePresenter<T>(view), CertificateContract.UploadPresenter {

    /**
     * Number of map entries in the current upload round; checkUploadComplete reports success when
     * pendingCount reaches this value.
     */
    private var totalCount: Int = 0
    /**
     * Entries finished so far in this round; recreated by each uploadCertificate call and
     * incremented from callbacks on other threads, hence atomic.
     */
    private var pendingCount: AtomicInteger? = null
    /**
     * Set once a failure has been reported, so that later completions in the same round are
     * ignored.
     */
    private var uploadFailed: Boolean = false

    /**
     * Runs one uploadImage task per local file path; it is shut down in onDestroy.
     */
    private val executor: ExecutorService = Executors.newCachedThreadPool()

    override fun uploadCertificate(certificateType: Int, mutableMap: MutableMap<Int, String>, detailResModel: CertificateDetailResModel?) {
        // The counters are reset before the OSS request so that no callback of the new round
        // counts against old values.
        pendingCount = AtomicInteger(0)
        uploadFailed = false
        totalCount = mutableMap.size
        LoadingDialog.show(view!!.viewContext, "数据请求中...")
        requestExecutor.requestOss(
                CertificateOssReqModel(certificateType),
                object : ApiCallback<CertificateOssResModel>() {
                    override fun onSuccess(data: CertificateOssResModel) {
                        // Keys pick the slot: 0 and 1 are the two ID sides, 2 is the ID with the
                        // user, 3 and 4 are the outdoor and indoor site images, and 5 is the
                        // record receipt.
                        for (entry in mutableMap.entries) {
                            // An entry that is already a URL needs no upload. The URL replaces the
                            // slot's upload URL, and for keys 2 to 5 the cId is copied from
                            // detailResModel, which must then be non-null.
                            if (StringUtils.isUrl(entry.value)) {
                                when (entry.key) {
                                    0 -> data.realUser!!.idBack!!.url = entry.value
                                    1 -> data.realUser!!.idFront!!.url = entry.value
                                    2 -> {
                                        data.realUser!!.idWithUser!!.url = entry.value
                                        data.realUser!!.idWithUser!!.cId = detailResModel?.realUser!!.idWithUser!!.cId
                                    }
                                    3 -> {
                                        data.realServiceSite!!.siteOutdoor!!.url = entry.value
                                        data.realServiceSite!!.siteOutdoor!!.cId = detailResModel?.realServiceSite!!.outdoor!!.cId
                                    }
                                    4 -> {
                                        data.realServiceSite!!.siteIndoor!!.url = entry.value
                                        data.realServiceSite!!.siteIndoor!!.cId = detailResModel?.realServiceSite!!.indoor!!.cId
                                    }
                                    5 -> {
                                        data.realServiceSite!!.siteRecordReceipt!!.url = entry.value
                                        data.realServiceSite!!.siteRecordReceipt!!.cId = detailResModel!!.realServiceSite!!.siteRecordReceipt!!.cId
                                    }
                                }
                                checkUploadComplete(data)
                            } else {
                                // Local paths are uploaded off the callback thread; once the pool
                                // is shut down, the task is dropped and this entry is never
                                // counted.
                                val upload = Runnable {
                                    uploadImage(entry, data)
                                }
                                if (!executor.isShutdown) {
                                    executor.execute(upload)
                                }
                            }
                        }
                    }

                    // A failed OSS request only shows a toast and dismisses the dialog; nothing
                    // reaches the view.
                    override fun onError(ex: NetException) {
                        ToastUtils.show(ex.errorMessage)
                        LoadingDialog.dismiss()
                    }
                })
    }

    override fun submitCertificate(submitReqModel: CertificateSubmitReqModel) {
        LoadingDialog.show(view!!.viewContext, "数据请求中...")
        // The response, possibly null, goes straight to showSubmitResult; on error only a toast is
        // shown.
        requestExecutor.submitCertificate(
                submitReqModel,
                object : ApiCallback<CertificateSubmitResModel>() {
                    override fun onSuccess(model: CertificateSubmitResModel?) {
                        view!!.showSubmitResult(model)
                        LoadingDialog.dismiss()
                    }

                    override fun onError(e: NetException?) {
                        ToastUtils.show(e!!.errorMessage)
                        LoadingDialog.dismiss()
                    }
                })
    }

    fun uploadImage(imgPath: Map.Entry<Int, String>, certificateOssResModel: CertificateOssResModel) {
        // Looks up the upload URL for this slot in the OSS model. For key 5 with an empty value,
        // the receipt slot is removed from the model and the URL is empty; unknown keys also get
        // an empty URL.
        val url = when (imgPath.key) {
            0 -> certificateOssResModel.realUser!!.idBack!!.url
            1 -> certificateOssResModel.realUser!!.idFront!!.url
            2 -> certificateOssResModel.realUser!!.idWithUser!!.url
            3 -> certificateOssResModel.realServiceSite!!.siteOutdoor!!.url
            4 -> certificateOssResModel.realServiceSite!!.siteIndoor!!.url
            5 -> {
                if (imgPath.value.length > 0) {
                    certificateOssResModel.realServiceSite!!.siteRecordReceipt!!.url
                } else {
                    certificateOssResModel.realServiceSite!!.siteRecordReceipt = null
                    ""
                }
            }
            else -> ""
        }
        // Only a non-empty path to an existing file is uploaded; any other value, such as an empty
        // key-5 entry, counts as finished without an upload.
        if (!TextUtils.isEmpty(imgPath.value) && FileUtils.exists(imgPath.value)) {
            val file = File(imgPath.value)
            val requestBody = FileUtils.toRequestBody(file)
            requestExecutor.uploadFile(
                    url,
                    requestBody,
                    object : ApiCallback<Any>() {
                        override fun onSuccess(o: Any?) {
                            checkUploadComplete(certificateOssResModel)
                        }

                        override fun onError(ex: NetException) {
                            // Passing null marks the whole round as failed in checkUploadComplete.
                            checkUploadComplete(null)
                            ToastUtils.show(ex.errorMessage)
                        }
                    }
            )
        } else {
            checkUploadComplete(certificateOssResModel)
        }
    }

    // Counts finished images; reports once all are done, or once when one failed (null model).
    @Synchronized private fun checkUploadComplete(certificateOssResModel: CertificateOssResModel?) {
        // After a failure has been reported, later completions of the round are ignored.
        if (uploadFailed) return
        // Example with totalCount 3: the third successful call makes pendingCount 3 and reports
        // the model; a null on the first call reports at once, with pendingCount at 1.
        if (pendingCount!!.incrementAndGet() == totalCount || certificateOssResModel == null) {
            uploadFailed = certificateOssResModel == null
            LoadingDialog.dismiss()
            // When the round had exactly 2 or 5 entries, the receipt slot is removed from a
            // successful model before it reaches the view.
            if ((totalCount == 2 || totalCount == 5) && certificateOssResModel != null && certificateOssResModel.realServiceSite != null) {
                certificateOssResModel.realServiceSite!!.siteRecordReceipt = null
            }
            // A null here tells the view that an upload failed.
            view!!.showOssResult(certificateOssResModel)
        }
    }

    override fun onDestroy() {
        // Stops new upload tasks from being accepted; tasks that are already queued still run.
        executor.shutdown()
        super.onDestroy()
    }

    override fun release() {
        super.release()
    }
}
