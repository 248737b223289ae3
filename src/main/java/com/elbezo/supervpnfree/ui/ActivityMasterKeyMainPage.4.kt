package com.elbezo.supervpnfree.ui

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Toast
import com.appsflyer.AppsFlyerLib
import com.elbezo.keyvpnbase.MastrVPNKeyManager
import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey
import com.elbezo.keyvpnbase.appsflyerutil.ApiReportHelper
import com.elbezo.keyvpnbase.appsflyerutil.AppsflyerHelper
import com.elbezo.keyvpnbase.entitymodel.MasterFlowCardModel
import com.elbezo.keyvpnbase.entitymodel.MasterNavigationDataModel
import com.elbezo.keyvpnbase.entitymodel.MasterNewServerModel
import com.elbezo.keyvpnbase.entitymodel.ReportUserBehaviorEventBody
import com.elbezo.keyvpnbase.masterdialog.MasterGuideKeyBugVIpDialog
import com.elbezo.keyvpnbase.masterdialog.MasterLoadingRequestDialog
import com.elbezo.keyvpnbase.masterdialog.MasterLogOutEmailDialog
import com.elbezo.keyvpnbase.room.Room
import com.elbezo.keyvpnbase.utils.DisconnectReceiver
import com.elbezo.keyvpnbase.utils.MasterKeyLogUtils
import com.elbezo.keyvpnbase.utils.VPNConfig
import com.elbezo.supervpnfree.R
import com.elbezo.supervpnfree.VPNApplication
import com.elbezo.supervpnfree.databinding.ActivityMasterkeyMainBinding
import com.elbezo.supervpnfree.ui.adapter.NavigationNodeListAdapter
import com.elbezo.supervpnfree.ui.base.BaseActivity
import com.elbezo.supervpnfree.util.FirebaseHelper
import com.elbezo.supervpnfree.util.GooglePlayHelper
import com.elbezo.supervpnfree.util.NetUtils

/**
 * Main page. It handles connect-state callbacks from MastrVPNKeyManager, observes every home
 * LiveData, and drives the connect flow, the traffic cards and the navigation drawer.
 */
