/*
 * Sends an FCM token to the server in a one-field JSON body through MasterHttpKeyApi.updateFcm;
 * the reply is typed as BlankModel.
 */
package com.elbezo.keyvpnbase.launcher

import com.alibaba.fastjson.JSONObject
import com.elbezo.keyvpnbase.entitymodel.BlankModel
import com.elbezo.keyvpnbase.net.MasterServicePeachesBody
import com.elbezo.keyvpnbase.nethttputil.core.AppLauncher
import com.elbezo.keyvpnbase.nethttputil.core.MasterMachine
import com.elbezo.keyvpnbase.service.MasterHttpKeyApi

import retrofit2.Call

class FcmTokenLauncher(val fcmToken: String?): AppLauncher<BlankModel> {

    override fun onAction(machine: MasterMachine): Call<BlankModel> {
        val json = JSONObject().apply {
            // A null token is still passed to put under fcm_token; whether it shows up in the sent
            // JSON depends on how MasterServicePeachesBody serializes the object.
            put("fcm_token", fcmToken)
        }
        return machine.create(MasterHttpKeyApi::class.java).updateFcm(MasterServicePeachesBody.create(json))
    }

}
