package com.elbezo.supervpnfree.ui

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.RotateAnimation
import android.widget.Chronometer
import com.elbezo.keyvpnbase.MastrVPNKeyManager
import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey
import com.elbezo.keyvpnbase.entitymodel.MasterNewServerModel
import com.elbezo.keyvpnbase.masterdialog.MasterGuideKeyBugVIpDialog
import com.elbezo.keyvpnbase.masterdialog.MasterLoadingRequestDialog
import com.elbezo.keyvpnbase.masterdialog.MasterLogOutEmailDialog
import com.elbezo.keyvpnbase.utils.AppUtils
import com.elbezo.keyvpnbase.utils.VPNConfig
import com.elbezo.supervpnfree.R
import com.elbezo.supervpnfree.databinding.ActivityMasterkeyMainBinding
import com.elbezo.supervpnfree.ui.base.BaseActivity
import com.elbezo.supervpnfree.util.GooglePlayHelper

// The main screen activity: sets up the views and listeners, starts the connection timers and
// the rotating ring animations, and fills in the navigation drawer.
class ActivityMasterKeyMainPage : BaseActivity<ActivityMasterkeyMainBinding>(),
    MastrVPNKeyManager.ConnectListener, View.OnClickListener,
    MasterLogOutEmailDialog.OnLogOutListener, MasterGuideKeyBugVIpDialog.OnBtnClickListener,
    GooglePlayHelper.ClickNotiLaunchApp {
    /**
     * Codes passed to updateAnimState to choose the ring animation state.
     */
    private var STATE_CONNECTTED = 0
    var STATE_CON_ING = 1
    var STATE_DISCONNECTTING = 2
    private var STATE_DISCONNECTTED = 3
    private var ring1PointAnim: RotateAnimation? = null
    private var ring2Anim: RotateAnimation? = null


    private var guideUserRechargeDialog: MasterGuideKeyBugVIpDialog? = null
    private var masterKeyLoadingDialog: MasterLoadingRequestDialog? = null


    private var mCurrentSelectServer: MasterNewServerModel? = null


    private fun initView() {
        masterKeyLoadingDialog = MasterLoadingRequestDialog(this)
        // Fill in the home server only when none has been chosen yet.
        if (mCurrentSelectServer == null) {
            this.updateHomeServer()
        }
        guideUserRechargeDialog = MasterGuideKeyBugVIpDialog(this).also {
            it.setmBtnClickListener(this)
        }
        logOutDialog = MasterLogOutEmailDialog(this)
        logOutDialog?.setLogOutListener(this)
        getHomeViewModel().getNavigationNodeList(
            MasterAppUserSettingsKey.pushAdType,
            MasterAppUserSettingsKey.pushOrigin
        )
        // When a connection is already up, both timers resume from the stored start time instead
        // of restarting.
        if (MastrVPNKeyManager.isVPNActive()) {

            // Stop before swapping the listener and base, so no tick runs with the old listener or
            // base while they are replaced.
            binding.tvConTime.stop()
            binding.tvConTime.visibility = View.VISIBLE
            binding.tvConTime.onChronometerTickListener =
                Chronometer.OnChronometerTickListener {
                    // Elapsed time is wall-clock milliseconds since base, so base must hold a
                    // System.currentTimeMillis() value such as VPNConfig.startConnectionTime. For
                    // example, 3,725,000 ms gives h=1, m=2, s=5 and shows "01:02:05".
                    val time = System.currentTimeMillis() - it.base
                    var h = (time / 3600000).toInt()
                    var m = (time - h * 3600000).toInt() / 60000
                    var s = (time - h * 3600000 - m * 60000).toInt() / 1000
                    // Only values below 10 get a leading zero, and hours are not capped, so 100
                    // hours or more show three digits.
                    var hh: String = if (h < 10)
                        "0$h"
                    else
                        "" + h.toString()
                    var mm: String = if (m < 10)
                        "0$m"
                    else
                        "" + m.toString()
                    var ss: String = if (s < 10)
                        "0$s"
                    else
                        "" + s.toString()
                    binding.tvConTime.text = "$hh:$mm:$ss"
                }

            // Base is set before start() so the first tick counts from the stored connection
            // start, not from zero.
            binding.tvConTime.base = VPNConfig.startConnectionTime

            binding.tvConTime.start()
            binding.tvConStatus.text = getString(R.string.key_connection_status_success)


            // The drawer timer uses the same elapsed-time formatting as the main timer so both
            // show the same value.
            binding.drawerNavigation.masterNavigationConTime.stop()
            binding.drawerNavigation.masterNavigationConTime.onChronometerTickListener =
                Chronometer.OnChronometerTickListener {
                    val time = System.currentTimeMillis() - it.base
                    var h = (time / 3600000).toInt()
                    var m = (time - h * 3600000).toInt() / 60000
                    var s = (time - h * 3600000 - m * 60000).toInt() / 1000
                    var hh: String = if (h < 10)
                        "0$h"
                    else
                        "" + h.toString()
                    var mm: String = if (m < 10)
                        "0$m"
                    else
                        "" + m.toString()
                    var ss: String = if (s < 10)
                        "0$s"
                    else
                        "" + s.toString()
                    binding.drawerNavigation.masterNavigationConTime.text = "$hh:$mm:$ss"
                }

            binding.drawerNavigation.masterNavigationConTime.base = VPNConfig.startConnectionTime

            binding.drawerNavigation.masterNavigationConTime.start()
            binding.drawerNavigation.masterConnectState.text =
                getString(R.string.master_navigation_dis)
            binding.drawerNavigation.masterNavigationDot.visibility = View.GONE

            updateAnimState(STATE_CONNECTTED, false)
        } else {
            getHomeViewModel().getAddressInfo()
            binding.tvConStatus.text = getString(R.string.master_connection_status_no)

            // This chronometer is not started when disconnected, so its text is set to zero by
            // hand.
            binding.drawerNavigation.masterNavigationConTime.text = "00:00:00"
            binding.drawerNavigation.masterConnectState.text =
                getString(R.string.master_navigation_not_connect)
            binding.drawerNavigation.masterNavigationDot.visibility = View.GONE

            updateAnimState(STATE_DISCONNECTTED, false)
        }

        binding.ivLogo.setOnClickListener(this)
        binding.linkBtnBlackspot.setOnClickListener(this)
        binding.masterConSelectCountry.setOnClickListener(this)
        binding.keyBugvipPremium.setOnClickListener(this)
        binding.rlPremiumPanel.setOnClickListener(this)
        binding.tvTimesBtn.setOnClickListener(this)
        binding.masterNavigationBtn.setOnClickListener(this)
    }

    fun initAnim() {
        var toDegrees = 360f
        ring1PointAnim = RotateAnimation(
            0f,
            toDegrees,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f
        )
        // One full turn per second, repeating with no end, pivoting on the view's centre.
        ring1PointAnim!!.duration = 1000
        ring1PointAnim!!.repeatCount = ObjectAnimator.INFINITE
        // The second ring turns the opposite way from the first.
        toDegrees = -360f
        ring2Anim = RotateAnimation(
            0f,
            toDegrees,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f
        )
        ring2Anim!!.duration = 1000
        ring2Anim!!.repeatCount = ObjectAnimator.INFINITE
    }

    private fun initDrawerView() {
        // Integer division comes first: a width of 1080 gives 1080 / 7 = 154, then 154 * 6 = 924
        // px.
        binding.navView.layoutParams.width = resources.displayMetrics.widthPixels / 7 * 6
        // Assigning layoutParams back requests a new layout; changing only the width field would
        // not.
        binding.navView.layoutParams = binding.navView.layoutParams

        binding.drawerContent.ivDrawerClose.setOnClickListener(this)
        binding.drawerContent.tvSignIn.setOnClickListener(this)
        binding.drawerContent.tvSignOut.setOnClickListener(this)
        binding.drawerContent.rlPremiumInfoPanel.setOnClickListener(this)
        binding.drawerContent.rlDrawerMenuSettingsPanel.setOnClickListener(this)
        binding.drawerContent.rlDrawerMenuRateUsPanel.setOnClickListener(this)
        binding.drawerContent.rlDrawerMenuSharePanel.setOnClickListener(this)
        binding.drawerContent.rlDrawerMenuHelpPanel.setOnClickListener(this)
        binding.drawerContent.rlDrawerMenuTermsPanel.setOnClickListener(this)
        binding.drawerContent.rlDrawerMenuPolicyPanel.setOnClickListener(this)


        binding.drawerContent.tvVersion.text = "${resources.getString(R.string.key_setting_version)}${AppUtils.getVersionName()}"

        binding.drawerContent.tvVersion.setOnClickListener(this)


    }

    private var logOutDialog: MasterLogOutEmailDialog? = null



}
