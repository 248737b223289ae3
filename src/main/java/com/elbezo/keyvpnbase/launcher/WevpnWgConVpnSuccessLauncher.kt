/*
 * Builds the wireguardConSuccess call, whose body is an empty JSON object wrapped by
 * MasterServicePeachesBody.create, so the launcher adds no fields of its own. The returned Call is
 * typed to BlankModel.
 */
package com.elbezo.keyvpnbase.launcher

import com.alibaba.fastjson.JSONObject
import com.elbezo.keyvpnbase.entitymodel.BlankModel
import com.elbezo.keyvpnbase.net.MasterServicePeachesBody
import com.elbezo.keyvpnbase.nethttputil.core.AppLauncher
import com.elbezo.keyvpnbase.nethttputil.core.MasterMachine
import com.elbezo.keyvpnbase.service.MasterHttpKeyApi
import retrofit2.Call

class WevpnWgConVpnSuccessLauncher :AppLauncher<BlankModel>{
    override fun onAction(machine: MasterMachine): Call<BlankModel> {
        val jsonObject = JSONObject()
        return machine.create(MasterHttpKeyApi::class.java)
            .wireguardConSuccess(MasterServicePeachesBody.create(jsonObject))
    }

}
