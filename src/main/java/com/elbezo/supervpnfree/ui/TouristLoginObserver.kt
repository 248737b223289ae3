package com.elbezo.supervpnfree.ui

import androidx.lifecycle.Observer
import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey
import com.elbezo.keyvpnbase.appsflyerutil.ApiReportHelper
import com.elbezo.keyvpnbase.entitymodel.TouristLoginModel
import com.elbezo.keyvpnbase.nethttputil.MasterResource
import com.elbezo.supervpnfree.util.FirebaseHelper

/**
 * Guest-token result on the main page. A new token is stored with the account it names, and the
 * page then loads what needs a token (account data and the server list). An error is reported.
 */
class TouristLoginObserver(private val page: ActivityMasterKeyMainPage) : Observer<MasterResource<TouristLoginModel>> {
    override fun onChanged(t: MasterResource<TouristLoginModel>?) {
        if (t!!.isSuccessful) {
            val data = t.data
            if (data?.accessToken != null) {
                MasterAppUserSettingsKey.userId = data.userId ?: ""
                MasterAppUserSettingsKey.accessToken = data.accessToken
                MasterAppUserSettingsKey.vipState = data.vipStatus
                MasterAppUserSettingsKey.nick = data.nickname
                // After a node request failed on the old token, the user connects again from the
                // refreshed page.
                page.reLoginNewToken = false
                page.vipOrNoVipUiStatus()
                page.homeViewModel.flowDetail()
                page.homeViewModel.userInfo()
                page.homeViewModel.getCountryServiceList()
            }
        } else if (t.isError) {
            page.masterKeyLoadingDialog?.dismiss()
            FirebaseHelper.get().reportApiMasterFail(t.code.toString() + ">>" + t.message, "api/v1/oauth-login")
            ApiReportHelper.get().reportApiErrorFail(t.code.toString() + ">>" + t.message, "api/v1/oauth-login", "start_page", "main_page")
        }
    }
}
