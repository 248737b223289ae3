package com.elbezo.supervpnfree

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.android.support.SupportApplication
import com.elbezo.keyvpnbase.MastrVPNKeyManager
import com.elbezo.keyvpnbase.PeachesMasterEnv
import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey
import com.elbezo.keyvpnbase.appsflyerutil.ApiReportHelper
import com.elbezo.keyvpnbase.appsflyerutil.AppsflyerHelper
import com.elbezo.keyvpnbase.nethttputil.MasterAppKeyManager
import com.elbezo.supervpnfree.util.FirebaseHelper
import com.elbezo.supervpnfree.util.GooglePlayHelper
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.hjq.toast.ToastUtils

/**
 * The app's Application: sets up the settings store and the API client, Firebase, the report
 * helpers, toasts, the billing client and the VPN clients, and marks each process start as a cold
 * start.
 */
class VPNApplication : SupportApplication() {

    override fun onCreate() {
        super.onCreate()
        // The project has no Firebase configuration file, so the options name an app of its own
        // with no key for Google's services (Analytics, Messaging). The default app is made once
        // per process.
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(
                this, FirebaseOptions.Builder()
                    .setApplicationId("1:000000000000:android:0000000000000000")
                    .setApiKey("none")
                    .setProjectId("supervpnfree")
                    .build()
            )
        }
        setAppManage()
        MasterAppUserSettingsKey.appcoldstart = true
        MasterAppUserSettingsKey.appAutoColdStart = true
        FirebaseHelper.get().init(this)
        ApiReportHelper.get().init(this)
        AppsflyerHelper.get().init(this)
        ToastUtils.init(this)
        billingClient = GooglePlayHelper()
        MastrVPNKeyManager.init()
    }

    companion object {
        var billingClient: GooglePlayHelper? = null

        /**
         * (Re)builds the API client from the current settings (domain or IP mode and address).
         */
        fun setAppManage() {
            MasterAppKeyManager.getInstance().init(SupportApplication.getApplication(), PeachesMasterEnv.DEVELOP, PeachesMasterEnv.OPEN_LOG)
        }

        /**
         * Opens this app's store page, in the store app when there is one, else in the browser.
         */
        fun toGooglePlay() {
            val context = SupportApplication.getApplication()
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
        }
    }
}
