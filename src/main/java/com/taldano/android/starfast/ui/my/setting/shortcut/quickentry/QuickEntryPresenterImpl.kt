/*
 * Adds service site check loading to the certificate syncing presenter it extends. The view type
 * stays generic, so any QuickEntryView subtype can be passed in. Unlike the reminder settings
 * presenter, it shows no loading dialog. A null result is dropped without telling the view, and an
 * error only shows a toast with its message.
 */
package com.taldano.android.starfast.ui.my.setting.shortcut.quickentry

import com.taldano.android.starfast.api.RequestExecutor.ApiCallback
import com.taldano.android.starfast.base.net.NetException
import com.taldano.android.starfast.base.permission.ToastUtils
import com.taldano.android.starfast.model.response.GetServiceSiteCheckInfoResModel
import com.taldano.android.starfast.ui.base.certificate.SyncCertificatePresenter
import com.taldano.android.starfast.ui.my.setting.shortcut.quickentry.QuickEntryContract.QuickEntryPresenter
import com.taldano.android.starfast.ui.my.setting.shortcut.quickentry.QuickEntryContract.QuickEntryView

class QuickEntryPresenterImpl<T : QuickEntryView>(view: T) : SyncCertificatePresenter<T>(view),
    QuickEntryPresenter {



    override fun loadServiceSiteCheckInfo() {
        requestExecutor.getServiceSiteCheckInfo(object : ApiCallback<GetServiceSiteCheckInfoResModel>() {
            override fun onSuccess(model: GetServiceSiteCheckInfoResModel?) {
                model?.let { view.showServiceSiteCheckInfo(it) }
            }

            override fun onError(ex: NetException) {
                ToastUtils.show(ex.errorMessage)
            }
        })
    }
}
