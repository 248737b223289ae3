/*
 * Handles completion of the streaming remote-config fetch. On success it logs, reports and parses
 * "streaming_list" into Utils.jsonArrayStream, and on failure it reports the exception text.
 * Either way it then requests the browser package list, so a failed fetch does not halt the chain.
 */
package com.elbezo.supervpnfree.util

import android.app.Activity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.elbezo.keyvpnbase.appsflyerutil.ApiReportHelper
import com.elbezo.keyvpnbase.utils.MasterKeyLogUtils
import org.json.JSONArray
import org.json.JSONException

internal class StreamingPackageCompleteListener(private val activity: Activity) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        if (task.isSuccessful) {
            MasterKeyLogUtils.e("Fetch success streaming>>>" + Utils.mFirebaseRemoteConfig?.getString("streaming_list"))
            ApiReportHelper.get().firebaseResult("success", "stream", "")
            try {
                // Invalid JSON is caught here, so jsonArrayStream keeps its previous value.
                Utils.jsonArrayStream = JSONArray(Utils.mFirebaseRemoteConfig?.getString("streaming_list"))
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        } else {
            ApiReportHelper.get().firebaseResult("failed", "stream", "" + task.exception)
        }
        Utils.getBrowserPackageNmaeList(activity)
    }
}
