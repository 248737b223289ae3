/*
 * Builds the getAouthTokenInfo call. An optional set of id fields goes into a JSON object, which
 * MasterServicePeachesBody.create wraps as the request body.
 */
package com.elbezo.keyvpnbase.launcher

import com.alibaba.fastjson.JSONObject
import com.elbezo.keyvpnbase.entitymodel.TouristLoginModel
import com.elbezo.keyvpnbase.net.MasterServicePeachesBody
import com.elbezo.keyvpnbase.nethttputil.core.AppLauncher
import com.elbezo.keyvpnbase.nethttputil.core.MasterMachine
import com.elbezo.keyvpnbase.service.MasterHttpKeyApi
import retrofit2.Call

class MasterHomeKeyMainLauncher (private val adid: String?, private val appsflyeruid: String?): AppLauncher<TouristLoginModel> {
    override fun onAction(machine: MasterMachine): Call<TouristLoginModel> {
        val jsonObject = JSONObject()
        // With a null adid nothing is put, so an empty object is sent and appsflyeruid is dropped
        // even if it is set.
        adid?.let {
            jsonObject.put("open_user_id", adid)
            jsonObject.put("open_oauth_plt", 2)
            jsonObject.put("appsflyer_uid", appsflyeruid)
        }
        return machine.create(MasterHttpKeyApi::class.java).getAouthTokenInfo(MasterServicePeachesBody.create(jsonObject))
    }
}
