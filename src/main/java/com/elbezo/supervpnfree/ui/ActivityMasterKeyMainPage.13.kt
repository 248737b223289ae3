package com.elbezo.supervpnfree.ui

import android.animation.ValueAnimator
import android.os.Handler
import android.view.View
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.elbezo.keyvpnbase.MastrVPNKeyManager
import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey
import com.elbezo.keyvpnbase.appsflyerutil.ApiReportHelper
import com.elbezo.keyvpnbase.appsflyerutil.AppsflyerHelper
import com.elbezo.keyvpnbase.entitymodel.MasterNewServerModel
import com.elbezo.keyvpnbase.masterdialog.MasterGuideKeyBugVIpDialog
import com.elbezo.keyvpnbase.masterdialog.MasterLogOutEmailDialog
import com.elbezo.keyvpnbase.net.TrafficManager
import com.elbezo.keyvpnbase.utils.MasterKeyLogUtils
import com.elbezo.keyvpnbase.utils.VPNConfig
import com.elbezo.supervpnfree.R
import com.elbezo.supervpnfree.databinding.ActivityMasterkeyMainBinding
import com.elbezo.supervpnfree.ui.base.BaseActivity
import com.elbezo.supervpnfree.util.FirebaseHelper
import com.elbezo.supervpnfree.util.GooglePlayHelper
import java.io.File

