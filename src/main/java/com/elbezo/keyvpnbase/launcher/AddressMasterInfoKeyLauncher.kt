/*
 * Builds the request for the user's address info, returning an unexecuted Retrofit Call to
 * MasterHttpKeyApi.getUserAddressInfo that is typed to Address.
 */
package com.elbezo.keyvpnbase.launcher

import com.alibaba.fastjson.JSONObject
import com.elbezo.keyvpnbase.entitymodel.Address
import com.elbezo.keyvpnbase.net.MasterServicePeachesBody
import com.elbezo.keyvpnbase.nethttputil.core.AppLauncher
import com.elbezo.keyvpnbase.nethttputil.core.MasterMachine
import com.elbezo.keyvpnbase.service.MasterHttpKeyApi

import retrofit2.Call

class AddressMasterInfoKeyLauncher : AppLauncher<Address> {
    override fun onAction(machine: MasterMachine): Call<Address> {
        // No fields are sent, but the empty object still goes through
        // MasterServicePeachesBody.create, so the body has the same form as in the other
        // launchers.
        val json = JSONObject()
        return machine.create(MasterHttpKeyApi::class.java)
            .getUserAddressInfo(MasterServicePeachesBody.create(json))
    }
}
