/*
 * Builds an email registration request with the same four fields as EmailLoginMasterKeyLauncher;
 * the only difference is that it calls MasterHttpKeyApi.userEmailRegister. Both return a Call
 * typed to EmailMasterRegisterKeyModel.
 */
package com.elbezo.keyvpnbase.launcher

import com.alibaba.fastjson.JSONObject
import com.elbezo.keyvpnbase.entitymodel.EmailMasterRegisterKeyModel
import com.elbezo.keyvpnbase.net.MasterServicePeachesBody
import com.elbezo.keyvpnbase.nethttputil.core.AppLauncher
import com.elbezo.keyvpnbase.nethttputil.core.MasterMachine
import com.elbezo.keyvpnbase.service.MasterHttpKeyApi

import retrofit2.Call

class KeyRegisterMasterLauncher(val email: String?, val password: String?, val adid: String?): AppLauncher<EmailMasterRegisterKeyModel> {

    override fun onAction(machine: MasterMachine): Call<EmailMasterRegisterKeyModel> {
        // The nullable email, password and adid are put as given, so an empty or null value is
        // passed on into the request body unchanged.
        val json = JSONObject().apply {
            put("email", email)
            put("password", password)
            put("open_user_id", adid)
            put("open_oauth_plt", 2)
        }
        return machine.create(MasterHttpKeyApi::class.java).userEmailRegister(MasterServicePeachesBody.create(json))
    }

}
