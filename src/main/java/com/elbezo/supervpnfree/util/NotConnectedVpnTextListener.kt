/*
 * A single shared listener. On a successful remote config fetch it parses notconnect_list into
 * Utils.jsonArrayNotConnect and reports success; otherwise it reports the task's exception.
 */
package com.elbezo.supervpnfree.util

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.elbezo.keyvpnbase.appsflyerutil.ApiReportHelper
import com.elbezo.supervpnfree.util.Utils.jsonArrayNotConnect
import com.elbezo.supervpnfree.util.Utils.mFirebaseRemoteConfig
import org.json.JSONArray
import org.json.JSONException

/**
 * config未连接的vpn文案
 */
object NotConnectedVpnTextListener : OnCompleteListener<Boolean> {
    /**
     * Unlike the other listeners it calls no follow-up step, so the sequence ends here.
     */
    override fun onComplete(task: Task<Boolean>) {
        if (task.isSuccessful) {
            ApiReportHelper.get().firebaseResult("success", "notconnected", "")
            try {
                // A bad value only prints a trace, and the old array stays.
                jsonArrayNotConnect =
                    JSONArray(mFirebaseRemoteConfig?.getString("notconnect_list"))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else {
            ApiReportHelper.get()
                .firebaseResult("failed", "notconnected", "" + task.exception)
        }
    }
}
