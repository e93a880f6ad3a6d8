/*
 * Shows and edits inbound reminder settings for each carrier. The presenter delivers a
 * StorageReminderSettingResModel, showReminderSetting builds one row per bill tag in the container
 * for its express code, and clicks on a row become save requests sent back through the presenter.
 * Toggle rows flip status between 0 and 1, while "Intercept" and "ZTOdisagree" rows open a rule
 * dialog and save the status chosen there. A YTO tag flagged isPopUp needs a bound site, so the
 * site dialog opens first and the pending save resumes in onSiteInfoUpdated. The loaded model is
 * cached in reminderSetting and edited in place, so a load must finish before any click or
 * callback reads it.
 */
package com.taldano.android.starfast.ui.my.setting.inboundtips

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.taldano.android.starfast.R
import com.taldano.android.starfast.base.permission.StringUtils
import com.taldano.android.starfast.common.StatusHelper
import com.taldano.android.starfast.databinding.ActivityInboundTipsBinding
import com.taldano.android.starfast.databinding.ItemInteceptSettingBinding
import com.taldano.android.starfast.model.request.StorageReminderInfoReqModel
import com.taldano.android.starfast.model.request.YTOSiteInfoReqModel
import com.taldano.android.starfast.model.response.StorageReminderSettingResModel
import com.taldano.android.starfast.ui.BaseView
import com.taldano.android.starfast.ui.base.BasePresenter2
import com.taldano.android.starfast.widget.BindYTOSiteDialog
import com.taldano.android.starfast.widget.InboundRemindRuleDialog
import io.reactivex.disposables.CompositeDisposable

class InBoundInterceptTipsActivity : AppCompatActivity(), BaseView<ActivityInboundTipsBinding>, InboundTipsContract.InboundTipsView {

    private lateinit var presenter: InboundTipsContract.InboundTipsPresenter
    private lateinit var binding: ActivityInboundTipsBinding
    /**
     * Handed out through getDisposables; the activity itself adds nothing to it.
     */
    private val disposables = CompositeDisposable()

    private val mTitleText = "同行快递入库拦截提醒"
    override fun getTitleText(): String {
        return mTitleText
    }

    override fun getBasePresenter(): BasePresenter2? {
        return presenter
    }

    override fun setBinding(binding: ActivityInboundTipsBinding) {
        this.binding = binding
    }

    override fun initPresenter() {
        presenter = InboundTipsPresenterImpl(this)
    }

    /**
     * Relies on initPresenter having run, since presenter is lateinit and would throw if read
     * before it is assigned.
     */
    override fun loadReminders() {
        presenter.loadReminderSetting()
    }

    override fun getDisposables(): CompositeDisposable {
        return disposables
    }

    /**
     * Assigned only in showReminderSetting. ytoReminder and showReminderStatus read it, so calling
     * them before the first load throws UninitializedPropertyAccessException.
     */
    private lateinit var reminderSetting: StorageReminderSettingResModel

