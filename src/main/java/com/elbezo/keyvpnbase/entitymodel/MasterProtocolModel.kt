/*
 * Holds one protocol option parsed by Gson, and a missing select_status or protocol_id key leaves
 * that field at 0.
 */
package com.elbezo.keyvpnbase.entitymodel

import com.google.gson.annotations.SerializedName

class MasterProtocolModel {
    @SerializedName("protocol_name")
    var protocolName: String? = null

    @SerializedName("select_status")
    var selectStatus = 0

    @SerializedName("protocol_id")
    var protocolId = 0
}
