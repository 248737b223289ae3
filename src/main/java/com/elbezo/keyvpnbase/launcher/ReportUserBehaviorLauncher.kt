/*
 * Wraps a batch of ReportUserBehaviorEventBody items for reportUserBehavior and returns the Call
 * typed to BlankModel. The whole list sits under a single data key of the JSON object.
 */
package com.elbezo.keyvpnbase.launcher

import com.alibaba.fastjson.JSONObject
import com.elbezo.keyvpnbase.entitymodel.BlankModel
import com.elbezo.keyvpnbase.entitymodel.ReportUserBehaviorEventBody
import com.elbezo.keyvpnbase.net.MasterServicePeachesBody
import com.elbezo.keyvpnbase.nethttputil.core.AppLauncher
import com.elbezo.keyvpnbase.nethttputil.core.MasterMachine
import com.elbezo.keyvpnbase.service.MasterHttpKeyApi
import retrofit2.Call

class ReportUserBehaviorLauncher (val dataList: List<ReportUserBehaviorEventBody>?) : AppLauncher<BlankModel> {

    override fun onAction(machine: MasterMachine): Call<BlankModel> {
        val jsonObject = JSONObject()
        // A null or empty dataList is put unchanged; nothing here filters or splits the batch.
        jsonObject.put("data", dataList)
        return machine.create(MasterHttpKeyApi::class.java)
            .reportUserBehavior(MasterServicePeachesBody.create(jsonObject))
    }
}
