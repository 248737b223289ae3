/*
 * Builds the cancelOrder call. order_id, sku and pay_order_id from the constructor go into a JSON
 * object under the same names, and MasterServicePeachesBody.create wraps that object as the body.
 */
package com.elbezo.keyvpnbase.launcher

import com.alibaba.fastjson.JSONObject
import com.elbezo.keyvpnbase.entitymodel.BlankModel
import com.elbezo.keyvpnbase.net.MasterServicePeachesBody
import com.elbezo.keyvpnbase.nethttputil.core.AppLauncher
import com.elbezo.keyvpnbase.nethttputil.core.MasterMachine
import com.elbezo.keyvpnbase.service.MasterHttpKeyApi
import retrofit2.Call

class WevpnCancelOrderLauncher( val order_id: String?, val sku:String?, val pay_order_id:String?) :AppLauncher<BlankModel>{
    override fun onAction(machine: MasterMachine): Call<BlankModel> {
        val jsonObject = JSONObject()
        // Null values are put too; no check here requires any id to be present.
        jsonObject.put("order_id",order_id)
        jsonObject.put("sku",sku)
        jsonObject.put("pay_order_id",pay_order_id)
        return machine.create(MasterHttpKeyApi::class.java)
            .cancelOrder(MasterServicePeachesBody.create(jsonObject))
    }

}
