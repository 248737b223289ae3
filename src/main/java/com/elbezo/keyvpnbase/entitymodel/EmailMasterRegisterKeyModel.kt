package com.elbezo.keyvpnbase.entitymodel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * JSON keys differ from property names here (free_trial_time is freeUseTime, remote_account is
 * nickname).
 */
data class EmailMasterRegisterKeyModel(
    @SerializedName("access_token") val accessToken: String?,
    @SerializedName("expiry_time_millis") val expiryTimeMillis: Long?,
    @SerializedName("free_trial_cnt") val freeTrialCnt: Int?,
    @SerializedName("vip_status") val vipStatus: Int?,
    @SerializedName("free_trial_time") val freeUseTime: Int?,
    @SerializedName("remote_account") val nickname: String?,
    @SerializedName("remote_password") val password: String?,
    val city: String,
    val country: String,
    val ip: String,
    val email: String,
    val status: Boolean
) : Serializable
