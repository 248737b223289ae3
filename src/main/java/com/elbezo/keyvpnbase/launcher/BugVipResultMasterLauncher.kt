/*
 * Reports a payment result to the server. The constructor values become a JSON body, which
 * onAction passes to MasterHttpKeyApi.getUserGPPayResult; the returned Retrofit Call runs only
 * when the caller executes or enqueues it.
 */
package com.elbezo.keyvpnbase.launcher

import com.alibaba.fastjson.JSONObject
import com.elbezo.keyvpnbase.entitymodel.BugVipMasterModel
import com.elbezo.keyvpnbase.net.MasterServicePeachesBody
import com.elbezo.keyvpnbase.nethttputil.core.AppLauncher
import com.elbezo.keyvpnbase.nethttputil.core.MasterMachine
import com.elbezo.keyvpnbase.service.MasterHttpKeyApi

import retrofit2.Call

class BugVipResultMasterLauncher(val type: String?, val code: Int, val purchase: Any, val orderId: String, val userId: String): AppLauncher<BugVipMasterModel> {
    override fun onAction(machine: MasterMachine): Call<BugVipMasterModel> {
        var json = JSONObject().apply {
            put("type", type)
            put("code", code)
            // purchase is typed Any, so the given object is stored as it is, and its JSON form
            // depends on how the body serializes it.
            put("purchase", purchase)
            put("order_id", orderId)
            put("user_id", userId)
        }

        return machine.create(MasterHttpKeyApi::class.java).getUserGPPayResult(MasterServicePeachesBody.create(json))
    }
}
