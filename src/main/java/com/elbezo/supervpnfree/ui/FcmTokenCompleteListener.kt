/*
 * Handles the result of the FCM token request. A failed task is logged with its exception and
 * dropped. A successful token is logged and then passed to the home view model of the owner's
 * page.
 */
package com.elbezo.supervpnfree.ui

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.elbezo.keyvpnbase.utils.MasterKeyLogUtils

class FcmTokenCompleteListener(private val  owner: SetupDataFcmHandler): OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        if (!task.isSuccessful) {
            MasterKeyLogUtils.e("FCM token:" + task.exception)
            return
        }
        // Get new FCM registration token
        val token = task.result!!
        MasterKeyLogUtils.e("FCM token:$token")
        owner.page.homeViewModel.updateFcmToken(task.result)
    }
}
