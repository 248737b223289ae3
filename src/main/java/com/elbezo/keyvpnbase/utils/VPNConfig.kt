package com.elbezo.keyvpnbase.utils

/**
 * State of the current connection shared by the screens for the life of the process.
 */
object VPNConfig {
    // app_node_id of the selected server; 0 (no server has it) until one is selected, so the main
    // page's lookup finds none and falls back to the server list
    var selectServer: Int? = 0

    // System.currentTimeMillis() when the tunnel came up, 0 when there is none
    var startConnectionTime: Long = 0L

    fun removeStartConnectionTime() {
        startConnectionTime = 0L
    }
}
