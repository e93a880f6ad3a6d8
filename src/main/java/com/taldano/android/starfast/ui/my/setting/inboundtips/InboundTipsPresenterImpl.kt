/*
 * Turns each settings action into one network call through the inherited requestExecutor. A
 * loading dialog is shown before the call and dismissed in both the success and the error
 * callback, so the dialog never stays open after a reply. On error, only a toast with the
 * exception's message appears and the view is not called. Neither update method reads the server's
 * reply. Each hands the view the same request object it sent, so the screen reflects what it asked
 * for.
 */
package com.taldano.android.starfast.ui.my.setting.inboundtips

import com.taldano.android.starfast.api.RequestExecutor.ApiCallback
import com.taldano.android.starfast.base.net.NetException
import com.taldano.android.starfast.base.permission.LoadingDialog
import com.taldano.android.starfast.base.permission.ToastUtils
import com.taldano.android.starfast.model.request.StorageReminderInfoReqModel
import com.taldano.android.starfast.model.request.YTOSiteInfoReqModel
import com.taldano.android.starfast.model.response.StorageReminderSettingResModel
import com.taldano.android.starfast.ui.base.BasePresenter
import com.taldano.android.starfast.ui.my.setting.inboundtips.InboundTipsContract.InboundTipsPresenter
import com.taldano.android.starfast.ui.my.setting.inboundtips.InboundTipsContract.InboundTipsView

class InboundTipsPresenterImpl(view: InboundTipsView) : BasePresenter<InboundTipsView>(view),
    InboundTipsPresenter {

    override fun loadReminderSetting() {
        LoadingDialog.show(view.viewContext, "数据获取中...")
        requestExecutor.getStorageReminderSetting(object : ApiCallback<StorageReminderSettingResModel>() {
            override fun onSuccess(data: StorageReminderSettingResModel) {
                view.showReminderSetting(data)
                LoadingDialog.dismiss()
            }

            override fun onError(ex: NetException?) {
                ToastUtils.show(ex?.errorMessage)
                LoadingDialog.dismiss()
            }
        })
    }

    override fun changeReminderStatus(reminderSetting: StorageReminderInfoReqModel,type:Int) {
        LoadingDialog.show(view.viewContext, "状态变更中...")
        requestExecutor.updateStorageReminderInfo(reminderSetting, object : ApiCallback<Any>() {
            override fun onSuccess(data: Any?) {
                // Only element 0 of StorageReminderInfos is reported, so the list must hold at
                // least one entry. With an empty list this line throws inside the callback. type
                // is returned to the view as given.
                view.showReminderStatus(reminderSetting.StorageReminderInfos[0].ExpressCode,reminderSetting.StorageReminderInfos[0].Status,type)
                LoadingDialog.dismiss()
            }

            override fun onError(ex: NetException?) {
                ToastUtils.show(ex?.errorMessage)
                LoadingDialog.dismiss()
            }

        })
    }

    override fun changeSiteInfo(siteInfoReqModel: YTOSiteInfoReqModel) {
        LoadingDialog.show(view.viewContext, "信息修改中...")
        requestExecutor.updateYTOSiteInfo(siteInfoReqModel, object : ApiCallback<Any>() {
            override fun onSuccess(data: Any?) {
                view.onSiteInfoUpdated(siteInfoReqModel)
                LoadingDialog.dismiss()
            }

            override fun onError(ex: NetException?) {
                ToastUtils.show(ex?.errorMessage)
                LoadingDialog.dismiss()
            }

        })
    }
}
