/*
 * Decides where a launch goes: the main page, the first guide or the second guide. setupView
 * registers this activity as the billing client's subscription listener, saves any "action" push
 * extra, and subscribes to AppsFlyer deep links whose values are copied into
 * MasterAppUserSettingsKey. setupData then queries Google Play purchases, and onSubResult picks
 * init or initGuide from the result and the stored order state. init reports launch events and
 * opens the main page. initGuide either shows the first guide once, or shows the second guide to
 * non-VIP users under time and count limits kept in MasterAppUserSettingsKey; otherwise it falls
 * back to init.
 */
package com.elbezo.supervpnfree.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import com.android.billingclient.api.Purchase
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLink
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey
import com.elbezo.keyvpnbase.appsflyerutil.ApiReportHelper
import com.elbezo.keyvpnbase.appsflyerutil.AppsflyerHelper
import com.elbezo.keyvpnbase.utils.MasterKeyLogUtils
import com.elbezo.supervpnfree.R
import com.elbezo.supervpnfree.VPNApplication
import com.elbezo.supervpnfree.databinding.ActivityMasterkeyWelcomeBinding
import com.elbezo.supervpnfree.ui.base.BaseActivity
import com.elbezo.supervpnfree.util.FirebaseHelper
import com.elbezo.supervpnfree.util.GooglePlayHelper
import com.elbezo.keyvpnbase.utils.NetUtils

