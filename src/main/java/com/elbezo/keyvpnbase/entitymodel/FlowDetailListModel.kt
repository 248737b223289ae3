/*
 * Carries flow figures decoded from JSON by Gson, each snake_case key mapped through
 * SerializedName.
 */
package com.elbezo.keyvpnbase.entitymodel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Same fields as FlowDetailModel, plus the sign_flow_list integer list.
 */
data class FlowDetailListModel(
    @SerializedName("flow") val flow: Int?,
    @SerializedName("sign") val sign: Int?,
    @SerializedName("sign_flow") val signflow: Int?,
    @SerializedName("sign_flow_list") val signFlowList: List<Int>,
    @SerializedName("init_flow") val initflow: Int?,
    @SerializedName("warning_flow") val warningflow: Int?,
    @SerializedName("card_num") val cardnum: Int?
) : Serializable
