package com.elbezo.keyvpnbase.entitymodel

import java.io.Serializable

/**
 * Where the server places the user. Same keys as the location fields of
 * EmailMasterRegisterKeyModel; absent keys end up null.
 */
data class Address(
    val city: String?,
    val country: String?,
    val ip: String?
) : Serializable
