package com.elbezo.supervpnfree.ui

import android.content.IntentFilter
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import com.appsflyer.AppsFlyerLib
import com.bumptech.glide.Glide
import com.google.firebase.messaging.FirebaseMessaging
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.elbezo.keyvpnbase.MastrVPNKeyManager
import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey
import com.elbezo.keyvpnbase.appsflyerutil.ApiReportHelper
import com.elbezo.keyvpnbase.appsflyerutil.AppsflyerHelper
import com.elbezo.keyvpnbase.entitymodel.MasterNewServerModel
import com.elbezo.keyvpnbase.entitymodel.ReportUserBehaviorEventBody
import com.elbezo.keyvpnbase.masterdialog.MasterGuideKeyBugVIpDialog
import com.elbezo.keyvpnbase.masterdialog.MasterLogOutEmailDialog
import com.elbezo.keyvpnbase.net.TrafficListener
import com.elbezo.keyvpnbase.net.TrafficManager
import com.elbezo.keyvpnbase.utils.DisconnectReceiver
import com.elbezo.keyvpnbase.utils.MasterKeyLogUtils
import com.elbezo.keyvpnbase.utils.VPNConfig
import com.elbezo.supervpnfree.databinding.ActivityMasterkeyMainBinding
import com.elbezo.supervpnfree.ui.base.BaseActivity
import com.elbezo.supervpnfree.util.FirebaseHelper
import com.elbezo.supervpnfree.util.GooglePlayHelper
import com.elbezo.supervpnfree.util.Utils

