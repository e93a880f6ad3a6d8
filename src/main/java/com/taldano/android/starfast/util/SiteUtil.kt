package com.taldano.android.starfast.util

import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ixvoro.android.route.Router
import com.taldano.android.starfast.base.log.FirebaseTracker
import com.taldano.android.starfast.base.model.UserInfo
import com.taldano.android.starfast.base.net.NetException
import com.taldano.android.starfast.base.prefs.SpConfig
import com.taldano.android.starfast.base.permission.AccountUtil
import com.taldano.android.starfast.base.permission.JsonUtils
import com.taldano.android.starfast.base.permission.ToastUtils
import com.taldano.android.starfast.model.response.SiteLoginResModel
import com.taldano.android.starfast.ui.my.info.site.SyncSiteInfoDialog
import com.taldano.android.starfast.ui.scan.inbound.InBoundScanNewActivity
import com.taldano.android.starfast.widget.ChangeSiteDialog
import com.taldano.android.starfast.widget.SiteLimitWarnDialog
import com.taldano.android.starfast.widget.SiteLockedDialog
import com.taldano.android.starfast.widget.SiteReviewResultDialog

object SiteUtil {

    // 检查入库权限
    @JvmStatic
    fun checkInboundAccess(activity: AppCompatActivity): Boolean {
        val siteLoginResModel =
            JsonUtils.fromJson(SpConfig.getInstance().siteLoginResult, SiteLoginResModel::class.java)
        // A missing or unparseable saved login result counts as having access, so it falls to the
        // else branch and returns true. Any state other than 1 means no inbound access.
        if (siteLoginResModel != null && siteLoginResModel.state != 1) {
            // 没有登录权限
            val errorStatus = when {
                TextUtils.equals(siteLoginResModel.statusCode, "4031") -> {
                    1
                }
                TextUtils.equals(siteLoginResModel.statusCode, "4032") -> {
                    // 服务点锁定
                    when {
                        // A 4032 code counts as a formal lock (2) only when isFocus is 1 and
                        // lockedDays is positive. Otherwise it gives 0.
                        siteLoginResModel.isFocus == 1 && siteLoginResModel.lockedDays > 0 -> {
                            // 正式锁定中
                            2
                        }
                        else -> {
                            0
                        }
                    }
                }
                TextUtils.equals(siteLoginResModel.statusCode, "4033") -> {
                    5
                }
                else -> {
                    // 其他
                    ToastUtils.show("服务点状态变更，请重新登录");
                    Router.build("/login/LoginActivity").navigate()
                    return false
                }
            }

            val serviceSiteInfo = siteLoginResModel.serviceSiteInfo
            var toCheckServiceSiteAddress: String? = null
            // The current address is passed only when no pending check address exists or it equals
            // the current one. Otherwise the dialog gets null.
            if (serviceSiteInfo != null &&
                (TextUtils.isEmpty(serviceSiteInfo.toCheckServiceSiteAddress) ||
                        TextUtils.equals(
                            serviceSiteInfo.address,
                            serviceSiteInfo.toCheckServiceSiteAddress
                        ))
            ) {
                toCheckServiceSiteAddress = serviceSiteInfo.address
            }
            val accountInfo = AccountUtil.getInstance().siteInfo
            val siteLockedDialog = SiteLockedDialog.newInstance()
                .setCanModify(siteLoginResModel.isAdmin == 1)
                .setRejectReason(siteLoginResModel.lockedReason)
                .setAddress(toCheckServiceSiteAddress)
                .setCanChangeSite(false)
                .setStatus(errorStatus)
                .setWaitDays(siteLoginResModel.lockedDays)
                .setCode(accountInfo.serviceSiteCode)
                .setListener(object : SiteLockedDialog.ActionListener {
                    override fun onModify() {
                        // The edit page is opened with request code 101, so its result comes back
                        // to this activity's onActivityResult.
                        Router.build("/my/info/site/edit/SiteEditActivity")
                            .withValue("serviceProvideCode", accountInfo.serviceProvideCode)
                            .withValue("serviceSiteCode", accountInfo.serviceSiteCode)
                            .withValue(
                                "serviceSiteInfo",
                                JsonUtils.toJson(siteLoginResModel.serviceSiteInfo)
                            )
                            .withValue(
                                "isFocus",
                                siteLoginResModel.isFocus == 1
                            )
                            .navigate(activity, 101)
                    }
                })
            siteLockedDialog.showDialog(activity.supportFragmentManager)
            // The shortcut follows each check: it is disabled here and re-enabled in the else
            // branch when access returns.
            ShortcutUtil.disableShortcuts(
                activity,
                "入库",
                InBoundScanNewActivity::class.java,
                "本账号暂无入库权限。"
            )
            return false
        } else {
            ShortcutUtil.enableShortcuts(activity, "入库")
        }
        return true
    }

