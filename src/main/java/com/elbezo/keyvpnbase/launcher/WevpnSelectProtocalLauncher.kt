/*
 * Builds the selectProtocal call, whose body carries the single protocol_id from the constructor.
 * The Call, typed to BlankModel, is returned for the caller to run.
 */
package com.elbezo.keyvpnbase.launcher

import com.alibaba.fastjson.JSONObject
import com.elbezo.keyvpnbase.entitymodel.BlankModel
import com.elbezo.keyvpnbase.net.MasterServicePeachesBody
import com.elbezo.keyvpnbase.nethttputil.core.AppLauncher
import com.elbezo.keyvpnbase.nethttputil.core.MasterMachine
import com.elbezo.keyvpnbase.service.MasterHttpKeyApi
import retrofit2.Call

class WevpnSelectProtocalLauncher( val protocol_id: Int?) :AppLauncher<BlankModel>{
    override fun onAction(machine: MasterMachine): Call<BlankModel> {
        val jsonObject = JSONObject()
        // A null protocol_id is still put under its key.
        jsonObject.put("protocol_id",protocol_id)
        return machine.create(MasterHttpKeyApi::class.java)
            .selectProtocal(MasterServicePeachesBody.create(jsonObject))
    }

}
