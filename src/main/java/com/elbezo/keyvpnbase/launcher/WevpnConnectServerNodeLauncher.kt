/*
 * Builds the connectServerNode call with the node id, smart_type and retry count as integers in a
 * wrapped JSON object. It returns a Call typed to OperationModelData.
 */
package com.elbezo.keyvpnbase.launcher

import com.alibaba.fastjson.JSONObject
import com.elbezo.keyvpnbase.entitymodel.OperationModelData
import com.elbezo.keyvpnbase.net.MasterServicePeachesBody
import com.elbezo.keyvpnbase.nethttputil.core.AppLauncher
import com.elbezo.keyvpnbase.nethttputil.core.MasterMachine
import com.elbezo.keyvpnbase.service.MasterHttpKeyApi
import retrofit2.Call

class WevpnConnectServerNodeLauncher(val app_node_id: Int?, val smart_type:Int?, val retryTimes: Int?) : AppLauncher<OperationModelData> {
    override fun onAction(machine: MasterMachine): Call<OperationModelData> {
        val jsonObject = JSONObject()
        jsonObject.put("app_node_id", app_node_id)
        jsonObject.put("smart_type", smart_type)
        // retryTimes is sent under the key retry_count, and a null value is put as is.
        jsonObject.put("retry_count", retryTimes)
        return machine.create(MasterHttpKeyApi::class.java)
            .connectServerNode(MasterServicePeachesBody.create(jsonObject))
    }
}
