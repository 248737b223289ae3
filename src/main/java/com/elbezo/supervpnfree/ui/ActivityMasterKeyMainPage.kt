package com.elbezo.supervpnfree.ui

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.view.animation.RotateAnimation
import androidx.lifecycle.ViewModelProviders
import com.elbezo.keyvpnbase.MastrVPNKeyManager
import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey
import com.elbezo.keyvpnbase.entitymodel.MasterFlowCardModel
import com.elbezo.keyvpnbase.entitymodel.MasterNavigationDataModel
import com.elbezo.keyvpnbase.entitymodel.MasterNewServerModel
import com.elbezo.keyvpnbase.entitymodel.ReportUserBehaviorEventBody
import com.elbezo.keyvpnbase.masterdialog.MasterGuideKeyBugVIpDialog
import com.elbezo.keyvpnbase.masterdialog.MasterLoadingRequestDialog
import com.elbezo.keyvpnbase.masterdialog.MasterLogOutEmailDialog
import com.elbezo.keyvpnbase.utils.DisconnectReceiver
import com.elbezo.keyvpnbase.utils.MasterKeyLogUtils
import com.elbezo.keyvpnbase.viewmodel.HomePeachesViewModel
import com.elbezo.supervpnfree.VPNApplication
import com.elbezo.supervpnfree.databinding.ActivityMasterkeyMainBinding
import com.elbezo.supervpnfree.ui.adapter.NavigationNodeListAdapter
import com.elbezo.supervpnfree.ui.base.BaseActivity
import com.elbezo.supervpnfree.util.FirebaseUtils
import com.elbezo.supervpnfree.util.GooglePlayHelper
import com.elbezo.supervpnfree.util.SuspendwindowService
import com.elbezo.supervpnfree.util.Utils

