/*
 * Finishes a remote config fetch by parsing connected_list into Utils.jsonArrayConnected and
 * reporting success, or by reporting the task's exception on failure. Either way it then calls
 * getNotConnectedVpnText with the same activity.
 */
package com.elbezo.supervpnfree.util

import android.app.Activity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.elbezo.keyvpnbase.appsflyerutil.ApiReportHelper
import com.elbezo.keyvpnbase.utils.MasterKeyLogUtils
import com.elbezo.supervpnfree.util.Utils.getNotConnectedVpnText
import com.elbezo.supervpnfree.util.Utils.jsonArrayConnected
import com.elbezo.supervpnfree.util.Utils.mFirebaseRemoteConfig
import org.json.JSONArray
import org.json.JSONException

/**
 * config连接的vpn文案
 */
class ConnectedVpnTextListener(private val activity: Activity) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        if (task.isSuccessful) {
            MasterKeyLogUtils.e("Fetch success connected>>>" + mFirebaseRemoteConfig?.getString("connected_list"))
            ApiReportHelper.get().firebaseResult("success", "connected", "")
            try {
                // On a JSONException the trace is printed and jsonArrayConnected keeps its prior
                // contents.
                jsonArrayConnected = JSONArray(mFirebaseRemoteConfig?.getString("connected_list"))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else {
            ApiReportHelper.get()
                .firebaseResult("failed", "connected", "" + task.exception)
        }
        // This runs after both outcomes, so the next step follows even when the fetch failed.
        getNotConnectedVpnText(activity)
    }
}
