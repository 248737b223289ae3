package com.elbezo.keyvpnbase.service

/**
 * The production API host, used when IP mode is off and the app is not in develop mode.
 */
object MasterKeyBaseUrl {
    const val MASTER_PRODUCE_BASEURL = "https://api.example"
}
