package com.elbezo.supervpnfree.util

import android.app.Activity
import android.app.AppOpsManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.os.Process
import android.provider.Settings
import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey
import com.elbezo.keyvpnbase.appsflyerutil.ApiReportHelper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.json.JSONArray

/**
 * Permission checks and requests, the remote-config app lists and texts (fetched one after another
 * by the listeners), and the watch on the foreground app that shows the prompt window over a
 * listed app.
 */
object Utils {

    var mContext: Context? = null
    var mFirebaseRemoteConfig: FirebaseRemoteConfig? = null

    var jsonArrayGame: JSONArray? = null
    var jsonArrayVideo: JSONArray? = null
    var jsonArrayStream: JSONArray? = null
    var jsonArrayBrowser: JSONArray? = null
    var jsonArrayPrivacy: JSONArray? = null
    var jsonArrayConnected: JSONArray? = null
    var jsonArrayNotConnect: JSONArray? = null

    private val handler = Handler(Looper.getMainLooper())

    /** The foreground app the window was last shown for, so it shows once per visit. */
    private var lastPackageName: String? = null

    fun isNull(any: Any?): Boolean = any == null

    /** Usage access, needed to see which app is in the foreground. */
    fun appUsagePermissionCheck(context: Context): Boolean {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName) == AppOpsManager.MODE_ALLOWED
    }

    /** Drawing over other apps, needed for the prompt window. */
    fun commonROMPermissionCheck(context: Context): Boolean = Settings.canDrawOverlays(context)

    fun isIgnoringBatteryOptimizations(context: Context): Boolean {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        return powerManager.isIgnoringBatteryOptimizations(context.packageName)
    }

    fun checkUsagePermission(activity: Activity) {
        activity.startActivityForResult(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 1002)
    }

    fun checkSuspendedWindowPermission(activity: Activity, block: () -> Unit) {
        if (commonROMPermissionCheck(activity)) {
            block()
        } else {
            activity.startActivityForResult(
                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName)), 1001
            )
        }
    }

    fun requestIgnoreBatteryOptimizations(activity: Activity) {
        activity.startActivityForResult(
            Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + activity.packageName)), 1003
        )
    }

    /**
     * Starts watching the foreground app (AppUserRunnable, every 3 s) once usage access and the
     * overlay permission are granted; a later call restarts the one watch.
     */
    fun startSelectOther(activity: Activity) {
        mContext = activity.applicationContext
        if (appUsagePermissionCheck(activity) && commonROMPermissionCheck(activity)) {
            handler.removeCallbacks(AppUserRunnable)
            handler.post(AppUserRunnable)
        }
    }

    /**
     * When another app from one of the lists comes to the foreground, records and reports it and
     * shows the prompt window, which its timer hides again after 5 s.
     */
    fun getShowDialogApp(context: Context) {
        val packageName = foregroundPackageName(context)
        if (packageName != null && packageName != lastPackageName && packageName != context.packageName) {
            lastPackageName = packageName
            val lists = arrayOf("game" to jsonArrayGame, "video" to jsonArrayVideo, "stream" to jsonArrayStream,
                "browser" to jsonArrayBrowser, "privacy" to jsonArrayPrivacy)
            for ((type, list) in lists) {
                val index = (0 until (list?.length() ?: 0)).firstOrNull { list!![it].toString() == packageName } ?: continue
                MasterAppUserSettingsKey.otherapptype = type
                MasterAppUserSettingsKey.otherapppackagename = packageName
                ViewModleMain.isShowSuspendWindow.postValue(true)
                ApiReportHelper.get().reportShowOtherApp(packageName)
                when (type) {
                    "game" -> GameDialogTimer(index, 5000, 1000).start()
                    "video" -> VideoDialogTimer(index, 5000, 1000).start()
                    "stream" -> StreamDialogTimer(index, 5000, 1000).start()
                    "browser" -> BrowserDialogTimer(index, 5000, 1000).start()
                    else -> PrivacyDialogTimer(index, 5000, 1000).start()
                }
                break
            }
        }
        handler.postDelayed(AppUserRunnable, 3000)
    }

    /** The app of the last activity that came to the foreground in the past minute, if any. */
    private fun foregroundPackageName(context: Context): String? {
        val usageStatsManager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        val now = System.currentTimeMillis()
        val events = usageStatsManager.queryEvents(now - 60 * 1000, now) ?: return null
        val event = UsageEvents.Event()
        var packageName: String? = null
        while (events.hasNextEvent()) {
            events.getNextEvent(event)
            if (event.eventType == UsageEvents.Event.MOVE_TO_FOREGROUND) packageName = event.packageName
        }
        return packageName
    }

    // The remote-config chain: game, video, streaming, browser, privacy, connected and
    // not-connected texts; each listener parses its key and starts the next step.
    fun getGamePackageNmaeList(activity: Activity) {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        mFirebaseRemoteConfig!!.fetchAndActivate().addOnCompleteListener(activity, GamePackageNameListener(activity))
    }

    fun getVideoPackageNmaeList(activity: Activity) {
        mFirebaseRemoteConfig!!.fetchAndActivate().addOnCompleteListener(activity, VideoPackageCompleteListener(activity))
    }

    fun getStreamingPackageNmaeList(activity: Activity) {
        mFirebaseRemoteConfig!!.fetchAndActivate().addOnCompleteListener(activity, StreamingPackageCompleteListener(activity))
    }

    fun getBrowserPackageNmaeList(activity: Activity) {
        mFirebaseRemoteConfig!!.fetchAndActivate().addOnCompleteListener(activity, BrowserPackageNameListener(activity))
    }

    fun getPrivacyPackageNmaeList(activity: Activity) {
        mFirebaseRemoteConfig!!.fetchAndActivate().addOnCompleteListener(activity, PrivacyPackageNameListener(activity))
    }

    fun getConnectedVpnText(activity: Activity) {
        mFirebaseRemoteConfig!!.fetchAndActivate().addOnCompleteListener(activity, ConnectedVpnTextListener(activity))
    }

    fun getNotConnectedVpnText(activity: Activity) {
        mFirebaseRemoteConfig!!.fetchAndActivate().addOnCompleteListener(activity, NotConnectedVpnTextListener)
    }
}
