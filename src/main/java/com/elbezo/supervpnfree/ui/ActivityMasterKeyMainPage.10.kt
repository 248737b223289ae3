package com.elbezo.supervpnfree.ui

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Handler
import android.view.View
import com.elbezo.keyvpnbase.MastrVPNKeyManager
import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey
import com.elbezo.keyvpnbase.appsflyerutil.ApiReportHelper
import com.elbezo.keyvpnbase.appsflyerutil.AppsflyerHelper
import com.elbezo.keyvpnbase.entitymodel.MasterNewServerModel
import com.elbezo.keyvpnbase.masterdialog.MasterGuideKeyBugVIpDialog
import com.elbezo.keyvpnbase.masterdialog.MasterLogOutEmailDialog
import com.elbezo.keyvpnbase.notification.NotificationAlarm
import com.elbezo.keyvpnbase.utils.GatewayAddress
import com.elbezo.keyvpnbase.utils.MasterKeyLogUtils
import com.elbezo.keyvpnbase.utils.VPNConfig
import com.elbezo.supervpnfree.R
import com.elbezo.supervpnfree.databinding.ActivityMasterkeyMainBinding
import com.elbezo.supervpnfree.ui.base.BaseActivity
import com.elbezo.supervpnfree.util.FirebaseHelper
import com.elbezo.supervpnfree.util.GooglePlayHelper

/**
 * Main screen that starts VPN connections, either automatically or from a user tap, and resets the
 * connect UI when a node fails.
 */
