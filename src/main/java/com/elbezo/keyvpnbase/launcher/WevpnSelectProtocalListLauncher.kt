/*
 * Builds the protocalList call, which takes no parameters. An empty JSON object is wrapped by
 * MasterServicePeachesBody.create, and the returned Call is typed to a list of
 * MasterProtocolModel.
 */
package com.elbezo.keyvpnbase.launcher

import com.alibaba.fastjson.JSONObject
import com.elbezo.keyvpnbase.entitymodel.MasterProtocolModel
import com.elbezo.keyvpnbase.net.MasterServicePeachesBody
import com.elbezo.keyvpnbase.nethttputil.core.AppLauncher
import com.elbezo.keyvpnbase.nethttputil.core.MasterMachine
import com.elbezo.keyvpnbase.service.MasterHttpKeyApi
import retrofit2.Call

class WevpnSelectProtocalListLauncher :AppLauncher<MutableList<MasterProtocolModel>>{
    override fun onAction(machine: MasterMachine): Call<MutableList<MasterProtocolModel>> {
        val jsonObject = JSONObject()
        return machine.create(MasterHttpKeyApi::class.java)
            .protocalList(MasterServicePeachesBody.create(jsonObject))
    }
}
