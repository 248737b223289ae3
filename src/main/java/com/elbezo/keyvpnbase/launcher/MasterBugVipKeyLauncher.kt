/*
 * Requests the list of products that can be bought. An empty JSON body goes to
 * MasterHttpKeyApi.getGPPayProductInfo, and the Call's result type is a MutableList of
 * BugVipProductMasterModel rather than a single model.
 */
package com.elbezo.keyvpnbase.launcher

import com.alibaba.fastjson.JSONObject
import com.elbezo.keyvpnbase.entitymodel.BugVipProductMasterModel
import com.elbezo.keyvpnbase.net.MasterServicePeachesBody
import com.elbezo.keyvpnbase.nethttputil.core.AppLauncher
import com.elbezo.keyvpnbase.nethttputil.core.MasterMachine
import com.elbezo.keyvpnbase.service.MasterHttpKeyApi

import retrofit2.Call

class MasterBugVipKeyLauncher: AppLauncher<MutableList<BugVipProductMasterModel>> {
    override fun onAction(machine: MasterMachine): Call<MutableList<BugVipProductMasterModel>> {
        // No filter is sent, so the server alone decides which products come back.
        val json = JSONObject()
        return machine.create(MasterHttpKeyApi::class.java).getGPPayProductInfo(MasterServicePeachesBody.create(json))
    }
}
