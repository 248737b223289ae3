/*
 * Groups AdData entries under start, connect and disconnect events.
 */
package com.elbezo.keyvpnbase.entitymodel

import java.io.Serializable

/**
 * Defaults give each instance its own empty, appendable lists.
 */
data class Interstitial(
    var start: MutableList<AdData> = mutableListOf(),
    var connect: MutableList<AdData> = mutableListOf(),
    var disconnect: MutableList<AdData> = mutableListOf()
): Serializable
