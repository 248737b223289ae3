package com.elbezo.keyvpnbase.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.elbezo.keyvpnbase.appsflyerutil.ApiReportHelper
import com.elbezo.keyvpnbase.notification.Notification

/**
 * Receives the reminder alarm NotificationAlarm sets (action "notification"): posts the local
 * notification and records that it was shown.
 */
class DisconnectReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        if (intent?.action == "notification") {
            Notification.startNotici(context.applicationContext)
            ApiReportHelper.get().pushShow()
        }
    }
}
