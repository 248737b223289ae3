/*
 * Builds one user-behavior event to report. The primary constructor copies screen, referrer,
 * action and time into nullable fields, and the secondary one also sets an operation status.
 */
package com.elbezo.keyvpnbase.entitymodel

import java.io.Serializable

class ReportUserBehaviorEventBody(screen_name:String?,
                                  referrer:String?,
                                  action:String?,
                                  c_time:Long): Serializable {
    var c_time: Long? = 0L
    /**
     * Media source and tactics start with fixed values that neither constructor changes.
     */
    var media_source :String? = "gp"
    var tactics_sn: String? = "normal"
    var screen_name: String? = null
    var referrer :String? = null
    var action :String? = null
    /**
     * Stays null unless the five-argument constructor is used.
     */
    var op_status :String? = null

    init {
        this.screen_name = screen_name
        this.referrer = referrer
        this.action = action
        this.c_time = c_time
    }

    constructor(
        screen_name:String?,
        referrer:String?,
        action:String?,
        c_time:Long,
        op_status:String):this(screen_name,referrer,action,c_time){
        this.op_status = op_status
    }
}
