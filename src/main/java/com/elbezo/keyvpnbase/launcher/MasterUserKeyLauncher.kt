/*
 * Builds the getUserAppInfo call, typed to MasterUserKeyModel. The request body is an empty JSON
 * object wrapped by MasterServicePeachesBody.create, so the launcher takes no arguments and keeps
 * no state of its own.
 */
package com.elbezo.keyvpnbase.launcher

import com.alibaba.fastjson.JSONObject
import com.elbezo.keyvpnbase.entitymodel.MasterUserKeyModel
import com.elbezo.keyvpnbase.net.MasterServicePeachesBody
import com.elbezo.keyvpnbase.nethttputil.core.AppLauncher
import com.elbezo.keyvpnbase.nethttputil.core.MasterMachine
import com.elbezo.keyvpnbase.service.MasterHttpKeyApi
import retrofit2.Call

class MasterUserKeyLauncher : AppLauncher<MasterUserKeyModel> {
    override fun onAction(machine: MasterMachine): Call<MasterUserKeyModel> {
        val jsonObject = JSONObject()
        return machine.create(MasterHttpKeyApi::class.java).getUserAppInfo(MasterServicePeachesBody.create(jsonObject))
    }
}
