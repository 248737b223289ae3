package com.elbezo.supervpnfree.ui

import android.content.Intent
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import com.elbezo.keyvpnbase.MastrVPNKeyManager
import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey
import com.elbezo.keyvpnbase.appsflyerutil.ApiReportHelper
import com.elbezo.keyvpnbase.masterdialog.MasterGuideKeyBugVIpDialog
import com.elbezo.keyvpnbase.masterdialog.MasterLogOutEmailDialog
import com.elbezo.keyvpnbase.utils.MasterKeyLogUtils
import com.elbezo.keyvpnbase.viewmodel.HomePeachesViewModel
import com.elbezo.supervpnfree.R
import com.elbezo.supervpnfree.databinding.ActivityMasterkeyMainBinding
import com.elbezo.supervpnfree.ui.base.BaseActivity
import com.elbezo.supervpnfree.util.GooglePlayHelper

class ActivityMasterKeyMainPage : BaseActivity<ActivityMasterkeyMainBinding>(),
    MastrVPNKeyManager.ConnectListener, GooglePlayHelper.ClickNotiLaunchApp,
    MasterGuideKeyBugVIpDialog.OnBtnClickListener,
    MasterLogOutEmailDialog.OnLogOutListener, View.OnClickListener {
    /**
     * Constructed directly on first access, not obtained from a provider, so each activity
     * instance owns its own copy.
     */
    private val homeViewModel: HomePeachesViewModel by lazy { HomePeachesViewModel() }

    var handlerFlow: Handler? = null
    var runnableFlow: Runnable? = null

    private var onConnectStateListener: OnConnectStateListener? = null

    interface OnConnectStateListener {
        fun onConnectState(connectState: Boolean?, position: Int)
    }

    override val layoutId: Int
        get() = R.layout.activity_masterkey_main

    override fun onLaunchApp(code: Int) {
        MasterKeyLogUtils.e("setClickNotiLaunchApp")
        // The click on the other app is reported before this page is started again.
        ApiReportHelper.get().reportOtherAppClick(MasterAppUserSettingsKey.otherapppackagename)
        val intent = Intent(this, ActivityMasterKeyMainPage::class.java)
        startActivity(intent)
    }

    /**
     * Passing null clears the listener.
     */
    fun setOnConnectStateListener(mOnConnectStateListener: OnConnectStateListener?) {
        onConnectStateListener = mOnConnectStateListener
    }

    // Refreshes the remaining user flow and schedules the next run one minute later
    private fun rotationFlow() {
        homeViewModel.userFlowRemain()
        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread that has one, such as the main thread.
        handlerFlow = Handler()
        // runnableFlow must be assigned before this runs, or the !! throws. The delay is 1 × 60000
        // ms, so 60 seconds. A new Handler is made on every call.
        handlerFlow!!.postDelayed(runnableFlow!!, (1 * 60000).toLong())
    }

    /**
     * Gives press feedback by shrinking a view to 98% on ACTION_DOWN and restoring 100% on
     * ACTION_UP. No other action changes the scale.
     */
    fun buttonPressEffect() {
        binding.masterConSelectCountry.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    binding.masterConSelectCountry.setScaleX(0.98f)
                    binding.masterConSelectCountry.setScaleY(0.98f)
                } else if (event.action == MotionEvent.ACTION_UP) {
                    binding.masterConSelectCountry.setScaleX(1f)
                    binding.masterConSelectCountry.setScaleY(1f)
                }
                // Returning false leaves the event unconsumed, so the view's click listener still
                // fires after the scale change.
                return false
            }
        })
        binding.rlPremiumPanel.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    binding.rlPremiumPanel.setScaleX(0.98f)
                    binding.rlPremiumPanel.setScaleY(0.98f)
                } else if (event.action == MotionEvent.ACTION_UP) {
                    binding.rlPremiumPanel.setScaleX(1f)
                    binding.rlPremiumPanel.setScaleY(1f)
                }
                return false
            }
        })
        binding.ivLogo.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    binding.ivLogo.setScaleX(0.98f)
                    binding.ivLogo.setScaleY(0.98f)
                } else if (event.action == MotionEvent.ACTION_UP) {
                    binding.ivLogo.setScaleX(1f)
                    binding.ivLogo.setScaleY(1f)
                }
                return false
            }
        })
        binding.keyBugvipPremium.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    binding.keyBugvipPremium.setScaleX(0.98f)
                    binding.keyBugvipPremium.setScaleY(0.98f)
                } else if (event.action == MotionEvent.ACTION_UP) {
                    binding.keyBugvipPremium.setScaleX(1f)
                    binding.keyBugvipPremium.setScaleY(1f)
                }
                return false
            }
        })
        // Touches on linkBtnBlackspot scale three other views (the panel background, ivStart and
        // tvConStatus) rather than the button itself, so the whole connect control appears to
        // shrink together.
        binding.linkBtnBlackspot.setOnTouchListener(object :
            View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    binding.rlLinkBtnBlackspotPanelBg.setScaleX(0.98f)
                    binding.rlLinkBtnBlackspotPanelBg.setScaleY(0.98f)
                    binding.ivStart.setScaleX(0.98f)
                    binding.ivStart.setScaleY(0.98f)
                    binding.tvConStatus.setScaleX(0.98f)
                    binding.tvConStatus.setScaleY(0.98f)
                } else if (event.action == MotionEvent.ACTION_UP) {
                    binding.rlLinkBtnBlackspotPanelBg.setScaleX(1f)
                    binding.rlLinkBtnBlackspotPanelBg.setScaleY(1f)
                    binding.ivStart.setScaleX(1f)
                    binding.ivStart.setScaleY(1f)
                    binding.tvConStatus.setScaleX(1f)
                    binding.tvConStatus.setScaleY(1f)
                }
                return false
            }
        })
        // The drawer's premium panel shrinks along with its VIP icon and "go" label, so all three
        // move as one.
        binding.drawerContent.rlPremiumInfoPanel.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    binding.drawerContent.rlPremiumInfoPanel.setScaleX(0.98f)
                    binding.drawerContent.rlPremiumInfoPanel.setScaleY(0.98f)
                    binding.drawerContent.ivDrawerPremiumVip.setScaleX(0.98f)
                    binding.drawerContent.ivDrawerPremiumVip.setScaleY(0.98f)
                    binding.drawerContent.tvDrawerVipGo.setScaleX(0.98f)
                    binding.drawerContent.tvDrawerVipGo.setScaleY(0.98f)
                } else if (event.action == MotionEvent.ACTION_UP) {
                    binding.drawerContent.rlPremiumInfoPanel.setScaleX(1f)
                    binding.drawerContent.rlPremiumInfoPanel.setScaleY(1f)
                    binding.drawerContent.ivDrawerPremiumVip.setScaleX(1f)
                    binding.drawerContent.ivDrawerPremiumVip.setScaleY(1f)
                    binding.drawerContent.tvDrawerVipGo.setScaleX(1f)
                    binding.drawerContent.tvDrawerVipGo.setScaleY(1f)
                }
                return false
            }
        })
    }
}
