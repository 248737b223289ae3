/*
 * Self-rescheduling task that, while the VPN is active, passes receive and transmit speeds and
 * totals to the traffic listener.
 */
package org.strongswan.android.logic

import com.elbezo.keyvpnbase.MastrVPNKeyManager
import com.elbezo.keyvpnbase.net.Traffic
import com.elbezo.keyvpnbase.net.TrafficManager

/**
 * Monitoring speed every second run
 */
internal class TrafficSpeedRunnable(private val traffic: Traffic) : Runnable {
    override fun run() {
        if (MastrVPNKeyManager.isVPNActive()) {
            TrafficManager.listener?.onSpeed(traffic.getRxSpeed(5), traffic.totalRx, traffic.getTxSpeed(5), traffic.totalTx)
            // The repost happens only inside the active check, so the first run after the VPN
            // stops ends the loop.
            TrafficManager.handler.postDelayed(this, 1_000L)
        }
    }
}
