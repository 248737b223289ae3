/*
 * Calls MasterHttpKeyApi.flowReceive with an empty, wrapped JSON body and returns the Call, whose
 * result is a single FlowDetailModel rather than the list that FlowDetailLauncher gets.
 */
package com.elbezo.keyvpnbase.launcher

import com.alibaba.fastjson.JSONObject
import com.elbezo.keyvpnbase.entitymodel.FlowDetailModel
import com.elbezo.keyvpnbase.net.MasterServicePeachesBody
import com.elbezo.keyvpnbase.nethttputil.core.AppLauncher
import com.elbezo.keyvpnbase.nethttputil.core.MasterMachine
import com.elbezo.keyvpnbase.service.MasterHttpKeyApi

import retrofit2.Call

class FlowReceiveLauncher : AppLauncher<FlowDetailModel> {
    override fun onAction(machine: MasterMachine): Call<FlowDetailModel> {
        // Nothing is put in the object, so this launcher has no inputs.
        val json = JSONObject()
        return machine.create(MasterHttpKeyApi::class.java)
            .flowReceive(MasterServicePeachesBody.create(json))
    }
}
