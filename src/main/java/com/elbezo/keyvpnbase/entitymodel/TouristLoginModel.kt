/*
 * Holds a login reply that Gson fills from snake_case JSON keys; Serializable lets the whole
 * object be passed through Java serialization.
 */
package com.elbezo.keyvpnbase.entitymodel

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every field but appFreeTrialCnt and appFreeTrialOneTime is nullable, and freeUseTime is read
 * from the free_trial_time key, so its property name differs from its JSON name.
 */
data class TouristLoginModel (
    @SerializedName("access_token") val accessToken: String?,
    @SerializedName("expiry_time_millis") val expiryTimeMillis: Long?,
    @SerializedName("free_trial_cnt") val freeTrialCnt: Int?,
    @SerializedName("vip_status") val vipStatus: Int?,
    @SerializedName("free_trial_time") val freeUseTime: Int?,
    @SerializedName("nickname") val nickname: String?,
    @SerializedName("password") val password: String?,
    @SerializedName("app_free_trial_cnt") val appFreeTrialCnt: Int,
    @SerializedName("app_free_trial_one_time") val appFreeTrialOneTime: Int,
    @SerializedName("user_id") val userId: String?
):Serializable
