/*
 * Measures device-wide network throughput by taking the difference in TrafficStats counters
 * between calls, and keeps running totals formatted for display. The baselines are read when an
 * instance is created, so the first reading covers the time since construction.
 */
package com.elbezo.keyvpnbase.net

import android.net.TrafficStats
import android.text.format.Formatter
import com.android.support.SupportApplication

 class Traffic {
     private var lastTxBytes = TrafficStats.getTotalTxBytes()
     private var lastRxBytes = TrafficStats.getTotalRxBytes()

    private var txTotal = 0L
    private var rxTotal = 0L

     val totalTx: String get() =Formatter.formatFileSize(SupportApplication.getApplication(), txTotal)

     val totalRx: String get() =Formatter.formatFileSize(SupportApplication.getApplication(), rxTotal)

     /**
      * Example: the counter goes from 5000 to 8000 bytes with interval 1, so this returns 3000 and
      * adds 3000 to rxTotal; getTxSpeed works the same way.
      */
     fun getRxSpeed(interval: Int): Long {
        val rxBytes = TrafficStats.getTotalRxBytes()
        val speed = rxBytes - lastRxBytes
        rxTotal += speed
        lastRxBytes = rxBytes
        return speed / interval
    }

     fun getTxSpeed(interval: Int): Long {
        val txBytes = TrafficStats.getTotalTxBytes()
        val speed = txBytes - lastTxBytes
        txTotal += speed
        lastTxBytes = txBytes
        return speed / interval
    }
}
