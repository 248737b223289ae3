/*
 * Builds the getUserFreeTimes call, typed to MasterFreeUserTimesModel. The request body is an
 * empty JSON object wrapped by MasterServicePeachesBody.create, so the launcher takes no arguments
 * and keeps no state of its own.
 */
package com.elbezo.keyvpnbase.launcher

import com.alibaba.fastjson.JSONObject
import com.elbezo.keyvpnbase.entitymodel.MasterFreeUserTimesModel
import com.elbezo.keyvpnbase.net.MasterServicePeachesBody
import com.elbezo.keyvpnbase.nethttputil.core.AppLauncher
import com.elbezo.keyvpnbase.nethttputil.core.MasterMachine
import com.elbezo.keyvpnbase.service.MasterHttpKeyApi
import retrofit2.Call

class MasterTimesKeyLauncher : AppLauncher<MasterFreeUserTimesModel> {
    override fun onAction(machine: MasterMachine): Call<MasterFreeUserTimesModel> {
        val jsonObject = JSONObject()
        return machine.create(MasterHttpKeyApi::class.java).getUserFreeTimes(MasterServicePeachesBody.create(jsonObject))
    }
}
