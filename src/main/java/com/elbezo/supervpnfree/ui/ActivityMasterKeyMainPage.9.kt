package com.elbezo.supervpnfree.ui

import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.Toast

import com.appsflyer.AppsFlyerLib
import com.elbezo.keyvpnbase.MastrVPNKeyManager
import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey
import com.elbezo.keyvpnbase.appsflyerutil.ApiReportHelper
import com.elbezo.keyvpnbase.appsflyerutil.AppsflyerHelper
import com.elbezo.keyvpnbase.entitymodel.MasterNewServerModel
import com.elbezo.keyvpnbase.entitymodel.ReportUserBehaviorEventBody
import com.elbezo.keyvpnbase.masterdialog.MasterGuideKeyBugVIpDialog
import com.elbezo.keyvpnbase.masterdialog.MasterLoadingRequestDialog
import com.elbezo.keyvpnbase.masterdialog.MasterLogOutEmailDialog
import com.elbezo.keyvpnbase.utils.MasterKeyLogUtils
import com.elbezo.supervpnfree.R
import com.elbezo.supervpnfree.VPNApplication
import com.elbezo.supervpnfree.databinding.ActivityMasterkeyMainBinding
import com.elbezo.supervpnfree.ui.base.BaseActivity
import com.elbezo.supervpnfree.util.FirebaseHelper
import com.elbezo.supervpnfree.util.GooglePlayHelper
import com.elbezo.supervpnfree.util.NetUtils
import java.io.Serializable

/**
 * Main screen. One click handler routes every button by view id: connect and disconnect, server
 * choice, both drawers, sidebar links, premium entry points, and the version easter egg.
 */
class ActivityMasterKeyMainPage : BaseActivity<ActivityMasterkeyMainBinding>(), MastrVPNKeyManager.ConnectListener, GooglePlayHelper.ClickNotiLaunchApp, MasterGuideKeyBugVIpDialog.OnBtnClickListener, MasterLogOutEmailDialog.OnLogOutListener, View.OnClickListener {


    /**
     * May be null, in which case the loading dialog is simply not shown.
     */
    internal var masterKeyLoadingDialog: MasterLoadingRequestDialog? = null
    /**
     * Null until a server is known. Both connect buttons and the server picker check for null
     * before using it.
     */
    internal var mCurrentSelectServer: MasterNewServerModel? = null


    internal var reportList: MutableList<ReportUserBehaviorEventBody> = mutableListOf()
    /**
     * Used as the reset message id. It is 0, the same value as the disconnected state below, but
     * the two are unrelated.
     */
    private var MSG_TIMESTAMP_RESET = 0
    private var lastClickTimestamp: Long = 0
    private var clickCombo = 0
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the activity.
     */
    private val timestampResetHandler: Handler = Handler()
    private var navigationShowSource: String? = null
    /**
     * Passed to updateAnimState when the user disconnects.
     */
    private var STATE_DISCONNECTTED = 0
    /**
     * While true, the server picker cannot be opened.
     */
    internal var masterKeyServerConnecting = false


    internal var reportTimeInterval: Long = 0
    /**
     * Guards the behavior upload so only one batch is in flight from these buttons.
     */
    internal var isReportUserData = false


