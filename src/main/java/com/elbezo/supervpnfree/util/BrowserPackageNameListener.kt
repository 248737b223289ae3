/*
 * Handles the end of a remote config fetch. On success it parses browser_list into the shared
 * Utils.jsonArrayBrowser and reports success; otherwise it reports the failure. In both cases it
 * then moves on to getPrivacyPackageNmaeList.
 */
package com.elbezo.supervpnfree.util

import android.app.Activity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.elbezo.keyvpnbase.appsflyerutil.ApiReportHelper
import com.elbezo.keyvpnbase.utils.MasterKeyLogUtils
import com.elbezo.supervpnfree.util.Utils.getPrivacyPackageNmaeList
import com.elbezo.supervpnfree.util.Utils.jsonArrayBrowser
import com.elbezo.supervpnfree.util.Utils.mFirebaseRemoteConfig
import org.json.JSONArray
import org.json.JSONException

/**
 * config浏览器包名监听
 */
class BrowserPackageNameListener(private val activity: Activity) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        if (task.isSuccessful) {
            MasterKeyLogUtils.e("Fetch success browser>>>" + mFirebaseRemoteConfig?.getString("browser_list"))
            ApiReportHelper.get().firebaseResult("success", "browser", "")
            try {
                // A malformed list only prints a trace, so jsonArrayBrowser keeps its earlier
                // value.
                jsonArrayBrowser =
                    JSONArray(mFirebaseRemoteConfig?.getString("browser_list"))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else {
            ApiReportHelper.get()
                .firebaseResult("failed", "browser", "" + task.exception)
        }
        // This call sits outside the if, so a failed fetch still goes on to the next step.
        getPrivacyPackageNmaeList(activity)
    }

}
