/*
 * Builds the serviceCountryList call with an empty wrapped JSON body. It shares the
 * MasterNewServerModel list type with MasterNodeCountryLauncher but reaches a different
 * MasterHttpKeyApi method, since that launcher calls getVPNServiceNodeInfo.
 */
package com.elbezo.keyvpnbase.launcher

import com.alibaba.fastjson.JSONObject
import com.elbezo.keyvpnbase.entitymodel.MasterNewServerModel
import com.elbezo.keyvpnbase.net.MasterServicePeachesBody
import com.elbezo.keyvpnbase.nethttputil.core.AppLauncher
import com.elbezo.keyvpnbase.nethttputil.core.MasterMachine
import com.elbezo.keyvpnbase.service.MasterHttpKeyApi
import retrofit2.Call

class WevpnServiceCountryLauncher :AppLauncher<MutableList<MasterNewServerModel>>{
    override fun onAction(machine: MasterMachine): Call<MutableList<MasterNewServerModel>> {
        val jsonObject = JSONObject()
        return machine.create(MasterHttpKeyApi::class.java)
            .serviceCountryList(MasterServicePeachesBody.create(jsonObject))
    }
}