class ActivityMasterKeyMainPage : BaseActivity<ActivityMasterkeyMainBinding>(), MastrVPNKeyManager.ConnectListener,
    GooglePlayHelper.ClickNotiLaunchApp, MasterGuideKeyBugVIpDialog.OnBtnClickListener,
    MasterLogOutEmailDialog.OnLogOutListener, View.OnClickListener {

    private val TAG = ""


    private var valueAnimator: ValueAnimator? = null
    /**
     * Four animation frames: none to three trailing dots.
     */
    private val scoreText = arrayOf("", ".", "..", "...")

    interface OnConnectStateListener {
        fun onConnectState(connectState: Boolean?, position: Int)
    }

    var onConnectStateListener: OnConnectStateListener? = null


    private var navigationPosition = 0
    private var mCurrentSelectServer: MasterNewServerModel? = null



    private var STATE_CONNECTING = 0
    private var STATE_DISCONNECTTED = 2

    private var vpnConnecting = false
    var masterKeyServerConnecting = false
    private var linkVPNonFail = false
    private var linkVPNtimeoutdis = false
    private var linkVpnThread = false
    var successOneTime = false
    var retryTimes = 0

    private fun autoStartConVPN() {
        MasterAppUserSettingsKey.usercontype = "auto_con"
        linkVPNonFail = false
        linkVPNtimeoutdis = false
        // Both connect buttons stay disabled while an attempt runs; onFailed re-enables them.
        binding.linkBtnBlackspot.isEnabled = false
        binding.drawerNavigation.masterNavigationConbtn.isEnabled = false
        updateAnimState(STATE_CONNECTING, true)
        vpnConnecting = true
        MasterAppUserSettingsKey.deviceGateway = GatewayAddress.getPrivateIP(application)
        MasterAppUserSettingsKey.convpnfailreason = ""
        successOneTime = false
        retryTimes = 0
        // Retry counters start from zero on every new attempt.
        retry5sTime = 0
        // Uses the selected server and its smartType when there is one; otherwise uses
        // VPNConfig.selectServer with smartType 0. Either !! throws if its value is null.
        if (mCurrentSelectServer != null) {
            getNodeInfo5sRetry(mCurrentSelectServer?.appNodeId!!, mCurrentSelectServer?.smartType!!)
        } else {
            getNodeInfo5sRetry(VPNConfig.selectServer!!, 0)
        }
        isAutoConDownTime = false
        startConnectFirst()
    }

    private fun clickStartConVPN() {
        MasterKeyLogUtils.e("mCurrentSelectServer>>>"+mCurrentSelectServer)
        MasterAppUserSettingsKey.usercontype = "user_click_con"
        linkVPNonFail = false
        linkVPNtimeoutdis = false
        // VIP users connect to any node, skipping the free-list and remaining-flow checks;
        // smartType is always 0 on this path.
        if (MasterAppUserSettingsKey.vipState==1){
            binding.linkBtnBlackspot.isEnabled = false
            binding.drawerNavigation.masterNavigationConbtn.isEnabled = false
            updateAnimState(STATE_CONNECTING, true)
            vpnConnecting = true
            MasterAppUserSettingsKey.deviceGateway = GatewayAddress.getPrivateIP(application)
            successOneTime = false
            retryTimes = 0
            retry5sTime = 0
            getNodeInfo5sRetry(mCurrentSelectServer?.appNodeId!!,   0)
            isAutoConDownTime = false
            startConnectFirst()
            return
        }
        // Non-VIP users on a free node need remaining flow; on a paid node they are sent to the
        // product page.
        if (mCurrentSelectServer?.listType == 0) { // 免费
            if (MasterAppUserSettingsKey.userRemainFlow != 0){ // 有免费
                binding.linkBtnBlackspot.isEnabled = false
                binding.drawerNavigation.masterNavigationConbtn.isEnabled = false
                updateAnimState(STATE_CONNECTING, true)
                vpnConnecting = true
                MasterAppUserSettingsKey.deviceGateway = GatewayAddress.getPrivateIP(application)
                successOneTime = false
                retryTimes = 0
                retry5sTime = 0
                getNodeInfo5sRetry(mCurrentSelectServer?.appNodeId!!,   0)
                isAutoConDownTime = false
                startConnectFirst()
                if (MasterAppUserSettingsKey.vipState!=1){
                    // Schedules alarm 100 one day ahead: 24 * 60 * 60 * 1000 = 86,400,000 ms.
                    NotificationAlarm.setAlarm(this, 100, System.currentTimeMillis() + 24 * 60 * 60 * 1000);
                }
            }else{
                // With no flow left, a non-zero userReceiveState opens the flow purchase page;
                // otherwise the sign page opens for a result with request code 777.
                if (MasterAppUserSettingsKey.userReceiveState!=0){
                    startActivity(Intent(application,ActivityMasterBugFlowPage::class.java))
                }else{
                    startActivityForResult(Intent(application,MasterFlowSignPage::class.java),777)
                }
            }
        }else{ // 收费的
            startActivity(Intent(this,ActivityMasterKeyGoogleProduct::class.java))
            ApiReportHelper.get().freeClickPremiumNode()
        }
    }

    private var linkVpnHandler: Handler? = null
    var retry5sTime = 0
    private var linkVpnRetryTimes = 0
    private var isAutoConDownTime = false
    private var vpnRunnable: Runnable? = null

    override fun onConnecting() {
        masterKeyServerConnecting = true
        MasterKeyLogUtils.e(TAG + "onConnecting()")
    }

    internal fun startConnectFirst() {
        MasterKeyLogUtils.e("startConnectFirst===")
        binding.linkBtnBlackspot.isEnabled = false
        updateAnimState(STATE_CONNECTING, true)
        masterKeyServerConnecting = true
        binding.drawerNavigation.masterNavigationConbtn.isEnabled = false
        binding.drawerNavigation.masterConnectState.text = getString(R.string.master_navigation_ing)
        binding.drawerNavigation.masterNavigationDot.visibility = View.VISIBLE
        // Cycles the trailing dots while connecting
        valueAnimator = ValueAnimator.ofInt(0, 4).setDuration(1000)
        valueAnimator?.repeatCount = ValueAnimator.INFINITE
        valueAnimator?.addUpdateListener {
            val index = it.animatedValue as Int
            // The animated value runs from 0 to 4 inclusive, so the modulo wraps 4 back to frame 0
            // instead of indexing past the array.
            binding.drawerNavigation.masterNavigationDot.text = scoreText[index % scoreText.size]
        }
        valueAnimator?.start()
    }

    private var myCount: MyCount? = null
    private fun downtime60() {
        MasterKeyLogUtils.e(TAG + "===连接中 30秒超时 取消链接")
        // Counts down 30,000 ms in 1,000 ms ticks; onFailed cancels it.
        myCount = MyCount(30 * 1000.toLong(), 1 * 1000.toLong())
        myCount?.start()
    }



    override fun onFailed() {
        MasterKeyLogUtils.e("===onFailed===")
        MasterAppUserSettingsKey.disvpntype = "node_error_dis"
        binding.drawerNavigation.masterConnectState.text = getString(R.string.master_navigation_not_connect)
        binding.drawerNavigation.masterNavigationDot.visibility = View.GONE
        valueAnimator?.cancel()
        // Until linkVpnThread is set, a failure only clears the status text and stops the dots.
        // The buttons stay disabled and masterKeyServerConnecting stays true.
        if (!linkVpnThread) {
            MasterKeyLogUtils.e("节点链接失败，进行下次重试:$linkVpnRetryTimes")
            return
        }
        // Drops any pending vpnRunnable so it cannot run after the failure is handled.
        linkVpnHandler?.removeCallbacks(vpnRunnable)
        // Reports a failure at most once per attempt; both start methods reset this flag.
        if (!linkVPNonFail) {
            linkVPNonFail = true
            // The three durations are total time, time to get the node, and time since the node
            // was obtained. For example, start 1000, node 1600 and now 4000 give "3000", "600" and
            // "2400". Each !! throws if its timestamp was never recorded.
            AppsflyerHelper.get().reportVPNMasterConnectEvent(
                "failed",
                MasterAppUserSettingsKey.convpnfailreason,
                "" + (System.currentTimeMillis() - MasterAppUserSettingsKey.startcontime!!),
                "" + (MasterAppUserSettingsKey.getnodetime!! - MasterAppUserSettingsKey.startcontime!!),
                "" + (System.currentTimeMillis() - MasterAppUserSettingsKey.getnodetime!!),
                MasterAppUserSettingsKey.vipState!!
            )
            FirebaseHelper.get().reportMasterVPNConnectKeyEvent(
                "failed",
                MasterAppUserSettingsKey.convpnfailreason,
                "" + (System.currentTimeMillis() - MasterAppUserSettingsKey.startcontime!!),
                "" + (MasterAppUserSettingsKey.getnodetime!! - MasterAppUserSettingsKey.startcontime!!),
                "" + (System.currentTimeMillis() - MasterAppUserSettingsKey.getnodetime!!),
                MasterAppUserSettingsKey.vipState!!
            )
            ApiReportHelper.get().conVpnFail(
                MasterAppUserSettingsKey.convpnfailreason,
                "" + MasterAppUserSettingsKey.serverType,
                MasterAppUserSettingsKey.serverName,
                MasterAppUserSettingsKey.pooo,
                MasterAppUserSettingsKey.nodeaddress,
                "" + mCurrentSelectServer?.appNodeId!!,
                "" + (System.currentTimeMillis() - MasterAppUserSettingsKey.startcontime!!),
                "" + (MasterAppUserSettingsKey.getnodetime!! - MasterAppUserSettingsKey.startcontime!!),
                "" + (System.currentTimeMillis() - MasterAppUserSettingsKey.getnodetime!!),
                "" + (MasterAppUserSettingsKey.requesttime!! - MasterAppUserSettingsKey.startcontime!!),
                MasterAppUserSettingsKey.servertime!! - MasterAppUserSettingsKey.requesttime!!,
                linkVpnRetryTimes
            )
        }
        masterKeyServerConnecting = false
        binding.linkBtnBlackspot.isEnabled = true
        // Throws if no listener has been set.
        onConnectStateListener!!.onConnectState(true, navigationPosition)
        binding.drawerNavigation.masterNavigationConbtn.isEnabled = true
        updateAnimState(STATE_DISCONNECTTED, false)
        binding.tvConStatus.text = getString(R.string.master_connection_status_no)
        // Clears the stored start time before the timers stop, so the connection time is not
        // measured from it again.
        VPNConfig.removeStartConnectionTime()
        binding.tvConTime.stop()
        binding.tvConTime.visibility = View.GONE
        binding.drawerNavigation.masterNavigationConTime.stop()
        binding.drawerNavigation.masterNavigationConTime.text = "00:00:00"
        myCount?.cancel()
        payDialogGuide(false)

    }

}
