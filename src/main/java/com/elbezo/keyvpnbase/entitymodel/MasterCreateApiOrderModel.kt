/*
 * Holds the order_id decoded by Gson, which is null when absent.
 */
package com.elbezo.keyvpnbase.entitymodel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MasterCreateApiOrderModel(
    @SerializedName("order_id") val orderId: String?
) : Serializable