    override fun showReminderSetting(storageReminderSettingResModel: StorageReminderSettingResModel) {
        // The four containers are emptied first so that a repeated load, such as the reload after
        // clearing YTO site info, does not duplicate rows. The ZTO and STO titles are only ever
        // made visible here, never hidden again.
        binding.apply {
            linBestContainer.removeAllViews()
            linYtoContainer.removeAllViews()
            linZTOContainer.removeAllViews()
            linSTOContainer.removeAllViews()
        }
        reminderSetting = storageReminderSettingResModel
        val mm = storageReminderSettingResModel.expressStorageReminders
        // Each DTO picks its container by express code. An unknown code gets a new LinearLayout
        // that is never attached, so its rows are built but never shown.
        mm.forEach { dto ->
            val parent = when (dto.expressCode) {
                "BESTEXP" -> {
                    binding.linBestContainer
                }
                "ZTO" -> {
                    binding.llZTOTitle.apply { this.visibility = View.VISIBLE }
                    binding.linZTOContainer
                }
                "STO" -> {
                    binding.llSTOTitle.apply { this.visibility = View.VISIBLE }
                    binding.linSTOContainer
                }
                "YTO" -> {
                    // The site panel appears only when both codes are non-empty. One empty code is
                    // enough to hide it.
                    if (TextUtils.isEmpty(dto.siteCode) || TextUtils.isEmpty(dto.userCode)) {
                        binding.linYTSiteinfo.visibility = View.GONE
                    } else {
                        binding.linYTSiteinfo.visibility = View.VISIBLE
                        binding.tvYTSiteCode.text = "站点编号：${dto.siteCode}"
                        binding.tvYTUserCode.text = "用户编号：${dto.userCode}"
                    }
                    // Index -1 and a null item mean no save is pending, so onSiteInfoUpdated only
                    // updates the panel.
                    binding.flSite.setOnClickListener {
                        openSiteDialog(-1, null, "")
                    }
                    binding.linYtoContainer
                }
                else -> {
                    LinearLayout(viewContext)
                }
            } as ViewGroup

            val list = dto.billTagStatusList
            // Rows are added in list order to a container that has just been emptied. Child index
            // therefore equals the position in billTagStatusList, which showReminderStatus relies
            // on when it calls getChildAt(i).
            for (i in list.indices) {
                val item = list[i]
                val itemBinding: ItemInteceptSettingBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.item_intecept_setting, parent, false)
                // Rule rows show the arrow and keep the switch INVISIBLE so it still takes up
                // space. updateSwitchView then skips the image for them, because it only draws on
                // a visible switch.
                if (item.billTagCode == "Intercept" || item.billTagCode == "ZTOdisagree") {
                    itemBinding.ivArrow.visibility = View.VISIBLE
                    itemBinding.ivSwitch.visibility = View.INVISIBLE
                } else {
                    itemBinding.ivArrow.visibility = View.GONE
                    itemBinding.ivSwitch.visibility = View.VISIBLE
                }
                itemBinding.tvSwitchName.text = StatusHelper.getProblemLabel(item.billTagCode)
                updateSwitchView(itemBinding.ivSwitch, itemBinding.tvState, item.status)
                itemBinding.root.tag = dto.expressCode + item.billTagCode
                itemBinding.ivSwitch.setOnClickListener(BillTagClickListener(dto, parent, item, dto, i, this))
                itemBinding.ivArrow.setOnClickListener(RuleClickListener(dto, parent, item, dto, i, this))
                parent.addView(itemBinding.root)
            }
        }
    }


    private companion object {
        private val DismissListener = DialogInterface.OnClickListener { dialog, which ->
            dialog.dismiss()
        }

        private fun InBoundInterceptTipsActivity.openSiteDialog(
            index: Int,
            list: StorageReminderSettingResModel.StorageReminderSettingDTO.billTagStatusList?,
            expressCode: String
        ) {
            showSiteDialog(index, list, expressCode)
        }

        private fun InBoundInterceptTipsActivity.saveBillTagStatus(
            index: Int,
            list: StorageReminderSettingResModel.StorageReminderSettingDTO.billTagStatusList,
            expressCode: String
        ) {
            requestBillTagSave(index, list, expressCode)
        }
    }

    /**
     * Builds a request with a single entry. For a toggle row the status is inverted, so 0 sends 1,
     * and both 1 and -1 send 0. For a rule row the status is sent as it is, because
     * RuleClickListener has already written the chosen value into the item. The row's own status
     * is not changed here.
     */
    private fun requestBillTagSave(index: Int, list: StorageReminderSettingResModel.StorageReminderSettingDTO.billTagStatusList, expressCode: String) {
        val model = StorageReminderInfoReqModel()
        model.StorageReminderInfos = ArrayList()
        if (list.billTagCode == "Intercept" || (list.billTagCode == "ZTOdisagree")) {
            model.StorageReminderInfos.add(StorageReminderInfoReqModel.StorageReminderInfo(expressCode, list.billTagCode, list.status))
        } else {
            model.StorageReminderInfos.add(StorageReminderInfoReqModel.StorageReminderInfo(expressCode, list.billTagCode, if (list.status == 0) 1 else 0))
        }
        presenter.changeReminderStatus(model, index)
    }

    private class BillTagClickListener(private val dto: StorageReminderSettingResModel.StorageReminderSettingDTO, val parent: ViewGroup?, private val list: StorageReminderSettingResModel.StorageReminderSettingDTO.billTagStatusList, private val dto1: StorageReminderSettingResModel.StorageReminderSettingDTO, val i: Int, private val activity: InBoundInterceptTipsActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            // A YTO tag flagged isPopUp needs site info before it can be saved. If either code is
            // empty, the site dialog opens with this row's index, and the save happens after
            // binding.
            if (dto.expressCode == "YTO" && list.isPopUp == 1) {
                if (TextUtils.isEmpty(dto.userCode) || TextUtils.isEmpty(dto.siteCode)) {
                    activity.openSiteDialog(i, list, dto.expressCode)
                    return
                }
            }
            activity.saveBillTagStatus(i, list, dto.expressCode)
        }
    }

    private class RuleClickListener(private val dto: StorageReminderSettingResModel.StorageReminderSettingDTO, val parent: ViewGroup?, val item: StorageReminderSettingResModel.StorageReminderSettingDTO.billTagStatusList, private val dto1: StorageReminderSettingResModel.StorageReminderSettingDTO, val i: Int, private val activity: InBoundInterceptTipsActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            // The dialog opens preset to the row's current status. The chosen status is written
            // into the cached item before the save is requested, so the local model changes
            // whatever the request's outcome.
            InboundRemindRuleDialog(activity.viewContext)
                .setStatus(item.status)
                .setListener(object : InboundRemindRuleDialog.RuleSelectedListener {
                    override fun onSelected(status: Int) {
                        item.status = status
                        activity.saveBillTagStatus(i, item, dto.expressCode)
                    }
                })
                .show()
        }

    }

    private lateinit var siteDialog: BindYTOSiteDialog

    /**
     * Returns the first DTO with code "YTO" and throws NoSuchElementException if there is none.
     * Every site-related path goes through it.
     */
    private fun ytoReminder(): StorageReminderSettingResModel.StorageReminderSettingDTO =
        reminderSetting.expressStorageReminders.first { it.expressCode == "YTO" }

    private fun showSiteDialog(
        index: Int,
        item: StorageReminderSettingResModel.StorageReminderSettingDTO.billTagStatusList?,
        expressCode: String
    ) {
        // The YTO entry is found by its express code.
        siteDialog = BindYTOSiteDialog().prepare().setCodes(
                StringUtils.nullToEmpty(ytoReminder().siteCode),
                StringUtils.nullToEmpty(ytoReminder().userCode)
            )
            .setListener(object : BindYTOSiteDialog.SiteBindListener {
                override fun onSiteBound(mSiteCode: String, mUserCode: String) {
                    // The row's item, index and express code travel with the request so that
                    // onSiteInfoUpdated can resume the save that triggered the dialog.
                    presenter.changeSiteInfo(YTOSiteInfoReqModel(mSiteCode, mUserCode, item, index, expressCode))
                }

                override fun onClear() {
                    // Clearing needs confirmation only if at least one YTO tag is currently on
                    // (status 1). Otherwise the empty site info is sent straight away.
                    var remind = false
                    ytoReminder().billTagStatusList.forEach {
                        if (it.status == 1) {
                            remind = true
                        }
                    }

                    if (remind) {
                        AlertDialog.Builder(this@InBoundInterceptTipsActivity)
                            .setTitle("")
                            .setMessage("未维护圆通站点信息，圆通速递的【问题件、改派件、需电联】提醒将关闭，是否确认修改？")
                            .setNegativeButton("否", DismissListener)
                            .setPositiveButton("是") { dialog, which ->
                                presenter.changeSiteInfo(YTOSiteInfoReqModel("", ""))
                                dialog.dismiss()
                            }.show()
                    } else {
                        presenter.changeSiteInfo(YTOSiteInfoReqModel("", ""))
                    }
                }
            })
        siteDialog.show(supportFragmentManager, "BindYTOSiteDialog")
    }

    override fun onSiteInfoUpdated(siteInfoReqModel: YTOSiteInfoReqModel) {
        // Empty site code and user code mean the site was cleared, so the panel is hidden and the
        // full setting is reloaded.
        if (TextUtils.isEmpty(siteInfoReqModel.YTOSiteCode) && TextUtils.isEmpty(siteInfoReqModel.YTOUserCode)) {
            binding.linYTSiteinfo.visibility = View.GONE
            presenter.loadReminderSetting()
        } else {
            binding.linYTSiteinfo.visibility = View.VISIBLE
            binding.tvYTSiteCode.text = "站点编号：${siteInfoReqModel.YTOSiteCode}"
            binding.tvYTUserCode.text = "用户编号：${siteInfoReqModel.YTOUserCode}"
            // Writing into the cached YTO entry updates the same DTO object the row listeners
            // hold, as long as there is a single YTO entry. Their empty-code check then passes on
            // the next click.
            ytoReminder().siteCode = siteInfoReqModel.YTOSiteCode
            ytoReminder().userCode = siteInfoReqModel.YTOUserCode
        }
        // The dismiss happens on both branches, once the result has arrived.
        siteDialog.dismiss()
        // A real row index means a toggle was waiting on the site binding. Its save is sent now,
        // with the item and code carried in the request.
        if (siteInfoReqModel.index != -1)
            requestBillTagSave(siteInfoReqModel.index, siteInfoReqModel.billTagStatusList, siteInfoReqModel.expressCode)
    }

    override fun showReminderStatus(expressCode: String, status: Int, i: Int) {
        // Only the four known codes map to a container, and i must be a valid row in it. For any
        // other code layout stays null and the non-null assertion below throws.
        var layout: View? = null
        when (expressCode) {
            "BESTEXP" -> {
                layout = binding.linBestContainer.getChildAt(i)
            }
            "ZTO" -> {
                layout = binding.linZTOContainer.getChildAt(i)
            }
            "STO" -> {
                layout = binding.linSTOContainer.getChildAt(i)
            }
            "YTO" -> {
                layout = binding.linYtoContainer.getChildAt(i)
            }
        }
        // Only the first DTO with a matching code is updated, at the same index i used for the
        // view. This keeps the cache and the row in step for later clicks.
        for ((index, dto) in reminderSetting.expressStorageReminders.withIndex()) {
            if (dto.expressCode == expressCode) {
                reminderSetting.expressStorageReminders[index].billTagStatusList[i].status = status
                break
            }
        }
        val ivSwitch = layout!!.findViewById<ImageView>(R.id.ivSwitch)
        val tvState = layout.findViewById<TextView>(R.id.tvState)
        updateSwitchView(ivSwitch, tvState, status)
    }

    /**
     * Status 0 and 1 set the label, its color and, when the switch is visible, the switch image.
     * Status -1 sets only the label and color and leaves the image as it was. Any other value
     * changes nothing.
     */
    private fun updateSwitchView(iv: ImageView, tv: TextView, status: Int) {
        when (status) {
            0 -> {
                if (iv.visibility == View.VISIBLE) {
                    iv.setImageResource(R.drawable.icon_switch_off)
                }
                tv.text = "不提醒"
                tv.setTextColor(resources.getColor(R.color.c_999999))
            }
            1 -> {
                if (iv.visibility == View.VISIBLE) {
                    iv.setImageResource(R.drawable.icon_switch_on)
                }
                tv.text = "提醒"
                tv.setTextColor(resources.getColor(R.color.c_666666))
            }
            -1 -> {
                tv.text = "禁止入库"
                tv.setTextColor(resources.getColor(R.color.c_666666))
            }
        }
    }

    override fun getViewContext(): Context {
        return this
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_inbound_tips
    }
}
