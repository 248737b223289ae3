package com.elbezo.keyvpnbase.entitymodel

import com.google.gson.annotations.SerializedName

/**
 * The server node a navigation site connects through; same keys as MasterNewServerModel.
 */
class MasterNavigationNodeModel {
    @SerializedName("app_node_id")
    var appNodeId: Int? = null

    @SerializedName("country_code")
    var countryCode: String? = null

    @SerializedName("title")
    var title: String? = null
}
