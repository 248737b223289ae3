/*
 * Builds the getContentNavigationNodeList call from the two constructor strings. They are sent as
 * ad_type and origin in a wrapped JSON object, and the response type is a list of
 * MasterNavigationItemDataModel.
 */
package com.elbezo.keyvpnbase.launcher

import com.alibaba.fastjson.JSONObject
import com.elbezo.keyvpnbase.entitymodel.MasterNavigationItemDataModel
import com.elbezo.keyvpnbase.net.MasterServicePeachesBody
import com.elbezo.keyvpnbase.nethttputil.core.AppLauncher
import com.elbezo.keyvpnbase.nethttputil.core.MasterMachine
import com.elbezo.keyvpnbase.service.MasterHttpKeyApi
import retrofit2.Call

class NavigationNodeListLauncher(val adType: String?, val origin:String?) : AppLauncher<MutableList<MasterNavigationItemDataModel>> {

    override fun onAction(machine: MasterMachine): Call<MutableList<MasterNavigationItemDataModel>> {
        val jsonObject = JSONObject()
        // Both keys are put even when their values are null.
        jsonObject.put("ad_type", adType)
        jsonObject.put("origin", origin)
        return machine.create(MasterHttpKeyApi::class.java)
            .getContentNavigationNodeList(MasterServicePeachesBody.create(jsonObject))
    }
}
