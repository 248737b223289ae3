package com.elbezo.keyvpnbase.utils

import android.content.Context
import android.content.Intent
import android.util.Patterns
import androidx.core.content.pm.PackageInfoCompat
import com.android.support.SupportApplication

object AppUtils {

    class VersionInfo(val code: Long, val name: String?)

    fun getVersionInfo(context: Context): VersionInfo {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        return VersionInfo(PackageInfoCompat.getLongVersionCode(info), info.versionName)
    }

    /**
     * The app's version name, or "" when the manifest gives none.
     */
    fun getVersionName(): String = getVersionInfo(SupportApplication.getApplication()).name ?: ""

    /**
     * The intent that opens the app at its launcher activity. newTask adds
     * FLAG_ACTIVITY_NEW_TASK, which a start from outside an activity needs.
     */
    @JvmStatic
    fun getLaunchIntent(newTask: Boolean): Intent {
        val context = SupportApplication.getApplication()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return intent
    }

    fun checkEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