class ActivityMasterKeyMainPage : BaseActivity<ActivityMasterkeyMainBinding>(), MastrVPNKeyManager.ConnectListener,
    GooglePlayHelper.ClickNotiLaunchApp, MasterGuideKeyBugVIpDialog.OnBtnClickListener,
    MasterLogOutEmailDialog.OnLogOutListener,
    View.OnClickListener {

    /**
     * The view model is fetched on first use and scoped to this activity.
     */
    private val homeViewModel: HomePeachesViewModel by lazy {
        ViewModelProviders.of(this).get(
            HomePeachesViewModel::class.java)
    }
    private val TAG = "ActivityMasterKeyMainPage"

    private val NOTIFICATION_BUTTON1_CLICK = "notification_button1_click"
    private val NOTIFICATION_BUTTON2_CLICK = "notification_button2_click"
    internal var masterKeyLoadingDialog: MasterLoadingRequestDialog? = null
    private var guideUserRechargeDialog: MasterGuideKeyBugVIpDialog? = null
    internal var navigationNodeListAdapter: NavigationNodeListAdapter? = null
    internal var navigationPosition = 0
    private var recvier: DisconnectReceiver? = null

    internal var mCurrentSelectServer: MasterNewServerModel? = null // 首页列表数据选中展示的服务器
    private var mSelectServer: MasterNewServerModel? = null
    private var serversModelList: List<MasterNewServerModel>? = null

    private var STATE_UNKNOWN = -1
    private var STATE_CONNECTTED = 0
    private var STATE_CONNECTING = 1
    private var STATE_DISCONNECTTED = 2
    private var STATE_DISCONNECTING = 3
    /**
     * This starts at -1, which matches STATE_UNKNOWN.
     */
    private var mCurrentState = -1
    private var valueAnimator: ValueAnimator? = null
    private var handler: Handler? = null
    private var handlerFlow: Handler? = null
    internal var vpnConnecting: Boolean = false // vpn状态
    private var vpnConnecCancel = false
    internal var reLoginNewToken = false
    internal var isAutoConDownTime = false // 是否开启自动断开连接
    internal var masterKeyServerConnecting = false
    private var ring1PointAnim: RotateAnimation? = null
    private var ring2Anim: RotateAnimation? = null
    private var linkVPNonFail = false
    private var linkVPNtimeoutdis = false
    private var myCount: MyCount? = null
    private var timeCon: Long = 0
    internal lateinit var timercancel: CountDownTimer
    internal var reportTimeInterval: Long = 0
    internal var isReportUserData = false
    internal var onConnectStateListener: OnConnectStateListener? = null
    internal var isNavigationConVpn = false
    private var lastClickTimestamp: Long = 0
    private var clickCombo = 0

    // 距上次显示权限引导页面的小时数
    private var showPermissonTime: Long = 0
    private var linkVpnThread = false
    private var linkVpnRetryTimes = 0
    internal var successOneTime = false
    internal var retry5sTime = 0
    internal var retryTimes = 0
    private var mAppNodeId = 0
    private var mSmartType = 0

    /**
     * Every frame is three characters wide, padded with spaces, so the text width stays the same
     * while the dots animate.
     */
    private val scoreText = arrayOf<String>("   ", ".  ", ".. ", "...")
    private var MSG_TIMESTAMP_RESET = 1

    internal var reportList: List<ReportUserBehaviorEventBody> = ArrayList()

    // 补充线路 流量显示
    private val flowCardModelList: List<MasterFlowCardModel> = ArrayList()
    private var logOutDialog: MasterLogOutEmailDialog? = null
    private var navigationShowSource: String? = ""

    internal val navigationDataList: List<MasterNavigationDataModel> = ArrayList()
    internal var lastPostion = -1
    private var linkErrorDis = true

    /**
     * These lambdas read mAppNodeId and mSmartType when they run, not when they are created, so
     * later assignments take effect.
     */
    private var vpnRunnable = Runnable { linkVpnRetry() }
    private var runnable = Runnable { getNodeInfo5sRetry(mAppNodeId, mSmartType) }
    private var runnableFlow = Runnable { rotationFlow() }

    interface OnConnectStateListener {
        fun onConnectState(connectState: Boolean?, position: Int)
    }

    companion object CREATOR : Parcelable.Creator<ActivityMasterKeyMainPage> {
        override fun createFromParcel(parcel: Parcel): ActivityMasterKeyMainPage {
            return ActivityMasterKeyMainPage(parcel)
        }

        override fun newArray(size: Int): Array<ActivityMasterKeyMainPage?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Any MSG_TIMESTAMP_RESET message clears the click combo on the main thread. Other message
     * codes leave it unchanged.
     */
    private val timestampResetHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MSG_TIMESTAMP_RESET) {
                clickCombo = 0
            }
        }
    }

    /**
     * Reading timercancel before it is assigned throws, so callers should check this first.
     */
    fun isCountDownTimberInitialzed(): Boolean {
        return this::timercancel.isInitialized
    }

    override fun setupView(savedInstanceState: Bundle?) {
        initAnim()
        initView()
        initDrawerView()
        initDrawerNavigationView()
        FirebaseUtils.getFirebaseDomain(this)
        Utils.startSelectOther(this)
        var billingClient=  VPNApplication.billingClient 
        // Without a billing client, no notification-launch callback is registered.
        if (billingClient != null){
            billingClient.setClickNotiLaunchApp(GooglePlayHelper.ClickNotiLaunchApp { code ->
                onLaunchApp(code)
            })
        }
        // This runs on every setupView, so the service is started again each time the page is set
        // up.
        startService(Intent(this, SuspendwindowService::class.java))

        val nowTime = System.currentTimeMillis()
        val permisshowtime = MasterAppUserSettingsKey.permisshowtime
        // Elapsed milliseconds are truncated to whole hours, so 90,000,000 ms gives 25. A null
        // stored timestamp throws here rather than counting as never shown.
        val timeSpace = nowTime - permisshowtime!!
        showPermissonTime = timeSpace / 1000 / 60 / 60

        val vipState = MasterAppUserSettingsKey.vipState

        // A null or non-zero vipState checks only battery optimisation. A vipState of 0 also
        // checks the ROM and usage-access permissions, so any one missing grant qualifies.
        if (vipState == null || vipState != 0) {
            if (!Utils.isIgnoringBatteryOptimizations(this)) {
                // Because of the truncation, "> 24" needs at least 25 full hours since the guide
                // was last scheduled.
                if (showPermissonTime > 24) {
                    // The guide is scheduled at most 5 times in total, and never more than once
                    // per 25-hour window.
                    if (MasterAppUserSettingsKey.permiscount!! < 5) {
                        // The timestamp and count are updated before the 2-second delay, so a
                        // launch counts even if the activity is gone before the guide opens.
                        MasterAppUserSettingsKey.permisshowtime = System.currentTimeMillis()
                        MasterAppUserSettingsKey.permiscount =
                            MasterAppUserSettingsKey.permiscount!! + 1
                        mHandler.postDelayed({
                            startActivity(Intent(this@ActivityMasterKeyMainPage, ActivityMasterKeyPermissionGuidance::class.java))
                        }, 2000)
                    }
                }
            }
        } else {
            if (!Utils.commonROMPermissionCheck(this) || !Utils.appUsagePermissionCheck(
                    this
                ) || !Utils.isIgnoringBatteryOptimizations(this)
            ) {
                if (showPermissonTime > 24) {
                    if (MasterAppUserSettingsKey.permiscount!! < 5) {
                        MasterAppUserSettingsKey.permisshowtime = System.currentTimeMillis()
                        MasterAppUserSettingsKey.permiscount =
                            MasterAppUserSettingsKey.permiscount!! + 1
                        mHandler.postDelayed({
                            startActivity(Intent(this@ActivityMasterKeyMainPage, ActivityMasterKeyPermissionGuidance::class.java))
                        }, 2000)
                    }
                }
            }
        }
        // This logs the hours rounded down and the count after any increment made above.
        MasterKeyLogUtils.e("启动App相差时间>>" + showPermissonTime + "权限引导页面出现次数>>>" + MasterAppUserSettingsKey.permiscount)
    }


}
