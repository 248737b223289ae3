/*
 * Builds an email login request from the email, password and adid passed to the constructor. It
 * sends them as a JSON body to MasterHttpKeyApi.userEmailLogin and returns a Call typed to
 * EmailMasterRegisterKeyModel, the same result type the register launcher uses.
 */
package com.elbezo.keyvpnbase.launcher

import com.alibaba.fastjson.JSONObject
import com.elbezo.keyvpnbase.entitymodel.EmailMasterRegisterKeyModel
import com.elbezo.keyvpnbase.net.MasterServicePeachesBody
import com.elbezo.keyvpnbase.nethttputil.core.AppLauncher
import com.elbezo.keyvpnbase.nethttputil.core.MasterMachine
import com.elbezo.keyvpnbase.service.MasterHttpKeyApi

import retrofit2.Call

class EmailLoginMasterKeyLauncher(val email: String?, val password: String?, val adid: String?): AppLauncher<EmailMasterRegisterKeyModel> {
    override fun onAction(machine: MasterMachine): Call<EmailMasterRegisterKeyModel> {
        val json = JSONObject().apply {
            put("email", email)
            put("password", password)
            // adid goes under open_user_id, next to open_oauth_plt fixed at 2, the same pair that
            // the register and logout launchers send.
            put("open_user_id", adid)
            put("open_oauth_plt", 2)
        }
        return machine.create(MasterHttpKeyApi::class.java).userEmailLogin(MasterServicePeachesBody.create(json))
    }

}
