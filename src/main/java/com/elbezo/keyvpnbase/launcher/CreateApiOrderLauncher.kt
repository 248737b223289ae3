/*
 * Asks the server to create an order. onAction sends a JSON body with a single pay_type field
 * through MasterHttpKeyApi.createApiOrder and returns the unexecuted Call typed to
 * MasterCreateApiOrderModel.
 */
package com.elbezo.keyvpnbase.launcher

import com.alibaba.fastjson.JSONObject
import com.elbezo.keyvpnbase.entitymodel.MasterCreateApiOrderModel
import com.elbezo.keyvpnbase.net.MasterServicePeachesBody
import com.elbezo.keyvpnbase.nethttputil.core.AppLauncher
import com.elbezo.keyvpnbase.nethttputil.core.MasterMachine
import com.elbezo.keyvpnbase.service.MasterHttpKeyApi

import retrofit2.Call

class CreateApiOrderLauncher : AppLauncher<MasterCreateApiOrderModel> {
    override fun onAction(machine: MasterMachine): Call<MasterCreateApiOrderModel> {
        val json = JSONObject().apply {
            // pay_type is always 1; the class takes no parameters, so no other value can be sent.
            put("pay_type", 1)
        }
        return machine.create(MasterHttpKeyApi::class.java).createApiOrder(MasterServicePeachesBody.create(json))
    }
}
