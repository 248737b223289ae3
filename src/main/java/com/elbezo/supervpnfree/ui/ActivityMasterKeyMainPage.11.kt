package com.elbezo.supervpnfree.ui

import android.animation.ValueAnimator
import android.os.Handler
import android.view.View
import android.widget.Chronometer
import com.elbezo.keyvpnbase.MastrVPNKeyManager
import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey
import com.elbezo.keyvpnbase.appsflyerutil.ApiReportHelper
import com.elbezo.keyvpnbase.appsflyerutil.AppsflyerHelper
import com.elbezo.keyvpnbase.masterdialog.MasterGuideKeyBugVIpDialog
import com.elbezo.keyvpnbase.masterdialog.MasterLogOutEmailDialog
import com.elbezo.keyvpnbase.net.TrafficManager
import com.elbezo.keyvpnbase.utils.MasterKeyLogUtils
import com.elbezo.keyvpnbase.utils.VPNConfig
import com.elbezo.supervpnfree.R
import com.elbezo.supervpnfree.databinding.ActivityMasterkeyMainBinding
import com.elbezo.supervpnfree.ui.base.BaseActivity
import com.elbezo.supervpnfree.util.AnimationUtil
import com.elbezo.supervpnfree.util.FirebaseHelper
import com.elbezo.supervpnfree.util.GooglePlayHelper

