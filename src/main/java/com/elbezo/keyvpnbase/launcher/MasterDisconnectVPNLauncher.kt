/*
 * Requests a remote-account disconnect: the four constructor values go into a JSON object,
 * MasterServicePeachesBody.create wraps it, and disConnect on the MasterHttpKeyApi made by the
 * MasterMachine turns it into the Call that onAction returns for the caller to run.
 */
package com.elbezo.keyvpnbase.launcher

import com.alibaba.fastjson.JSONObject
import com.elbezo.keyvpnbase.entitymodel.BlankModel
import com.elbezo.keyvpnbase.net.MasterServicePeachesBody
import com.elbezo.keyvpnbase.nethttputil.core.AppLauncher
import com.elbezo.keyvpnbase.nethttputil.core.MasterMachine
import com.elbezo.keyvpnbase.service.MasterHttpKeyApi
import retrofit2.Call

class MasterDisconnectVPNLauncher (val nickname: String?, val host:String?,
                                   val port:String?, val password:String?) : AppLauncher<BlankModel> {

    override fun onAction(machine: MasterMachine): Call<BlankModel> {
        val jsonObject = JSONObject()
        // Each key is put even when its value is null.
        jsonObject.put("remote_account", nickname)
        jsonObject.put("remote_host", host)
        jsonObject.put("remote_port", port)
        jsonObject.put("remote_password", password)
        return machine.create(MasterHttpKeyApi::class.java)
            .disConnect(MasterServicePeachesBody.create(jsonObject))
    }
}