class ActivityMasterKeyMainPage : BaseActivity<ActivityMasterkeyMainBinding>(),
    MastrVPNKeyManager.ConnectListener,
    GooglePlayHelper.ClickNotiLaunchApp,
    MasterGuideKeyBugVIpDialog.OnBtnClickListener,
    MasterLogOutEmailDialog.OnLogOutListener,
    View.OnClickListener {

    //连接时
    private fun playRkIn() {
        binding.svgaRkIn.visibility = View.VISIBLE
        binding.svgaRkWait.visibility = View.GONE
        binding.svgaRkOut.visibility = View.GONE
        // A single loop makes onFinished fire, which hands over to the wait animation.
        binding.svgaRkIn.loops = 1
        binding.svgaRkIn.callback = object : SVGACallback {
            override fun onPause() {}
            override fun onRepeat() {}
            override fun onStep(frame: Int, percentage: Double) {}
            override fun onFinished() {
                MasterKeyLogUtils.e("火箭升起动画结束》》》${masterKeyServerConnecting}")

                // With channel type 1 the wait animation follows only if a connection is still in
                // progress; every other channel type always moves on to the wait animation.
                when (mCurrentSelectServer?.channelType) {
                    1 -> {
                        if (masterKeyServerConnecting) {
                            playRkWait()
                        }
                    }
                    else -> {
                        playRkWait()
                   }
                }

            }
        }
        binding.svgaRkIn.startAnimation()
    }

    //等待时
    private fun playRkWait() {
        binding.svgaRkWait.visibility = View.VISIBLE
        vpnConnectingAnim()
        binding.svgaRkOut.visibility = View.GONE
    }

    private fun vpnConnectingAnim() {
        val parser = SVGAParser(this)
        parser.decodeFromAssets(
            "rk_wait.svga",
            object : SVGAParser.ParseCompletion {
                override fun onComplete(svgaVideoEntity: SVGAVideoEntity) {
                    // Both rocket views are stopped before the decoded wait entity is swapped in,
                    // so the launch animation does not keep running under it.
                    binding.svgaRkWait?.run {
                        binding.svgaRkIn.stopAnimation(true)
                        binding.svgaRkWait.stopAnimation(true)
                        videoItem = svgaVideoEntity
                        stepToFrame(0, true)
                        // A loop count of 0 makes the wait animation repeat until it is stopped.
                        loops = 0
                    }
                }

                override fun onError() {}
            },
            object : SVGAParser.PlayCallback {
                override fun onPlay(file: List<File>) {}
            }
        )
        binding.svgaRkWait.startAnimation()
        binding.svgaRkWait.callback = object : SVGACallback {
            override fun onPause() {}
            override fun onRepeat() {}
            override fun onStep(frame: Int, percentage: Double) {}
            override fun onFinished() {}
        }
    }

    //连接成功
    private fun playRkOut() {
        binding.svgaRkIn.visibility = View.GONE
        binding.svgaRkWait.visibility = View.GONE
        binding.svgaRkWait.stopAnimation(true)
        binding.svgaRkOut.visibility = View.VISIBLE
        MasterKeyLogUtils.e("火箭飞出去>>>>")
        // Progress runs from the ring's current position to the end instead of restarting at 0.
        binding.lottieRing1Point.setMinAndMaxProgress(binding.lottieRing1Point.progress, 1f)
        binding.svgaRkOut.loops = 1
        binding.svgaRkOut.callback = object : SVGACallback {
            override fun onPause() {}
            override fun onRepeat() {}
            override fun onStep(frame: Int, percentage: Double) {}
            override fun onFinished() {
                vpnConnectedUpdateAnimStatePartB()

            }
        }
        // Stopping first makes a repeated call restart the launch animation from its first frame.
        binding.svgaRkOut.stopAnimation(true)
        binding.svgaRkOut.startAnimation()
    }

    override fun onDisconnect() {
        MasterKeyLogUtils.e(TAG + "onDisconnect()")
        // This runs before the early return, so pending flow updates are removed on every
        // disconnect.
        handlerFlow?.removeCallbacks(runnableFlow!!)
        if (!linkErrorDis) {
            return
        }
        binding.tvConTime.stop()
        binding.tvConTime.visibility = View.GONE
        binding.drawerNavigation.masterNavigationConTime.stop()
        binding.drawerNavigation.masterNavigationConTime.text = "00:00:00"
        binding.drawerNavigation.masterConnectState.text =
            getString(R.string.master_navigation_not_connect)
        binding.drawerNavigation.masterNavigationDot.visibility = View.GONE
        // The flag makes these disconnect reports go out at most once while it stays true.
        if (!linkVPNtimeoutdis) {
            linkVPNtimeoutdis = true
            AppsflyerHelper.get()
                .reportVPNMasterDisConnectEvent(
                    "success",
                    "",
                    MasterAppUserSettingsKey.getVipState()!!,
                    mCurrentSelectServer
                )
            FirebaseHelper.get()
                .reportMasterVPNDisKeyConEvent(
                    "success",
                    "",
                    MasterAppUserSettingsKey.getVipState()!!
                )

            ApiReportHelper.get().disVpnCon()
        }
        // In auto-reconnect mode the UI shows the connecting state and returns early, so the saved
        // server types, traffic stats and start time stay as they are.
        if (isAutoConDownTime) {
            binding.tvConTime.stop()
            binding.tvConTime.visibility = View.GONE
            binding.drawerNavigation.masterNavigationConTime.stop()
            binding.drawerNavigation.masterNavigationConTime.text = "00:00:00"
            binding.drawerNavigation.masterConnectState.text =
                getString(R.string.master_navigation_ing)
            binding.drawerNavigation.masterNavigationDot.visibility = View.VISIBLE
            //开启动画
            valueAnimator = ValueAnimator.ofInt(0, 4).setDuration(1000)
            // -1 is ValueAnimator.INFINITE, so the dots keep cycling until the animator is
            // cancelled.
            valueAnimator?.repeatCount = -1
            valueAnimator?.addUpdateListener { animator: ValueAnimator ->
                val intValue = animator.animatedValue as Int
                binding.drawerNavigation.masterNavigationDot.text =
                    scoreText[intValue % scoreText.size]
            }
            valueAnimator?.start()
            disConnectAnim()
            return
        }
        if (myCount != null) {
            myCount!!.cancel()
        }
        // -1 clears the stored server type and free type.
        MasterAppUserSettingsKey.setServerType(-1)
        MasterAppUserSettingsKey.setServerFreeType(-1)
        masterKeyServerConnecting = false
        //停止动画
        if (!vpnConnecCancel) {
            TrafficManager.stop()
            updateAnimState(STATE_DISCONNECTTED, false)
            disConnectAnim()
            VPNConfig.removeStartConnectionTime()
        }
    }

    /**
     * Resets the status text and both connection timers, the main one and the drawer one.
     */
    private fun disConnectAnim() {
        binding.tvConStatus.text = getString(R.string.master_connection_status_no)
        binding.tvConTime.stop()
        binding.tvConTime.visibility = View.GONE
        binding.drawerNavigation.masterNavigationConTime.stop()
        binding.drawerNavigation.masterNavigationConTime.text = "00:00:00"
    }

    var mCurrentSelectServer: MasterNewServerModel? = null

    private lateinit var TAG: String

    private var vpnConnecCancel = false

    var isAutoConDownTime = false

    private var linkErrorDis = false

    private var linkVPNtimeoutdis = false

    private var valueAnimator: ValueAnimator? = null
    private lateinit var scoreText: Array<String>
    private var myCount: MyCount? = null

    var masterKeyServerConnecting = false

    private var STATE_DISCONNECTTED = 0

    private var handlerFlow: Handler? = null
    private var runnableFlow: Runnable? = null
}
