/*
 * Serializable Gson record of remaining flow, null when the JSON lacks it.
 */
package com.dormetia.base.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FlowRemainModel(
    // 剩余流量
    @SerializedName("flow") val flow: Int?
) : Serializable
