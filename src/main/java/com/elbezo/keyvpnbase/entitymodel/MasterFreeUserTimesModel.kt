/*
 * Carries a user's free-trial and VIP state read from JSON, with Gson mapping the snake_case keys
 * onto these properties.
 */
package com.elbezo.keyvpnbase.entitymodel

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every property is nullable and has no default, so a key missing from the payload leaves it null.
 * Note that expiryTimeMillis is a String that callers must parse, and status binds to the literal
 * key status.
 */
data class MasterFreeUserTimesModel(@SerializedName("expiry_time_millis")
                                    val expiryTimeMillis: String?,
                                    @SerializedName("free_trial_cnt")
                                    val freeTrialCnt: Int?,
                                    @SerializedName("vip_status")
                                    val vipStatus: Int?,
                                    @SerializedName("free_trial_time")
                                    val freeUseTime: Int?,
                                    val status:Boolean?) :
    Serializable
