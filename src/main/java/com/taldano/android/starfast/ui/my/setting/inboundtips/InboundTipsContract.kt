/*
 * Declares the view and presenter pair for the storage reminder settings screen. The presenter
 * starts loading the settings, changing a reminder's status and changing the site info. The view
 * gets each result only after its request succeeds.
 */
package com.taldano.android.starfast.ui.my.setting.inboundtips

import com.taldano.android.starfast.model.request.StorageReminderInfoReqModel
import com.taldano.android.starfast.model.request.YTOSiteInfoReqModel
import com.taldano.android.starfast.model.response.StorageReminderSettingResModel
import com.taldano.android.starfast.ui.base.BasePresenter2
import com.taldano.android.starfast.ui.base.BaseView

interface InboundTipsContract {

    interface InboundTipsView : BaseView {

        fun showReminderSetting(resModel: StorageReminderSettingResModel)
        /**
         * The values come from the first reminder entry of the request that was sent. The type
         * value is passed through unchanged from changeReminderStatus.
         */
        fun showReminderStatus(expressCode:String,status:Int,type:Int)
        fun onSiteInfoUpdated(siteInfo: YTOSiteInfoReqModel)
    }

    interface InboundTipsPresenter : BasePresenter2 {

        fun loadReminderSetting()
        fun changeReminderStatus(reminderSetting: StorageReminderInfoReqModel,type:Int)
        fun changeSiteInfo(siteInfo:YTOSiteInfoReqModel)
    }
}