class ActivityMasterKeyMainPage : BaseActivity<ActivityMasterkeyMainBinding>(),
    MastrVPNKeyManager.ConnectListener, GooglePlayHelper.ClickNotiLaunchApp,
    MasterGuideKeyBugVIpDialog.OnBtnClickListener, MasterLogOutEmailDialog.OnLogOutListener,
    View.OnClickListener {

    var mCurrentSelectServer: MasterNewServerModel? = null

    private var recvier: DisconnectReceiver? = null

    private val NOTIFICATION_BUTTON1_CLICK: String

    private val NOTIFICATION_BUTTON2_CLICK: String

    var reportList: MutableList<ReportUserBehaviorEventBody> = ArrayList()
    var masterKeyServerConnecting = false
    var reportTimeInterval = 0L
    var isReportUserData = false

    override fun onResume() {


            super.onResume()
        AppsFlyerLib.getInstance().subscribeForDeepLink(onResumeDeepLinkListener(this))

            // The pending push action is used once. It is copied to pushAction, opened, then
            // cleared so the next resume does not open it again.
            if (!TextUtils.isEmpty(MasterAppUserSettingsKey.masterPushAction)) {
                MasterAppUserSettingsKey.pushAction = MasterAppUserSettingsKey.masterPushAction
                linkToPage(true)
                MasterAppUserSettingsKey.masterPushAction = ""
            }
                getHomeViewModel().getAddressInfo()
                MasterAppUserSettingsKey.openhometime = System.currentTimeMillis()
                Utils.getGmailPackageNmaeList(this)
                // Every resume starts in the not-connecting state.
                masterKeyServerConnecting = false
            buttonPressEffect()
            binding.lottieRing1Success.setImageAssetsFolder("connecting-ring-1/images")
            binding.lottieRing1Success.setAnimation("connecting-ring-1/connecting-ring-1.json")
            binding.lottieRing2Idle.setImageAssetsFolder("connect-rotate/images")
            binding.lottieRing2Idle.setAnimation("connect-rotate/connect-rotate.json")
            binding.lottieRing2Idle.playAnimation()
            binding.lottieBtnDisconnectBtn.setImageAssetsFolder("disconnect-btn-show/images")
            binding.lottieBtnDisconnectBtn.setAnimation("disconnect-btn-show/disconnect-btn-show.json")
            binding.lottieBtnDisconnectBtn.playAnimation()
            binding.lottieStreamUp.setImageAssetsFolder("lottie-stream/images")
            binding.lottieStreamUp.setAnimation("lottie-stream/stream-up.json")
            binding.lottieStreamUp.playAnimation()
            binding.lottieStreamDown.setImageAssetsFolder("lottie-stream/images")
            binding.lottieStreamDown.setAnimation("lottie-stream/stream-down.json")
            binding.lottieStreamDown.playAnimation()
            val parser = SVGAParser(this)
            parser.decodeFromAssets("key_main_bg.svga", object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    if (binding.masterHomeBgSvga != null) {
                        binding.masterHomeBgSvga.stopAnimation(true)
                        binding.masterHomeBgSvga.videoItem = videoItem
                        binding.masterHomeBgSvga.stepToFrame(0, true)
                        binding.masterHomeBgSvga.loops = 0
                    }
                }

                override fun onError() {}
            }, onResumePlayCallback())


            binding.masterHomeBgSvga.startAnimation()

            vipOrNoVipUiStatus()


        // Each push flag is reported once, then cleared so repeat resumes do not count it again.
        if (!TextUtils.isEmpty(MasterAppUserSettingsKey.pushshow)) {
            FirebaseHelper.get().reportEvent("show_local_push")
            MasterAppUserSettingsKey.pushshow = ""
        }
        if (!TextUtils.isEmpty(MasterAppUserSettingsKey.pushclick)) {
            FirebaseHelper.get().reportEvent("click_local_push")
            MasterAppUserSettingsKey.pushclick = ""
        }

        // With an access token, the FCM token and account data are refreshed. Without one, a token
        // is requested with adid and the AppsFlyer UID.
        if (TextUtils.isEmpty(MasterAppUserSettingsKey.accessToken).not()) {
            val fcmToken = FirebaseMessaging.getInstance()
            fcmToken.token.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    MasterKeyLogUtils.e("FCM token:" + task.result!!)
                    getHomeViewModel().updateFcmToken(task.result)
                } else {
                    MasterKeyLogUtils.e("FCM token:" + task.exception)
                }


            }
            getHomeViewModel().flowDetail()
            getHomeViewModel().userInfo()
            getHomeViewModel().getPayProductList()
        } else {
            getHomeViewModel().getTokenInfo(MasterAppUserSettingsKey.adid, AppsFlyerLib.getInstance().getAppsFlyerUID(this))
        }


            MasterKeyLogUtils.d("节点状态>>>"+mCurrentSelectServer?.listType+">>>"+MasterAppUserSettingsKey.vipshowfaster)
        // The fast-node switch only happens for VIP users with the VPN off and vipshowfaster set,
        // and only when the current node has listType 0.
        if (MasterAppUserSettingsKey.vipState==1 && MastrVPNKeyManager.isVPNActive.not() && MasterAppUserSettingsKey.vipshowfaster) {
            if (mCurrentSelectServer?.listType==0){
                getHomeViewModel().loadFastServerList().observe(this, Observer {
                    if (it.isEmpty().not()&&MasterAppUserSettingsKey.vipshowfaster){
                        // Cleared before picking, so later emissions of the same LiveData do not
                        // switch again.
                        MasterAppUserSettingsKey.vipshowfaster = false
                        // pick the first smart fast node from the list
                        for (masterServerModel in it) {
                            if (masterServerModel.listType == 1 && masterServerModel.smartType == 2) {
                                VPNConfig.selectServer = masterServerModel.appNodeId!!
                                mCurrentSelectServer = masterServerModel
                                break
                            }
                        }
                        // If no node has listType 1 and smartType 2, mCurrentSelectServer is
                        // unchanged and the title and flag are refreshed for the same server.
                        binding.tvServerCountrySelected.text = mCurrentSelectServer?.title
                        MasterAppUserSettingsKey.serverName=mCurrentSelectServer?.title
                        // A bundled flag asset for the country code is preferred, and the remote
                        // image is used only when the asset is missing.
                        if (getImageFromAssetsFile(mCurrentSelectServer?.countryCode + ".png") != null) {
                            Glide
                                .with(binding.serverNodeFlagImg.context)
                                .load("file:///android_asset/" + mCurrentSelectServer?.countryCode + ".png")
                                .into(binding.serverNodeFlagImg)

                        } else {
                            Glide
                                .with(binding.serverNodeFlagImg.context)
                                .load("https://cdn.example/flags/circle/" + mCurrentSelectServer?.countryCode + ".png")
                                .into(binding.serverNodeFlagImg)
                        }
                    }

                })
            }

        }


            // Elapsed time since reporttime, in seconds: 15,000 ms gives 15. The batch report
            // further down needs more than 10.
            reportTimeInterval = (System.currentTimeMillis() - MasterAppUserSettingsKey.reporttime!!) / 1000
        MasterKeyLogUtils.d("相差时间："+reportTimeInterval+">>"+MasterAppUserSettingsKey.appcoldstart)
            // On a cold start with a token, the batch is reported without the interval check.
            // appcoldstart is cleared so later resumes use the interval path.
            if (MasterAppUserSettingsKey.appcoldstart && TextUtils.isEmpty(MasterAppUserSettingsKey.accessToken).not()) {
                MasterAppUserSettingsKey.appcoldstart=false
                // isReportUserData is only ever set here, so each activity instance reports the
                // stored batch at most once.
                if (!isReportUserData && MasterAppUserSettingsKey.datalist!!.size>0) {
                    isReportUserData = true
                    // Entries are copied into reportList before the stored list is deleted, so the
                    // report still has them after deleteDataList.
                    reportList.addAll(MasterAppUserSettingsKey.datalist!!)
                    MasterAppUserSettingsKey.deleteDataList()
                    getHomeViewModel().userBehaviorDataReport(reportList)
                }
            }else{
                if (!isReportUserData && MasterAppUserSettingsKey.datalist!!.size>0 && reportTimeInterval >10  && TextUtils.isEmpty(MasterAppUserSettingsKey.accessToken).not()) {
                    isReportUserData = true
                    reportList.addAll(MasterAppUserSettingsKey.datalist!!)
                    MasterAppUserSettingsKey.deleteDataList()
                    if (MasterAppUserSettingsKey.apipushclick){
                        AppsflyerHelper.get().reportEvent("click_local_push")
                        ApiReportHelper.get().pusHClick()
                        MasterAppUserSettingsKey.apipushclick=false
                        // onResume runs on the main thread, so this holds the UI for one second
                        // between the push-click reports and the behaviour batch.
                        Thread.sleep(1000)
                        getHomeViewModel().userBehaviorDataReport(reportList)
                    }else{
                        getHomeViewModel().userBehaviorDataReport(reportList)
                    }

                }
            }



            var up: Long = 0
            var down: Long = 0
            // rx/tx are converted to bits per second and shown in bps, Kbps or Mbps
            TrafficManager.setListener(object : TrafficListener {
                override fun onSpeed(rx: Long, trx: String, tx: Long, ttx: String) {
                    // Bytes become bits with decimal steps and integer division, so values are
                    // truncated: rx = 2,500 gives 20,000 bits and shows "20  Kbps"; rx = 150,000
                    // gives 1,200,000 and shows "1  Mbps".
                    down = rx * 8
                    up = tx * 8
                    if (down / 1000 > 0) {
                        if (down / 1000000 > 0) {
                            binding.tvDownload.text = "" + down / 1000000
                            binding.tvDownloadUnit.text = "  Mbps"
                        } else {
                            binding.tvDownload.text = "" + down / 1000
                            binding.tvDownloadUnit.text = "  Kbps"
                        }
                    } else {
                        binding.tvDownload.text = "" + down
                        binding.tvDownloadUnit.text = "  bps"
                    }
                    if (up / 1000 > 0) {
                        if (up / 1000000 > 0) {
                            binding.tvUpload.text = "" + up / 1000000
                            binding.tvUploadUnit.text = "  Mbps"
                        } else {
                            binding.tvUpload.text = "" + up / 1000
                            binding.tvUploadUnit.text = "  Kbps"
                        }
                    } else {
                        binding.tvUpload.text = "" + up
                        binding.tvUploadUnit.text = "  bps"
                    }
                    // The saved strings join the number and its unit, for example "20  Kbps", so
                    // readers get the text as it is displayed.
                    MasterAppUserSettingsKey.download = binding.tvDownload.text.toString() + binding.tvDownloadUnit.text.toString()
                    MasterAppUserSettingsKey.upload = binding.tvUpload.text.toString() + binding.tvUploadUnit.text.toString()
                }
            })

            updateDrawView()

            // The receiver listens for both notification button actions and is registered again on
            // every resume.
            val intentFilter = IntentFilter()
            intentFilter.addAction(NOTIFICATION_BUTTON1_CLICK)
            intentFilter.addAction(NOTIFICATION_BUTTON2_CLICK)
            registerReceiver(recvier, intentFilter)


    }
}
