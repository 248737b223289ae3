/*
 * Builds the getVPNServiceNodeInfo call, typed to a list of MasterNewServerModel. onAction sends
 * no parameters, only an empty JSON object wrapped by MasterServicePeachesBody.create, and returns
 * that Call.
 */
package com.elbezo.keyvpnbase.launcher

import com.alibaba.fastjson.JSONObject
import com.elbezo.keyvpnbase.entitymodel.MasterNewServerModel
import com.elbezo.keyvpnbase.net.MasterServicePeachesBody
import com.elbezo.keyvpnbase.nethttputil.core.AppLauncher
import com.elbezo.keyvpnbase.nethttputil.core.MasterMachine
import com.elbezo.keyvpnbase.service.MasterHttpKeyApi
import retrofit2.Call

class MasterNodeCountryLauncher :AppLauncher<MutableList<MasterNewServerModel>>{
    override fun onAction(machine: MasterMachine): Call<MutableList<MasterNewServerModel>> {
        val jsonObject = JSONObject()
        return machine.create(MasterHttpKeyApi::class.java)
            .getVPNServiceNodeInfo(MasterServicePeachesBody.create(jsonObject))
    }
}
