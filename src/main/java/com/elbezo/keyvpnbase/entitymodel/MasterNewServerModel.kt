/*
 * Describes one server entry; Gson reads the annotated snake_case keys, while grouping and
 * connection fields without annotations bind to keys spelled exactly as the property names.
 */
package com.elbezo.keyvpnbase.entitymodel

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Only the five annotated Ints default to null, so Kotlin callers must pass every other argument.
 * Note that port is a String, not a number.
 */
data class MasterNewServerModel(
    @SerializedName("web_id")
    var webId: Int? = null,
    @SerializedName("app_node_id")
    var appNodeId: Int? = null,
    @SerializedName("country_code")
    var countryCode: String?,
    var title: String?,
    var subtitle: String?,
    @SerializedName("list_type")
    var listType: Int? = null,
    @SerializedName("smart_type")
    var smartType: Int? = null,


    var groupname: String?,
    var groupShow: Boolean?,
    var channelType: Int?,
    var port: String?,  //端口
    var host: String?, //ip地址
    var timeOut: Int?,
) : Serializable {

}