class ActivityMasterKeyWelcome : BaseActivity<ActivityMasterkeyWelcomeBinding>(),
    GooglePlayHelper.SubResultListener {
    private var pushAction: String = ""
    override fun getLayoutId() = R.layout.activity_masterkey_welcome

    override fun setupView(savedInstanceState: Bundle?) {

        // Registered before setupData queries purchases, so that query's result comes back to
        // onSubResult on this activity.
        VPNApplication.billingClient?.setSubResultListener(this)

        // Only an extra named "action" is kept; it is turned into a string through a template, so
        // a null value becomes the text "null".
        if (intent.extras != null) {
            intent.extras?.keySet()?.forEach {
                if (it.equals("action")) {
                    pushAction = "${intent.extras?.get("action")}"
                    MasterAppUserSettingsKey.masterPushAction = pushAction
                }
            }
        }

        AppsFlyerLib.getInstance()
            .subscribeForDeepLink(object : DeepLinkListener {
                override fun onDeepLinking(deepLinkResult: DeepLinkResult) {
                    deepLinkResult.status

                    val deepLinkObj: DeepLink?
                    try {
                        // If reading the deep link throws, the callback logs and returns without
                        // touching any stored push values.
                        deepLinkObj = deepLinkResult.deepLink
                        MasterKeyLogUtils.e("The DeepLink data is: $deepLinkObj")
                    } catch (e: Exception) {
                        MasterKeyLogUtils.e("DeepLink data came back null")
                        return

                    }


                    try {
                        // A null deep link makes !! throw here, and the catch below swallows it,
                        // so pushAction, pushAdType and pushOrigin keep their earlier values.
                        val deepLinkValue = deepLinkObj!!.deepLinkValue
                        val adType = deepLinkObj.getStringValue("ad_type")
                        val origin = deepLinkObj.getStringValue("origin")

                        MasterAppUserSettingsKey.pushAction = deepLinkValue
                        MasterAppUserSettingsKey.pushAdType = adType
                        MasterAppUserSettingsKey.pushOrigin = origin
                        MasterKeyLogUtils.e("The DeepLink will route to deep_link_value:$deepLinkValue  adType:$adType>>origin:$origin")
                    } catch (ignore: Exception) {
                        MasterKeyLogUtils.e("Custom param fruit_name was not found in DeepLink data")
                    }
                }
            })


    }

    override fun setupData() {
        // Its answer arrives through onSubResult, which is where the launch is routed.
        GooglePlayHelper.getQueryPurchases();
    }

    /**
     * For code 0 only the first purchase is checked. For example, acknowledged and auto-renewing
     * with a saved apiorderid and saveOrder false goes to init, while a purchase that is not
     * auto-renewing goes to initGuide.
     */
    override fun onSubResult(code: Int, purchase: MutableList<Purchase>?, type: String?) {
        MasterKeyLogUtils.e("GP账号下订单信息：$code>>>$purchase<<<${MasterAppUserSettingsKey.gpSubResult}")
        when (code) {
            0 -> {
                if (purchase!!.size != 0) {
                    MasterKeyLogUtils.e("GP账号下订单信息：$purchase")
                    if (!purchase[0].isAcknowledged && purchase[0].isAutoRenewing) {
                        init()
                    } else if (purchase[0].isAcknowledged && purchase[0].isAutoRenewing) {
                        // An acknowledged, renewing subscription still goes to the guide when no
                        // API order id is stored or saveOrder is set.
                        if (TextUtils.isEmpty(MasterAppUserSettingsKey.apiorderid) || MasterAppUserSettingsKey.saveOrder) {
                            initGuide()
                        } else {
                            init()
                        }
                    } else {
                        initGuide()
                    }
                } else {
                    // With no purchases, or with a non-zero code below, any stored gpSubResult is
                    // enough to skip the guide.
                    if (TextUtils.isEmpty(MasterAppUserSettingsKey.gpSubResult)) {
                        initGuide()
                    } else {
                        init()
                    }
                }
            }

            else -> {
                if (TextUtils.isEmpty(MasterAppUserSettingsKey.gpSubResult)) {
                    initGuide()
                } else {
                    init()
                }
            }
        }
    }

    /**
     * Setting firstLaunch here means a later initGuide skips the first-guide branch.
     */
    private fun init() {
        MasterAppUserSettingsKey.firstLaunch = true
        AppsflyerHelper.get().reportEvent("launch_app")
        FirebaseHelper.get().reportLaunchEvent()
        ApiReportHelper.get().launchApp()
        if (MasterAppUserSettingsKey.vipState == 1) {
            FirebaseHelper.get().reportVipLaunchEvent()
            ApiReportHelper.get().reportVipLaunch()
        }
        // Both branches open the main page; being offline only adds the toast first.
        if (!NetUtils.isNetworkConnected(this)) {
            showNoNetworkTip()
            toMainActivity()
        } else {
            toMainActivity()
        }
    }

    private fun initGuide() {
        // firstLaunch false means the first guide has not been shown yet. It is shown once, and
        // the flag is set before leaving.
        if (!MasterAppUserSettingsKey.firstLaunch) {
            MasterAppUserSettingsKey.firstLaunch = true
            // Reuses the launch intent, so its extras, including any push action, go on to the
            // first guide.
            intent.setClass(this@ActivityMasterKeyWelcome, MasterFirstGuideActivity::class.java)
            startActivity(intent)
            finish()
        } else {
            MasterKeyLogUtils.e("引导页vip状态：${MasterAppUserSettingsKey.vipState}>>冷启动：${MasterAppUserSettingsKey.appcoldstart}>>安装后的首次冷启动false是：${MasterAppUserSettingsKey.firstLaunch}>>>上次进入启动页时间：${MasterAppUserSettingsKey.enterGuideTime}>>>距离上次时间差 分钟：${(System.currentTimeMillis() - MasterAppUserSettingsKey.enterGuideTime!!) / 1000 / 60}>>>超过  24小时时间 小时:${(System.currentTimeMillis() - MasterAppUserSettingsKey.firstEnterGuideTime) / 1000 / 60 / 60}" + ">>>已显示次数：${MasterAppUserSettingsKey.showguidepagecount}>>>是否连接过：${MasterAppUserSettingsKey.firstConvpnSuccess}>>>距离首次连接成功时间 小时：${(System.currentTimeMillis() - MasterAppUserSettingsKey.firstConvpnSuccessTime!!) / 1000 / 60 / 60}")
            // The second guide is considered only for a non-VIP user on a cold start who has
            // connected at least once, more than 24 hours ago; 1000*60*60*24 is 86,400,000 ms.
            if (MasterAppUserSettingsKey.vipState != 1 && MasterAppUserSettingsKey.appcoldstart && MasterAppUserSettingsKey.firstConvpnSuccess && System.currentTimeMillis() - MasterAppUserSettingsKey.firstConvpnSuccessTime!! > 1000 * 60 * 60 * 24) {
                MasterKeyLogUtils.e("是否第一次进启动页：${MasterAppUserSettingsKey.firstEnterGuide}")
                // The first entry opens a 24-hour window, counts one display and clears the flag,
                // so later launches take the branches below.
                if (MasterAppUserSettingsKey.firstEnterGuide) {
                    MasterAppUserSettingsKey.firstEnterGuideTime = System.currentTimeMillis()
                    MasterAppUserSettingsKey.showguidepagecount = MasterAppUserSettingsKey.showguidepagecount!! + 1
                    MasterAppUserSettingsKey.firstEnterGuide = false;
                    val intent = Intent()
                    intent.setClass(this, MasterSecondGuideActivity::class.java)
                    startActivity(intent)
                    finish()
                } else if (System.currentTimeMillis() - MasterAppUserSettingsKey.firstEnterGuideTime > 1000 * 60 * 60 * 24) {
                    if (System.currentTimeMillis() - MasterAppUserSettingsKey.enterGuideTime!! > 1000 * 60 * 60) {
                        MasterAppUserSettingsKey.firstEnterGuideTime = System.currentTimeMillis()
                        MasterAppUserSettingsKey.showguidepagecount = 1
                        val intent = Intent()
                        intent.setClass(this, MasterSecondGuideActivity::class.java)
                        startActivity(intent)
                        finish()
                    } else {
                        init()
                    }
                } else {
                    // Inside a window, the guide shows only while the count is below 3 and more
                    // than an hour has passed since enterGuideTime. For example, counts go 1, 2, 3
                    // and then init runs until the window expires.
                    if (MasterAppUserSettingsKey.showguidepagecount!! < 3 && System.currentTimeMillis() - MasterAppUserSettingsKey.enterGuideTime!! > 1000 * 60 * 60) {
                        MasterAppUserSettingsKey.showguidepagecount = MasterAppUserSettingsKey.showguidepagecount!! + 1
                        val intent = Intent()
                        intent.setClass(this, MasterSecondGuideActivity::class.java)
                        startActivity(intent)
                        finish()
                    } else {
                        init()
                    }
                }
            } else {
                init()
            }
        }
    }

    private fun showNoNetworkTip() {
        Toast.makeText(this, getString(R.string.key_no_network_tip), Toast.LENGTH_LONG).show()
    }

    /**
     * Finishing after the start removes this screen from the back stack, so pressing back on the
     * main page does not return here.
     */
    private fun toMainActivity() {
        startActivity(
            Intent(
                application, ActivityMasterKeyMainPage::class.java
            )
        )
        finish()
    }
}
