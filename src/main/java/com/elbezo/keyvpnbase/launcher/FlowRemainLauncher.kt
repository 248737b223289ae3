/*
 * Returns a Call to MasterHttpKeyApi.useRemainFlow built from an empty JSON object wrapped by
 * MasterServicePeachesBody. It has the same create-then-return shape as the other launchers in
 * this package.
 */
package com.elbezo.keyvpnbase.launcher

import com.alibaba.fastjson.JSONObject
import com.elbezo.keyvpnbase.net.MasterServicePeachesBody
import com.elbezo.keyvpnbase.nethttputil.core.AppLauncher
import com.elbezo.keyvpnbase.nethttputil.core.MasterMachine
import com.elbezo.keyvpnbase.service.MasterHttpKeyApi
import com.dormetia.base.model.FlowRemainModel

import retrofit2.Call

/**
 * Queries remaining flow with an empty body. FlowRemainModel comes from com.dormetia.base.model,
 * not entitymodel.
 */
class FlowRemainLauncher :AppLauncher<FlowRemainModel>{
    override fun onAction(machine:MasterMachine):Call<FlowRemainModel>{
        val json=JSONObject()
        // The Call is only built here; nothing is sent until the caller executes or enqueues it.
        return machine.create(MasterHttpKeyApi::class.java).useRemainFlow(MasterServicePeachesBody.create(json))
    }
}
