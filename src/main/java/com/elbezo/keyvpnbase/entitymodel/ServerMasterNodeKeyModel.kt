/*
 * Holds a server node record parsed by Gson. SerializedName maps channel_type, channel_name,
 * country_name, alisa_name, time_out, server_type and server_quick onto differently named fields,
 * and the rest match by name.
 */
package com.elbezo.keyvpnbase.entitymodel

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every field is nullable, but only web_id and id have defaults, so code that builds one must pass
 * all other arguments; timeOut is an Int and port a String.
 */
data class ServerMasterNodeKeyModel(var web_id: Int? = null,
                               var id: Int? = null,
                               @SerializedName("channel_type") var type: Int?,
                               @SerializedName("channel_name") val channelName: String?,
                               var country: String?,
                               @SerializedName("country_name") val countryName: String?,
                               @SerializedName("alisa_name") val alisaName: String?,
                               var host: String?,
                               var password: String?,
                               @SerializedName("time_out") var timeOut: Int?,
                               var enable: Boolean?,
                               var username: String?,
                               var groupname: String?,
                               var groupShow: Boolean?,
                               @SerializedName("server_type") var servertype: Int?,
                               @SerializedName("server_quick") var serverquick: Int?,
                               var port:String?
): Serializable
