package com.elbezo.supervpnfree.ui

import android.animation.ValueAnimator
import android.content.Intent
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import androidx.core.view.GravityCompat
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.elbezo.keyvpnbase.MastrVPNKeyManager
import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey
import com.elbezo.keyvpnbase.appsflyerutil.ApiReportHelper
import com.elbezo.keyvpnbase.appsflyerutil.AppsflyerHelper
import com.elbezo.keyvpnbase.entitymodel.MasterNewServerModel
import com.elbezo.keyvpnbase.masterdialog.MasterGuideKeyBugVIpDialog
import com.elbezo.keyvpnbase.masterdialog.MasterLoadingRequestDialog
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

class ActivityMasterKeyMainPage : BaseActivity<ActivityMasterkeyMainBinding>(),
    MastrVPNKeyManager.ConnectListener,
    GooglePlayHelper.ClickNotiLaunchApp, MasterGuideKeyBugVIpDialog.OnBtnClickListener,
    MasterLogOutEmailDialog.OnLogOutListener, View.OnClickListener {

    private var valueAnimator: ValueAnimator? = null
    var navigationPosition = 0
    var onConnectStateListener: OnConnectStateListener? = null
    private var serversModelList: List<MasterNewServerModel>? = null
    var masterKeyLoadingDialog: MasterLoadingRequestDialog? = null
    var mCurrentSelectServer: MasterNewServerModel? = null
    private var mSelectServer: MasterNewServerModel? = null
    /**
     * All request codes, including the literal 777, must stay distinct, because onActivityResult
     * routes on them alone.
     */
    private val MASTERKEY_SERVER_SELECT_REQUEST = 888
    private var navigationShowSource: String? = null

    private val MASTERWEL_IN_APP_REQUEST = 666
    private val AUTO_CONNECT_APP_REQUEST = 999
    private val NAVIGATION_CONNECT_REQUEST = 555

    private var STATE_CONNECTING = 0

    interface OnConnectStateListener {
        fun onConnectState(connectState: Boolean?, position: Int)
    }

    var vpnConnecting = false
    var isAutoConDownTime = false
    private var linkVPNonFail = false

    private var linkVPNtimeoutdis = false
    private var linkVpnRetryTimes = 0
    var successOneTime = false
    var retry5sTime = 0
    var retryTimes = 0

    /**
     * Reports a connect attempt that hit the 30s timeout to three reporting helpers, then resets
     * the home and drawer views to "not connected". startcontime, getnodetime, requesttime,
     * servertime and vipState must already be set, because the !! reads throw on null.
     */
    private fun cancelConnectAnim() {
        FirebaseHelper.get()
            .reportMasterVPNConnectKeyEvent(
                "failed",
                "30s time out " + MasterAppUserSettingsKey.convpnfailreason,
                "" + (System.currentTimeMillis() - MasterAppUserSettingsKey.startcontime!!),
                "" + (MasterAppUserSettingsKey.getnodetime!! - MasterAppUserSettingsKey.startcontime!!),
                "" + (System.currentTimeMillis() - MasterAppUserSettingsKey.getnodetime!!),MasterAppUserSettingsKey.vipState!!)

        // Unlike the Firebase report, AppsFlyer gets the fixed "30" instead of the measured
        // elapsed time.
        AppsflyerHelper.get()
            .reportVPNMasterConnectEvent(
                "failed",
                "30s time out " + MasterAppUserSettingsKey.convpnfailreason,
                "30",
                "" + (MasterAppUserSettingsKey.getnodetime!! - MasterAppUserSettingsKey.startcontime!!),
                "" + (System.currentTimeMillis() - MasterAppUserSettingsKey.getnodetime!!),MasterAppUserSettingsKey.vipState!!
            )
        ApiReportHelper.get()
            .conVpnFail(
                "30s time out " + MasterAppUserSettingsKey.convpnfailreason,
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
        binding.tvConStatus.text = getString(R.string.master_connection_status_no)
        binding.tvConTime.stop()
        binding.tvConTime.visibility = View.GONE
        // onConnectStateListener must be assigned before a timeout can fire, or this !! throws.
        onConnectStateListener!!.onConnectState(true, navigationPosition)
        binding.drawerNavigation.masterNavigationConTime.stop()
        binding.drawerNavigation.masterNavigationConTime.text = "00:00:00"
        binding.drawerNavigation.masterConnectState.text =
            getString(R.string.master_navigation_not_connect)
        binding.drawerNavigation.masterNavigationDot.visibility = View.GONE
        valueAnimator?.cancel()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == MASTERKEY_SERVER_SELECT_REQUEST) {
            if (resultCode == RESULT_OK) {
                data?.let {
                    linkVPNonFail = false
                    linkVPNtimeoutdis = false
                    mSelectServer = it.getSerializableExtra("server") as? MasterNewServerModel
                    // The node ids are compared as strings, so two null ids both become "null" and
                    // count as the same node. A reconnect happens only when the node changed and a
                    // VPN session is active.
                    if (mCurrentSelectServer?.appNodeId.toString() != mSelectServer?.appNodeId.toString() && MastrVPNKeyManager.isVPNActive()) {
                        isAutoConDownTime = true
                        MasterAppUserSettingsKey.disvpntype = "check_out_node_dis"
                        getHomeViewModel().disConnect(
                            MasterAppUserSettingsKey.nick,
                            MasterAppUserSettingsKey.convpnadress,
                            MasterAppUserSettingsKey.convpnport,
                            MasterAppUserSettingsKey.pw
                        )

                        // The old session is torn down before usercontype is relabelled, so the
                        // next connect is tagged as a node change.
                        MastrVPNKeyManager.disconnect()
                        MasterAppUserSettingsKey.usercontype = "change_node_con"

                        // VIP users may switch to any node. Non-VIP users may switch only to nodes
                        // with listType 0; any other node opens the purchase screen instead.
                        if (MasterAppUserSettingsKey.vipState == 1) {
                            updateAnimState(STATE_CONNECTING, true)
                            vpnConnecting = true
                            MasterAppUserSettingsKey.deviceGateway =
                                GatewayAddress.getPrivateIP(application)
                            // Give the old connection a second to close before requesting the new node
                            object : CountDownTimer(1000, 500) {
                                override fun onTick(millisUntilFinished: Long) {
                                    MasterKeyLogUtils.e("切换节点断开 间隔1s>>$millisUntilFinished")
                                }

                                override fun onFinish() {
                                    // The retry counters are cleared so the node lookup for the
                                    // new server starts from attempt zero.
                                    successOneTime = false
                                    retryTimes = 0
                                    retry5sTime = 0
                                    getNodeInfo5sRetry(mSelectServer?.appNodeId!!, 0)

                                }
                            }.start()
                            // This runs right away, while the node lookup waits about one second
                            // for the timer to finish.
                            startConnectFirst()
                        } else {
                            if (mSelectServer?.listType != 0) {
                                isAutoConDownTime = false
                                startActivity(
                                    Intent(
                                        this,
                                        ActivityMasterKeyGoogleProduct::class.java
                                    )
                                )
                            } else {
                                updateAnimState(STATE_CONNECTING, true)
                                vpnConnecting = true
                                MasterAppUserSettingsKey.deviceGateway =
                                    GatewayAddress.getPrivateIP(application)
                                object : CountDownTimer(1000, 500) {
                                    override fun onTick(millisUntilFinished: Long) {
                                        MasterKeyLogUtils.e("切换节点断开 间隔1s>>$millisUntilFinished")
                                    }

                                    override fun onFinish() {
                                        successOneTime = false
                                        retryTimes = 0
                                        retry5sTime = 0
                                        getNodeInfo5sRetry(mSelectServer?.appNodeId!!, 0)
                                    }
                                }.start()
                                startConnectFirst()
                                if (MasterAppUserSettingsKey.vipState != 1) {
                                    // Alarm 100 is scheduled one day ahead: 24 * 3600 * 1000 =
                                    // 86,400,000 ms.
                                    NotificationAlarm.setAlarm(
                                        this,
                                        100,
                                        System.currentTimeMillis() + 24 * 3600 * 1000
                                    )
                                }
                            }
                        }
                    }
                    // This runs for every OK result, even when the node is unchanged or no VPN is
                    // active. The returned server must carry an appNodeId, or the !! throws.
                    VPNConfig.selectServer = mSelectServer?.appNodeId!!
                    updateHomeServer()
                }
            }
        } else if (requestCode == MASTERWEL_IN_APP_REQUEST) {
            // RESULT_OK continues the connect for this entry point. Any other result goes back to
            // MastrVPNKeyManager.connectAuth(). The auto-connect and navigation requests below
            // follow the same pattern.
            if (resultCode == RESULT_OK) {
                clickStartConVPN()
            } else {
                MastrVPNKeyManager.connectAuth()
            }
        } else if (requestCode == AUTO_CONNECT_APP_REQUEST) {
            if (resultCode == RESULT_OK) {
                autoStartConVPN()
            } else {
                MastrVPNKeyManager.autoConnectAuth()
            }
        } else if (requestCode == NAVIGATION_CONNECT_REQUEST) {
            if (resultCode == RESULT_OK) {
                navigationConnectStart()
            } else {
                MastrVPNKeyManager.connectNavigationAuth()
            }
        } else if (requestCode == 777) {
            if (resultCode == RESULT_OK) {
                if (!binding.drawer.isDrawerOpen(GravityCompat.START)) {
                    binding.drawer.openDrawer(GravityCompat.START)
                    navigationShowSource = "sign"
                    binding.drawerNavigation.masterNavigationArrow.setImageResource(R.drawable.master_side_button_arrow_open)
                    binding.masterNavigationArrowAnim.visibility = View.GONE
                    binding.masterNavigationArrowAnim.cancelAnimation()
                }
            }
        }
    }

    fun updateHomeServer() {
        // VPNConfig.selectServer must be non-null here. Otherwise the let yields null and the !!
        // throws. When the LiveData delivers null, the fast server list is used instead.
        VPNConfig.selectServer?.let {
            getHomeViewModel().getSelectServer(it.toInt())
        }!!.observe(this,
            Observer { t ->
                t?.let {
                    updateSelectServerView(it)
                } ?: updateSelectServer()
            })
    }

    private fun updateSelectServer() {
        getHomeViewModel().loadFastServerList().observe(this,
            Observer { t ->
                if (t != null && t.isNotEmpty()) {
                    masterKeyLoadingDialog?.dismiss()
                    serversModelList = t
                    // The first server is taken only when none is selected yet, so a list refresh
                    // never replaces the user's choice. Auto-connect runs only for VIP users with
                    // no active VPN.
                    if (mCurrentSelectServer == null) {
                        updateSelectServerView(t[0])
                        mCurrentSelectServer = serversModelList?.get(0)
                        if (MasterAppUserSettingsKey.vipState == 1 && !MastrVPNKeyManager.isVPNActive()) {
                            autoLinkVpn()
                        }
                    }
                } else if (!TextUtils.isEmpty(MasterAppUserSettingsKey.accessToken)) {
                    masterKeyLoadingDialog?.show(
                        this.resources.getString(R.string.master_key_loading)
                    )
                    getHomeViewModel().getCountryServiceList()
                }
            })
    }

    private fun updateSelectServerView(data: MasterNewServerModel?) {
        mCurrentSelectServer = data
        data?.let {
            binding.tvServerCountrySelected.text = it.title
            MasterAppUserSettingsKey.serverName = it.title
            // A flag bundled in assets is preferred, and the remote image is loaded only when the
            // asset lookup returns null.
            if(getImageFromAssetsFile("${it.countryCode}.png")!=null){
                Glide.with(binding.serverNodeFlagImg.context)
                    .load("file:///android_asset/${it.countryCode}.png")
                    .into(binding.serverNodeFlagImg)
            }else{
                Glide.with(binding.serverNodeFlagImg.context)
                    .load("https://cdn.example/flags/circle/${it.countryCode}.png")
                    .into(binding.serverNodeFlagImg)
            }
        } ?: let {
            // A null server clears the label. vipOrNoVipUiStatus() still runs in both cases.
            binding?.tvServerCountrySelected?.text = ""
        }
        vipOrNoVipUiStatus()

    }

}
