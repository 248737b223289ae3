/*
 * Receives the result of a remote config fetch and, when it succeeded, stores game_list as a JSON
 * array in Utils.jsonArrayGame. It reports the outcome under the game tag, then passes the
 * activity on to getVideoPackageNmaeList.
 */
package com.elbezo.supervpnfree.util

import android.app.Activity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.elbezo.keyvpnbase.appsflyerutil.ApiReportHelper
import com.elbezo.keyvpnbase.utils.MasterKeyLogUtils
import com.elbezo.supervpnfree.util.Utils.getVideoPackageNmaeList
import com.elbezo.supervpnfree.util.Utils.jsonArrayGame
import com.elbezo.supervpnfree.util.Utils.mFirebaseRemoteConfig
import org.json.JSONArray
import org.json.JSONException

/**
 * config游戏包名监听
 */
class GamePackageNameListener(private val activity: Activity) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        if (task.isSuccessful) {
            MasterKeyLogUtils.e("Fetch success game>>>" + mFirebaseRemoteConfig?.getString("game_list"))
            ApiReportHelper.get().firebaseResult("success", "game", "")
            try {
                // Parsing errors are swallowed, leaving jsonArrayGame as it was.
                jsonArrayGame = JSONArray(mFirebaseRemoteConfig?.getString("game_list"))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else {
            ApiReportHelper.get().firebaseResult("failed", "game", "" + task.exception)
        }
        // This sits outside the if, so it runs on success and on failure alike.
        getVideoPackageNmaeList(activity)
    }
}