    @JvmStatic
    fun showReviewResultIfNeeded(
        activity: AppCompatActivity,
        listener: SiteReviewResultDialog.ActionListener
    ): Boolean {
        val accountInfo = AccountUtil.getInstance().siteInfo
        // The dialog is shown only when the check info asks for a prompt and its check state is 1.
        if (accountInfo.ssCheckInfo != null
            && accountInfo.ssCheckInfo.isPrompt
            && accountInfo.ssCheckInfo.ssCheckState == 1
        ) {
            // A result of 1 shows the current site's name and address. Any other result shows the
            // name and address that were checked.
            val status = if (accountInfo.ssCheckInfo.ssCheckResult == 1) 1 else 0
            SiteReviewResultDialog.newInstance(status)
                .setSiteInfo(
                    if (status == 1) accountInfo.serviceSiteName else accountInfo.ssCheckInfo.checkedServiceSiteName,
                    if (status == 1) accountInfo.address else accountInfo.ssCheckInfo.checkedServiceSiteAddress
                )
                .setRejectReason(accountInfo.ssCheckInfo.checkFailReason)
                .setListener(listener)
                .show(activity.supportFragmentManager)
            // True means a dialog was shown, and checkSiteWarnings then skips the inbound check.
            return true
        }
        return false
    }

    /**
     * 展示包含敏感词的提示
     */
    @JvmStatic
    fun showSensitiveWordWarning(activity: AppCompatActivity) {
        val canModifySite = AccountUtil.getInstance().isAdmin()
        val userInfo = AccountUtil.getInstance().userInfo
        val siteInfo = AccountUtil.getInstance().siteInfo
        val openServiceList = userInfo.openService
        var isHitSiteName = false
        var isHitSiteAddress = false
        // sensitiveWord must be non-null here; checkSiteWarnings tests for this before calling.
        // The words are separated by "、" and matched as plain substrings.
        val sites = siteInfo.sensitiveWord.split("、")
            .toTypedArray()
        for (site in sites) {
            if (siteInfo.serviceSiteName.contains(site)) {
                isHitSiteName = true
            }
            if (siteInfo.address.contains(site)) {
                isHitSiteAddress = true
            }
        }
        if (isHitSiteName || isHitSiteAddress) {
            // If both fields hit, tips becomes "【服务点名称】/【服务点详细地址】".
            var tips = ""
            if (isHitSiteName) {
                tips += "【服务点名称】"
            }
            if (isHitSiteAddress) {
                if (isHitSiteName) {
                    tips += "/"
                }
                tips += "【服务点详细地址】"
            }
            val newSiteName = "【" + siteInfo.sensitiveWord + "】"
            val dialog: SiteLimitWarnDialog =
                SiteLimitWarnDialog.newInstance()
            dialog.setWarning(tips, newSiteName)
            // Switching sites is offered only when the user has more than one opened service.
            if (openServiceList != null && openServiceList.size > 1) {
                dialog.setCancelListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        val dialog =
                            ChangeSiteDialog()
                                .setDismissible(false)
                                .setSites(openServiceList,
                                    object : ChangeSiteDialog.ItemClickListener {
                                        override fun onItemClicked(loginServiceSite: UserInfo.OpenService) {
                                            // 与当前站点一致
                                            if (AccountUtil.getInstance().siteInfo.serviceSiteCode == loginServiceSite.serviceSiteCode) {
                                                return
                                            }
                                            val dialog = SyncSiteInfoDialog()
                                            dialog.setSite(
                                                loginServiceSite.serviceProvideCode,
                                                loginServiceSite.serviceSiteCode
                                            )
                                                .setLoginFailListener(object :
                                                    SyncSiteInfoDialog.LoginFailListener {
                                                    // A failed login only closes the sync dialog, so the
                                                    // user stays on the current site.
                                                    override fun loginFail(e: NetException) {
                                                        dialog.dismiss()
                                                    }
                                                })
                                                .setLockedListener(object :
                                                    SyncSiteInfoDialog.LockedListener {
                                                    override fun locked(
                                                        state: String?,
                                                        message: String?
                                                    ) {
                                                        // A locked target site goes back to login, flagged
                                                        // as a site change.
                                                        Router.build("/login/LoginActivity")
                                                            .withValue(
                                                                "change_service_site",
                                                                true
                                                            )
                                                            .navigate()
                                                    }
                                                })
                                                .show(activity.supportFragmentManager)
                                        }
                                    })
                        dialog.show(activity.supportFragmentManager)
                    }
                })
            }
            // Only accounts that can modify the site get the edit button. Other accounts are told
            // to contact the owner.
            if (canModifySite) {
                dialog.setConfirmListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        Router.build("/my/info/site/edit/SiteEditActivity")
                            .withValue("isMustModify", true)
                            .start()
                    }
                })
                dialog.setContent("请修改服务点信息后重新登录。")
            } else {
                dialog.setContent("请联系店主修改服务点信息后重新登录。")
            }
            dialog.setCloseListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The logout is logged before the account is cleared.
                    FirebaseTracker.logLogout()
                    AccountUtil.getInstance().logout()
                    Router.build("/login/LoginActivity").navigate()
                }
            })
            dialog.display(activity.supportFragmentManager)
        }
    }

    /**
     * 服务点相关的一系列提示和操作
     */
    @JvmStatic
    fun checkSiteWarnings(activity: AppCompatActivity, listener: SiteReviewResultDialog.ActionListener) {
        val canModifySite = AccountUtil.getInstance().isAdmin()
        // 检查敏感词
        if (AccountUtil.getInstance().siteInfo.sensitiveWord != null) {
            showSensitiveWordWarning(activity)
        }
        // 只有可修改服务点的账号才提示审核结果
        if (!canModifySite || !showReviewResultIfNeeded(activity, listener)) {
            // 如果不需要弹出审核结果提示，那么检查入库权限并提示
            checkInboundAccess(activity)
        }
    }

}
