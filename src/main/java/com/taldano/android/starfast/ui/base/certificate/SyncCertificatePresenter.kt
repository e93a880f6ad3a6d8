/*
 * Fetches the certificate status from the server and decides which certificate prompt, if any, to
 * show. syncStatus can show a loading dialog during the request and hands the result, or null on
 * error, to showStatus. resolveAction reads only the status, the entry type and the last prompt
 * date stored in SpConfig. It returns 0 for no prompt, or a code from 1 to 4 chosen from the area
 * and status flags, the site type, the user and site statuses, dayLimit and the entry type.
 */
package com.taldano.android.starfast.ui.base.certificate

import android.text.TextUtils
import com.taldano.android.starfast.api.ApiCallback
import com.taldano.android.starfast.base.log.Logger
import com.taldano.android.starfast.base.permission.LoadingDialog
import com.taldano.android.starfast.base.net.NetException
import com.taldano.android.starfast.base.prefs.SpConfig
import com.taldano.android.starfast.model.response.certificate.CertificateStatusResModel
import com.taldano.android.starfast.ui.base.sync.BaseSyncPresenter
import org.joda.time.DateTime

open class SyncCertificatePresenter<T : CertificateStatusContract.CertificateStatusView> constructor(view : T) : BaseSyncPresenter<T>(view),
        CertificateStatusContract.CertificateStatusPresenter{

    /**
     * The sync hooks from the base class are left empty; this presenter reports only through
     * showStatus.
     */
    override fun onSyncFinished() {

    }

    override fun onSyncError() {

    }

    companion object {}

    override fun syncStatus(showLoading: Boolean, stationEntryType: Int) {
        if (showLoading) {
            // The dialog is dismissed in each callback only when it was shown here, as tracked by
            // the same showLoading flag.
            LoadingDialog.show(view!!.viewContext, "正在同步认证状态...")
        }

        requestExecutor.getCertificateStatus(stationEntryType, object : ApiCallback<CertificateStatusResModel>() {
            override fun onSuccess(certificateStatusResModel: CertificateStatusResModel?) {
                if (showLoading) {
                    LoadingDialog.dismiss()
                }
                view!!.showStatus(certificateStatusResModel)
            }

            override fun onError(e: NetException?) {
                if (showLoading) {
                    LoadingDialog.dismiss()
                }
                Logger.error("SyncCertificatePresenter", e.toString())
                // A failed request still reaches the view, as a null status.
                view!!.showStatus(null)
            }
        })
    }

    /**
     * Picks the certificate prompt for the given entry type; 0 means no prompt is needed.
     */
    override fun resolveAction(certificateStatus: CertificateStatusResModel?, stationEntryType: Int) : Int {
        if (certificateStatus != null) {
            // Entry type 0 is rate-limited. A daysInterval of -1 turns the prompt off; otherwise
            // the prompt is held back until daysInterval days after the last shown date. For
            // example, if it was last shown on day 10 with an interval of 3, any check before day
            // 13 returns 0.
            if (stationEntryType == 0) {
                if (certificateStatus.daysInterval == -1) {
                    return 0
                }

                val spConfig = SpConfig.getInstance()
                val lastShowDate = spConfig.lastCertificateDialogShowDate
                // With no stored date, the prompt is not held back.
                if (!TextUtils.isEmpty(lastShowDate)) {
                    val nextShowDate = DateTime(lastShowDate).plusDays(certificateStatus.daysInterval)
                    if (nextShowDate.isAfterNow) {
                        return 0
                    }
                }
            }

            // Prompts apply only inside the certificate area while certificateStatus is 0; every
            // other status returns 0.
            if (certificateStatus.certificateArea && certificateStatus.certificateStatus == 0) {
                if (!certificateStatus.noAuthCanInstorage) {
                    when (certificateStatus.serviceSiteType) {
                        0 -> {
                            when (certificateStatus.realUserStatus) {
                                1 -> {
                                    // A positive dayLimit gives code 4 only for entry type 0;
                                    // other entry types get no prompt.
                                    if (certificateStatus.dayLimit > 0) {
                                        return if (stationEntryType == 0) 4 else 0
                                    }
                                }
                                2 -> {
                                }
                                3 -> return 3
                                4 -> {
                                    when (certificateStatus.realServiceSiteStatus) {
                                        1, 2 -> {
                                            if (certificateStatus.dayLimit > 0) {
                                                return if (stationEntryType == 0) 2 else 0
                                            }
                                        }
                                        // Site status 3 gives code 2 for entry type 0 while
                                        // dayLimit is positive, and 0 for other entry types. Once
                                        // dayLimit is 0 or below, it gives code 3.
                                        3 -> {
                                            if (certificateStatus.dayLimit > 0) {
                                                return if (stationEntryType == 0) 2 else 0
                                            }
                                            return 3
                                        }
                                        else -> return 0
                                    }
                                }
                                else -> return 0
                            }
                        }
                        // Site type 1 follows the same rules as type 0, except that user status 1
                        // always falls through to code 1.
                        1 -> {
                            when (certificateStatus.realUserStatus) {
                                1, 2 -> {
                                }
                                3 -> return 3
                                4 -> {
                                    when (certificateStatus.realServiceSiteStatus) {
                                        1, 2 -> {
                                            if (certificateStatus.dayLimit > 0) {
                                                return if (stationEntryType == 0) 2 else 0
                                            }
                                        }
                                        3 -> {
                                            if (certificateStatus.dayLimit > 0) {
                                                return if (stationEntryType == 0) 2 else 0
                                            }
                                            return 3
                                        }
                                        else -> return 0
                                    }
                                }
                                else -> return 0
                            }
                        }
                        else -> return 0
                    }
                    // Reached only by the cases that do not return above. For site type 0, these
                    // are user status 2, or user status 1 or site status 1 or 2 with dayLimit of 0
                    // or less. For site type 1, these are user status 1 or 2, or site status 1 or
                    // 2 with dayLimit of 0 or less.
                    return 1
                }
                // When storing without authentication is allowed, entry types 1 and 3 get no
                // prompt. Other types get a code from the user and site statuses; for example,
                // user status 4 with site status 1 gives 2.
                if (stationEntryType == 1 || stationEntryType == 3) {
                    return 0
                }
                when (certificateStatus.realUserStatus) {
                    1, 2 -> return 4
                    3 -> return 3
                    4 -> {
                        return when (certificateStatus.realServiceSiteStatus) {
                            1 -> 2
                            3 -> 3
                            else -> 0
                        }
                    }
                    else -> return 0
                }
            }
        }
        // A null status also ends here, so a failed sync never asks for a prompt.
        return 0
    }
}
