/*
 * Same flow figures as FlowDetailListModel, decoded by Gson, without the sign_flow_list array.
 */
package com.elbezo.keyvpnbase.entitymodel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field is nullable, so an absent key reads as null.
 */
data class FlowDetailModel(
    @SerializedName("flow") val flow: Int?,
    @SerializedName("sign") val sign: Int?,
    @SerializedName("sign_flow") val signflow: Int?,
    @SerializedName("init_flow") val initflow: Int?,
    @SerializedName("warning_flow") val warningflow: Int?,
    @SerializedName("card_num") val cardnum: Int?
) : Serializable