class ActivityMasterKeyMainPage : BaseActivity<ActivityMasterkeyMainBinding>(),
    MastrVPNKeyManager.ConnectListener, GooglePlayHelper.ClickNotiLaunchApp,
    MasterGuideKeyBugVIpDialog.OnBtnClickListener, MasterLogOutEmailDialog.OnLogOutListener,
    View.OnClickListener {

    var onConnectStateListener: OnConnectStateListener? = null
    var masterKeyLoadingDialog: MasterLoadingRequestDialog? = null
    var handler: Handler? = null
    var mCurrentSelectServer: MasterNewServerModel? = null
    private var myCount: MyCount? = null
    var navigationPosition = 0
    private var recvier: DisconnectReceiver? = null
    private var valueAnimator: ValueAnimator? = null
    private var logOutDialog: MasterLogOutEmailDialog? = null
    private var guideUserRechargeDialog: MasterGuideKeyBugVIpDialog? = null
    private var linkErrorDis = false
    private var mAppNodeId = 0
    private var mSmartType = 0
    /**
     * Value passed to updateAnimState for the disconnected animation state.
     */
    private var STATE_DISCONNECTTED = 0
    var reLoginNewToken = false
    var masterKeyServerConnecting = false

    private var linkVpnThread = false
    private var linkVpnRetryTimes = 0
    var successOneTime = false

    /**
     * Consecutive node-request failures in the current attempt; compared with 4.
     */
    var retry5sTime = 0
    /**
     * Compared with 4 to decide whether another 5s retry is queued.
     */
    var retryTimes = 0

    interface OnConnectStateListener {
        fun onConnectState(connectState: Boolean?, position: Int)
    }

    override fun onPause() {
        super.onPause()
        // unregisterReceiver throws IllegalArgumentException if recvier is not registered at that
        // point, so every pause needs a matching registration.
        recvier?.let { unregisterReceiver(it) }
        binding.masterHomeBgSvga.stopAnimation(true)
    }

    /**
     * 自动开启VPN连接
     */
    private fun autoLinkVpn() {
        MasterKeyLogUtils.d("自动连接：getAppColdStart==" + MasterAppUserSettingsKey.appAutoColdStart + "==getAutoVpn==" + MasterAppUserSettingsKey.swtichauto)
        //自动连接
        if (MasterAppUserSettingsKey.appAutoColdStart && MasterAppUserSettingsKey.swtichauto) {
            // appAutoColdStart is cleared on both branches, so auto-connect is tried at most once
            // per cold start.
            MasterAppUserSettingsKey.appAutoColdStart = false
            // Auto-connect applies only to vipState 1 and only when autoConnectAuth allows it.
            if (MasterAppUserSettingsKey.vipState == 1) {
                if (MastrVPNKeyManager.autoConnectAuth()) {
                    autoStartConVPN()
                }
            }
        } else {
            MasterAppUserSettingsKey.appAutoColdStart = false
        }
    }

    /**
     * Registers the connect listener and every LiveData observer bound to this page's lifecycle.
     */
    override fun setupData() {
        // Connect-state callbacks arrive here through this listener.
        MastrVPNKeyManager.addConnectListener(this)
        // No network only shows a toast; observers are still set up so results arrive once the
        // network returns.
        if (!NetUtils.isNetworkConnected(this)) {
            Toast.makeText(
                this,
                resources.getString(R.string.key_no_network_tip),
                Toast.LENGTH_LONG
            ).show()
        }

        //流量查询
        homeViewModel.flowDetailData.observe(this) { data ->
            if (data.isSuccessful) {
                MasterAppUserSettingsKey.signFlowState = false
                flowCardModelList.clear()
                // One card per cardnum, so signFlowList needs at least cardnum entries. Only card
                // 0 can be clickable, and only when sign is not 1. For example, cardnum 3 unsigned
                // gives card 0 clickable and cards 1 and 2 locked.
                for (i in 0 until data.data!!.cardnum!!.toInt()) { //显示每一个
                    if (i == 0) { //签到状态 0未签到 1已签到
                        if (data.data!!.sign != null && data.data!!.sign == 1) { //已签到
                            val cardModel = MasterFlowCardModel()
                            cardModel.state = false //已签到 不可点击
                            cardModel.flownum = data.data!!.signFlowList[i].toString() + "MB"
                            cardModel.cardtime =
                                getString(R.string.master_flow_sign_today)
                            cardModel.cardId = i
                            cardModel.sign = data.data!!.sign
                            cardModel.initflow = data.data!!.initflow
                            cardModel.signflow = data.data!!.signflow!!
                            flowCardModelList.add(i, cardModel)
                        } else {
                            val cardModel = MasterFlowCardModel()
                            cardModel.state = true //第一个 默认可点击
                            cardModel.sign = data.data!!.sign
                            cardModel.initflow = data.data!!.initflow
                            cardModel.signflow = data.data!!.signflow!!
                            cardModel.cardId = i
                            cardModel.flownum = data.data!!.signFlowList[i].toString() + "MB"
                            cardModel.cardtime =
                                getString(R.string.master_flow_sign_today)
                            flowCardModelList.add(i, cardModel)
                        }
                    } else {
                        val cardModel = MasterFlowCardModel()
                        cardModel.state = false //不可点击
                        cardModel.cardId = i
                        cardModel.flownum = data.data!!.signFlowList[i].toString() + "MB"
                        cardModel.cardtime =
                            getString(R.string.master_flow_sign_today)
                        flowCardModelList.add(i, cardModel)
                    }
                }
                // The cached cards are replaced as a whole set.
                Room.getDb().getServerDao().deleteFlow()
                Room.getDb().getServerDao().insertFlow(flowCardModelList)
                MasterAppUserSettingsKey.userFlow = data.data!!.flow
                binding.tvTimesBtn.text =
                    resources.getString(R.string.master_flow_main_free) + MasterAppUserSettingsKey.userFlow + " MB >"
                MasterAppUserSettingsKey.userReceiveState = data.data!!.sign
                // Total equals initflow plus signflow with "MB" appended, so 100 and 50 give
                // "150MB".
                MasterAppUserSettingsKey.userTotalFlow = (data.data!!.initflow!! + data.data!!.signflow!!).toString() + "MB"
                MasterAppUserSettingsKey.userRemainFlow = data.data!!.flow
                // Zero traffic disconnects only users whose vipState is 0. VIP users keep the
                // tunnel.
                if (data.data!!.flow != null && data.data!!.flow == 0) { //流量使用完了
                    if (MasterAppUserSettingsKey.vipState != null && MasterAppUserSettingsKey.vipState == 0) { //没有vip--处理流量用完情况
                        MastrVPNKeyManager.disconnect()
                    }
                }
                val gray8 = resources.getColor(R.color.sign_btn_color_788696)
                val foregroundColorSpan8gray = ForegroundColorSpan(gray8)
                val btnotherColor = resources.getColor(R.color.master_5957D4)
                val foregroundColorSpanbtnother = ForegroundColorSpan(btnotherColor)
                // Span ranges depend on the text being prefix + flow + " MB >". With a 10-char
                // prefix and flow 250, length is 18: gray 0–10, accent 10–16 ("250 MB"), gray
                // 16–18 (" >"). Changing the suffix shifts these ranges.
                val spannableString8 = SpannableStringBuilder(binding.tvTimesBtn.text.toString())
                spannableString8.setSpan(
                    foregroundColorSpan8gray,
                    0,
                    resources.getString(R.string.master_flow_main_free).length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString8.setSpan(
                    foregroundColorSpanbtnother,
                    resources.getString(R.string.master_flow_main_free).length,
                    binding.tvTimesBtn.text.toString().length - 2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString8.setSpan(
                    foregroundColorSpan8gray,
                    binding.tvTimesBtn.text.toString().length - 2,
                    binding.tvTimesBtn.text.toString().length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.tvTimesBtn.text = spannableString8
            } else if (data.isError) {
            }
        }

        // 剩余可以使用的流量
        homeViewModel.userFlowRemainData.observe(this) { data ->
            if (data.isSuccessful) {
                if (data.data != null) {
                    // A null or non-zero flow takes the low-traffic path. Exactly 0 takes the
                    // run-out path.
                    if (data.data!!.flow == null || data.data!!.flow != 0) {
                        // Below 30 MB, users whose userReceiveState is not 0 go to the buy page.
                        // Users with 0 go to the sign page under request code 777. isActivityTop
                        // stops a repeat delivery from stacking a second copy.
                        if (data.data!!.flow!! < 30) { //即将用完--30M
                            if (MasterAppUserSettingsKey.userReceiveState == null || MasterAppUserSettingsKey.userReceiveState != 0) {
                                //弹出 流量卡
                                if (!NetUtils.isActivityTop(
                                        ActivityMasterBugFlowPage::class.java,
                                        this
                                    )
                                ) {
                                    startActivity(
                                        Intent(
                                            application,
                                            ActivityMasterBugFlowPage::class.java
                                        )
                                    )
                                }
                            } else {
                                if (!NetUtils.isActivityTop(MasterFlowSignPage::class.java, this)
                                ) {
                                    startActivityForResult(
                                        Intent(
                                            application,
                                            MasterFlowSignPage::class.java
                                        ), 777
                                    )
                                }
                            }
                        }
                    } else { //流量用完了 主动执行断开vpn
                        // Stop the traffic polling runnable before disconnecting so no further
                        // checks are queued.
                        if (handlerFlow != null) {
                            handlerFlow!!.removeCallbacks(runnableFlow!!)
                        }
                        MastrVPNKeyManager.disconnect()
                        Toast.makeText(
                            this,
                            resources.getString(R.string.master_flow_use_out),
                            Toast.LENGTH_LONG
                        ).show()
                        if (MasterAppUserSettingsKey.userReceiveState == null || MasterAppUserSettingsKey.userReceiveState != 0) {
                            // The recharge dialog is closed before another page opens over this
                            // one.
                            guideUserRechargeDialog!!.dismiss()
                            if (!NetUtils.isActivityTop(ActivityMasterBugFlowPage::class.java, this)
                            ) {
                                startActivity(
                                    Intent(
                                        application,
                                        ActivityMasterBugFlowPage::class.java
                                    )
                                )
                            }
                        } else {
                            guideUserRechargeDialog!!.dismiss()
                            if (!NetUtils.isActivityTop(MasterFlowSignPage::class.java, this)) {
                                startActivityForResult(
                                    Intent(
                                        application,
                                        MasterFlowSignPage::class.java
                                    ), 777
                                )
                            }
                        }
                        // Run-out is reported to all three reporting services.
                        ApiReportHelper.get().reportEventFlowRunOut()
                        FirebaseHelper.get().reportEventFlowRunOut()
                        AppsflyerHelper.get().reportEventFlowRunOut()
                    }
                    // The stored traffic and the button text are refreshed on both the low and the
                    // run-out path.
                    MasterAppUserSettingsKey.userFlow = data.data!!.flow!!
                    binding.tvTimesBtn.text =
                        resources.getString(R.string.master_flow_main_free) + MasterAppUserSettingsKey.userFlow + " MB >"
                    MasterAppUserSettingsKey.userRemainFlow = data.data!!.flow
                    // Same span layout as the traffic-detail observer above.
                    val gray9 = resources.getColor(R.color.sign_btn_color_788696)
                    val foregroundColorSpan9gray = ForegroundColorSpan(gray9)
                    val btnotherColor = resources.getColor(R.color.master_5957D4)
                    val foregroundColorSpanbtnother = ForegroundColorSpan(btnotherColor)
                    val spannableString9 = SpannableStringBuilder(binding.tvTimesBtn.text.toString())
                    spannableString9.setSpan(
                        foregroundColorSpan9gray,
                        0,
                        resources.getString(R.string.master_flow_main_free).length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannableString9.setSpan(
                        foregroundColorSpanbtnother,
                        resources.getString(R.string.master_flow_main_free).length,
                        binding.tvTimesBtn.text.toString().length - 2,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannableString9.setSpan(
                        foregroundColorSpan9gray,
                        binding.tvTimesBtn.text.toString().length - 2,
                        binding.tvTimesBtn.text.toString().length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    binding.tvTimesBtn.text = spannableString9
                }
            }
        }

        //token信息
        homeViewModel.getTokenData.observe(this, SetupDataObserver3(this))
        // 获取服务器数据
        homeViewModel.countryServiceListData.observe(this) { data ->
            if (data.isSuccessful) {
                if (masterKeyLoadingDialog != null) {
                    masterKeyLoadingDialog!!.dismiss()
                }
                //返回为空
                if (data.data?.size == 0) {
                } else {
                    // The first server is selected by default. An empty list leaves the selection
                    // and the stored servers unchanged.
                    VPNConfig.selectServer = data.data?.get(0)!!.appNodeId!! //默认选中第一个
                    updateSelectServerView(data.data?.get(0))
                    val dataNew = data.data!!
                    var listFlag = false
                    var listFlag0 = false
                    // The first server of each listType gets the group header (0 free, 1 premium);
                    // later ones get an empty, hidden header. For example, types [0,0,1,1] show
                    // headers at index 0 and 2. Other or null types are not touched. dataNew is
                    // the same list, edited in place.
                    for (i in 0 until data.data!!.size) {
                        if (data.data!![i].listType != null && data.data!![i].listType == 0) {
                            if (!listFlag0) {
                                dataNew[i].groupname =
                                    getString(R.string.key_serverlist_free_server)
                                dataNew[i].groupShow = true
                                listFlag0 = true
                            } else {
                                dataNew[i].groupname = ""
                                dataNew[i].groupShow = false
                            }
                        }
                        if (data.data!![i].listType != null && data.data!![i].listType == 1) {
                            if (!listFlag) {
                                dataNew[i].groupname =
                                    getString(R.string.key_serverlist_premium_server)
                                dataNew[i].groupShow = true
                                listFlag = true
                            } else {
                                dataNew[i].groupname = ""
                                dataNew[i].groupShow = false
                            }
                        }
                    }
                    // The whole server table is replaced, not merged.
                    Room.getDb().getServerDao().deleteAll()
                    Room.getDb().getServerDao().insert(dataNew)
                }
            } else if (data.isError) {
                // 400113 and 400114 are handled as an expired token. Without an email, a new token
                // is fetched quietly. With an email, it is cleared and the sign-in page opens with
                // referrer "main_page". The other observers repeat this, so keep them in step.
                if (data?.code == 400113 || data?.code == 400114) {
                    if (TextUtils.isEmpty(MasterAppUserSettingsKey.email)) {
                        homeViewModel.getTokenInfo(
                            MasterAppUserSettingsKey.adid,
                            AppsFlyerLib.getInstance().getAppsFlyerUID(this)
                        )
                    } else {
                        MasterAppUserSettingsKey.email = ""
                        Toast.makeText(
                            application,
                            resources.getString(R.string.key_logintoken_timeout_tip),
                            Toast.LENGTH_LONG
                        ).show()
                        val intent = Intent(
                            this@ActivityMasterKeyMainPage,
                            ActivityMasterKeySignIn::class.java
                        )
                        intent.putExtra("referrer", "main_page")
                        startActivity(intent)
                    }
                } else {
                    Toast.makeText(
                        application, resources.getString(R.string.key_try_again),
                        Toast.LENGTH_LONG
                    ).show()
                    ApiReportHelper.get().reportApiErrorFail(
                        data.code.toString() + ">>" + data.message,
                        "api/V2/PO-O/LO",
                        "start_page",
                        "main_page"
                    )
                }
                // The loading dialog is closed on error as well as on success.
                if (masterKeyLoadingDialog != null) {
                    masterKeyLoadingDialog!!.dismiss()
                }
            }
        }

        //获取产品价格列表
        homeViewModel.getPayProductData.observe(this, SetupDataObserver5)
        //获取支付地址
        homeViewModel.getAddressData.observe(this, SetupDataObserver6)

        //上报事件
        homeViewModel.reportUserBehaviorData.observe(this) { data ->
            if (data.isSuccessful) {
                // On success the sent batch is dropped and the report time stamped.
                reportList.clear()
                MasterAppUserSettingsKey.reporttime = System.currentTimeMillis()
                isReportUserData = false
            } else if (data.isError) { //存起来
                // isReportUserData is cleared on both outcomes so another report can start.
                isReportUserData = false
                // A failed batch is appended to the stored list rather than dropped.
                MasterAppUserSettingsKey.datalist?.addAll(reportList)
                ApiReportHelper.get().reportApiError(data.code.toString() + ">>" + data.message)
                ApiReportHelper.get().reportApiErrorFail(data.code.toString() + ">>" + data.message, "api/AZQ/ZZ", "start_page", "main_page")
            }
        }

        //用于刷新vip
        homeViewModel.userinfoData.observe(this) { dataResource ->
            if (dataResource.isSuccessful) {
                //vip判断
                val data = dataResource.data
                MasterAppUserSettingsKey.vipState = data?.vipStatus
                MasterAppUserSettingsKey.vipTime = data?.expiryTimeMillis
                MasterAppUserSettingsKey.userId = data?.userId!!
                vipOrNoVipUiStatus()
                // The traffic button shows only when vipState is not 1.
                if (MasterAppUserSettingsKey.vipState == null || MasterAppUserSettingsKey.vipState != 1) { //不是Vip显示次数
                    binding.tvTimesBtn.visibility = View.VISIBLE
                } else {
                    binding.tvTimesBtn.visibility = View.GONE
                }
                // Auto-connect is tried only when a server is selected, the user is VIP and no
                // tunnel is active.
                if (null != mCurrentSelectServer) {
                    if (MasterAppUserSettingsKey.vipState != null && MasterAppUserSettingsKey.vipState == 1) {
                        if (!MastrVPNKeyManager.isVPNActive()) {
                            autoLinkVpn()
                        }
                    }
                }
            } else if (dataResource.isError) {
                if (dataResource?.code == 400113 || dataResource?.code == 400114) {
                    if (TextUtils.isEmpty(MasterAppUserSettingsKey.email)) {
                        homeViewModel.getTokenInfo(
                            MasterAppUserSettingsKey.adid,
                            AppsFlyerLib.getInstance().getAppsFlyerUID(this)
                        )
                    } else {
                        MasterAppUserSettingsKey.email = ""
                        Toast.makeText(
                            application,
                            resources.getString(R.string.key_logintoken_timeout_tip),
                            Toast.LENGTH_LONG
                        ).show()
                        val intent = Intent(
                            this@ActivityMasterKeyMainPage,
                            ActivityMasterKeySignIn::class.java
                        )
                        intent.putExtra("referrer", "main_page")
                        startActivity(intent)
                    }
                } else {
                    ApiReportHelper.get().reportDomainFail(
                        dataResource.code.toString() + ">>" + dataResource.message,
                        "api/tYA34/hx3M9/8zbN4"
                    )
                    VPNApplication.setAppManage()
                    ApiReportHelper.get().reportApiErrorFail(
                        dataResource.code.toString() + ">>" + dataResource.message,
                        "api/tYA34/hx3M9/8zbN4",
                        "start_page",
                        "main_page"
                    )
                }
            }
        }

        //读取链接vpn相关连接参数
        homeViewModel.connectServiceNodeData.observe(this) { blankModelResource ->
            MasterKeyLogUtils.e("blankModelResource.isSuccessful() " + blankModelResource.isSuccessful)
            if (blankModelResource.isSuccessful) {
                // Cancel any pending 5s retry before anything else, so a node request already
                // answered does not fire again.
                if (handler != null && runnable != null) {
                    handler!!.removeCallbacks(runnable!!)
                }
                // Only the first successful node answer is acted on while successOneTime is false.
                // Later successes, such as a queued retry that answers after an earlier one, are
                // ignored until the flag is reset.
                if (!successOneTime) {
                    successOneTime = true
                    masterKeyServerConnecting = true
                    MasterAppUserSettingsKey.pw = blankModelResource.data?.remotePassword
                    MasterAppUserSettingsKey.freeTimes = blankModelResource.data?.freeTrialCnt
                    MasterAppUserSettingsKey.vipTime = blankModelResource.data?.expiryTimeMillis
                    MasterAppUserSettingsKey.vipState = blankModelResource.data?.vipStatus
                    MasterAppUserSettingsKey.psk = blankModelResource.data?.psk!!
                    MasterAppUserSettingsKey.nodeaddress = blankModelResource.data?.remoteHost!!
                    MasterAppUserSettingsKey.pooo = blankModelResource.data?.remotePort!!
                    MasterAppUserSettingsKey.waiaddress = blankModelResource.data?.publicIp!!
                    MasterAppUserSettingsKey.serverType = blankModelResource.data?.channelType!!
                    MasterAppUserSettingsKey.servertime = blankModelResource.data?.servertime
                    MasterAppUserSettingsKey.requesttime = blankModelResource.data?.requesttime
                    // getnodetime marks when node parameters arrived, for timing against
                    // startcontime.
                    MasterAppUserSettingsKey.getnodetime = System.currentTimeMillis()
                    MasterAppUserSettingsKey.convpnadress = blankModelResource.data?.remoteHost!!
                    MasterAppUserSettingsKey.convpnport = blankModelResource.data?.remotePort!!
                    MasterAppUserSettingsKey.convpntype = blankModelResource.data?.channelType!!
                    MasterAppUserSettingsKey.opencontype = blankModelResource.data?.protocol!!
                    // Keep the selected server in step with the host, port and channel actually
                    // handed out.
                    if (mCurrentSelectServer != null) {
                        mCurrentSelectServer!!.channelType =
                            blankModelResource.data?.channelType!!
                        mCurrentSelectServer!!.host = blankModelResource.data?.remoteHost!!
                        mCurrentSelectServer!!.port = blankModelResource.data?.remotePort!!
                    }
                    // Start linking only when no tunnel is up. The link retry state is zeroed
                    // first so linkVpnRetry starts from its first attempt.
                    if (!MastrVPNKeyManager.isVPNActive()) {
                        // The stored server name is null when nothing is selected.
                        MasterAppUserSettingsKey.serverName =
                            if (mCurrentSelectServer == null) null else mCurrentSelectServer!!.title
                        linkVpnThread = false
                        linkErrorDis = false
                        linkVpnRetryTimes = 0
                        linkVpnRetry()
                        downtime60()
                    }
                    vipOrNoVipUiStatus()
                    // Clamp the reported retry count to at most 4, so 7 is reported as 4.
                    if (retryTimes >= 5) retryTimes = 4 //值不大于4
                    ApiReportHelper.get().reportApiSuccess(
                        "api/V2/QWER",
                        "start_page",
                        "main_page",
                        retryTimes,
                        blankModelResource.data!!.retryCount
                    )
                }
            } else if (blankModelResource.isError) {
                // retry5sTime counts consecutive node-request failures. Failures 1 to 3 may retry;
                // the 4th gives up, resets the connect UI and handles the error code.
                retry5sTime++
                if (retry5sTime >= 4) {
                    handler!!.removeCallbacks(runnable!!)
                    masterKeyServerConnecting = false
                    updateAnimState(STATE_DISCONNECTTED, false)
                    // Tell the listener the attempt ended for the current navigation position.
                    onConnectStateListener!!.onConnectState(true, navigationPosition)
                    binding.tvConStatus.text =
                        getString(R.string.master_connection_status_no)
                    binding.drawerNavigation.masterConnectState.text =
                        getString(R.string.master_navigation_not_connect)
                    binding.drawerNavigation.masterNavigationDot.visibility = View.GONE
                    if (valueAnimator != null) {
                        valueAnimator!!.cancel()
                    }
                    myCount?.cancel()
                    // Only the codes listed here get their own handling. Any other code is
                    // reported as a connect failure to three reporting services.
                    if (blankModelResource?.code != null && (blankModelResource.code == 400112 || blankModelResource.code == 400113 || blankModelResource.code == 400114 || blankModelResource.code == 700014 || blankModelResource.code == 810100 || blankModelResource.code == 810101)) {
                        // 700014 opens the product page and leaves the observer at once. No other
                        // code in this list is handled for it.
                        if (blankModelResource.code == 700014) {
                            startActivity(
                                Intent(
                                    application,
                                    ActivityMasterKeyGoogleProduct::class.java
                                )
                            )
                            return@observe
                        }
                        if (blankModelResource.code == 400112 || blankModelResource.code == 400113 || blankModelResource.code == 400114) {
                            if (TextUtils.isEmpty(MasterAppUserSettingsKey.email)) {
                                // Marks that this token request came from a failed node request.
                                // The flag is read outside this observer.
                                reLoginNewToken = true
                                homeViewModel.getTokenInfo(
                                    MasterAppUserSettingsKey.adid,
                                    AppsFlyerLib.getInstance().getAppsFlyerUID(this)
                                )
                            } else {
                                MasterAppUserSettingsKey.email = ""
                                Toast.makeText(
                                    application,
                                    resources.getString(R.string.key_token_timeout_tip),
                                    Toast.LENGTH_LONG
                                ).show()
                                val intent = Intent(
                                    this@ActivityMasterKeyMainPage,
                                    ActivityMasterKeySignIn::class.java
                                )
                                intent.putExtra("referrer", "main_page")
                                startActivity(intent)
                            }
                        } else if (blankModelResource.code == 810100) {
                            // 810100 reloads the server list under the loading dialog. The
                            // server-list observer dismisses it on success and on error.
                            if (masterKeyLoadingDialog != null) {
                                masterKeyLoadingDialog!!.show(
                                    resources.getString(R.string.master_key_loading)
                                )
                            }
                            homeViewModel.getCountryServiceList()
                            Toast.makeText(
                                application,
                                resources.getString(R.string.master_key_server_node_offline),
                                Toast.LENGTH_LONG
                            ).show()
                        } else if (blankModelResource.code == 810101) {
                            Toast.makeText(
                                application,
                                resources.getString(R.string.key_server_limmit_tip),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    } else { //上报链接失败
                        // Stamp the failure time so the durations reported below run from
                        // startcontime to this failure.
                        MasterAppUserSettingsKey.getnodetime = System.currentTimeMillis()
                        //链接异常上报
                        ApiReportHelper.get().reportApiFailHaveTimes(
                            blankModelResource.code.toString() + ">>" + blankModelResource.message,
                            "api/V2/QWER",
                            "start_page",
                            "main_page",
                            retry5sTime
                        )
                        // The failure count is reported first and then cleared, so the next
                        // connect attempt counts from zero.
                        retry5sTime = 0
                        //上报connect连接失败
                        AppsflyerHelper.get().reportVPNMasterConnectEvent(
                            "failed",
                            "api error" + blankModelResource.code + ">>" + blankModelResource.message,
                            (MasterAppUserSettingsKey.getnodetime!! - MasterAppUserSettingsKey.startcontime!!).toString() + "",
                            (MasterAppUserSettingsKey.getnodetime!! - MasterAppUserSettingsKey.startcontime!!).toString() + "",
                            "0",
                            MasterAppUserSettingsKey.vipState!!
                        )
                        FirebaseHelper.get().reportMasterVPNConnectKeyEvent(
                            "failed",
                            "api error" + blankModelResource.code + ">>" + blankModelResource.message,
                            (MasterAppUserSettingsKey.getnodetime!! - MasterAppUserSettingsKey.startcontime!!).toString() + "",
                            (MasterAppUserSettingsKey.getnodetime!! - MasterAppUserSettingsKey.startcontime!!).toString() + "",
                            "0",
                            MasterAppUserSettingsKey.vipState!!
                        )
                        ApiReportHelper.get().conVpnFail(
                            "api error" + blankModelResource.code + ">>" + blankModelResource.message,
                            "",
                            MasterAppUserSettingsKey.serverName,
                            "",
                            "",
                            mCurrentSelectServer?.appNodeId!!.toString() + "",
                            (MasterAppUserSettingsKey.getnodetime!! - MasterAppUserSettingsKey.startcontime!!).toString() + "",
                            (MasterAppUserSettingsKey.getnodetime!! - MasterAppUserSettingsKey.startcontime!!).toString() + "",
                            "0",
                            "0",
                            0,
                            linkVpnRetryTimes
                        )
                    }
                }
                // Once retryTimes is past 4, only the pending retry is cancelled and no new one is
                // queued.
                if (retry5sTime < 4 && retryTimes > 4) {
                    if (handler != null && runnable != null) {
                        handler!!.removeCallbacks(runnable!!)
                    }
                }
                // A retry is queued only while both counters are below 4. The pending runnable is
                // removed first so that at most one retry is waiting. With retryTimes exactly 4,
                // neither this branch nor the one above runs.
                if (retry5sTime < 4 && retryTimes < 4) {
                    MasterKeyLogUtils.e("失败发送>>$retry5sTime>>$retryTimes")
                    if (handler != null && runnable != null) {
                        handler!!.removeCallbacks(runnable!!)
                        getNodeInfo5sRetry(mAppNodeId, mSmartType)
                    }
                }
            }
        }

        //用于获取vip
        homeViewModel.getPayResultData.observe(this) { resultDataResource ->
            if (resultDataResource.isSuccessful) {
                if (resultDataResource.data != null) {
                    MasterAppUserSettingsKey.vipTime = resultDataResource.data!!.vipExpire
                    MasterAppUserSettingsKey.vipState = resultDataResource.data!!.vipStatus
                    vipOrNoVipUiStatus()
                }
            } else if (resultDataResource.isError) {
                if (resultDataResource?.code == 400113 || resultDataResource?.code == 400114) {
                    if (TextUtils.isEmpty(MasterAppUserSettingsKey.email)) {
                        homeViewModel.getTokenInfo(
                            MasterAppUserSettingsKey.adid,
                            AppsFlyerLib.getInstance().getAppsFlyerUID(this)
                        )
                    } else {
                        Toast.makeText(
                            application,
                            resources.getString(R.string.key_logintoken_timeout_tip),
                            Toast.LENGTH_LONG
                        ).show()
                        val intent = Intent(
                            this@ActivityMasterKeyMainPage,
                            ActivityMasterKeySignIn::class.java
                        )
                        startActivity(intent)
                    }
                }
            }
        }

        // 断开链接上传接口结果处理
        homeViewModel.disConnectData.observe(this) { data ->
            if (data.isSuccessful) {
                ApiReportHelper.get()
                    .reportApiSuccess("api/PbTk/NBM", "start_page", "main_page", 1, 1)
            } else if (data.isError) {
                if (data?.code == 400113 || data?.code == 400114) {
                    if (TextUtils.isEmpty(MasterAppUserSettingsKey.email)) {
                        homeViewModel.getTokenInfo(
                            MasterAppUserSettingsKey.adid,
                            AppsFlyerLib.getInstance().getAppsFlyerUID(this)
                        )
                    } else {
                        MasterAppUserSettingsKey.email = ""
                        Toast.makeText(
                            application,
                            resources.getString(R.string.key_token_timeout_tip),
                            Toast.LENGTH_LONG
                        ).show()
                        val intent = Intent(
                            this@ActivityMasterKeyMainPage,
                            ActivityMasterKeySignIn::class.java
                        )
                        intent.putExtra("referrer", "main_page")
                        startActivity(intent)
                    }
                } else {
                    ApiReportHelper.get().reportApiErrorFail(
                        data.code.toString() + ">>" + data.message,
                        "api/PbTk/NBM",
                        "start_page",
                        "main_page"
                    )
                }
            }
        }
        homeViewModel.emailSignOutData.observe(this) { result ->
            if (result.isSuccessful) {
                // Sign-out also turns off auto-connect, switches the drawer to signed-out state,
                // fetches an anonymous token and drops any active tunnel.
                MasterAppUserSettingsKey.email = ""
                MasterAppUserSettingsKey.swtichauto = false
                binding.drawerContent.imgHeader.setBackgroundResource(R.drawable.ic_avatar_default)
                binding.drawerContent.tvSignIn.visibility = View.VISIBLE
                binding.drawerContent.tvSignOut.visibility = View.GONE
                binding.drawerContent.tvSignEmail.visibility = View.GONE
                homeViewModel.getTokenInfo(
                    MasterAppUserSettingsKey.adid,
                    AppsFlyerLib.getInstance().getAppsFlyerUID(this)
                )
                //登出后断开vpn
                if (MastrVPNKeyManager.isVPNActive()) {
                    MastrVPNKeyManager.disconnect()
                }
                logOutDialog!!.dismiss()
            } else if (result.isError) {
                if (result?.code == 400113 || result?.code == 400114) {
                    // An expired token during sign-out is treated as signed out locally.
                    MasterAppUserSettingsKey.email = ""
                    MasterAppUserSettingsKey.swtichauto = false
                    binding.drawerContent.imgHeader.setBackgroundResource(R.drawable.ic_avatar_default)
                    binding.drawerContent.tvSignIn.visibility = View.VISIBLE
                    binding.drawerContent.tvSignOut.visibility = View.GONE
                    binding.drawerContent.tvSignEmail.visibility = View.GONE
                    homeViewModel.getTokenInfo(
                        MasterAppUserSettingsKey.adid,
                        AppsFlyerLib.getInstance().getAppsFlyerUID(this)
                    )
                    //登出后断开vpn
                    if (MastrVPNKeyManager.isVPNActive()) {
                        MastrVPNKeyManager.disconnect()
                    }
                } else {
                    // Other errors keep the user signed in and only show why.
                    logOutDialog!!.dismiss()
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
                        ApiReportHelper.get().reportApiErrorFail(
                            result.code.toString() + ">>" + result.message,
                            "api/r4zt/NdCHr",
                            "setting_page",
                            "main_page"
                        )
                    }
                }
            }
        }
        homeViewModel.wgConSuccessData.observe(this, SetupDataObserver13)
        // An empty local list triggers a network fetch of navigation nodes.
        homeViewModel.navigationData.observe(this) { list ->
            if (list.size != 0) {
                navigationDataList.clear()
                navigationDataList.addAll(list)
                if (navigationNodeListAdapter != null) {
                    navigationNodeListAdapter!!.setProductList(navigationDataList)
                    navigationNodeListAdapter!!.notifyDataSetChanged()
                }
            } else {
                homeViewModel.getNavigationNodeList(
                    MasterAppUserSettingsKey.pushAdType,
                    MasterAppUserSettingsKey.pushOrigin
                )
            }
        }
        homeViewModel.navigationNodeData.observe(this) { data ->
            if (data.isSuccessful && data.data != null && data.data!!.size > 0) {
                navigationDataList.clear()
                for (i in data.data!!.indices) {
                    val node = data.data!![i]
                    if (TextUtils.isEmpty(node.title)) {
                        navigationDataList.addAll(node.items)
                    } else {
                        val mNodeTitle = MasterNavigationDataModel()
                        mNodeTitle.title = node.title
                        navigationDataList.add(mNodeTitle)
                        navigationDataList.addAll(node.items)
                    }
                }

                // Ids follow the final list position, so [title, a, b] gets 0, 1, 2.
                for (i in 0 until navigationDataList.size) {
                    navigationDataList[i].id = i // 添加本地id
                }
                if (navigationNodeListAdapter != null) {
                    navigationNodeListAdapter!!.setProductList(navigationDataList)
                    navigationNodeListAdapter!!.notifyDataSetChanged()
                }
                // 存到本地数据库
                Room.getDb().getServerDao().deleteNavigationData()
                Room.getDb().getServerDao().insertNavigationData(navigationDataList)
                // The refresh spinner stops on both success and error.
                binding.drawerNavigation.layoutRefresh.isRefreshing = false
            } else if (data.isError) {
                binding.drawerNavigation.layoutRefresh.isRefreshing = false
                // On error, the no-network view shows only when the device is offline; otherwise
                // the list stays visible.
                if (!NetUtils.isNetworkConnected(application)) {
                    binding.drawerNavigation.includeNowork.visibility = View.VISIBLE
                    binding.drawerNavigation.layoutRefresh.visibility = View.GONE
                } else {
                    binding.drawerNavigation.includeNowork.visibility = View.GONE
                    binding.drawerNavigation.layoutRefresh.visibility = View.VISIBLE
                }
            }
        }
    }

    var navigationNodeListAdapter: NavigationNodeListAdapter? = null
    private val flowCardModelList: MutableList<MasterFlowCardModel> = mutableListOf()
    val navigationDataList: MutableList<MasterNavigationDataModel> = mutableListOf()
    var isReportUserData = false
    /**
     * Events in the batch being reported; cleared on success, appended to stored data on failure.
     */
    var reportList: MutableList<ReportUserBehaviorEventBody> = mutableListOf()
    var handlerFlow: Handler? = null

}
