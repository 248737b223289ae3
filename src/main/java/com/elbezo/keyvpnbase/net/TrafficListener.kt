/*
 * Callback that receives the receive and send speeds for each interval along with formatted
 * running totals.
 */
package com.elbezo.keyvpnbase.net

 interface TrafficListener {
     fun onSpeed(rxSpeed: Long, totalRx: String,txSpeed: Long, totalTx: String)
}
