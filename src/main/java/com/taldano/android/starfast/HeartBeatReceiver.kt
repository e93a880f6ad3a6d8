/*
 * Whenever this receiver gets a broadcast, it checks the SpConfig switch
 * isNotificationQuickEntrySwitch. If the switch is on, it starts QuickEntryService.
 */
package com.taldano.android.starfast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.taldano.android.starfast.base.prefs.SpConfig
import com.taldano.android.starfast.ui.my.setting.shortcut.quickentry.QuickEntryService
import com.taldano.android.starfast.util.ServiceRunningUtil

class HeartBeatReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val sp: SpConfig = SpConfig.getInstance()
        if (sp.isNotificationQuickEntrySwitch) {
            val mQuickEntryServiceIntent = Intent(context, QuickEntryService::class.java)
            // startService is called only when ServiceRunningUtil.isServiceRunning returns false
            // for QuickEntryService's class name. With the switch on, every heartbeat therefore
            // restarts a stopped service and leaves a running one alone.
            if (!ServiceRunningUtil.isServiceRunning(
                    context,
                    QuickEntryService::class.java.name
                )
            ) {
                context.startService(mQuickEntryServiceIntent)
            }
        }
    }
}