    override fun onClick(v: View?) {
        // Throws if the click arrives with a null view.
        when (v!!.id) {
            R.id.iv_logo -> if (binding.drawer.isDrawerOpen(Gravity.END)) {
                binding.drawer.closeDrawer(Gravity.END)
            } else {
                binding.drawer.openDrawer(Gravity.END)
            }

            R.id.iv_drawer_close -> {
                if (binding.drawer.isDrawerOpen(Gravity.END)) {
                    binding.drawer.closeDrawer(Gravity.END)
                } else {
                    binding.drawer.openDrawer(Gravity.END)
                }
            }

            R.id.tv_times_btn -> {
                ApiReportHelper.get().reportEventClickMainFlow()
                FirebaseHelper.get().reportEventClickMainFlow()
                AppsflyerHelper.get().reportEventClickMainFlow()
                // Throws if no remaining flow is stored. At 30 or more the sign page opens and its
                // result comes back with request code 777; below 30 the flow purchase page opens.
                val flow = MasterAppUserSettingsKey.getUserRemainFlow()!!
                if (flow >= 30) {
                    startActivityForResult(Intent(application, MasterFlowSignPage::class.java), 777)
                } else startActivity(
                    Intent(
                        application,
                        ActivityMasterBugFlowPage::class.java
                    )
                )
            }

            R.id.link_btn_blackspot -> {

                // With no server selected, nothing connects. The list is reloaded if a token
                // exists, otherwise a token is requested first. The toast asks the user to tap
                // again once loading finishes.
                if (mCurrentSelectServer == null) {
                    // No server yet: reload the server list (or fetch a token first) and ask the user to retry
                    if (!TextUtils.isEmpty(MasterAppUserSettingsKey.getAccessToken())) {
                        masterKeyLoadingDialog?.show(
                            resources.getString(R.string.master_key_loading)
                        )
                        homeViewModel.getCountryServiceList()
                    } else {
                        masterKeyLoadingDialog?.show(
                            resources.getString(R.string.master_key_loading)
                        )
                        homeViewModel.getTokenInfo(
                            MasterAppUserSettingsKey.adid,
                            AppsFlyerLib.getInstance().getAppsFlyerUID(this)
                        )
                    }
                    Toast.makeText(
                        this,
                        resources.getString(R.string.key_try_again),
                        Toast.LENGTH_LONG
                    ).show()

                    return
                }
                // Disconnect order: the view model is told with the stored credentials, then the
                // UI is set to disconnected, the reason is stored, and the tunnel is closed last.
                if (MastrVPNKeyManager.isVPNActive()) {

                    homeViewModel.disConnect(
                        MasterAppUserSettingsKey.getNick(),
                        MasterAppUserSettingsKey.getConvpnadress(),
                        MasterAppUserSettingsKey.getConvpnport(),
                        MasterAppUserSettingsKey.getPw(),
                    )
                    updateAnimState(STATE_DISCONNECTTED, false)
                    binding.tvConStatus.setText(getString(R.string.key_connection_status_success))
                    MasterAppUserSettingsKey.setDisvpntype("user_click_dis")
                    MastrVPNKeyManager.disconnect()

                } else {

                    if (!NetUtils.isNetworkConnected(this)) {

                        Toast.makeText(
                            this,
                            resources.getString(R.string.key_no_network_tip),
                            Toast.LENGTH_LONG
                        ).show()
                        return
                    }
                    // Connecting is blocked when the stored country is exactly "China", unless the
                    // easter egg flag is set. The same check guards the drawer connect button.
                    if (!MasterAppUserSettingsKey.easteregg && !TextUtils.isEmpty(
                            MasterAppUserSettingsKey.getCountry()
                        ) && "China" == MasterAppUserSettingsKey.getCountry()
                    ) {
                        chinaDialog()
                        return
                    }

                    // If connectAuth() returns false, this tap does nothing more apart from the
                    // report step below.
                    if (MastrVPNKeyManager.connectAuth()) {

                        clickStartConVPN()
                    }


                }
                // This runs after both the connect and the disconnect branch, but not after the
                // early returns above. It throws if the stored report time or data list is null.
                var nowtime = System.currentTimeMillis()
                // Seconds since the last report. For example, a report time 12,000 ms ago gives
                // 12, which passes the "> 10" test below.
                reportTimeInterval =
                    (nowtime - MasterAppUserSettingsKey.getReporttime()!!) / 1000
                MasterKeyLogUtils.d(
                    "相差时间：" + reportTimeInterval + ">>" + "数据大小>>" + MasterAppUserSettingsKey.getDatalist()!!.size
                )

                if (MasterAppUserSettingsKey.getDatalist()!!.size != 0 && reportTimeInterval > 10 && !isReportUserData) {
                    // The flag is set before the request, so another tap while it is true does not
                    // send the same batch again.
                    isReportUserData = true
                    reportList.addAll(MasterAppUserSettingsKey.getDatalist()!!)
                    // The stored list is cleared before the request is made, so from here on the
                    // entries exist only in reportList.
                    MasterAppUserSettingsKey.deleteDataList()
                    homeViewModel.userBehaviorDataReport(reportList)
                }


            }

            R.id.tv_sign_out -> {
                FirebaseHelper.get().reportSidebarMasterEvent("logout")
                dialogSignOut(MasterAppUserSettingsKey.getVipState() == 1)
            }

            R.id.tv_sign_in -> {
                FirebaseHelper.get().reportSidebarMasterEvent("login")
                val intent = Intent(this, ActivityMasterKeyRegister::class.java)
                intent.putExtra("referrer", "main_page")
                startActivity(intent)
            }

            R.id.rl_drawer_menu_share_panel -> {
                FirebaseHelper.get().reportSidebarMasterEvent("share")
                val shareIntent = Intent()
                shareIntent.setAction(Intent.ACTION_SEND)
                shareIntent.setType("text/plain")
                shareIntent.putExtra(
                    Intent.EXTRA_SUBJECT, resources
                        .getString(R.string.share_this_app)
                )
                shareIntent.putExtra(
                    Intent.EXTRA_TEXT, resources
                        .getString(R.string.share_text)
                            + "https://share-link.example/app"
                )
                startActivity(
                    Intent.createChooser(
                        shareIntent, resources
                            .getString(R.string.share_this_app)
                    )
                )


            }

            R.id.master_con_select_country -> {
                // Changing server is refused while a connection attempt is in progress.
                if (!masterKeyServerConnecting) {
                    if (MastrVPNKeyManager.isVPNActive()) {
                        // Speeds are sent as the on-screen text joined with its unit, for example
                        // "1.2" and "MB/s" give "1.2 MB/s". With no server selected, the node id
                        // is sent as the text "null".
                        FirebaseHelper.get().reportChangeServerMasterEvent(
                            "on",
                            binding.tvDownload.getText().toString() + " " + binding.tvDownloadUnit.getText()
                                .toString(),
                            binding.tvUpload.getText().toString() + " " + binding.tvUploadUnit.getText()
                                .toString(),
                            "" + mCurrentSelectServer?.getAppNodeId()
                        )
                        ApiReportHelper.get().reportChangeServer(
                            "on",
                            binding.tvDownload.getText().toString() + " " + binding.tvDownloadUnit.getText()
                                .toString(),
                            binding.tvUpload.getText().toString() + " " + binding.tvUploadUnit.getText()
                                .toString(),
                            "" + mCurrentSelectServer?.getAppNodeId()
                        )
                    } else {
                        // While disconnected, the speed fields are sent empty.
                        FirebaseHelper.get().reportChangeServerMasterEvent(
                            "off",
                            "",
                            "", "" + mCurrentSelectServer?.getAppNodeId()
                        )
                        ApiReportHelper.get().reportChangeServer(
                            "off",
                            "",
                            "", "" + mCurrentSelectServer?.getAppNodeId()
                        )
                    }
                    // The change-server event has already been reported at this point. Unlike the
                    // connect buttons, a missing server only shows a toast and reloads nothing.
                    if (mCurrentSelectServer == null) {
                        if (!NetUtils.isNetworkConnected(this)) {

                            Toast.makeText(
                                this,
                                resources.getString(R.string.key_no_network_tip),
                                Toast.LENGTH_LONG
                            ).show()
                        } else {
                            Toast.makeText(
                                this,
                                resources.getString(R.string.key_try_again),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                        return
                    }
                    // The picker gets the current server and whether the VPN is active. Its choice
                    // returns under request code 888.
                    val intent = Intent(this, ActivityMasterKeyServerSelect::class.java)
                    intent.putExtra("isActive", MastrVPNKeyManager.isVPNActive())
                    if (mCurrentSelectServer != null) intent.putExtra(
                        "server",
                        mCurrentSelectServer as Serializable?
                    )
                    startActivityForResult(intent, 888)
                } else {
                    Toast.makeText(
                        this,
                        resources.getString(R.string.key_server_connecting_tip),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            // Closing the left drawer swaps the static arrow for the animated one and restarts the
            // animation from a fresh file.
            R.id.master_navigation_btn -> if (binding.drawer.isDrawerOpen(Gravity.START)) {
                binding.drawer.closeDrawer(Gravity.START)
                binding.masterNavigationArrow.setVisibility(View.GONE)
                binding.masterNavigationArrowAnim.setVisibility(View.VISIBLE)
                binding.masterNavigationArrowAnim.cancelAnimation()

                // The comparison is case-sensitive. Only the exact language code "ar" gets the
                // separate animation file.
                if (MasterAppUserSettingsKey.getCurrentLanguage(this).equals("ar", false)) {
                    binding.masterNavigationArrowAnim.setAnimation("navigation_arrow_ayu.json")
                } else {
                    binding.masterNavigationArrowAnim.setAnimation("navigation_arrow.json")
                }

                binding.masterNavigationArrowAnim.playAnimation();
            } else {
                binding.drawer.openDrawer(Gravity.START)

                // Records that the drawer was opened by the user rather than by the app.
                navigationShowSource = "manual"
                binding.drawerNavigation.masterNavigationArrow.setImageResource(R.drawable.master_side_button_arrow_open)
                binding.masterNavigationArrowAnim.setVisibility(View.GONE)
                binding.masterNavigationArrowAnim.cancelAnimation()


            }


            R.id.rl_drawer_menu_rate_us_panel -> {
                FirebaseHelper.get().reportSidebarMasterEvent("rateus")
                VPNApplication.toGooglePlay()
            }

            R.id.rl_drawer_menu_help_panel -> {
                FirebaseHelper.get().reportSidebarMasterEvent("help")


                ActivityMasterKeyWebPage.skin(
                    getString(R.string.master_help_title),
                    "https://app-site.example/help.html"
                )
            }

            R.id.rl_drawer_menu_settings_panel -> {
                FirebaseHelper.get().reportSidebarMasterEvent("protocolsetting")

                startActivity(Intent(this, ActivityMasterKeyProtocolSetting::class.java))
            }

            R.id.rl_drawer_menu_policy_panel -> {
                FirebaseHelper.get().reportSidebarMasterEvent("privacy policy")

                ActivityMasterKeyWebPage.skin(
                    getString(R.string.master_policy),
                    "https://app-site.example/policy.html"
                )
            }

            // Only a tap that comes within 500 ms of the previous one adds to the count, so the
            // first tap of a series adds nothing. The flag is set once the count passes 5, and the
            // count then restarts at 0.
            R.id.tv_version -> {
                // More than five quick taps on the version unlock the easter egg
                val now: Long = System.currentTimeMillis()
                if (now - lastClickTimestamp < 500) {
                    clickCombo++
                }
                if (clickCombo > 5) {
                    clickCombo = 0
                    // While this flag is set, both connect buttons skip the China dialog.
                    MasterAppUserSettingsKey.setEasteregg(true)
                }
                // A single pending reset message is kept: the old one is removed before a new one
                // is queued 1000 ms ahead.
                timestampResetHandler.removeMessages(MSG_TIMESTAMP_RESET)
                timestampResetHandler.sendEmptyMessageDelayed(MSG_TIMESTAMP_RESET, 1000)
                lastClickTimestamp = now
            }

            R.id.rl_drawer_menu_terms_panel -> {
                FirebaseHelper.get().reportSidebarMasterEvent("termsofservices")

                ActivityMasterKeyWebPage.skin(
                    getString(R.string.master_terms_title),
                    "https://app-site.example/terms.html"
                )
            }

            R.id.rl_premium_info_panel -> {
                if (MasterAppUserSettingsKey.getVipState() == 1) {
                    Toast.makeText(
                        this,
                        resources.getString(R.string.master_vip_uesr_click_tip), Toast.LENGTH_LONG
                    ).show()
                } else {
                    ApiReportHelper.get().premiumGuidClick("setting", "setting_page")

                    FirebaseHelper.get().reportMasterGuideKeyEvent("setting", "limit_free_server")
                    AppsflyerHelper.get().reportBugMasterVIPEvent("setting")

                    startActivity(Intent(this, ActivityMasterKeyGoogleProduct::class.java))
                }
            }

            R.id.rl_premium_panel -> {

                FirebaseHelper.get().reportMasterGuideKeyEvent("main_bottom_premium", "limit_free_server")
                AppsflyerHelper.get().reportBugMasterVIPEvent("main_bottom_premium")
                ApiReportHelper.get().premiumGuidClick("main_bottom_premium", "main_page")

                startActivity(Intent(this@ActivityMasterKeyMainPage, ActivityMasterKeyGoogleProduct::class.java))

            }

            R.id.key_bugvip_premium -> {
                ApiReportHelper.get().premiumGuidClick("main_right_top_premium", "main_page")

                FirebaseHelper.get().reportMasterGuideKeyEvent(
                    "main_right_top_premium",
                    "limit_free_server"
                )
                AppsflyerHelper.get().reportBugMasterVIPEvent("main_right_top_premium")

                startActivity(Intent(this@ActivityMasterKeyMainPage, ActivityMasterKeyGoogleProduct::class.java))

            }

            // This mirrors the main connect button. It also sends its own nav click events and
            // keeps the drawer's button and status text in step with the main screen.
            R.id.master_navigation_conbtn -> {
                if (mCurrentSelectServer == null) {
                    // No server yet: reload the server list (or fetch a token first) and ask the user to retry
                    if (!TextUtils.isEmpty(MasterAppUserSettingsKey.getAccessToken())) {
                        masterKeyLoadingDialog?.show(
                            resources.getString(R.string.master_key_loading)
                        )
                        homeViewModel.getCountryServiceList()
                    } else {
                        masterKeyLoadingDialog?.show(
                            resources.getString(R.string.master_key_loading)
                        )
                        homeViewModel.getTokenInfo(
                            MasterAppUserSettingsKey.adid,
                            AppsFlyerLib.getInstance().getAppsFlyerUID(this)
                        )
                    }
                    Toast.makeText(
                        this,
                        resources.getString(R.string.key_try_again),
                        Toast.LENGTH_LONG
                    ).show()

                    return
                }
                if (MastrVPNKeyManager.isVPNActive()) {
                    homeViewModel.disConnect(
                        MasterAppUserSettingsKey.getNick(),
                        MasterAppUserSettingsKey.getConvpnadress(),
                        MasterAppUserSettingsKey.getConvpnport(),
                        MasterAppUserSettingsKey.getPw()
                    )
                    FirebaseHelper.get().reportClickNavDisconnect()
                    AppsflyerHelper.get().reportClickNavDisconnect()
                    ApiReportHelper.get().reportClickNavDisconnect()
                    // Both buttons are re-enabled so either one can start the next connection.
                    binding.linkBtnBlackspot.setEnabled(true)
                    updateAnimState(STATE_DISCONNECTTED, false)
                    binding.tvConStatus.setText(getString(R.string.key_connection_status_success))
                    binding.drawerNavigation.masterNavigationConbtn.setEnabled(true)
                    binding.drawerNavigation.masterConnectState.setText(getString(R.string.key_connection_status_success))
                    MasterAppUserSettingsKey.setDisvpntype("user_click_dis")
                    MastrVPNKeyManager.disconnect()
                } else {
                    if (!NetUtils.isNetworkConnected(this)) {

                        Toast.makeText(
                            this,
                            resources.getString(R.string.key_no_network_tip),
                            Toast.LENGTH_LONG
                        ).show()
                        return
                    }
                    if (!MasterAppUserSettingsKey.easteregg && !TextUtils.isEmpty(
                            MasterAppUserSettingsKey.getCountry()
                        ) && "China" == MasterAppUserSettingsKey.getCountry()
                    ) {
                        chinaDialog()
                        return
                    }
                    // The nav connect events are reported only when connectAuth() allows the
                    // connection.
                    if (MastrVPNKeyManager.connectAuth()) {
                        FirebaseHelper.get().reportClickNavConnect()
                        AppsflyerHelper.get().reportClickNavConnect()
                        ApiReportHelper.get().reportClickNavConnect()
                        clickStartConVPN()
                    }

                }
                var nowtime = System.currentTimeMillis()
                reportTimeInterval =
                    (nowtime - MasterAppUserSettingsKey.getReporttime()!!) / 1000
                MasterKeyLogUtils.d(
                    "相差时间：" + reportTimeInterval + ">>" + "数据大小>>" + MasterAppUserSettingsKey.getDatalist()!!.size
                )
                if (MasterAppUserSettingsKey.getDatalist()!!.size != 0 && reportTimeInterval > 10 && !isReportUserData) {
                    isReportUserData = true
                    reportList.addAll(MasterAppUserSettingsKey.getDatalist()!!)
                    MasterAppUserSettingsKey.deleteDataList()
                    homeViewModel.userBehaviorDataReport(reportList)

                }

            }


        }
    }

}
