/*
 * Builds a logout request that names the user only by adid under open_user_id, plus open_oauth_plt
 * fixed at 2. It goes through MasterHttpKeyApi.emailLogOut, and the reply is typed as BlankModel.
 */
package com.elbezo.keyvpnbase.launcher

import com.alibaba.fastjson.JSONObject
import com.elbezo.keyvpnbase.entitymodel.BlankModel
import com.elbezo.keyvpnbase.net.MasterServicePeachesBody
import com.elbezo.keyvpnbase.nethttputil.core.AppLauncher
import com.elbezo.keyvpnbase.nethttputil.core.MasterMachine
import com.elbezo.keyvpnbase.service.MasterHttpKeyApi

import retrofit2.Call

class KeyLogOutMasterLauncher(val adid: String?): AppLauncher<BlankModel> {
    override fun onAction(machine: MasterMachine): Call<BlankModel> {
        val json = JSONObject().apply {
            // No email or password is sent; the server gets only the same open_user_id and
            // open_oauth_plt pair that was used at login.
            put("open_user_id", adid)
            put("open_oauth_plt", 2)
        }
        return machine.create(MasterHttpKeyApi::class.java).emailLogOut(MasterServicePeachesBody.create(json))
    }

}
