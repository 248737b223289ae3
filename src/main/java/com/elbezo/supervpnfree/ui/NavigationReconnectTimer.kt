package com.elbezo.supervpnfree.ui

import android.os.CountDownTimer

/**
 * Fires once after millisInFuture; ticks do nothing, so only the delay matters. The VIP reconnect
 * path, and the path for a user who still has remaining flow, start it with 1000 ms.
 */
class NavigationReconnectTimer(private val  owner: NavigationItemClickListener,
                               millisInFuture: Long,
                               countDownInterval: Long): CountDownTimer(millisInFuture, countDownInterval) {
    override fun onFinish() {
        owner.page.successOneTime = false
        owner.page.retryTimes = 0
        owner.page.retry5sTime = 0
        owner.page.isNavigationConVpn = true
        // Counters are reset first so this retry starts from zero. lastPostion must index a
        // MasterNavigationDataModel with a node and appNodeId.
        owner.page.getNodeInfo5sRetry(owner.page.navigationDataList[owner.page.lastPostion].node!!.appNodeId!!,0)
    }

    override fun onTick(millisUntilFinished: Long) { }
}