class ActivityMasterKeyMainPage : BaseActivity<ActivityMasterkeyMainBinding>(), MastrVPNKeyManager.ConnectListener, GooglePlayHelper.ClickNotiLaunchApp, MasterGuideKeyBugVIpDialog.OnBtnClickListener,
    MasterLogOutEmailDialog.OnLogOutListener, View.OnClickListener {
    var vpnConnecting: Boolean = false
    private var vpnConnecCancel: Boolean = false
    private var myCount: MyCount? = null
    private var STATE_CONNECTTED = 0
    private var linkVpnRetryTimes = 0
    private var linkVpnHandler: Handler? = null
    private var vpnRunnable: Runnable? = null
    private var linkVpnThread: Boolean = false
    private var linkErrorDis: Boolean = false
    private var valueAnimator: ValueAnimator? = null
    var navigationPosition = 0
    var onConnectStateListener: OnConnectStateListener? = null
    var isAutoConDownTime: Boolean = false
    var masterKeyServerConnecting: Boolean = false

    interface OnConnectStateListener {
        fun onConnectState(connectState: Boolean?, position: Int)
    }

    override fun onConnected() {
        MasterKeyLogUtils.e("onConnected: vpn连接成功")
        MasterAppUserSettingsKey.convpnsuccesstime =System.currentTimeMillis()
        isAutoConDownTime = false
        TrafficManager.start()
        masterKeyServerConnecting = false
        // Throws if no listener has been set before the first connect callback.
        onConnectStateListener!!.onConnectState(true, navigationPosition)
        binding.drawerNavigation.masterConnectState.text=getString(R.string.master_navigation_dis)
        binding.drawerNavigation.masterNavigationDot.visibility=View.GONE
        valueAnimator?.cancel()
        // Everything above runs on every connect callback. The steps below run only when this
        // screen started the attempt and vpnConnecting is still true, so a repeated callback does
        // not restart timers or report again.
        if (!this.vpnConnecting) {
            return
        }
        MasterKeyLogUtils.e("试了几次vpn链接>>" + this.linkVpnRetryTimes)
        this.linkVpnThread = true
        this.linkErrorDis = true
        if (this.linkVpnHandler != null) {
            // Removes the pending retry so it cannot fire after the connection is up.
            this.linkVpnHandler!!.removeCallbacks(this.vpnRunnable)
        }
        this.vpnConnecCancel = false
        this.vpnConnecting = false
        // Stops the countdown so it no longer treats the attempt as pending.
        if (this.myCount != null) {
            myCount!!.cancel()
        }
        startConnectSecond()
        binding.linkBtnBlackspot.isEnabled=true
        updateAnimState(STATE_CONNECTTED,true)
        binding.drawerNavigation.masterNavigationConbtn.setEnabled(true)
        // Runs rotationFlow only when vipState is exactly 0. A null vipState skips it.
        if (MasterAppUserSettingsKey.vipState != null && MasterAppUserSettingsKey.vipState==0) {
            rotationFlow()
        }
        // Records the first success time once, for any user whose vipState is not 1.
        if(!MasterAppUserSettingsKey.firstConvpnSuccess && MasterAppUserSettingsKey.vipState!=1){
            MasterAppUserSettingsKey.firstConvpnSuccess=true
            MasterAppUserSettingsKey.firstConvpnSuccessTime=System.currentTimeMillis()
        }
        payDialogGuide(true)
        // Every timing field here must already be set, or the !! throws. Example: startcontime
        // 1000, getnodetime 1400, convpnsuccesstime 3000 reports total "2000", node lookup "400"
        // and connect "1600".
        AppsflyerHelper.get().reportVPNMasterConnectEvent("success","", ""+(MasterAppUserSettingsKey.convpnsuccesstime!!-MasterAppUserSettingsKey.startcontime!!), ""+(MasterAppUserSettingsKey.getnodetime!!-MasterAppUserSettingsKey.startcontime!!), ""+(MasterAppUserSettingsKey.convpnsuccesstime!!-MasterAppUserSettingsKey.getnodetime!!),MasterAppUserSettingsKey.vipState!!)
        FirebaseHelper.get().reportMasterVPNConnectKeyEvent("success","", ""+(MasterAppUserSettingsKey.convpnsuccesstime!!-MasterAppUserSettingsKey.startcontime!!), ""+(MasterAppUserSettingsKey.getnodetime!!-MasterAppUserSettingsKey.startcontime!!), ""+(MasterAppUserSettingsKey.convpnsuccesstime!!-MasterAppUserSettingsKey.getnodetime!!),MasterAppUserSettingsKey.vipState!!)
        ApiReportHelper.get().conVpnSuccess(""+MasterAppUserSettingsKey.serverType,MasterAppUserSettingsKey.serverName,MasterAppUserSettingsKey.pooo,MasterAppUserSettingsKey.nodeaddress,(MasterAppUserSettingsKey.convpnsuccesstime!!-MasterAppUserSettingsKey.startcontime!!).toString()+"",(MasterAppUserSettingsKey.getnodetime!!-MasterAppUserSettingsKey.startcontime!!).toString()+"",(MasterAppUserSettingsKey.convpnsuccesstime!!-MasterAppUserSettingsKey.getnodetime!!).toString()+"",(MasterAppUserSettingsKey.requesttime!!-MasterAppUserSettingsKey.startcontime!!).toString()+"",(MasterAppUserSettingsKey.servertime!!-MasterAppUserSettingsKey.requesttime!!),this.linkVpnRetryTimes)
        // This extra report is sent only for serverType 1.
        if (MasterAppUserSettingsKey.serverType!=null && MasterAppUserSettingsKey.serverType ==1) {
            getHomeViewModel().wireguardSuccessReport()
        }
    }

    private fun startConnectSecond() {
        AnimationUtil.topBottomAnimation(binding.tvDownload)
        AnimationUtil.topBottomAnimation(binding.tvUpload)
        binding.tvConStatus.text=getString(R.string.key_connection_status_success)
        // Stores the connection start in VPNConfig as well as in the timers' bases.
        VPNConfig.startConnectionTime =System.currentTimeMillis()
        // Shows the elapsed connection time as HH:mm:ss
        binding.tvConTime.setOnChronometerTickListener { chronometer ->
            val time = System.currentTimeMillis() - chronometer!!.base
            // Splits elapsed ms into h, m and s. Example: 3725000 ms gives 1, 2, 5, shown as
            // "01:02:05". Hours of 100 or more print with more digits.
            val h = (time / 3600000).toInt()
            val m = ((time - h * 3600000) / 60000).toInt()
            val s = ((time - h * 3600000 - m * 60000) / 1000).toInt()
            val hh = if (h < 10) "0$h" else h.toString() + ""
            val mm = if (m < 10) "0$m" else m.toString() + ""
            val ss = if (s < 10) "0$s" else s.toString() + ""
            binding.tvConTime.text = "$hh:$mm:$ss"
        }
        // The base is wall-clock time because the tick listener subtracts it from
        // System.currentTimeMillis(). Both must use the same clock.
        binding.tvConTime.base = System.currentTimeMillis()
        binding.tvConTime.start()
        binding.tvConTime.visibility = View.VISIBLE

        // The drawer timer repeats the main timer's format. Its base is taken moments later, so
        // both show the same elapsed time.
        binding.drawerNavigation.masterNavigationConTime.onChronometerTickListener = Chronometer.OnChronometerTickListener { chronometer ->
            val time = System.currentTimeMillis() - chronometer!!.base
            val h = (time / 3600000).toInt()
            val m = ((time - h * 3600000) / 60000).toInt()
            val s = ((time - h * 3600000 - m * 60000) / 1000).toInt()
            val hh = if (h < 10) "0$h" else h.toString() + ""
            val mm = if (m < 10) "0$m" else m.toString() + ""
            val ss = if (s < 10) "0$s" else s.toString() + ""
            binding.drawerNavigation.masterNavigationConTime.text = "$hh:$mm:$ss"
        }
        binding.drawerNavigation.masterNavigationConTime.base = System.currentTimeMillis()
        binding.drawerNavigation.masterNavigationConTime.start()

        binding.drawerNavigation.masterConnectState.text=getString(R.string.master_navigation_dis)
        binding.drawerNavigation.masterNavigationDot.visibility=View.GONE
    }

}
