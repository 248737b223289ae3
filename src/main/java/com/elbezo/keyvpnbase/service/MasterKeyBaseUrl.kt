package com.elbezo.keyvpnbase.service

import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey

/**
 * The production API host, used when IP mode is off and the app is not in develop mode: the stored
 * domain name (remote config's domain_list sets it).
 */
object MasterKeyBaseUrl {
    val MASTER_PRODUCE_BASEURL get() = MasterAppUserSettingsKey.getDomainname()
}
