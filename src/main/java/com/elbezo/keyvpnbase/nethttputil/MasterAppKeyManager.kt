/*
 * Holds one process-wide instance that sets up shared app state from a single init call. init
 * stores the Application and the develop and log flags, then runs three steps in order. It first
 * writes device and version details into MasterAppUserSettingsKey. It then configures the HTTP
 * client and its interceptor from those flags. Last, it relays token-invalid codes from
 * RemoteManager into its own tokenInvalid LiveData. Because application is lateinit, the setup
 * steps depend on init having assigned it first.
 */
package com.elbezo.keyvpnbase.nethttputil

import android.app.Activity
import android.app.Application
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.elbezo.keyvpnbase.appsettings.MMKVHelper
import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey
import com.elbezo.keyvpnbase.nethttputil.core.HttpConfigurationInfo
import com.elbezo.keyvpnbase.nethttputil.core.JsonConvertType
import com.elbezo.keyvpnbase.nethttputil.core.MasterShieldKeyInterceptor
import com.elbezo.keyvpnbase.nethttputil.net.MasterNetKeyManager
import com.elbezo.keyvpnbase.service.MasterKeyBaseUrl
import com.elbezo.keyvpnbase.utils.AppUtils
import com.elbezo.keyvpnbase.utils.DeviceUtil
import com.elbezo.keyvpnbase.utils.GatewayAddress
import com.elbezo.keyvpnbase.utils.MasterConstantsKey

/**
 * The constructor is private, so the only instance is the one the companion reads from
 * SingletonHolder and returns through getInstance.
 */
class MasterAppKeyManager private constructor() {
    private object SingletonHolder {
        val holder = MasterAppKeyManager()
    }

    private var isDevelop = false
    private var openLog = false
    private var isGirlApp=false
    /**
     * Reading this before init assigns it throws UninitializedPropertyAccessException, and every
     * setup step reads it.
     */
    private lateinit var application: Application

    val activityList = ArrayList<Activity>()
    /**
     * Fed only by the forever observer added in setupLiveData, so it repeats each code that
     * RemoteManager.tokenInvalid receives.
     */
    val tokenInvalid = MediatorLiveData<Int?>()

    companion object {
        private val instance = SingletonHolder.holder
        fun getInstance(): MasterAppKeyManager = instance
    }

    /**
     * The fields are assigned before the setup calls because setupAppSettings and setupNetwork
     * read application, isDevelop and openLog.
     */
    fun init(application: Application, isDevelop: Boolean, openLog: Boolean) {
        this.application = application
        this.isDevelop= isDevelop
        this.openLog = openLog

        setupAppSettings()
        setupNetwork()
        setupLiveData()
    }

    private fun setupAppSettings() {
        MMKVHelper.getInstance().init(application)
        MasterAppUserSettingsKey.osName = DeviceUtil.getOsName()
        MasterAppUserSettingsKey.brand = DeviceUtil.getBrand()
        MasterAppUserSettingsKey.deviceModel = DeviceUtil.getModel()
        // Prefixes the raw version, so a value of 13 is stored as "Android 13".
        MasterAppUserSettingsKey.systemVersion = "Android ${DeviceUtil.getSystemVersion()}"
        MasterAppUserSettingsKey.deviceGateway = GatewayAddress.getPrivateIP(application)
        val versionInfo=AppUtils.getVersionInfo(application)
        MasterAppUserSettingsKey.versionCode = versionInfo.code
        MasterAppUserSettingsKey.versionName= versionInfo.name
    }

    private fun setupNetwork() {

        // When switchtoip is set, both hosts come from the stored ipaddress, plain http for
        // develop and https for produce. Otherwise a fixed develop host and MASTER_PRODUCE_BASEURL
        // are used. In both branches isDevelop is passed alongside the two hosts.
        if(MasterAppUserSettingsKey.switchtoip){
            MasterNetKeyManager.getInstance().set(MasterOkHttpKeyMachine())
                .init(
                    HttpConfigurationInfo.build()
                        .setConnectTimeout(20)
                        .setReadTimeout(20)
                        .setWriteTimeout(20)
                        .setConvertType(JsonConvertType.JSON)
                        .setDevelop(isDevelop)
                        .setOpenLog(openLog)
                        .setDevelopHost("http://${MasterAppUserSettingsKey.ipaddress}")
                        .setProduceHost("https://${MasterAppUserSettingsKey.ipaddress}")
                        .create()
                )

        }
        else{
            MasterNetKeyManager.getInstance().set(MasterOkHttpKeyMachine())
                .init(
                    HttpConfigurationInfo.build()
                        .setConnectTimeout(20)
                        .setReadTimeout(20)
                        .setWriteTimeout(20)
                        .setConvertType(JsonConvertType.JSON)
                        .setDevelop(isDevelop)
                        .setOpenLog(openLog)
                        .setDevelopHost("https://dev-api.example")
                        .setProduceHost(MasterKeyBaseUrl.MASTER_PRODUCE_BASEURL)
                        .create()
                )
        }
        // The interceptor is added after the client's init and receives the public key together
        // with the application and openLog flag.
        val publicKey = MasterConstantsKey.getPublicKey()
        MasterNetKeyManager.getInstance().addInterceptor(
            MasterShieldKeyInterceptor(application, publicKey, openLog)
        )
    }

    private fun setupLiveData() {
        // observeForever has no lifecycle owner, so this observer stays registered for the
        // process. postValue hands each code to the main thread asynchronously.
        RemoteManager.getInstance().tokenInvalid.observeForever(object : Observer<Int?> {
            override fun onChanged(code: Int?) {
               tokenInvalid.postValue(code)
            }
        })
    }

}
