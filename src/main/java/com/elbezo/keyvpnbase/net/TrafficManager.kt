/*
 * Polls traffic on the main thread and pushes each reading to listener. start clears pending
 * posts, reports once with a new Traffic, then keeps reporting while the VPN manager says the VPN
 * is active. The loop ends by itself once the manager reports inactive, or when stop is called.
 */
package com.elbezo.keyvpnbase.net

import android.os.Handler
import android.os.Looper
import com.elbezo.keyvpnbase.MastrVPNKeyManager

 object TrafficManager {
    private const val interval = 1

    internal val handler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

     var listener: TrafficListener? = null

     fun start() {
        // Removing earlier runnables stops repeated start calls from running loops in parallel.
        handler.removeCallbacksAndMessages(null)

        val traffic = Traffic()
        // This first reading comes right after the baselines are read, so it covers almost no time
        // and its speeds start near zero.
        listener?.onSpeed(traffic.getRxSpeed(interval), traffic.totalRx, traffic.getTxSpeed(interval), traffic.totalTx)
        handler.postDelayed(object : Runnable {
            override fun run() {
                if (MastrVPNKeyManager.isVPNActive()) {
                    listener?.onSpeed(traffic.getRxSpeed(interval), traffic.totalRx, traffic.getTxSpeed(interval), traffic.totalTx)
                    // With interval 1, the next run comes 2000 ms later, and each reading is still
                    // divided by 1.
                    handler.postDelayed(this, interval * 1000 +1000L)
                }
            }
        }, interval * 1000L)
    }

     fun stop() {
        handler.removeCallbacksAndMessages(null)
    }
}
