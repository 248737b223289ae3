/*
 * Completes a remote config fetch by parsing privacy_list into Utils.jsonArrayPrivacy and
 * reporting success under the privacy tag, or by reporting the exception if the task failed.
 * Afterwards it calls getConnectedVpnText with the activity.
 */
package com.elbezo.supervpnfree.util

import android.app.Activity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.elbezo.keyvpnbase.appsflyerutil.ApiReportHelper
import com.elbezo.keyvpnbase.utils.MasterKeyLogUtils
import com.elbezo.supervpnfree.util.Utils.getConnectedVpnText
import com.elbezo.supervpnfree.util.Utils.jsonArrayPrivacy
import com.elbezo.supervpnfree.util.Utils.mFirebaseRemoteConfig
import org.json.JSONArray
import org.json.JSONException

/**
 * config隐私包名监听
 */
class PrivacyPackageNameListener(private val activity: Activity) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        if (task.isSuccessful) {
            MasterKeyLogUtils.e("Fetch success privacy>>>" + mFirebaseRemoteConfig?.getString("privacy_list"))
            ApiReportHelper.get().firebaseResult("success", "privacy", "")
            try {
                // Malformed JSON is logged and skipped, so jsonArrayPrivacy is left unchanged.
                jsonArrayPrivacy =
                    JSONArray(mFirebaseRemoteConfig?.getString("privacy_list"))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else {
            ApiReportHelper.get()
                .firebaseResult("failed", "privacy", "" + task.exception)
        }
        // This runs after either branch, so the next step is reached even on failure.
        getConnectedVpnText(activity)
    }
}
