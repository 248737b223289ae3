/*
 * Handles completion of the video remote-config fetch. On success it logs, reports and parses
 * "video_list" into Utils.jsonArrayVideo, and on failure it reports the exception text. Either way
 * it then requests the streaming package list, so a failed fetch does not halt the chain.
 */
package com.elbezo.supervpnfree.util

import android.app.Activity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.elbezo.keyvpnbase.appsflyerutil.ApiReportHelper
import com.elbezo.keyvpnbase.utils.MasterKeyLogUtils
import org.json.JSONArray
import org.json.JSONException

internal class VideoPackageCompleteListener(private val activity: Activity) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        if (task.isSuccessful) {
            MasterKeyLogUtils.e("Fetch success video>>>" + Utils.mFirebaseRemoteConfig?.getString("video_list"))
            ApiReportHelper.get().firebaseResult("success", "video", "")
            try {
                // Invalid JSON is caught here, so jsonArrayVideo keeps its previous value.
                Utils.jsonArrayVideo = JSONArray(Utils.mFirebaseRemoteConfig?.getString("video_list"))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else {
            ApiReportHelper.get().firebaseResult("failed", "video", "" + task.exception)
        }
        Utils.getStreamingPackageNmaeList(activity)
    }
}
