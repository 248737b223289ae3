/*
 * Fetches the flow detail list. onAction builds an empty JSON body, wraps it with
 * MasterServicePeachesBody and returns the MasterHttpKeyApi.flowDetail Call, typed to
 * FlowDetailListModel.
 */
package com.elbezo.keyvpnbase.launcher

import com.alibaba.fastjson.JSONObject
import com.elbezo.keyvpnbase.entitymodel.FlowDetailListModel
import com.elbezo.keyvpnbase.net.MasterServicePeachesBody
import com.elbezo.keyvpnbase.nethttputil.core.AppLauncher
import com.elbezo.keyvpnbase.nethttputil.core.MasterMachine
import com.elbezo.keyvpnbase.service.MasterHttpKeyApi

import retrofit2.Call

class FlowDetailLauncher : AppLauncher<FlowDetailListModel> {
    override fun onAction(machine: MasterMachine): Call<FlowDetailListModel> {
        // The body is left empty, so the request carries no parameters of its own.
        val json = JSONObject()
        return machine.create(MasterHttpKeyApi::class.java)
            .flowDetail(MasterServicePeachesBody.create(json))
    }
}
