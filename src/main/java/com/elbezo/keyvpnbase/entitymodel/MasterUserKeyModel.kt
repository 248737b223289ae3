/*
 * Holds a user's key and subscription state as parsed by Gson, mapping snake_case JSON names onto
 * fields, and implements Serializable so it can be passed whole through Java serialization.
 */
package com.elbezo.keyvpnbase.entitymodel

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MasterUserKeyModel(

    @SerializedName("expiry_time_millis")
    val expiryTimeMillis:Long?,

    @SerializedName("free_trial_cnt")
    val freeTrialCnt:Int?,

    @SerializedName("vip_status")
    val vipStatus:Int?,

    @SerializedName("app_free_trial_cnt")
    val appFreeTrialCnt:Int,

    @SerializedName("app_free_trial_one_time")
    val appFreeTrialOneTime:Int,

    @SerializedName("user_id")
    val userId:String?

): Serializable
