/*
 * Runs the VPN home screen: a connect button with layered Lottie and SVGA animations, a server
 * picker, a live speed readout, a settings drawer on the end side and a navigation drawer of app
 * and web shortcuts on the start side, plus traffic-quota and premium prompts. A connect starts by
 * resetting the retry counters and calling getNodeInfo5sRetry, which asks the view model for node
 * credentials and reposts itself every 5 s. The connectServiceNodeData observer stores those
 * credentials in MasterAppUserSettingsKey and starts linkVpnRetry, which calls
 * MastrVPNKeyManager.connect and rechecks every 10 s, while a 30 s ConnectTimeoutTimer runs beside
 * it. The manager's onConnected, onFailed and onDisconnect callbacks then cancel those timers,
 * send analytics and move the screen through updateAnimState. Flags such as vpnConnecting,
 * linkVpnThread, linkErrorDis and vpnConnecCancel carry state between the handlers, timers,
 * callbacks and observers, so each path reads and resets them in a set order.
 */
package com.elbezo.supervpnfree.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.airbnb.lottie.LottieAnimationView
import com.appsflyer.AppsFlyerLib
import com.bumptech.glide.Glide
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
import com.elbezo.keyvpnbase.net.TrafficListener
import com.elbezo.keyvpnbase.net.TrafficManager
import com.elbezo.keyvpnbase.notification.NotificationAlarm
import com.elbezo.keyvpnbase.room.Room
import com.elbezo.keyvpnbase.utils.AppUtils
import com.elbezo.keyvpnbase.utils.DisconnectReceiver
import com.elbezo.keyvpnbase.utils.GatewayAddress
import com.elbezo.keyvpnbase.utils.MasterKeyLogUtils
import com.elbezo.keyvpnbase.utils.NetUtils
import com.elbezo.keyvpnbase.utils.VPNConfig
import com.elbezo.keyvpnbase.viewmodel.HomePeachesViewModel
import com.elbezo.supervpnfree.R
import com.elbezo.supervpnfree.VPNApplication
import com.elbezo.supervpnfree.databinding.ActivityMasterkeyMainBinding
import com.elbezo.supervpnfree.ui.adapter.NavigationNodeListAdapter
import com.elbezo.supervpnfree.ui.base.BaseActivity
import com.elbezo.supervpnfree.util.AnimationUtil
import com.elbezo.supervpnfree.util.FirebaseHelper
import com.elbezo.supervpnfree.util.FirebaseUtils
import com.elbezo.supervpnfree.util.GooglePlayHelper
import com.elbezo.supervpnfree.util.SuspendwindowService
import com.elbezo.supervpnfree.util.TimeUtils
import com.elbezo.supervpnfree.util.Utils
import com.google.firebase.messaging.FirebaseMessaging
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.io.File
import java.io.IOException

/**
 * The screen registers itself as MastrVPNKeyManager's ConnectListener in setupData and removes
 * itself in onDestroy. It also takes the billing client's notification callback, the guide
 * dialog's button codes, the logout dialog's confirm action and every view click through onClick.
 */
class ActivityMasterKeyMainPage() : BaseActivity<ActivityMasterkeyMainBinding>(), MastrVPNKeyManager.ConnectListener,
    GooglePlayHelper.ClickNotiLaunchApp, MasterGuideKeyBugVIpDialog.OnBtnClickListener,
    MasterLogOutEmailDialog.OnLogOutListener,
    View.OnClickListener {

    /**
     * Built lazily on first use and scoped to this activity through ViewModelProviders. Every
     * LiveData observed in setupData and every request sent from the click handlers goes through
     * this one instance, so responses reach the observers attached there.
     */
    internal val homeViewModel: HomePeachesViewModel by lazy {
        ViewModelProviders.of(this).get(
            HomePeachesViewModel::class.java)
    }
    /**
     * Used as the log prefix in vipOrNoVipUiStatus, onConnecting, startConnectTimeout and
     * onDisconnect.
     */
    private val TAG = "ActivityMasterKeyMainPage"

    /**
     * The two notification button actions are added to the IntentFilter that onResume registers
     * for recvier.
     */
    private val NOTIFICATION_BUTTON1_CLICK = "notification_button1_click"
    private val NOTIFICATION_BUTTON2_CLICK = "notification_button2_click"
    /**
     * Created in initView. It is shown before a server list or token request and dismissed by the
     * observers when those requests return, or by updateSelectServer once a fast list arrives.
     */
    internal var masterKeyLoadingDialog: MasterLoadingRequestDialog? = null
    /**
     * Created in initView with this screen as its button listener. payDialogGuide shows it with
     * code 1 after a success or code 2 after a failure, and chinaDialog shows it with code 3.
     * onBtnClick gets that same code back. Several paths call it with !!, so initView must run
     * first.
     */
    private var guideUserRechargeDialog: MasterGuideKeyBugVIpDialog? = null
    /**
     * Built in initDrawerNavigationView and pointed at navigationDataList. The observers refresh
     * it after they change that list.
     */
    internal var navigationNodeListAdapter: NavigationNodeListAdapter? = null
    /**
     * Passed to onConnectStateListener and used by payDialogGuide as an index into
     * navigationDataList. It must stay inside that list's range whenever a connect that started
     * from the drawer succeeds.
     */
    internal var navigationPosition = 0
    /**
     * Registered on every onResume and unregistered on every onPause, so the two calls always come
     * in pairs.
     */
    private var recvier: DisconnectReceiver? = DisconnectReceiver()

    /**
     * Set by updateSelectServerView, by the fast-server pick in onResume and by
     * updateSelectServer. The connect paths read its appNodeId with !!, so they need it to be set
     * first.
     */
    internal var mCurrentSelectServer: MasterNewServerModel? = null // 首页列表数据选中展示的服务器
    /**
     * Holds the server returned by the server select page. onActivityResult compares its node id
     * with mCurrentSelectServer's to decide whether a running tunnel has to be switched.
     */
    private var mSelectServer: MasterNewServerModel? = null
    /**
     * The LiveData that updateHomeServer is currently observing. It is kept so that its observers
     * can be removed before a new selection is observed.
     */
    private var homeServerData: LiveData<MasterNewServerModel>? = null
    /**
     * The last non-empty fast server list seen by updateSelectServer. Its first entry becomes the
     * current server when none is set.
     */
    private var serversModelList: List<MasterNewServerModel>? = null

    /**
     * Values for mCurrentState. updateAnimState only redraws when the requested state differs from
     * the stored one.
     */
    private var STATE_UNKNOWN = -1
    private var STATE_CONNECTTED = 0
    private var STATE_CONNECTING = 1
    private var STATE_DISCONNECTTED = 2
    private var STATE_DISCONNECTING = 3
    /**
     * Starts as STATE_UNKNOWN, so the first updateAnimState call from initView always applies,
     * whether it asks for connected or disconnected.
     */
    private var mCurrentState = STATE_UNKNOWN
    /**
     * Drives the cycling dots beside the drawer's status text. startConnectFirst and the
     * node-switch path in onDisconnect create it; onConnected, onFailed, node give-up and the
     * timeout cancel it.
     */
    private var valueAnimator: ValueAnimator? = null
    /**
     * Posts the 5 s node-request retry. getNodeInfo5sRetry swaps in a new Handler on each call, so
     * removeCallbacks only reaches the runnable posted by the latest call.
     */
    private var handler: Handler? = null
    /**
     * Posts rotationFlow once a minute while a non-VIP tunnel is up. onDisconnect and the traffic
     * run-out path remove its pending callback.
     */
    private var handlerFlow: Handler? = null
    /**
     * Set true when a connect starts. vpnRunnable does nothing while it is false, and onConnected
     * returns early once vpnRunnable or an earlier callback has cleared it.
     */
    internal var vpnConnecting: Boolean = false // vpn状态
    /**
     * Set by the timeout's onFinish. While true, onDisconnect leaves TrafficManager running and
     * skips its animation reset, because the timeout has already reset the screen. onConnected
     * clears it.
     */
    private var vpnConnecCancel = false
    /**
     * Set just before a new anonymous token is requested after a node request fails with one of
     * the token error codes.
     */
    internal var reLoginNewToken = false
    /**
     * Set to true when the user picks a different node while connected. The disconnect that
     * follows then shows "connecting" in the drawer instead of resetting the screen, because a new
     * connect is about to start.
     */
    internal var isAutoConDownTime = false // 是否开启自动断开连接
    /**
     * True from the start of a node request until the connect succeeds, fails or times out. While
     * it is true the server picker refuses to open, and for channelType 1 the rocket rise only
     * moves on to its wait loop while it is still true.
     */
    internal var masterKeyServerConnecting = false
    private var ring1PointAnim: RotateAnimation? = null
    /**
     * Spins opposite to ring1PointAnim. updateAnimState starts it for the connecting state and
     * cancels it for the connected and disconnected states.
     */
    private var ring2Anim: RotateAnimation? = null
    /**
     * Makes onFailed send its failure reports once per attempt. autoStartConVPN, clickStartConVPN
     * and the node switch reset it.
     */
    private var linkVPNonFail = false
    /**
     * Makes onDisconnect send its disconnect reports once, until the next connect start resets it.
     */
    private var linkVPNtimeoutdis = false
    /**
     * The 30 s connect watchdog from startConnectTimeout. Every end state cancels it, and
     * onDestroy also drops the reference.
     */
    private var connectTimeoutTimer: ConnectTimeoutTimer? = null
    /**
     * Seconds left on the watchdog, written on each tick. For example, 17,400 ms left gives 17.
     */
    private var timeCon: Long = 0
    /**
     * lateinit, so isCountDownTimberInitialzed must be checked before it is read; reading it unset
     * throws.
     */
    internal lateinit var timercancel: CountDownTimer
    /**
     * Seconds since the last successful behaviour upload. The click paths and the warm-start path
     * in onResume only upload when it is above 10.
     */
    internal var reportTimeInterval: Long = 0
    /**
     * In-flight guard for the behaviour upload. It is set before userBehaviorDataReport and
     * cleared by that call's observer on success or error, so at most one upload runs at a time.
     */
    internal var isReportUserData = false
    /**
     * Invoked with !! in onFailed, onConnected, cancelConnectAnim and the node give-up path, so
     * setOnConnectStateListener must have been called before any connect attempt reaches those
     * paths.
     */
    internal var onConnectStateListener: OnConnectStateListener? = null
    /**
     * Set by navigationConnectStart. payDialogGuide reads it on success to open the chosen
     * shortcut and then clears it.
     */
    internal var isNavigationConVpn = false
    /**
     * Time of the previous tap on the version label. Together with clickCombo it detects a run of
     * quick taps.
     */
    private var lastClickTimestamp: Long = 0
    /**
     * Count of taps that came within 500 ms of the previous one. timestampResetHandler sets it
     * back to 0 once a second passes without a tap.
     */
    private var clickCombo = 0

    // 距上次显示权限引导页面的小时数
    private var showPermissonTime: Long = 0
    /**
     * While false, linkVpnRetry may still call connect and onFailed treats a failure as one retry
     * among several. Once it is true, no more connect calls are made and the next onFailed does
     * the full failure handling.
     */
    private var linkVpnThread = false
    /**
     * Counts connect calls in the current attempt. It is capped so that at most two connect calls
     * are made, and it is sent with the success and failure reports.
     */
    private var linkVpnRetryTimes = 0
    /**
     * The node response observer handles only the first success of an attempt, because more than
     * one retry's response can arrive. Every connect start clears it.
     */
    internal var successOneTime = false
    /**
     * Counts failed node responses in the current attempt. At 4 the attempt is abandoned and the
     * screen is reset.
     */
    internal var retry5sTime = 0
    /**
     * Counts node requests in the current attempt. getNodeInfo5sRetry only sends a request while
     * it is 1 through 4, and vpnRunnable saves it on success.
     */
    internal var retryTimes = 0
    /**
     * The node id and smart type from the last getNodeInfo5sRetry call. The 5 s runnable and the
     * immediate error retry both repeat the request with these values.
     */
    private var mAppNodeId = 0
    private var mSmartType = 0

    /**
     * The animator runs values 0 to 4 and each value is taken modulo 4, so 0→"   ", 1→".  ", 2→"..
     * ", 3→"...", and 4 wraps back to the blank frame.
     */
    private val dotFrames = arrayOf<String>("   ", ".  ", ".. ", "...")
    /**
     * The only message timestampResetHandler handles. Removing and resending it on every tap
     * restarts the 1 s reset window.
     */
    private var MSG_TIMESTAMP_RESET = 1

    /**
     * Holds the events being uploaded. On success it is cleared; on error each event is written
     * back into the stored list so that a later upload can retry them.
     */
    internal var reportList: MutableList<ReportUserBehaviorEventBody> = mutableListOf()

    // 补充线路 流量显示
    private val flowCardModelList: MutableList<MasterFlowCardModel> = mutableListOf()
    /**
     * Created in initView with this screen as its logout listener. The sign-out observer dismisses
     * it with !! on every outcome.
     */
    private var logOutDialog: MasterLogOutEmailDialog? = null
    /**
     * Records what opened the navigation drawer ("push", "deeplink", "manual", "sign" or
     * "connect"). It is reported when the drawer opens and defaults to "manual" when empty.
     */
    private var navigationShowSource: String? = null

    /**
     * A flat list of title rows and node items. The adapter, the grid span lookup and
     * payDialogGuide all read this same instance, so it is cleared and refilled in place, never
     * replaced.
     */
    internal val navigationDataList: MutableList<MasterNavigationDataModel> = mutableListOf()
    /**
     * Index of the drawer item to connect to. It starts at -1 and must be set to a node item
     * before navigationConnectStart runs, since that method indexes the list with it.
     */
    internal var lastPostion = -1
    /**
     * Cleared when fresh node credentials arrive, so the disconnect caused by tearing down an old
     * tunnel is ignored by onDisconnect. onConnected sets it again. It starts as true, so
     * disconnects are handled before any connect.
     */
    private var linkErrorDis = true

    /**
     * Posted 5 s after each node request, so a response that has not arrived by then leads to
     * another request.
     */
    private var runnable = Runnable { getNodeInfo5sRetry(mAppNodeId, mSmartType) }
    /**
     * Posted one minute after each rotationFlow call, which makes the remaining-traffic check
     * repeat.
     */
    private var runnableFlow = Runnable { rotationFlow() }

    /**
     * This runs only while vpnConnecting is true. While not connected it hands off to
     * linkVpnRetry. Once connected it clears retryTimes and linkVpnThread and stores the node id as
     * the successful link.
     */
    private var vpnRunnable: Runnable =
        Runnable {
            if (vpnConnecting) {
                if (!MastrVPNKeyManager.isVPNActive()) {

                    linkVpnRetry()

                } else {
                    linkVpnThread = false
                    // Records this attempt as a success: the node id becomes both the last
                    // successful node and the link id, and the current time and this attempt's
                    // request count are saved before the counter is reset for the next connect.
                    MasterAppUserSettingsKey.setConvpnsucc(MasterAppUserSettingsKey.getNodeid())
                    MasterAppUserSettingsKey.setLinkId(MasterAppUserSettingsKey.getNodeid().toString())
                    MasterAppUserSettingsKey.setFailureTime(System.currentTimeMillis())
                    MasterAppUserSettingsKey.setConvpnfailretry(retryTimes)
                    retryTimes = 0

                    vpnConnecting = false

                    return@Runnable
                }
            }
        }

    /**
     * Each linkVpnRetry call replaces this handler, so onConnected, onFailed and onDestroy only
     * remove the runnable posted through the newest one.
     */
    private var linkVpnHandler: Handler? = null

    /**
     * Request code for the server select page. onActivityResult reads the chosen server from the
     * result.
     */
    private val MASTERKEY_SERVER_SELECT_REQUEST = 888

    /**
     * Request codes whose results in onActivityResult either start the matching connect (click,
     * auto or drawer) on RESULT_OK or call the matching auth check again on any other result.
     */
    private val MASTERWEL_IN_APP_REQUEST = 666
    private val AUTO_CONNECT_APP_REQUEST = 999
    private val NAVIGATION_CONNECT_REQUEST = 555


    /**
     * Told about the outcome of a connect. Every call in the shown code passes true together with
     * navigationPosition, for success, failure, node give-up and timeout alike.
     */
    interface OnConnectStateListener {
        fun onConnectState(connectState: Boolean?, position: Int)
    }

    /**
     * Bound to the main looper, so clickCombo is only changed on the UI thread. Any message other
     * than MSG_TIMESTAMP_RESET is passed to the base class only.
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
     * Lets callers check timercancel before reading it, which avoids the exception Kotlin throws
     * when an unset lateinit is read.
     */
    fun isCountDownTimberInitialzed(): Boolean {
        return this::timercancel.isInitialized
    }

    /**
     * Builds the animations, the main view and both drawers, hooks the billing client's
     * notification callback, starts the floating-window service, and at most once a day schedules
     * the permission guide page.
     */
    override fun setupView(savedInstanceState: Bundle?) {
        initAnim()
        initView()
        initDrawerView()
        initDrawerNavigationView()
        FirebaseUtils.getFirebaseDomain(this)
        Utils.startSelectOther(this)
        // The notification callback is only set when the application already has a billing client.
        // Its code is forwarded to onLaunchApp.
        var billingClient=  VPNApplication.billingClient 
        if (billingClient != null){
            billingClient.setClickNotiLaunchApp(GooglePlayHelper.ClickNotiLaunchApp { code ->
                onLaunchApp(code)
            })
        }
        startService(Intent(this, SuspendwindowService::class.java))

        val nowTime = System.currentTimeMillis()
        val permisshowtime = MasterAppUserSettingsKey.permisshowtime
        // permisshowtime must be stored; the !! throws if it is null.
        val timeSpace = nowTime - permisshowtime!!
        // Hours since the guide was last shown, by integer division. For example, 30 hours ago is
        // 108,000,000 ms → 108,000 s → 1,800 min → 30, which passes the "> 24" test below.
        showPermissonTime = timeSpace / 1000 / 60 / 60

        val vipState = MasterAppUserSettingsKey.vipState

        // A vipState other than 0, including null, only checks battery optimization. vipState 0
        // needs all three checks in the else branch to pass before the guide is skipped.
        if (vipState == null || vipState != 0) {
            if (!Utils.isIgnoringBatteryOptimizations(this)) {
                if (showPermissonTime > 24) {
                    // The guide is shown at most five times in total. The time and the count are
                    // stored before the 2 s delay, so this showing counts toward both limits even
                    // if the page never opens.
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
        } else {
            // For vipState 0, any one of the ROM permission, usage access or battery optimization
            // checks failing is enough to qualify for the guide.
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
        // Logs the hours since the last guide and how many times it has been shown.
        MasterKeyLogUtils.e("启动App相差时间>>" + showPermissonTime + "权限引导页面出现次数>>>" + MasterAppUserSettingsKey.permiscount)
    }



    // Handles a pending push/deeplink action: opens the matching page, the server list
    // or the navigation drawer, then clears the stored action.
    fun linkToPage(isPush: Boolean) {
        // The navigation drawer is closed before any action runs, so actions that open other pages
        // don't leave it open behind them.
        if (binding.drawer.isDrawerOpen(Gravity.START)) binding.drawer.closeDrawer(
            Gravity.START
        )

        // When NetUtils reports the sign page on top, this activity is finished. The code below
        // still runs and can start the page for the stored action.
        if (NetUtils.isActivityTop(
                MasterFlowSignPage::class.java,
                this
            )
        ) finish()
        // No stored action means nothing to do. An empty string matches none of the branches
        // below, so a cleared action also does nothing.
        if (MasterAppUserSettingsKey.getPushAction() == null) return

        // Every branch that finishes stores "" as the action, so the same push or deeplink isn't
        // handled twice on a later resume.
        when (MasterAppUserSettingsKey.getPushAction()) {
            "first_guide" -> {
                startActivity(
                    Intent(
                        application,
                        MasterFirstGuideActivity::class.java
                    )
                )
                MasterAppUserSettingsKey.setPushAction("")
            }

            "second_guide" -> {
                startActivity(
                    Intent(application, MasterSecondGuideActivity::class.java)
                )
                MasterAppUserSettingsKey.setPushAction("")
            }

            "help" -> {
                // Opens the in-app web page with a localized title and the help page address.
                ActivityMasterKeyWebPage.start(
                    getString(R.string.master_help_title),
                    "https://app-site.example/help.html"
                )
                MasterAppUserSettingsKey.setPushAction("")
            }

            "policy" -> {
                ActivityMasterKeyWebPage.start(
                    getString(R.string.master_policy),
                    "https://app-site.example/policy.html"
                )
                MasterAppUserSettingsKey.setPushAction("")
            }

            "terms" -> {
                ActivityMasterKeyWebPage.start(
                    getString(R.string.master_terms_title),
                    "https://app-site.example/terms.html"
                )
                MasterAppUserSettingsKey.setPushAction("")
            }

            "premium" -> {
                // The premium page gets "push" as its referrer, so the purchase screen can tell
                // this entry apart from a button tap.
                val intentServer =
                    Intent(application, ActivityMasterKeyGoogleProduct::class.java)
                intentServer.putExtra(
                    "referrer",
                    "push"
                )
                startActivity(intentServer)
                MasterAppUserSettingsKey.setPushAction("")
            }

            "regist" -> {
                startActivity(
                    Intent(
                        application,
                        ActivityMasterKeyRegister::class.java
                    )
                )
                MasterAppUserSettingsKey.setPushAction("")
            }

            "node" -> {
                // The server list is told whether a tunnel is up, so it can show the running
                // connection.
                val intent = Intent(application, ActivityMasterKeyServerSelect::class.java)
                intent.putExtra(
                    "isActive",
                    MastrVPNKeyManager.isVPNActive()
                )
                // The server extra is added only when one is selected; the list opens without it
                // too.
                if (mCurrentSelectServer != null) intent.putExtra(
                    "server",
                    mCurrentSelectServer
                )
                startActivity(intent)
                MasterAppUserSettingsKey.setPushAction("")
            }

            "login" -> {
                startActivity(
                    Intent(application, ActivityMasterKeySignIn::class.java)
                )
                MasterAppUserSettingsKey.setPushAction("")
            }

            "home" -> {
                // Do nothing, already in the home page
                MasterAppUserSettingsKey.setPushAction("")
            }

            "show_flow_premium" -> {
                startActivity(
                    Intent(
                        application,
                        ActivityMasterBugFlowPage::class.java
                    )
                )
                MasterAppUserSettingsKey.setPushAction("")
            }

            "show_sign_alert" -> {
                // Opened under request code 777, whose RESULT_OK in onActivityResult opens the
                // navigation drawer.
                startActivityForResult(
                    Intent(application, MasterFlowSignPage::class.java),
                    777
                )
                MasterAppUserSettingsKey.setPushAction("")
            }

            "navigation" -> {
                // Only acts when the drawer is closed. The open source is recorded first, so the
                // drawer-opened listener reports "push" or "deeplink" instead of "manual".
                if (!binding.drawer.isDrawerOpen(Gravity.START)) {
                    binding.drawer.openDrawer(Gravity.START)
                    navigationShowSource = if (isPush) "push" else "deeplink"
                    // View changes have to run on the main thread.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        Handler(Looper.getMainLooper()).post {
                            binding.masterNavigationArrow.visibility = View.VISIBLE
                            binding.masterNavigationArrowAnim.visibility = View.GONE
                            binding.masterNavigationArrowAnim.cancelAnimation()
                        }
                        // This path returns before the action is cleared, so the action stays
                        // stored until a later call reaches the line below.
                        return
                    } else {
                        binding.masterNavigationArrow.visibility = View.VISIBLE
                        binding.masterNavigationArrowAnim.visibility = View.GONE
                        binding.masterNavigationArrowAnim.cancelAnimation()
                    }
                }
                MasterAppUserSettingsKey.setPushAction("")
            }
        }
    }

    /**
     * Refreshes everything that can change while the screen is away: deep link subscription,
     * pending push action, address and game lists, animations, account data, the fast-server pick
     * for VIP users, behaviour upload, the speed listener, the drawer header and the notification
     * receiver.
     */
    override fun onResume() {

            super.onResume()
        // Subscribes again on every resume, so deep links that arrive while this screen is in
        // front are handed to DeepLinkResultListener.
        AppsFlyerLib.getInstance().subscribeForDeepLink(DeepLinkResultListener(this))

            // A stored push action is copied into pushAction because linkToPage reads that key,
            // and is then cleared so the next resume doesn't replay it.
            if (!TextUtils.isEmpty(MasterAppUserSettingsKey.masterPushAction)) {
                MasterAppUserSettingsKey.pushAction = MasterAppUserSettingsKey.masterPushAction
                linkToPage(true)
                MasterAppUserSettingsKey.masterPushAction = ""
            }
                homeViewModel.getAddressInfo()
                MasterAppUserSettingsKey.openhometime = System.currentTimeMillis()
                Utils.getGamePackageNmaeList(this)
                // Resuming clears the connecting flag, so the server picker is usable again after
                // returning from another page.
                masterKeyServerConnecting = false
            // Sets the press-scale touch listeners again on each resume.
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
            // Decodes the background SVGA asynchronously. When decoding completes the animation
            // restarts from frame 0, and loops = 0 makes it repeat without end.
            val parser = SVGAParser(this)
            parser.decodeFromAssets("key_main_bg.svga", object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    if (binding.masterHomeBgSvga != null) {
                        binding.masterHomeBgSvga.stopAnimation(true)
                        binding.masterHomeBgSvga.setVideoItem(videoItem)
                        binding.masterHomeBgSvga.stepToFrame(0, true)
                        binding.masterHomeBgSvga.loops = 0
                    }
                }

                // A failed decode is ignored, and the background stays without animation.
                override fun onError() {}
            }, SvgaEmptyPlayCallback())

            // Called straight after decoding starts, before onComplete has set a video item.
            // onComplete's stepToFrame(0, true) is what starts playback once the item is ready.
            binding.masterHomeBgSvga.startAnimation()

            vipOrNoVipUiStatus()

        // pushshow and pushclick are one-shot flags: each is reported once and then cleared.
        if (!TextUtils.isEmpty(MasterAppUserSettingsKey.pushshow)) {
            FirebaseHelper.get().reportEvent("show_local_push")
            MasterAppUserSettingsKey.pushshow = ""
        }
        if (!TextUtils.isEmpty(MasterAppUserSettingsKey.pushclick)) {
            FirebaseHelper.get().reportEvent("click_local_push")
            MasterAppUserSettingsKey.pushclick = ""
        }

        // With an access token, the FCM token is sent to the server and traffic, user and product
        // data are refreshed. Without one, an anonymous token is requested using the advertising
        // id and the AppsFlyer UID, and the token observer handles what follows.
        if (TextUtils.isEmpty(MasterAppUserSettingsKey.accessToken).not()) {
            // The FCM token arrives asynchronously. Only a successful task is forwarded to
            // updateFcmToken; a failure is just logged.
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    MasterKeyLogUtils.e("FCM token:" + task.result!!)
                    homeViewModel.updateFcmToken(task.result)
                } else {
                    MasterKeyLogUtils.e("FCM token:" + task.exception)
                }

            }
            homeViewModel.flowDetail()
            homeViewModel.userInfo()
            homeViewModel.getPayProductList()
        } else {
            homeViewModel.getTokenInfo(MasterAppUserSettingsKey.adid, AppsFlyerLib.getInstance().getAppsFlyerUID(this))
        }

            MasterKeyLogUtils.d("节点状态>>>"+mCurrentSelectServer?.listType+">>>"+MasterAppUserSettingsKey.vipshowfaster)
        // For a VIP user with no running tunnel and the vipshowfaster flag still set, a current
        // server from the free list (listType 0) is swapped for the first server with listType 1
        // and smartType 2 from the fast list.
        if (MasterAppUserSettingsKey.vipState==1 && MastrVPNKeyManager.isVPNActive().not() && MasterAppUserSettingsKey.vipshowfaster) {
            if (mCurrentSelectServer?.listType==0){
                homeViewModel.loadFastServerList().observe(this, Observer {
                    // The flag is checked again inside the observer and cleared before the loop,
                    // so the swap happens at most once even though the observer stays attached.
                    if (it.isEmpty().not()&&MasterAppUserSettingsKey.vipshowfaster){
                        MasterAppUserSettingsKey.vipshowfaster = false
                        // pick the first smart fast node from the list
                        for (masterServerModel in it) {
                            if (masterServerModel.listType == 1 && masterServerModel.smartType == 2) {
                                VPNConfig.selectServer = masterServerModel.appNodeId!!
                                mCurrentSelectServer = masterServerModel
                                break
                            }
                        }
                        // If no server matched, mCurrentSelectServer is unchanged and its title
                        // and flag are simply drawn again.
                        binding.tvServerCountrySelected.text = mCurrentSelectServer?.title
                        MasterAppUserSettingsKey.serverName=mCurrentSelectServer?.title
                        // A flag bundled in assets is preferred, and a remote flag image is used
                        // only when getImageFromAssetsFile returns null.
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

            // Seconds since the last successful upload. For example, 25,000 ms ago gives 25.
            // reporttime must be stored, since !! throws on null.
            reportTimeInterval = (System.currentTimeMillis() - MasterAppUserSettingsKey.reporttime!!) / 1000
        MasterKeyLogUtils.d("相差时间："+reportTimeInterval+">>"+MasterAppUserSettingsKey.appcoldstart)
            // On a cold start with a token, the stored events are uploaded at once, whatever the
            // interval, and the cold-start flag is cleared so this happens only once.
            if (MasterAppUserSettingsKey.appcoldstart && TextUtils.isEmpty(MasterAppUserSettingsKey.accessToken).not()) {
                MasterAppUserSettingsKey.appcoldstart=false
                // The events are moved out of storage before the upload. On error the
                // reportUserBehaviorData observer writes them back.
                if (!isReportUserData && MasterAppUserSettingsKey.datalist!!.size>0) {
                    isReportUserData = true
                    reportList.addAll(MasterAppUserSettingsKey.datalist!!)
                    MasterAppUserSettingsKey.deleteDataList()
                    homeViewModel.userBehaviorDataReport(reportList)
                }
            }else{
                // On a warm resume the upload also needs more than 10 s since the last successful
                // one and a stored access token.
                if (!isReportUserData && MasterAppUserSettingsKey.datalist!!.size>0 && reportTimeInterval >10  && TextUtils.isEmpty(MasterAppUserSettingsKey.accessToken).not()) {
                    isReportUserData = true
                    reportList.addAll(MasterAppUserSettingsKey.datalist!!)
                    MasterAppUserSettingsKey.deleteDataList()
                    // A pending push click is reported first. The one-second sleep runs on the
                    // calling thread before the behaviour upload is sent.
                    if (MasterAppUserSettingsKey.apipushclick){
                        AppsflyerHelper.get().reportEvent("click_local_push")
                        ApiReportHelper.get().pusHClick()
                        MasterAppUserSettingsKey.apipushclick=false
                        Thread.sleep(1000)
                        homeViewModel.userBehaviorDataReport(reportList)
                    }else{
                        homeViewModel.userBehaviorDataReport(reportList)
                    }

                }
            }

            // up and down are shared by every onSpeed call and are overwritten each time.
            var up: Long = 0
            var down: Long = 0
            // rx/tx are converted to bits per second and shown in bps, Kbps or Mbps
            TrafficManager.listener = object : TrafficListener {
                // Integer division picks the unit and truncates the value. For example, rx =
                // 150,000 gives 1,200,000 bits, shown as "1" Mbps; rx = 5,000 gives 40,000, shown
                // as "40" Kbps; rx = 100 gives 800, shown as "800" bps.
                override fun onSpeed(rx: Long, trx: String, tx: Long, ttx: String) {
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
                    // The displayed value and unit are saved together as one string each for
                    // upload and download.
                    MasterAppUserSettingsKey.download = binding.tvDownload.text.toString() + binding.tvDownloadUnit.text.toString()
                    MasterAppUserSettingsKey.upload = binding.tvUpload.text.toString() + binding.tvUploadUnit.text.toString()
                }
            }

            // The drawer header is refreshed, since sign-in or sign-out may have happened on
            // another page.
            updateDrawView()

            val intentFilter = IntentFilter()
            intentFilter.addAction(NOTIFICATION_BUTTON1_CLICK)
            intentFilter.addAction(NOTIFICATION_BUTTON2_CLICK)
            // Matched by onPause's unregister, so the receiver only listens while this screen is
            // in front.
            registerReceiver(recvier, intentFilter)

    }

    override fun onPause() {
        super.onPause()
        recvier?.let { unregisterReceiver(it) }
        // The background animation is stopped and cleared while the screen is hidden; onResume
        // decodes it again.
        binding.masterHomeBgSvga.stopAnimation(true)
    }

    /**
     * 自动开启VPN连接
     */
    private fun autoLinkVpn() {
        // Logs the cold-start and auto-connect flags that decide whether an automatic connect may
        // run.
        MasterKeyLogUtils.d("自动连接：getAppColdStart==" + MasterAppUserSettingsKey.appAutoColdStart + "==getAutoVpn==" + MasterAppUserSettingsKey.swtichauto)
        //自动连接
        if (MasterAppUserSettingsKey.appAutoColdStart && MasterAppUserSettingsKey.swtichauto) {
            // The cold-start flag is consumed on both branches, so auto-connect is tried at most
            // once per cold start.
            MasterAppUserSettingsKey.appAutoColdStart = false
            if (MasterAppUserSettingsKey.vipState == 1) {
                // Only a VIP user whose auto-connect auth check returns true connects here. A
                // RESULT_OK under AUTO_CONNECT_APP_REQUEST also leads to autoStartConVPN.
                if (MastrVPNKeyManager.autoConnectAuth()) {
                    autoStartConVPN()
                }
            }
        } else {
            MasterAppUserSettingsKey.appAutoColdStart = false
        }
    }

    /**
     * Registers for tunnel callbacks, warns when offline, and attaches every view model observer.
     * The observers stay tied to this activity's lifecycle.
     */
    override fun setupData() {
        MastrVPNKeyManager.addConnectListener(this)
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
                // Each successful traffic reply first resets the stored sign-flow state.
                MasterAppUserSettingsKey.signFlowState = false
                flowCardModelList.clear()
                // One card per cardnum. For example, cardnum 3 with sign = 1 gives three cards
                // that can't be tapped; with sign 0 only card 0 can be tapped. signFlowList needs
                // at least cardnum entries, or the index throws.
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
                            // The list was cleared just above, so add(i, …) adds at the end and
                            // the cards stay in index order.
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
                // The stored cards are replaced as a whole, so the table only holds the latest
                // reply.
                Room.db.serverDao.deleteFlow()
                Room.db.serverDao.insertFlow(flowCardModelList)
                MasterAppUserSettingsKey.userFlow = data.data!!.flow
                binding.tvTimesBtn.text =
                    resources.getString(R.string.master_flow_main_free) + MasterAppUserSettingsKey.userFlow + " MB >"
                MasterAppUserSettingsKey.userReceiveState = data.data!!.sign
                // The total is the initial plus the sign-in allowance. For example, initflow 100
                // and signflow 50 are stored as "150MB"; both must be non-null for the !!.
                MasterAppUserSettingsKey.userTotalFlow = (data.data!!.initflow!! + data.data!!.signflow!!).toString() + "MB"
                MasterAppUserSettingsKey.userRemainFlow = data.data!!.flow
                // With no traffic left, only a user whose vipState is 0 is disconnected here. A
                // null vipState or a VIP keeps the tunnel.
                if (data.data!!.flow != null && data.data!!.flow == 0) { //流量使用完了
                    if (MasterAppUserSettingsKey.vipState != null && MasterAppUserSettingsKey.vipState == 0) { //没有vip--处理流量用完情况
                        MastrVPNKeyManager.disconnect()
                    }
                }
                val grayColor = resources.getColor(R.color.sign_btn_color_788696)
                val foregroundColorSpanGray = ForegroundColorSpan(grayColor)
                val btnotherColor = resources.getColor(R.color.master_5957D4)
                val foregroundColorSpanbtnother = ForegroundColorSpan(btnotherColor)
                // Three colour runs over the text built above. With a prefix of length P and flow
                // 120, the text is prefix + "120 MB >": gray covers 0..P, the accent colour covers
                // "120 MB", and gray covers the final " >".
                val spannableString = SpannableStringBuilder(binding.tvTimesBtn.text.toString())
                spannableString.setSpan(
                    foregroundColorSpanGray,
                    0,
                    resources.getString(R.string.master_flow_main_free).length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    foregroundColorSpanbtnother,
                    resources.getString(R.string.master_flow_main_free).length,
                    binding.tvTimesBtn.text.toString().length - 2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    foregroundColorSpanGray,
                    binding.tvTimesBtn.text.toString().length - 2,
                    binding.tvTimesBtn.text.toString().length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.tvTimesBtn.text = spannableString
            } else if (data.isError) {
            }
        }

        // 剩余可以使用的流量
        homeViewModel.userFlowRemainData.observe(this) { data ->
            if (data.isSuccessful) {
                // A reply without data changes nothing, not even the button text.
                if (data.data != null) {
                    // A null or non-zero flow goes to the low-traffic check; exactly 0 goes to the
                    // run-out branch.
                    if (data.data!!.flow == null || data.data!!.flow != 0) {
                        // Below 30 MB, users whose userReceiveState is not 0 go to the buy page.
                        // Users with 0 go to the sign page under request code 777. isActivityTop
                        // stops a repeat delivery from stacking a second copy. A null flow opens
                        // neither.
                        if (data.data!!.flow != null && data.data!!.flow!! < 30) { //即将用完--30M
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
                        // When traffic is gone the minute polling stops before the disconnect, so
                        // no further check is scheduled.
                        if (handlerFlow != null) {
                            handlerFlow!!.removeCallbacks(runnableFlow)
                        }
                        MastrVPNKeyManager.disconnect()
                        Toast.makeText(
                            this,
                            resources.getString(R.string.master_flow_use_out),
                            Toast.LENGTH_LONG
                        ).show()
                        if (MasterAppUserSettingsKey.userReceiveState == null || MasterAppUserSettingsKey.userReceiveState != 0) {
                            // guideUserRechargeDialog is created in initView; the !! throws if
                            // this observer fires before then.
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
                        // The run-out event is sent to the server, Firebase and AppsFlyer reports
                        // alike.
                        ApiReportHelper.get().reportEventFlowRunOut()
                        FirebaseHelper.get().reportEventFlowRunOut()
                        AppsflyerHelper.get().reportEventFlowRunOut()
                    }
                    // The stored traffic and the button text are refreshed on both the low and the
                    // run-out path; a null flow keeps the stored values.
                    MasterAppUserSettingsKey.userFlow = data.data!!.flow
                    binding.tvTimesBtn.text =
                        resources.getString(R.string.master_flow_main_free) + MasterAppUserSettingsKey.userFlow + " MB >"
                    MasterAppUserSettingsKey.userRemainFlow = data.data!!.flow
                    val grayColor = resources.getColor(R.color.sign_btn_color_788696)
                    val foregroundColorSpanGray = ForegroundColorSpan(grayColor)
                    val btnotherColor = resources.getColor(R.color.master_5957D4)
                    val foregroundColorSpanbtnother = ForegroundColorSpan(btnotherColor)
                    val spannableString = SpannableStringBuilder(binding.tvTimesBtn.text.toString())
                    spannableString.setSpan(
                        foregroundColorSpanGray,
                        0,
                        resources.getString(R.string.master_flow_main_free).length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannableString.setSpan(
                        foregroundColorSpanbtnother,
                        resources.getString(R.string.master_flow_main_free).length,
                        binding.tvTimesBtn.text.toString().length - 2,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannableString.setSpan(
                        foregroundColorSpanGray,
                        binding.tvTimesBtn.text.toString().length - 2,
                        binding.tvTimesBtn.text.toString().length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    binding.tvTimesBtn.text = spannableString
                }
            }
        }

        //token信息
        homeViewModel.getTokenData.observe(this, TouristLoginObserver(this))
        // 获取服务器数据
        homeViewModel.countryServiceListData.observe(this) { data ->
            if (data.isSuccessful) {
                // The loading dialog is dismissed as soon as a reply arrives, whatever the list
                // holds.
                if (masterKeyLoadingDialog != null) {
                    masterKeyLoadingDialog!!.dismiss()
                }
                //返回为空
                if (data.data?.size == 0) {
                } else {
                    // The first server becomes the selection and is shown at once. Both the
                    // element and its appNodeId must be non-null for the !!.
                    VPNConfig.selectServer = data.data?.get(0)!!.appNodeId!! //默认选中第一个
                    updateSelectServerView(data.data?.get(0))
                    // dataNew is the same list object as data.data, so the group fields below
                    // change the received items in place before they are stored.
                    val dataNew = data.data!!
                    var premiumHeaderSet = false
                    var freeHeaderSet = false
                    for (i in 0 until data.data!!.size) {
                        // Only the first server of each list type gets a group header. For
                        // example, list types [0, 0, 1, 1, 0] put a free header on index 0 and a
                        // premium header on index 2; index 4 has none.
                        if (data.data!![i].listType != null && data.data!![i].listType == 0) {
                            if (!freeHeaderSet) {
                                dataNew[i].groupname =
                                    getString(R.string.key_serverlist_free_server)
                                dataNew[i].groupShow = true
                                freeHeaderSet = true
                            } else {
                                dataNew[i].groupname = ""
                                dataNew[i].groupShow = false
                            }
                        }
                        if (data.data!![i].listType != null && data.data!![i].listType == 1) {
                            if (!premiumHeaderSet) {
                                dataNew[i].groupname =
                                    getString(R.string.key_serverlist_premium_server)
                                dataNew[i].groupShow = true
                                premiumHeaderSet = true
                            } else {
                                dataNew[i].groupname = ""
                                dataNew[i].groupShow = false
                            }
                        }
                    }
                    // The stored server table is replaced as a whole, so servers dropped by the
                    // reply disappear.
                    Room.db.serverDao.deleteAll()
                    Room.db.serverDao.insert(dataNew)
                }
            } else if (data.isError) {
                // For codes 400113 and 400114, an anonymous user gets a fresh token, while an
                // email user is signed out locally and sent to the sign-in page with "main_page"
                // as referrer.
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
                    // Any other error shows a retry toast and is reported with the request path
                    // and both page names.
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
                if (masterKeyLoadingDialog != null) {
                    masterKeyLoadingDialog!!.dismiss()
                }
            }
        }

        //获取产品价格列表
        homeViewModel.getPayProductData.observe(this, PayProductObserver)
        //获取支付地址
        homeViewModel.getAddressData.observe(this, AddressObserver)

        //上报事件
        homeViewModel.reportUserBehaviorData.observe(this) { data ->
            if (data.isSuccessful) {
                // A successful upload clears the pending events and restarts the 10 s interval
                // from now.
                reportList.clear()
                MasterAppUserSettingsKey.reporttime = System.currentTimeMillis()
                isReportUserData = false
            } else if (data.isError) { //存起来
                isReportUserData = false
                // On error each pending event is written back to storage one by one, so the next
                // upload includes them.
                reportList.forEach { MasterAppUserSettingsKey.setDataList(it) }
                reportList.clear()
                ApiReportHelper.get().reportApiError(data.code.toString() + ">>" + data.message)
                ApiReportHelper.get().reportApiErrorFail(data.code.toString() + ">>" + data.message, "api/AZQ/ZZ", "start_page", "main_page")
            }
        }

        //用于刷新vip
        homeViewModel.userinfoData.observe(this) { dataResource ->
            if (dataResource.isSuccessful) {
                //vip判断
                val data = dataResource.data
                // Server values overwrite the stored VIP status and expiry. userId uses !!, so a
                // successful reply with no data throws here.
                MasterAppUserSettingsKey.vipState = data?.vipStatus
                MasterAppUserSettingsKey.vipTime = data?.expiryTimeMillis
                MasterAppUserSettingsKey.userId = data?.userId!!
                vipOrNoVipUiStatus()
                // A null or non-VIP status shows the traffic button; only status 1 hides it.
                if (MasterAppUserSettingsKey.vipState == null || MasterAppUserSettingsKey.vipState != 1) { //不是Vip显示次数
                    binding.tvTimesBtn.visibility = View.VISIBLE
                } else {
                    binding.tvTimesBtn.visibility = View.GONE
                }
                // Auto-connect only starts once user info confirms VIP, a server is selected and
                // no tunnel is up; autoLinkVpn then applies its own one-shot gate.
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
                    // Other errors are reported twice under the same path, and setAppManage runs
                    // between the two reports.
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
            // A success cancels the pending 5 s retry first, so no further node request goes out
            // for this attempt.
            if (blankModelResource.isSuccessful) {
                if (handler != null && runnable != null) {
                    handler!!.removeCallbacks(runnable)
                }
                // Only the first successful reply of an attempt is used; later ones from
                // overlapping retries are ignored until a new connect clears successOneTime.
                if (!successOneTime) {
                    successOneTime = true
                    masterKeyServerConnecting = true
                    // The credentials and timings are stored for the tunnel manager and for the
                    // reports. Host, port, public IP, channel type and protocol use !!, so a reply
                    // missing any of them throws.
                    MasterAppUserSettingsKey.pw = blankModelResource.data?.remotePassword
                    MasterAppUserSettingsKey.freeTimes = blankModelResource.data?.freeTrialCnt
                    MasterAppUserSettingsKey.vipTime = blankModelResource.data?.expiryTimeMillis
                    MasterAppUserSettingsKey.vipState = blankModelResource.data?.vipStatus
                    MasterAppUserSettingsKey.psk = blankModelResource.data?.psk!!
                    MasterAppUserSettingsKey.nodeaddress = blankModelResource.data?.remoteHost!!
                    MasterAppUserSettingsKey.nodePort = blankModelResource.data?.remotePort!!
                    MasterAppUserSettingsKey.waiaddress = blankModelResource.data?.publicIp!!
                    MasterAppUserSettingsKey.serverType = blankModelResource.data?.channelType!!
                    MasterAppUserSettingsKey.servertime = blankModelResource.data?.servertime
                    MasterAppUserSettingsKey.requesttime = blankModelResource.data?.requesttime
                    // getnodetime marks when credentials arrived. Reports split the total into
                    // node fetch (getnodetime − startcontime) and connect (now − getnodetime).
                    MasterAppUserSettingsKey.getnodetime = System.currentTimeMillis()
                    MasterAppUserSettingsKey.convpnadress = blankModelResource.data?.remoteHost!!
                    MasterAppUserSettingsKey.convpnport = blankModelResource.data?.remotePort!!
                    MasterAppUserSettingsKey.convpntype = blankModelResource.data?.channelType!!
                    MasterAppUserSettingsKey.opencontype = blankModelResource.data?.protocol!!
                    // The current server object gets the new channel, host and port, since
                    // linkVpnRetry passes it to connect.
                    if (mCurrentSelectServer != null) {
                        mCurrentSelectServer!!.channelType =
                            blankModelResource.data?.channelType!!
                        mCurrentSelectServer!!.host = blankModelResource.data?.remoteHost!!
                        mCurrentSelectServer!!.port = blankModelResource.data?.remotePort!!
                    }
                    // When a tunnel is already up, only the stored values change and no new
                    // connect is started.
                    if (!MastrVPNKeyManager.isVPNActive()) {
                        MasterAppUserSettingsKey.serverName =
                            if (mCurrentSelectServer == null) null else mCurrentSelectServer!!.title
                        // The connect counters are reset and linkErrorDis is cleared, so the
                        // disconnect of any old tunnel is ignored while the new one starts.
                        linkVpnThread = false
                        linkErrorDis = false
                        linkVpnRetryTimes = 0
                        linkVpnRetry()
                        // The 30 s watchdog starts together with the first connect call.
                        startConnectTimeout()
                    }
                    vipOrNoVipUiStatus()
                    // The reported attempt count is capped at 4. For example, retryTimes 5 is
                    // reported as 4.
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
                // Each error response adds one; the fourth ends the attempt below.
                retry5sTime++
                if (retry5sTime >= 4) {
                    // Giving up cancels the pending retry, marks the screen disconnected, stops
                    // the dots and cancels the watchdog.
                    handler!!.removeCallbacks(runnable)
                    masterKeyServerConnecting = false
                    updateAnimState(STATE_DISCONNECTTED, false)
                    // The listener gets the same (true, position) arguments used for other
                    // outcomes; the !! needs it set.
                    onConnectStateListener!!.onConnectState(true, navigationPosition)
                    binding.tvConStatus.text =
                        getString(R.string.master_connection_status_no)
                    binding.drawerNavigation.masterConnectState.text =
                        getString(R.string.master_navigation_not_connect)
                    binding.drawerNavigation.masterNavigationDot.visibility = View.GONE
                    if (valueAnimator != null) {
                        valueAnimator!!.cancel()
                    }
                    connectTimeoutTimer?.cancel()
                    // These codes get specific handling; any other code is reported as a connect
                    // failure with its timings.
                    if (blankModelResource?.code != null && (blankModelResource.code == 400112 || blankModelResource.code == 400113 || blankModelResource.code == 400114 || blankModelResource.code == 700014 || blankModelResource.code == 810100 || blankModelResource.code == 810101)) {
                        // Code 700014 opens the purchase page and returns, so the retry checks at
                        // the end of this observer are skipped.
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
                                // Set just before the anonymous token request that follows a node
                                // failure with a token code.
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
                            // For 810100 the server list is reloaded behind the loading dialog,
                            // and a toast says the node is offline.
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
                        // Stamped now, so the reported elapsed time is the whole request phase.
                        // For example, startcontime 1,000 and getnodetime 9,500 report "8500".
                        MasterAppUserSettingsKey.getnodetime = System.currentTimeMillis()
                        //链接异常上报
                        ApiReportHelper.get().reportApiFailHaveTimes(
                            blankModelResource.code.toString() + ">>" + blankModelResource.message,
                            "api/V2/QWER",
                            "start_page",
                            "main_page",
                            retry5sTime
                        )
                        // The error counter is reset after the report, which lets the retry check
                        // below pass again when retryTimes is below 4.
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
                        // Reports the failure to the server with the node id and attempt counts;
                        // mCurrentSelectServer and its appNodeId must be set for the !!.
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
                // Below four errors, once more than four requests have gone out, the pending retry
                // is cancelled and no new request is made.
                if (retry5sTime < 4 && retryTimes > 4) {
                    if (handler != null && runnable != null) {
                        handler!!.removeCallbacks(runnable)
                    }
                }
                // Below four errors and four requests, the pending retry is replaced with an
                // immediate one. For example, retry5sTime 1 and retryTimes 2 send the third
                // request now. At retryTimes 4 the already pending retry is left to run.
                if (retry5sTime < 4 && retryTimes < 4) {
                    MasterKeyLogUtils.e("失败发送>>$retry5sTime>>$retryTimes")
                    if (handler != null && runnable != null) {
                        handler!!.removeCallbacks(runnable)
                        getNodeInfo5sRetry(mAppNodeId, mSmartType)
                    }
                }
            }
        }

        //用于获取vip
        homeViewModel.getPayResultData.observe(this) { resultDataResource ->
            if (resultDataResource.isSuccessful) {
                // Applies the VIP state returned for a purchase and redraws the VIP UI.
                if (resultDataResource.data != null) {
                    MasterAppUserSettingsKey.vipTime = resultDataResource.data!!.vipExpire
                    MasterAppUserSettingsKey.vipState = resultDataResource.data!!.vipStatus
                    vipOrNoVipUiStatus()
                }
            } else if (resultDataResource.isError) {
                // Only the token error codes are handled; other errors on this reply are ignored.
                if (resultDataResource?.code == 400113 || resultDataResource?.code == 400114) {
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
                }
            }
        }

        // 断开链接上传接口结果处理
        homeViewModel.disConnectData.observe(this) { data ->
            if (data.isSuccessful) {
                // A successful disconnect call is reported with counts 1 and 1.
                ApiReportHelper.get()
                    .reportApiSuccess("api/PbTk/NBM", "start_page", "main_page", 1, 1)
            } else if (data.isError) {
                // Token codes lead to a new token or a sign-in page, and any other error is
                // reported with the request path.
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
                // A successful sign-out returns the screen to the anonymous state: email cleared,
                // auto-connect off, drawer header reset, a new token requested, and any tunnel
                // closed.
                masterKeyLoadingDialog?.dismiss()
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
                masterKeyLoadingDialog?.dismiss()
                // The token error codes are treated exactly like a successful sign-out, since the
                // session is gone either way.
                if (result?.code == 400113 || result?.code == 400114) {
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
                } else {
                    // Any other error keeps the user signed in and picks the toast by network
                    // state; only the online case is reported.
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
        homeViewModel.wgConSuccessData.observe(this, ApiErrorObserver)
        // Cached navigation data is shown at once; an empty cache triggers a request to the server
        // instead.
        homeViewModel.getNavigationData().observe(this) { list ->
            if (list.size != 0) {
                // Cleared and refilled in place, so the adapter's reference to the list stays
                // valid.
                navigationDataList.clear()
                navigationDataList.addAll(list)
                if (navigationNodeListAdapter != null) {
                    navigationNodeListAdapter!!.setNavigationDataList(navigationDataList)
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
                // Groups are flattened into one list: a titled group adds a title row before its
                // items, an untitled group adds its items only. For example, groups ("A", [x, y])
                // and ("", [z]) give [A, x, y, z].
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

                // Items get local ids 0 to n − 1 in display order. In the example above A is 0 and
                // z is 3.
                for (i in 0 until navigationDataList.size) {
                    navigationDataList[i].id = i // 添加本地id
                }
                if (navigationNodeListAdapter != null) {
                    navigationNodeListAdapter!!.setNavigationDataList(navigationDataList)
                    navigationNodeListAdapter!!.notifyDataSetChanged()
                }
                // 存到本地数据库
                Room.db.serverDao.deleteNavigationData()
                // The flattened list, with its title rows, replaces the stored copy.
                Room.db.serverDao.insertNavigationData(navigationDataList)
                // Ends the pull-to-refresh spinner on success; the error branch ends it too.
                binding.drawerNavigation.layoutRefresh.isRefreshing = false
            } else if (data.isError) {
                binding.drawerNavigation.layoutRefresh.isRefreshing = false
                // On error the no-network view replaces the list only when the device is offline.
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

    /**
     * Reads the fields in a fixed order: seven flags, two longs, a flag, a long, two flags, an
     * int, a flag and four ints. Each flag is one byte where any non-zero value means true, so the
     * bytes must have been written in exactly this order.
     */
    constructor(parcel: Parcel) : this() {
        vpnConnecting = parcel.readByte() != 0.toByte()
        vpnConnecCancel = parcel.readByte() != 0.toByte()
        reLoginNewToken = parcel.readByte() != 0.toByte()
        isAutoConDownTime = parcel.readByte() != 0.toByte()
        masterKeyServerConnecting = parcel.readByte() != 0.toByte()
        linkVPNonFail = parcel.readByte() != 0.toByte()
        linkVPNtimeoutdis = parcel.readByte() != 0.toByte()
        timeCon = parcel.readLong()
        reportTimeInterval = parcel.readLong()
        isReportUserData = parcel.readByte() != 0.toByte()
        showPermissonTime = parcel.readLong()
        linkVpnThread = parcel.readByte() != 0.toByte()
        linkErrorDis = parcel.readByte() != 0.toByte()
        linkVpnRetryTimes = parcel.readInt()
        successOneTime = parcel.readByte() != 0.toByte()
        retry5sTime = parcel.readInt()
        retryTimes = parcel.readInt()
        mAppNodeId = parcel.readInt()
        mSmartType = parcel.readInt()
    }

    /**
     * 获取连接节点信息
     *
     */
    internal fun getNodeInfo5sRetry(
        appNodeId: Int,
        smartType: Int
    ) {
        // Marks the screen as busy and records the arguments, so the 5 s runnable and the
        // immediate retry repeat the same request.
        masterKeyServerConnecting = true
        this.mAppNodeId = appNodeId
        this.mSmartType = smartType
        // Only the first request of an attempt clears the stored failure reason, server type, node
        // port and address and stamps the start time that every timing report measures from.
        if (retryTimes == 0) {
            //首次进入时重置本次连接的记录
            MasterAppUserSettingsKey.setConvpnfailreason("")
            MasterAppUserSettingsKey.setServerType(-1)
            MasterAppUserSettingsKey.setNodePort("")
            MasterAppUserSettingsKey.setNodeaddress("")
            MasterAppUserSettingsKey.setStartcontime(System.currentTimeMillis())
        }
        // Counts this call. The view model gets retryTimes − 1 as the retry index, so the four
        // requests carry indexes 0 to 3.
        retryTimes += 1
        MasterKeyLogUtils.e("conn次数：$retryTimes")

        if (retryTimes <= 4) { //最多4次
            homeViewModel.connectServiceNode(appNodeId, smartType, retryTimes - 1)
        } else {
            // Past the fourth call no request is sent. handler was set by an earlier call, which
            // the count guarantees.
            handler!!.removeCallbacks(runnable)
        }
        // A new Handler is made on each call, and the runnable is posted again in every case. Past
        // the fourth call it keeps reposting every 5 s, without sending, until a node response or
        // onDestroy removes it.
        handler = Handler()
        handler?.postDelayed(runnable, 5000)
    }

    /**
     * Makes at most two connect calls, 10 s apart. Trace: call 1 connects; 10 s later, if still
     * not active, call 2 connects; at 20 s the count reaches 3, linkVpnThread becomes true and the
     * count goes back to 2, so the next onFailed ends the attempt.
     */
    private fun linkVpnRetry() {
        linkVpnRetryTimes++
        if (linkVpnRetryTimes <= 2) {
            MasterKeyLogUtils.e("链接次数：$linkVpnRetryTimes")
            if (!linkVpnThread) {
                // Connects to mCurrentSelectServer, which holds the host and port patched in by
                // the node response; !! needs it set.
                MastrVPNKeyManager.connect(mCurrentSelectServer!!)
            }
        } else {
            // linkVpnHandler was set by an earlier call, which the count guarantees.
            linkVpnHandler!!.removeCallbacks(vpnRunnable)
            linkVpnThread = true
            // Holds the count at 2 so that the reports show two connect tries.
            if (linkVpnRetryTimes == 3) {
                linkVpnRetryTimes -= 1
            }
        }

        // vpnRunnable is posted 10 s out on every call. It only calls back here while
        // vpnConnecting is true and the tunnel is not active.
        linkVpnHandler = Handler()
        linkVpnHandler?.postDelayed(vpnRunnable, 10000)
    }

    /**
     * 未登录  VIP标识的UI设置
     */
    internal fun vipOrNoVipUiStatus() {
        // Redraws every VIP-dependent view from the stored VIP state.
        MasterKeyLogUtils.e(TAG + "==vipOrNoVipUiStatus==>>" + MasterAppUserSettingsKey.getVipState())

        // Only status 1 counts as VIP; 0 and null both take the free layout.
        when (MasterAppUserSettingsKey.getVipState()) {
            1 -> {
                //顶部 VIP标识欢迎UI 设置
                binding.tvTimesBtn.visibility = View.GONE
                //亮点展示按钮 设置
                binding.keyBugvipPremium.visibility = View.GONE
                //Premium状态UI设置
                binding.rlPremiumPanel.visibility = View.GONE
                //VIP到期时间UI设置
                binding.rlValidUntilPanel.visibility = View.VISIBLE
                // The expiry is formatted by TimeUtils; getVipTime() must be stored, since the !!
                // throws on null.
                binding.tvValidUntil.text =
                    ("" + resources.getString(R.string.key_vip_valid_time) + TimeUtils.getDateToString(
                        MasterAppUserSettingsKey.getVipTime()!!
                    ))
                //侧滑到期时间panel设置
                binding.drawerContent.rlPremiumInfoPanel.setBackgroundResource(R.drawable.bg_drawer_premium_panel_vip)
                //侧滑到期时间背景样式设置
                binding.drawerContent.tvDrawerVipGo.visibility = View.GONE
                //设置侧滑界面VIP到期时间
                binding.drawerContent.tvVipNext.text = resources.getString(R.string.key_vip_valid_time) +TimeUtils.getDateToString(
                    MasterAppUserSettingsKey.getVipTime()!!)

                //侧滑栏navigationheader 设置
                binding.drawerNavigation.masterNavigationHeader.background =getDrawable(
                    R.drawable.master_navigation_header_vipimg)
                binding.drawerNavigation.masterNavigationVipInfo.text =
                    getString(R.string.master_navigation_vip_info)

                // The adapter is refreshed so the node items can redraw for the new VIP state.
                if (navigationNodeListAdapter != null) {
                    navigationNodeListAdapter!!.notifyDataSetChanged()

                }
            }
            else -> {
                //顶部 VIP标识欢迎UI 设置
                binding.tvTimesBtn.visibility = View.VISIBLE
                //亮点展示按钮 设置
                binding.keyBugvipPremium.visibility = View.VISIBLE
                //VIP标识设置
                binding.ivHeaderVipState.setImageDrawable(getDrawable(R.drawable.ic_identity_tourist))
                //Premium状态UI设置
                binding.rlPremiumPanel.visibility = View.VISIBLE
                //VIP到期时间UI设置
                binding.rlValidUntilPanel.visibility = View.GONE
                // The expiry text is cleared as well as hidden, so a stale date can't show.
                binding.tvValidUntil.text = ""
                //侧滑到期时间panel设置
                binding.drawerContent.rlPremiumInfoPanel.setBackgroundResource(R.drawable.bg_drawer_premium_panel_tourist)
                //侧滑到期时间背景样式设置
                binding.drawerContent.tvDrawerVipGo.visibility = View.VISIBLE
                binding.drawerContent.tvVipNext.text =
                    getString(R.string.master_safer_faster)
                //侧滑栏navigationheader 设置
                binding.drawerNavigation.masterNavigationHeader.background =
                    getDrawable(
                        R.drawable.master_navigation_page_header_bg)
                // The navigation header switches to the free background and text.
                binding.drawerNavigation.masterNavigationVipInfo.text =
                    getString(R.string.master_navigation_notvip_info)
                if (navigationNodeListAdapter != null) {

                    navigationNodeListAdapter!!.notifyDataSetChanged()

                }
                //免费用户

                binding.tvTimesBtn.text =resources.getString(R.string.master_flow_main_free) + MasterAppUserSettingsKey.getUserFlow()+" MB >"
//文字整理设置
                val foregroundColorSpanGray = ForegroundColorSpan(resources.getColor(R.color.sign_btn_color_788696))
                // The same three-run colouring as the traffic observers: gray prefix, accent value
                // with " MB", gray final " >".
                val foregroundColorSpanbtnother = ForegroundColorSpan(resources.getColor(R.color.master_5957D4))

                val spannableStringBuilder =
                    SpannableStringBuilder(binding.tvTimesBtn.text.toString())
                spannableStringBuilder.setSpan(
                    foregroundColorSpanGray,
                    0,
                    resources.getString(R.string.master_flow_main_free).length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableStringBuilder.setSpan(
                    foregroundColorSpanbtnother,
                    resources.getString(R.string.master_flow_main_free).length,
                    binding.tvTimesBtn.text.toString().length - 2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableStringBuilder.setSpan(
                    foregroundColorSpanGray,
                    binding.tvTimesBtn.text.toString().length - 2,
                    binding.tvTimesBtn.text.toString().length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                binding.tvTimesBtn.text = spannableStringBuilder;
            }
        }
    }

    private fun initView() {
        // Both dialogs are created before any observer can call them with !!.
        masterKeyLoadingDialog = MasterLoadingRequestDialog(this)
        // With no server yet, the stored selection is loaded from the database, with a fallback to
        // the fast list.
        if (mCurrentSelectServer == null) {
            this.updateHomeServer()
        }
        guideUserRechargeDialog = MasterGuideKeyBugVIpDialog(this).also {
            it.setmBtnClickListener(this)
        }
        logOutDialog = MasterLogOutEmailDialog(this)
        logOutDialog?.setLogOutListener(this)
        // Navigation items are requested during setup, so the drawer has data before it is first
        // opened.
        homeViewModel.getNavigationNodeList(
            MasterAppUserSettingsKey.pushAdType,
            MasterAppUserSettingsKey.pushOrigin
        )
        // When the activity is created while a tunnel is already up, both chronometers restart
        // from the stored connection start and the screen jumps to connected without animation.
        if (MastrVPNKeyManager.isVPNActive()) {

            binding.tvConTime.stop()
            binding.tvConTime.visibility = View.VISIBLE
            binding.tvConTime.onChronometerTickListener =
                Chronometer.OnChronometerTickListener {
                    // Converts the elapsed milliseconds to HH:mm:ss. For example, 3,725,000 ms
                    // gives h = 1, m = 125,000 / 60,000 = 2 and s = 5,000 / 1,000 = 5, shown as
                    // "01:02:05". Hours above 99 show three digits.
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
                    binding.tvConTime.text = "$hh:$mm:$ss"
                }

            // The base is a wall-clock time from VPNConfig; the tick listener subtracts it from
            // System.currentTimeMillis, so both use the same clock.
            binding.tvConTime.base = VPNConfig.startConnectionTime

            binding.tvConTime.start()
            binding.tvConStatus.text = getString(R.string.key_connection_status_success)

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
            // With no tunnel up, the address info is refreshed and both status texts show not
            // connected.
            homeViewModel.getAddressInfo()
            binding.tvConStatus.text = getString(R.string.master_connection_status_no)

            binding.drawerNavigation.masterNavigationConTime.text = "00:00:00"
            binding.drawerNavigation.masterConnectState.text =
                getString(R.string.master_navigation_not_connect)
            binding.drawerNavigation.masterNavigationDot.visibility = View.GONE

            updateAnimState(STATE_DISCONNECTTED, false)
        }

        // Every main-screen button shares onClick, which switches on the view id.
        binding.ivLogo.setOnClickListener(this)
        binding.linkBtnBlackspot.setOnClickListener(this)
        binding.masterConSelectCountry.setOnClickListener(this)
        binding.keyBugvipPremium.setOnClickListener(this)
        binding.rlPremiumPanel.setOnClickListener(this)
        binding.tvTimesBtn.setOnClickListener(this)
        binding.masterNavigationBtn.setOnClickListener(this)
    }

    /**
     * Builds two endless 1 s spins around the view centre, clockwise and anticlockwise. ring2Anim
     * is started in the connecting state and cancelled on connected or disconnected.
     */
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
        ring1PointAnim!!.duration = 1000
        ring1PointAnim!!.repeatCount = Animation.INFINITE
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
        ring2Anim!!.repeatCount = Animation.INFINITE
    }

    private fun initDrawerView() {
        // The settings drawer takes six sevenths of the screen width, using integer division. For
        // example, 1080 px gives 1080 / 7 = 154, then 154 × 6 = 924.
        binding.navView.layoutParams.width = resources.displayMetrics.widthPixels / 7 * 6
        // Assigning the params again makes the view lay out with the new width.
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

        // Shows the version label; tapping it feeds the quick-tap counter in onClick.
        binding.drawerContent.tvVersion.text = "${resources.getString(R.string.key_setting_version)}${AppUtils.getVersionName()}"

        binding.drawerContent.tvVersion.setOnClickListener(this)

    }

    /**
     * drawerNavigation
     */
    private fun initDrawerNavigationView() {
        //设置Navigation宽度为屏幕宽度
        val layoutParams = binding.navNavigationView.layoutParams
        // The navigation drawer covers the full screen width.
        layoutParams.width = this.resources.displayMetrics.widthPixels
        binding.navNavigationView.layoutParams = binding.navNavigationView.layoutParams
        binding.drawerNavigation.masterNavigationConbtn.setOnClickListener(this)

        //navigation
        val context = this
        // A three-column grid; the span lookup lets title rows fill a whole row.
        val mLayoutManager: GridLayoutManager = GridLayoutManager(context, 3)
        mLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Title rows take the whole row, node items take one column
                return if (!TextUtils.isEmpty(navigationDataList[position].title)) {
                    3
                } else {
                    1
                }
            }
        })
        // The no-network view replaces the list when the device is offline during setup.
        if (!NetUtils.isNetworkConnected(application)) {
            binding.drawerNavigation.includeNowork.visibility = View.VISIBLE
            binding.drawerNavigation.layoutRefresh.visibility = View.GONE
        } else {
            binding.drawerNavigation.includeNowork.visibility = View.GONE
            binding.drawerNavigation.layoutRefresh.visibility = View.VISIBLE
        }
        binding.drawerNavigation.mRecyclerView.setLayoutManager(mLayoutManager)
        // The adapter gets the same navigationDataList instance, so refills of that list only need
        // a notify call.
        navigationNodeListAdapter=NavigationNodeListAdapter(context , this)
        navigationNodeListAdapter!!.setNavigationDataList(navigationDataList)
        binding.drawerNavigation.mRecyclerView.setAdapter(navigationNodeListAdapter)
        navigationNodeListAdapter!!.setmClickListener(NavigationItemClickListener(this))
        // Pull-to-refresh asks for the navigation list again; the navigationNodeData observer ends
        // the spinner.
        binding.drawerNavigation.layoutRefresh.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            homeViewModel.getNavigationNodeList(
                MasterAppUserSettingsKey.getPushAdType(),
                MasterAppUserSettingsKey.getPushOrigin()
            )
        })
        // Sets the edge arrow for the drawer's current state. When closed, the animated arrow
        // plays, and the "ar" language gets its own animation file.
        if (binding.drawer.isDrawerOpen(GravityCompat.START)) {
            binding.drawerNavigation.masterNavigationArrow.setImageResource(R.drawable.master_side_button_arrow_open)
            binding.masterNavigationArrowAnim.visibility = View.GONE
            binding.masterNavigationArrowAnim.cancelAnimation()
        } else {
            binding.masterNavigationArrow.visibility = View.GONE
            binding.masterNavigationArrowAnim.visibility = View.VISIBLE
            binding.masterNavigationArrowAnim.cancelAnimation()
            if (MasterAppUserSettingsKey.getCurrentLanguage(context).equals("ar", ignoreCase = false)) {
                binding.masterNavigationArrowAnim.setAnimation("navigation_arrow_ayu.json")
            } else {
                binding.masterNavigationArrowAnim.setAnimation("navigation_arrow.json")
            }
            binding.masterNavigationArrowAnim.playAnimation()
        }
        // The drawer's own button toggles it. Closing brings back the animated arrow; opening
        // marks the source as "manual".
        binding.drawerNavigation.masterNavigationButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (binding.drawer.isDrawerOpen(GravityCompat.START)) {
                    binding.drawer.closeDrawer(GravityCompat.START)
                    binding.masterNavigationArrow.visibility = View.GONE
                    binding.masterNavigationArrowAnim.visibility = View.VISIBLE
                    binding.masterNavigationArrowAnim.cancelAnimation()

                    if (MasterAppUserSettingsKey.getCurrentLanguage(this@ActivityMasterKeyMainPage).equals("ar", ignoreCase = false)) {
                        binding.masterNavigationArrowAnim.setAnimation("navigation_arrow_ayu.json")
                    } else {
                        binding.masterNavigationArrowAnim.setAnimation("navigation_arrow.json")
                    }
                    binding.masterNavigationArrowAnim.playAnimation()
                } else {
                    binding.drawer.openDrawer(GravityCompat.START)
                    navigationShowSource = "manual"
                    binding.drawerNavigation.masterNavigationArrow.setImageResource(R.drawable.master_side_button_arrow_open)
                    binding.masterNavigationArrowAnim.visibility = View.GONE
                    binding.masterNavigationArrowAnim.cancelAnimation()
                }
            }
        })
        // The listener only reacts to the navigation drawer view, so opening or closing the
        // settings drawer doesn't change the arrow or send reports.
        binding.drawer.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerStateChanged(newState: Int) {}
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
            override fun onDrawerOpened(drawerView: View) {
                if (  binding.navNavigationView == drawerView) {
                    binding.drawerNavigation.masterNavigationArrow.setImageResource(R.drawable.master_side_button_arrow_open)
                    binding.masterNavigationArrowAnim.visibility = View.GONE
                    binding.masterNavigationArrowAnim.cancelAnimation()

                    // Opens that had no recorded source are reported as "manual".
                    if (TextUtils.isEmpty(navigationShowSource)) {
                        navigationShowSource = "manual"
                    }
                    // The same open source is sent to Firebase, AppsFlyer and the server reports.
                    FirebaseHelper.get().reportShowNavSource(navigationShowSource)
                    AppsflyerHelper.get().reportShowNavSource(navigationShowSource)
                    ApiReportHelper.get().reportShowNavSource(navigationShowSource)
                }
            }

            override fun onDrawerClosed(drawerView: View) {
                if (  binding.navNavigationView == drawerView) {
                    binding.masterNavigationArrow.visibility = View.GONE
                    binding.masterNavigationArrowAnim.visibility = View.VISIBLE
                    binding.masterNavigationArrowAnim.cancelAnimation()

                    if (MasterAppUserSettingsKey.getCurrentLanguage(application).equals("ar", ignoreCase = false)) {
                        binding.masterNavigationArrowAnim.setAnimation("navigation_arrow_ayu.json")
                    } else {
                        binding.masterNavigationArrowAnim.setAnimation("navigation_arrow.json")
                    }
                    binding.masterNavigationArrowAnim.playAnimation()
                }
            }
        })
    }

     fun navigationConnectStart() {
        // Allowed for a VIP, or when the stored remaining traffic isn't 0; a null remaining value
        // also passes this test.
        if (MasterAppUserSettingsKey.getVipState() == 1 || MasterAppUserSettingsKey.getUserRemainFlow() != 0) {
            binding.linkBtnBlackspot.isEnabled = false
            binding.drawerNavigation.masterNavigationConbtn.isEnabled = false
            vpnConnecting = true
            MasterAppUserSettingsKey.setDeviceGateway(GatewayAddress.getPrivateIP(application))
            // The connecting UI only starts when the device is online, but the node request below
            // is sent either way.
            if (NetUtils.isNetworkConnected(application)) {
                startConnectFirst()
            }
            // The counters are reset before getNodeInfo5sRetry, because its retryTimes == 0 check
            // is what clears the stored attempt data.
            successOneTime = false
            retryTimes = 0
            retry5sTime = 0
            isNavigationConVpn = true
            // Connects to the node of the drawer item at lastPostion with smart type 0. That entry
            // must have a node with an id, so a title row or the initial -1 can't be used.
            getNodeInfo5sRetry(navigationDataList.get(lastPostion).node?.appNodeId!!, 0)
        } else {
            isAutoConDownTime = false
            // With no traffic left, any receive state other than 0 leads to the buy page with
            // run-out reports; 0 leads to the sign page under 777.
            if (MasterAppUserSettingsKey.getUserReceiveState() != 0) {
                Toast.makeText(application, resources.getString(R.string.master_flow_use_out), Toast.LENGTH_LONG)
                    .show()
                ApiReportHelper.get().reportEventFlowRunOut()
                FirebaseHelper.get().reportEventFlowRunOut()
                AppsflyerHelper.get().reportEventFlowRunOut()
                val intent = Intent(application, ActivityMasterBugFlowPage::class.java)
                startActivity(intent)
            } else {
                val intent = Intent(application , MasterFlowSignPage::class.java)
                startActivityForResult(intent, 777)
            }
        }
    }

    // Refreshes the drawer header and the sign-in, sign-out and email views
    // according to whether a user email is stored.
    private fun updateDrawView() {
        // An empty stored email means anonymous: default avatar, sign-in shown, sign-out and email
        // hidden.
        if (TextUtils.isEmpty(MasterAppUserSettingsKey.getEmail())) {
            binding.drawerContent.imgHeader.setBackgroundResource(R.drawable.ic_avatar_default)

            binding.drawerContent.tvSignIn.visibility = View.VISIBLE

            binding.drawerContent.tvSignOut.visibility = View.GONE

            binding.drawerContent.tvSignEmail.visibility = View.GONE

        } else {
            binding.drawerContent.imgHeader.setBackgroundResource(R.drawable.ic_avatar_sign)

            binding.drawerContent.tvSignIn.visibility = View.GONE

            binding.drawerContent.tvSignOut.visibility = View.VISIBLE

            binding.drawerContent.tvSignEmail.visibility = View.VISIBLE
            binding.drawerContent.tvSignEmail.text = MasterAppUserSettingsKey.getEmail()

        }

    }

    override fun onClick(v: View?) {
        // Assumes a non-null view; every id below is handled by this one screen.
        when (v!!.id) {
            // The logo and the drawer's close icon both toggle the settings drawer on the end
            // side.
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
                // The stored remaining traffic must be set, since the !! throws on null. From 30
                // MB upward the sign page opens under 777, below that the buy page opens.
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

                // Without a selected server no connect starts: the server list is requested when a
                // token exists, otherwise a token first, and the user is asked to try again.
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
                // An active tunnel is torn down: the server is told with the stored node
                // credentials, the screen is reset at once, and the disconnect reason is stored
                // before the manager is asked to disconnect.
                if (MastrVPNKeyManager.isVPNActive()) {

                    homeViewModel.disConnect(
                        MasterAppUserSettingsKey.getNick(),
                        MasterAppUserSettingsKey.getConvpnadress(),
                        MasterAppUserSettingsKey.getConvpnport(),
                        MasterAppUserSettingsKey.getPw(),
                    )
                    updateAnimState(STATE_DISCONNECTTED, false)
                    binding.tvConStatus.setText(getString(R.string.master_connection_status_no))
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
                    // Unless the quick-tap easter egg flag is set, a stored country equal to the
                    // literal checked here shows the region dialog and stops.
                    if (!MasterAppUserSettingsKey.easteregg && !TextUtils.isEmpty(
                            MasterAppUserSettingsKey.getCountry()
                        ) && "China" == MasterAppUserSettingsKey.getCountry()
                    ) {
                        chinaDialog()
                        return
                    }

                    // clickStartConVPN only runs when connectAuth returns true. A RESULT_OK under
                    // MASTERWEL_IN_APP_REQUEST also calls it.
                    if (MastrVPNKeyManager.connectAuth()) {

                        clickStartConVPN()
                    }

                }
                // This runs after both the connect and the disconnect branch, but not after the
                // early returns above. It throws if the stored report time or data list is null.
                // Seconds since the last report. For example, a report time 12,000 ms ago gives
                // 12, which passes the "> 10" test below.
                reportTimeInterval =
                    (System.currentTimeMillis() - MasterAppUserSettingsKey.getReporttime()!!) / 1000
                // Logs the interval and the number of stored events; datalist must be non-null for
                // the !!.
                MasterKeyLogUtils.d(
                    "相差时间：" + reportTimeInterval + ">>" + "数据大小>>" + MasterAppUserSettingsKey.datalist!!.size
                )

                // Uploads stored events on a button press when there are some, the last success is
                // more than 10 s old, and no upload is running.
                if (MasterAppUserSettingsKey.datalist!!.size != 0 && reportTimeInterval > 10 && !isReportUserData) {
                    isReportUserData = true
                    reportList.addAll(MasterAppUserSettingsKey.datalist!!)
                    MasterAppUserSettingsKey.deleteDataList()
                    homeViewModel.userBehaviorDataReport(reportList)
                }

            }

            R.id.tv_sign_out -> {
                FirebaseHelper.get().reportSidebarMasterEvent("logout")
                // The logout dialog text depends on whether the user is a VIP.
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
                // A plain-text share sheet with the app's share message and link.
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
                // Picking a server is refused while a node request or connect is running, and a
                // toast explains why.
                if (!masterKeyServerConnecting) {
                    // The change-server report carries the current speeds when a tunnel is up, and
                    // empty speeds when it isn't; both include the current node id.
                    if (MastrVPNKeyManager.isVPNActive()) {
                        FirebaseHelper.get().reportChangeServerMasterEvent(
                            "on",
                            binding.tvDownload.getText().toString() + " " + binding.tvDownloadUnit.getText()
                                .toString(),
                            binding.tvUpload.getText().toString() + " " + binding.tvUploadUnit.getText()
                                .toString(),
                            "" + mCurrentSelectServer?.appNodeId
                        )
                        ApiReportHelper.get().reportChangeServer(
                            "on",
                            binding.tvDownload.getText().toString() + " " + binding.tvDownloadUnit.getText()
                                .toString(),
                            binding.tvUpload.getText().toString() + " " + binding.tvUploadUnit.getText()
                                .toString(),
                            "" + mCurrentSelectServer?.appNodeId
                        )
                    } else {
                        FirebaseHelper.get().reportChangeServerMasterEvent(
                            "off",
                            "",
                            "", "" + mCurrentSelectServer?.appNodeId
                        )
                        ApiReportHelper.get().reportChangeServer(
                            "off",
                            "",
                            "", "" + mCurrentSelectServer?.appNodeId
                        )
                    }
                    // Without a selected server the picker doesn't open; the toast depends on the
                    // network state.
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
                    val intent = Intent(this, ActivityMasterKeyServerSelect::class.java)
                    intent.putExtra("isActive", MastrVPNKeyManager.isVPNActive())
                    if (mCurrentSelectServer != null) intent.putExtra(
                        "server",
                        mCurrentSelectServer
                    )
                    // Opened for result, so onActivityResult can act on the chosen server.
                    startActivityForResult(intent, MASTERKEY_SERVER_SELECT_REQUEST)
                } else {
                    Toast.makeText(
                        this,
                        resources.getString(R.string.key_server_connecting_tip),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            // Toggles the navigation drawer from the main screen, with the same arrow handling as
            // the drawer's own button.
            R.id.master_navigation_btn -> if (binding.drawer.isDrawerOpen(Gravity.START)) {
                binding.drawer.closeDrawer(Gravity.START)
                binding.masterNavigationArrow.setVisibility(View.GONE)
                binding.masterNavigationArrowAnim.setVisibility(View.VISIBLE)
                binding.masterNavigationArrowAnim.cancelAnimation()

                if (MasterAppUserSettingsKey.getCurrentLanguage(this).equals("ar", false)) {
                    binding.masterNavigationArrowAnim.setAnimation("navigation_arrow_ayu.json")
                } else {
                    binding.masterNavigationArrowAnim.setAnimation("navigation_arrow.json")
                }

                binding.masterNavigationArrowAnim.playAnimation();
            } else {
                binding.drawer.openDrawer(Gravity.START)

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

                ActivityMasterKeyWebPage.start(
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

                ActivityMasterKeyWebPage.start(
                    getString(R.string.master_policy),
                    "https://app-site.example/policy.html"
                )
            }

            // Detects quick taps on the version label to set the easter egg flag.
            R.id.tv_version -> {
                // More than five quick taps on the version unlock the easter egg
                val now: Long = System.currentTimeMillis()
                // The first tap only sets the timestamp. Each later tap within 500 ms adds one, so
                // the seventh quick tap makes clickCombo 6, which passes "> 5".
                if (now - lastClickTimestamp < 500) {
                    clickCombo++
                }
                if (clickCombo > 5) {
                    clickCombo = 0
                    MasterAppUserSettingsKey.setEasteregg(true)
                }
                // Restarts the 1 s reset window, so a pause of a second or more zeroes the count.
                timestampResetHandler.removeMessages(MSG_TIMESTAMP_RESET)
                timestampResetHandler.sendEmptyMessageDelayed(MSG_TIMESTAMP_RESET, 1000)
                lastClickTimestamp = now
            }

            R.id.rl_drawer_menu_terms_panel -> {
                FirebaseHelper.get().reportSidebarMasterEvent("termsofservices")

                ActivityMasterKeyWebPage.start(
                    getString(R.string.master_terms_title),
                    "https://app-site.example/terms.html"
                )
            }

            R.id.rl_premium_info_panel -> {
                // VIP users just get a toast; others are reported as a premium guide click from
                // settings and sent to the purchase page.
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

            // The drawer's connect button works like the main one, but also sends drawer analytics
            // and re-enables both buttons after a disconnect.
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
                // Sends the same disconnect request to the server as the main button, with the
                // stored node credentials.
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
                    binding.linkBtnBlackspot.setEnabled(true)
                    updateAnimState(STATE_DISCONNECTTED, false)
                    binding.tvConStatus.setText(getString(R.string.master_connection_status_no))
                    binding.drawerNavigation.masterNavigationConbtn.setEnabled(true)
                    binding.drawerNavigation.masterConnectState.setText(getString(R.string.master_navigation_not_connect))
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
                    // The drawer connect reports go out only when connectAuth passes and the
                    // connect actually starts.
                    if (MastrVPNKeyManager.connectAuth()) {
                        FirebaseHelper.get().reportClickNavConnect()
                        AppsflyerHelper.get().reportClickNavConnect()
                        ApiReportHelper.get().reportClickNavConnect()
                        clickStartConVPN()
                    }

                }
                reportTimeInterval =
                    (System.currentTimeMillis() - MasterAppUserSettingsKey.getReporttime()!!) / 1000
                MasterKeyLogUtils.d(
                    "相差时间：" + reportTimeInterval + ">>" + "数据大小>>" + MasterAppUserSettingsKey.datalist!!.size
                )
                // The same conditional behaviour upload as the main connect button.
                if (MasterAppUserSettingsKey.datalist!!.size != 0 && reportTimeInterval > 10 && !isReportUserData) {
                    isReportUserData = true
                    reportList.addAll(MasterAppUserSettingsKey.datalist!!)
                    MasterAppUserSettingsKey.deleteDataList()
                    homeViewModel.userBehaviorDataReport(reportList)

                }

            }

        }
    }

    /**
     * Starts an automatic connect with the connecting UI already shown.
     */
    private fun autoStartConVPN() {
        MasterAppUserSettingsKey.usercontype = "auto_con"
        linkVPNonFail = false
        linkVPNtimeoutdis = false
        binding.linkBtnBlackspot.isEnabled = false
        binding.drawerNavigation.masterNavigationConbtn.isEnabled = false
        updateAnimState(STATE_CONNECTING, true)
        vpnConnecting = true
        MasterAppUserSettingsKey.deviceGateway = GatewayAddress.getPrivateIP(application)
        // The failure reason is cleared, so a failed auto-connect reports only its own reason.
        MasterAppUserSettingsKey.convpnfailreason = ""
        successOneTime = false
        retryTimes = 0
        retry5sTime = 0
        // The current server's node and smart type are used; without a current server the stored
        // selection id is used with smart type 0, and it must be non-null.
        if (mCurrentSelectServer != null) {
            getNodeInfo5sRetry(mCurrentSelectServer?.appNodeId!!, mCurrentSelectServer?.smartType!!)
        } else {
            getNodeInfo5sRetry(VPNConfig.selectServer!!, 0)
        }
        isAutoConDownTime = false
        startConnectFirst()
    }

    /**
     * Chooses what a tap on connect does, by VIP state and by the current server's list type.
     */
    private fun clickStartConVPN() {
        MasterKeyLogUtils.e("mCurrentSelectServer>>>"+mCurrentSelectServer)
        MasterAppUserSettingsKey.usercontype = "user_click_con"
        linkVPNonFail = false
        linkVPNtimeoutdis = false
        // A VIP connects to any server, using smart type 0, and returns before the free-user
        // checks.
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
        // A free-list server (listType 0) connects when remaining traffic isn't 0. A premium-list
        // server sends a non-VIP user to the purchase page.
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
                    // Schedules a notification alarm with code 100 for 24 hours later (86,400,000
                    // ms) after a free connect starts.
                    NotificationAlarm.setAlarm(this, 100, System.currentTimeMillis() + 24 * 60 * 60 * 1000);
                }
            }else{
                // With no traffic left, receive state 0 opens the sign page under 777; any other
                // state opens the buy page.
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

    override fun onConnecting() {
        // The manager's connecting callback marks the screen busy, which blocks the server picker.
        masterKeyServerConnecting = true
        MasterKeyLogUtils.e(TAG + "onConnecting()")
    }

    /**
     * Disables both connect buttons and shows the connecting state in the main view and in the
     * drawer.
     */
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
        // ofInt(0, 4) over 1000 ms, repeating without end, moves through the four dot frames about
        // once a second until the animator is cancelled.
        valueAnimator?.repeatCount = ValueAnimator.INFINITE
        valueAnimator?.addUpdateListener {
            val index = it.animatedValue as Int
            binding.drawerNavigation.masterNavigationDot.text = dotFrames[index % dotFrames.size]
        }
        valueAnimator?.start()
    }

    private fun startConnectTimeout() {
        MasterKeyLogUtils.e(TAG + "===连接中 30秒超时 取消链接")
        // The watchdog runs 30,000 ms and ticks every 1,000 ms.
        connectTimeoutTimer = ConnectTimeoutTimer(30 * 1000.toLong(), 1 * 1000.toLong())
        connectTimeoutTimer?.start()
    }

    /**
     * The manager's failure callback. The drawer status is reset first in every case.
     */
    override fun onFailed() {
        MasterKeyLogUtils.e("===onFailed===")
        MasterAppUserSettingsKey.disvpntype = "node_error_dis"
        binding.drawerNavigation.masterConnectState.text = getString(R.string.master_navigation_not_connect)
        binding.drawerNavigation.masterNavigationDot.visibility = View.GONE
        valueAnimator?.cancel()
        // While linkVpnThread is false the attempt still has connect retries left, so the failure
        // is only logged and linkVpnRetry carries on.
        if (!linkVpnThread) {
            MasterKeyLogUtils.e("节点链接失败，进行下次重试:$linkVpnRetryTimes")
            return
        }
        linkVpnHandler?.removeCallbacks(vpnRunnable)
        // The failure is reported once per attempt. Timings are total (now − startcontime), node
        // fetch (getnodetime − startcontime) and connect (now − getnodetime). For example, start
        // 0, node 2,000 and now 9,000 give 9000, 2000 and 7000.
        if (!linkVPNonFail) {
            linkVPNonFail = true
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
            // The server report also carries the node request time and the server-side time
            // (servertime − requesttime); all of these must be stored for the !!.
            ApiReportHelper.get().conVpnFail(
                MasterAppUserSettingsKey.convpnfailreason,
                "" + MasterAppUserSettingsKey.serverType,
                MasterAppUserSettingsKey.serverName,
                MasterAppUserSettingsKey.nodePort,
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
        onConnectStateListener!!.onConnectState(true, navigationPosition)
        binding.drawerNavigation.masterNavigationConbtn.isEnabled = true
        updateAnimState(STATE_DISCONNECTTED, false)
        binding.tvConStatus.text = getString(R.string.master_connection_status_no)
        // The stored connection start is cleared, so initView won't restore a stale timer later.
        VPNConfig.removeStartConnectionTime()
        binding.tvConTime.stop()
        binding.tvConTime.visibility = View.GONE
        binding.drawerNavigation.masterNavigationConTime.stop()
        binding.drawerNavigation.masterNavigationConTime.text = "00:00:00"
        connectTimeoutTimer?.cancel()
        // Shows the failure prompt, and payDialogGuide(false) also asks the manager to disconnect.
        payDialogGuide(false)

    }

    override fun onConnected() {
        MasterKeyLogUtils.e("onConnected: vpn连接成功")
        // The success time is stored first, because all three reports below measure from it.
        MasterAppUserSettingsKey.convpnsuccesstime =System.currentTimeMillis()
        isAutoConDownTime = false
        // Traffic sampling starts, which feeds the onSpeed listener set in onResume.
        TrafficManager.start()
        masterKeyServerConnecting = false
        onConnectStateListener!!.onConnectState(true, navigationPosition)
        binding.drawerNavigation.masterConnectState.text=getString(R.string.master_navigation_dis)
        binding.drawerNavigation.masterNavigationDot.visibility=View.GONE
        valueAnimator?.cancel()
        // When vpnRunnable has already seen the tunnel active it has cleared vpnConnecting, and
        // this returns before the timers, animation and reports below run.
        if (!this.vpnConnecting) {
            return
        }
        MasterKeyLogUtils.e("试了几次vpn链接>>" + this.linkVpnRetryTimes)
        // linkVpnThread stops further connect calls, and linkErrorDis lets later disconnects
        // update the screen again.
        this.linkVpnThread = true
        this.linkErrorDis = true
        if (this.linkVpnHandler != null) {
            this.linkVpnHandler!!.removeCallbacks(this.vpnRunnable)
        }
        this.vpnConnecCancel = false
        this.vpnConnecting = false
        if (this.connectTimeoutTimer != null) {
            connectTimeoutTimer!!.cancel()
        }
        // Starts both chronometers and sets the success text before the connected animation.
        startConnectSecond()
        binding.linkBtnBlackspot.isEnabled=true
        updateAnimState(STATE_CONNECTTED,true)
        binding.drawerNavigation.masterNavigationConbtn.setEnabled(true)
        // Only users whose vipState is 0 get the once-a-minute remaining-traffic check.
        if (MasterAppUserSettingsKey.vipState != null && MasterAppUserSettingsKey.vipState==0) {
            rotationFlow()
        }
        // A first success for a non-VIP user is stored once, with its time.
        if(!MasterAppUserSettingsKey.firstConvpnSuccess && MasterAppUserSettingsKey.vipState!=1){
            MasterAppUserSettingsKey.firstConvpnSuccess=true
            MasterAppUserSettingsKey.firstConvpnSuccessTime=System.currentTimeMillis()
        }
        payDialogGuide(true)
        // Success timings are total (success − start), node fetch (node − start) and connect
        // (success − node). For example, start 0, node 1,500 and success 4,000 give 4000, 1500 and
        // 2500.
        AppsflyerHelper.get().reportVPNMasterConnectEvent("success","", ""+(MasterAppUserSettingsKey.convpnsuccesstime!!-MasterAppUserSettingsKey.startcontime!!), ""+(MasterAppUserSettingsKey.getnodetime!!-MasterAppUserSettingsKey.startcontime!!), ""+(MasterAppUserSettingsKey.convpnsuccesstime!!-MasterAppUserSettingsKey.getnodetime!!),MasterAppUserSettingsKey.vipState!!)
        FirebaseHelper.get().reportMasterVPNConnectKeyEvent("success","", ""+(MasterAppUserSettingsKey.convpnsuccesstime!!-MasterAppUserSettingsKey.startcontime!!), ""+(MasterAppUserSettingsKey.getnodetime!!-MasterAppUserSettingsKey.startcontime!!), ""+(MasterAppUserSettingsKey.convpnsuccesstime!!-MasterAppUserSettingsKey.getnodetime!!),MasterAppUserSettingsKey.vipState!!)
        ApiReportHelper.get().conVpnSuccess(""+MasterAppUserSettingsKey.serverType,MasterAppUserSettingsKey.serverName,MasterAppUserSettingsKey.nodePort,MasterAppUserSettingsKey.nodeaddress,(MasterAppUserSettingsKey.convpnsuccesstime!!-MasterAppUserSettingsKey.startcontime!!).toString()+"",(MasterAppUserSettingsKey.getnodetime!!-MasterAppUserSettingsKey.startcontime!!).toString()+"",(MasterAppUserSettingsKey.convpnsuccesstime!!-MasterAppUserSettingsKey.getnodetime!!).toString()+"",(MasterAppUserSettingsKey.requesttime!!-MasterAppUserSettingsKey.startcontime!!).toString()+"",(MasterAppUserSettingsKey.servertime!!-MasterAppUserSettingsKey.requesttime!!),this.linkVpnRetryTimes)
        // serverType 1 also triggers wireguardSuccessReport.
        if (MasterAppUserSettingsKey.serverType!=null && MasterAppUserSettingsKey.serverType ==1) {
            homeViewModel.wireguardSuccessReport()
        }
    }

    private fun startConnectSecond() {
        AnimationUtil.topBottomAnimation(binding.tvDownload)
        AnimationUtil.topBottomAnimation(binding.tvUpload)
        binding.tvConStatus.text=getString(R.string.key_connection_status_success)
        // The connection start is saved in VPNConfig so that initView can restore the chronometers
        // if the activity is created again.
        VPNConfig.startConnectionTime =System.currentTimeMillis()
        // Shows the elapsed connection time as HH:mm:ss
        binding.tvConTime.setOnChronometerTickListener { chronometer ->
            val time = System.currentTimeMillis() - chronometer!!.base
            // Uses Long arithmetic until each part is cut to Int. For example, 125,000 ms gives 0
            // h, 2 min and 5 s, shown as "00:02:05".
            val h = (time / 3600000).toInt()
            val m = ((time - h * 3600000) / 60000).toInt()
            val s = ((time - h * 3600000 - m * 60000) / 1000).toInt()
            val hh = if (h < 10) "0$h" else h.toString() + ""
            val mm = if (m < 10) "0$m" else m.toString() + ""
            val ss = if (s < 10) "0$s" else s.toString() + ""
            binding.tvConTime.text = "$hh:$mm:$ss"
        }
        // Both chronometers count from now, measured on the wall clock their tick listeners read.
        binding.tvConTime.base = System.currentTimeMillis()
        binding.tvConTime.start()
        binding.tvConTime.visibility = View.VISIBLE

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


    fun updateAnimState(state: Int, playAnim: Boolean) {

        // Repeated requests for the current state are ignored. This matters because the watchdog
        // asks for the connecting state every second.
        if (mCurrentState == state) return

        mCurrentState = state
        if (state == STATE_CONNECTTED) {

            MasterKeyLogUtils.e("成功>>>$playAnim")
            // When animated, part B waits until the rocket-out animation finishes; without
            // animation both parts run at once.
            if (playAnim) {
                //链接成功状态逻辑 ： 圈1点动画上半结束 链接成功闪光动画播放 圈2变大消失 圈一链接成功时间状态 成功文急变 断开按钮显示
                vpnConnectedUpdateAnimStatePartA()
                playRkOut()
            } else {
                //链接成功状态逻辑 ： 直接结束动画 链接成功闪光动画播放 圈2变大消失 圈一链接成功时间状态 成功文急变 断开按钮显示
                vpnConnectedUpdateAnimStatePartA()
                vpnConnectedUpdateAnimStatePartB()
            }

            //导航栏显示断开按钮 （状态叉）
            binding.drawerNavigation.masterNavigationConbtnAnim.visibility = View.GONE
            // The drawer's button shows the stop icon once connected.
            binding.drawerNavigation.masterNavigationConbtnStateImg.visibility = View.VISIBLE
            binding.drawerNavigation.masterNavigationConbtnStateImg.setImageResource(R.drawable.master_navigation_conbtn_stop)

        } else if (state == STATE_CONNECTING) {

            //按钮逻辑  不可点击状态  按钮消失  2背景消失 start消失 断开按钮消失  圈1点需要开始旋转,显示连接loading
            binding.linkBtnBlackspot.isEnabled = false
            // The connect button is hidden and disabled while connecting, so a second tap can't
            // start another attempt.
            binding.linkBtnBlackspot.visibility = View.GONE
            binding.rlLinkBtnBlackspotPanelBg.visibility = View.GONE
            binding.ivStart.visibility = View.GONE
            binding.lottieBtnDisconnectBtn.visibility = View.GONE

            //圈1点动画准备
            binding.ivRing1Point.visibility = View.GONE
            binding.lottieRing1Point.visibility = View.VISIBLE
            binding.lottieRing1Point.setImageAssetsFolder("load/images")
            binding.lottieRing1Point.setAnimation("load/load.json")
            binding.lottieRing1Point.playAnimation()
            // Only the first 44% of the loading animation plays while connecting; playRkOut later
            // widens the range to the end.
            binding.lottieRing1Point.setMinAndMaxProgress(0f,0.44f)

            binding.ivRing1State.setImageResource(R.drawable.ic_ring_1_state_disconnect)
            binding.ivRing1State.visibility = View.VISIBLE

            //圈2显示
            binding.lottieRing2Idle.visibility = View.GONE
            binding.ivRing2Connecting.visibility = View.VISIBLE
            // The second ring spins only in this state; both other states cancel it.
            binding.ivRing2Connecting.startAnimation(ring2Anim)

            // Starts the rocket rise, which then moves into the wait loop.
            playRkIn()

            binding.tvConStatus.text =
                getString(R.string.master_connection_status_ing)

            //流量看板状态
            binding.clStreamPanel.visibility = View.GONE

            //导航栏按钮逻辑
            binding.drawerNavigation.masterNavigationConbtn.isEnabled = false
            binding.drawerNavigation.masterNavigationConbtnStateImg.visibility = View.GONE
            binding.drawerNavigation.masterNavigationConbtnAnim.visibility = View.VISIBLE
            binding.drawerNavigation.masterNavigationConbtnAnim.cancelAnimation()
            binding.drawerNavigation.masterNavigationConbtnAnim.setAnimation("master_navigation_loading.json")
            binding.drawerNavigation.masterNavigationConbtnAnim.playAnimation()

        } else if (state == STATE_DISCONNECTTED) {
            //链接失败状态逻辑 ： 直接结束动画 链接失败文急变 圈1显示失败 断开按钮消失 圈2显示失败状态 采用不开启动画的方法
            //按钮逻辑  可点击状态  按钮显示  2背景显示 start显示 断开按钮消失  圈1点需要停止旋转，显示连接失败图片、
            binding.linkBtnBlackspot.isEnabled = true
            // The connect button comes back enabled, with the start icon shown and the disconnect
            // animation hidden.
            binding.linkBtnBlackspot.visibility = View.VISIBLE
            binding.rlLinkBtnBlackspotPanelBg.visibility = View.VISIBLE
            binding.ivStart.visibility = View.VISIBLE
            binding.lottieBtnDisconnectBtn.visibility = View.GONE

            //8 暂停播放动画
            binding.lottieRing1Point.cancelAnimation()
            binding.lottieRing1Point.visibility = View.GONE
            binding.ivRing1Point.visibility = View.VISIBLE

            binding.ivRing1State.setImageResource(R.drawable.ic_ring_1_state_disconnect)
            binding.ivRing1State.visibility = View.VISIBLE

            //圈2显示
            binding.lottieRing2Idle.visibility = View.VISIBLE

            //7 停止正在旋转的动画
            ring2Anim!!.cancel()
            // The spinning ring is hidden after its animation is cancelled, and the idle ring
            // shows instead.
            binding.ivRing2Connecting.visibility = View.GONE

            //RK进入动画隐藏
            binding.svgaRkIn.visibility = View.GONE
            // Both rocket animations are stopped and cleared, so none keeps running behind the
            // disconnected screen.
            binding.svgaRkIn.stopAnimation(true)
            //RK等待
            binding.svgaRkWait.visibility = View.GONE
            binding.svgaRkWait.stopAnimation(true)

            binding.tvConStatus.text =
                getString(R.string.master_connection_status_no)

            //流量看板状态
            binding.clStreamPanel.visibility = View.GONE

            //导航栏按钮逻辑
            binding.drawerNavigation.masterNavigationConbtn.isEnabled = true
            binding.drawerNavigation.masterNavigationConbtnAnim.visibility = View.GONE
            binding.drawerNavigation.masterNavigationConbtnStateImg.visibility = View.VISIBLE
            // The drawer's button shows the start icon again.
            binding.drawerNavigation.masterNavigationConbtnStateImg.setImageResource(R.drawable.master_navigation_conbtn_start)

        } else if (state == STATE_DISCONNECTING) {

        }
    }

    /**
     * Shared first half of the connected animation: plays the ring success flash and stops the
     * spinning ring.
     */
    private fun vpnConnectedUpdateAnimStatePartA() {

        //圈1链接成功点 进行动画
        binding.ivRing1State.visibility = View.GONE
        binding.lottieRing1Success.visibility = View.VISIBLE
        binding.lottieRing1Success.playAnimation()
        // When the flash ends, the state icon switches to the connected image and is shown again.
        binding.lottieRing1Success.addAnimatorListener(object : Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                binding.ivRing1State.setImageResource(R.drawable.ic_ring_1_state_connected)
                binding.ivRing1State.visibility = View.VISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })

        //7 停止正在旋转的动画
        binding.lottieRing2Idle.visibility = View.GONE
        ring2Anim!!.cancel()
        binding.ivRing2Connecting.visibility = View.GONE
    }

    /**
     * Second half of the connected animation: hides the loading ring, shows the disconnect button
     * animation and the speed panel, and enables both buttons.
     */
    private fun vpnConnectedUpdateAnimStatePartB() {
        //8 圈1点连接成功 暂停播放动画
        binding.lottieRing1Point.cancelAnimation()
        binding.lottieRing1Point.visibility = View.GONE
        binding.ivRing1Point.visibility = View.GONE

        binding.svgaRkWait.stopAnimation(true)
        binding.svgaRkOut.visibility = View.GONE
        binding.linkBtnBlackspot.isEnabled = true
        binding.linkBtnBlackspot.visibility = View.VISIBLE
        binding.rlLinkBtnBlackspotPanelBg.visibility = View.VISIBLE
        binding.ivStart.visibility = View.GONE
        binding.lottieBtnDisconnectBtn.visibility = View.VISIBLE
        binding.lottieBtnDisconnectBtn.playAnimation()

        binding.tvConStatus.text =
            getString(R.string.key_connection_status_success)

        //流量看板状态
        binding.clStreamPanel.visibility = View.VISIBLE

        //导航栏按钮逻辑
        binding.drawerNavigation.masterNavigationConbtn.isEnabled = true
    }

    //连接时
    private fun playRkIn() {
        binding.svgaRkIn.visibility = View.VISIBLE
        binding.svgaRkWait.visibility = View.GONE
        binding.svgaRkOut.visibility = View.GONE
        // The rise plays once; its onFinished decides whether to loop the wait animation.
        binding.svgaRkIn.loops = 1
        binding.svgaRkIn.callback = object : SVGACallback {
            override fun onPause() {}
            override fun onRepeat() {}
            override fun onStep(frame: Int, percentage: Double) {}
            override fun onFinished() {
                MasterKeyLogUtils.e("火箭升起动画结束》》》${masterKeyServerConnecting}")

                // For channelType 1 the wait loop starts only while a connect is still running.
                // Any other channel type, including null, always moves on to the wait loop.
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

    /**
     * Loads the wait animation asynchronously. When ready it stops the rise and the old wait
     * animation and loops the new one with loops = 0.
     */
    private fun vpnConnectingAnim() {
        val parser = SVGAParser(this)
        parser.decodeFromAssets(
            "rk_wait.svga",
            object : SVGAParser.ParseCompletion {
                override fun onComplete(svgaVideoEntity: SVGAVideoEntity) {
                    binding.svgaRkWait?.run {
                        binding.svgaRkIn.stopAnimation(true)
                        binding.svgaRkWait.stopAnimation(true)
                        setVideoItem(svgaVideoEntity)
                        stepToFrame(0, true)
                        loops = 0
                    }
                }

                override fun onError() {}
            },
            object : SVGAParser.PlayCallback {
                override fun onPlay(file: List<File>) {}
            }
        )
        // Called before decoding has finished; the steps in onComplete start playback once the
        // video item is set.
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
        // Lets the loading ring finish from its current progress to the end, together with the
        // rocket leaving.
        binding.lottieRing1Point.setMinAndMaxProgress(binding.lottieRing1Point.progress, 1f)
        binding.svgaRkOut.loops = 1
        binding.svgaRkOut.callback = object : SVGACallback {
            override fun onPause() {}
            override fun onRepeat() {}
            override fun onStep(frame: Int, percentage: Double) {}
            override fun onFinished() {
                // Part B runs only when the rocket has left, so the disconnect button appears
                // after the animation.
                vpnConnectedUpdateAnimStatePartB()

            }
        }
        // The rocket-out animation is stopped and cleared first, so it plays from the start even
        // after an earlier run.
        binding.svgaRkOut.stopAnimation(true)
        binding.svgaRkOut.startAnimation()
    }

    override fun onDisconnect() {
        MasterKeyLogUtils.e(TAG + "onDisconnect()")
        // Any pending traffic check is dropped before the early return, so polling stops on every
        // disconnect.
        handlerFlow?.removeCallbacks(runnableFlow)
        // While new node credentials are being applied, the disconnect of the old tunnel is
        // ignored.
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
        // The disconnect is reported once until the next connect start resets the flag; the stored
        // VIP state must be non-null for the !!.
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
        // During a node switch the drawer shows "connecting" with running dots, and the method
        // returns before the main state is reset, since a new connect follows.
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
            // The dots keep cycling until the animator is cancelled.
            valueAnimator?.repeatCount = ValueAnimator.INFINITE
            valueAnimator?.addUpdateListener { animator: ValueAnimator ->
                val intValue = animator.animatedValue as Int
                binding.drawerNavigation.masterNavigationDot.text =
                    dotFrames[intValue % dotFrames.size]
            }
            valueAnimator?.start()
            disConnectAnim()
            return
        }
        if (connectTimeoutTimer != null) {
            connectTimeoutTimer!!.cancel()
        }
        // Stored server and free types are set to -1 after a real disconnect.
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
     * Resets only the status text and both chronometers; the animation state isn't touched.
     */
    private fun disConnectAnim() {
        binding.tvConStatus.text = getString(R.string.master_connection_status_no)
        binding.tvConTime.stop()
        binding.tvConTime.visibility = View.GONE
        binding.drawerNavigation.masterNavigationConTime.stop()
        binding.drawerNavigation.masterNavigationConTime.text = "00:00:00"
    }

    private fun cancelConnectAnim() {
        // Reports a 30 s timeout. Firebase gets the measured total time, AppsFlyer gets the
        // literal "30", and the server report gets the full timing set.
        FirebaseHelper.get()
            .reportMasterVPNConnectKeyEvent(
                "failed",
                "30s time out " + MasterAppUserSettingsKey.convpnfailreason,
                "" + (System.currentTimeMillis() - MasterAppUserSettingsKey.startcontime!!),
                "" + (MasterAppUserSettingsKey.getnodetime!! - MasterAppUserSettingsKey.startcontime!!),
                "" + (System.currentTimeMillis() - MasterAppUserSettingsKey.getnodetime!!),MasterAppUserSettingsKey.vipState!!)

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
                MasterAppUserSettingsKey.nodePort,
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
        // The listener gets the same (true, position) arguments as on other outcomes.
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
        // A changed node with a live tunnel is switched. Either way the choice is saved and shown
        // at the bottom.
        if (requestCode == MASTERKEY_SERVER_SELECT_REQUEST) {
            if (resultCode == RESULT_OK) {
                data?.let {
                    linkVPNonFail = false
                    linkVPNtimeoutdis = false
                    mSelectServer = it.getSerializableExtra("server") as? MasterNewServerModel
                    // Node ids are compared as strings, so two null ids count as equal and don't
                    // trigger a switch.
                    if (mCurrentSelectServer?.appNodeId.toString() != mSelectServer?.appNodeId.toString() && MastrVPNKeyManager.isVPNActive()) {
                        // isAutoConDownTime makes the coming onDisconnect show "connecting"
                        // instead of resetting the screen.
                        isAutoConDownTime = true
                        MasterAppUserSettingsKey.disvpntype = "check_out_node_dis"
                        homeViewModel.disConnect(
                            MasterAppUserSettingsKey.nick,
                            MasterAppUserSettingsKey.convpnadress,
                            MasterAppUserSettingsKey.convpnport,
                            MasterAppUserSettingsKey.pw
                        )

                        MastrVPNKeyManager.disconnect()
                        MasterAppUserSettingsKey.usercontype = "change_node_con"

                        // A VIP, or a free-list server, reconnects after the one-second delay; a
                        // premium-list server for a non-VIP opens the purchase page instead.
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

                                // The counters are reset just before the request, so
                                // getNodeInfo5sRetry starts a fresh attempt with a new start time.
                                override fun onFinish() {
                                    successOneTime = false
                                    retryTimes = 0
                                    retry5sTime = 0
                                    getNodeInfo5sRetry(mSelectServer?.appNodeId!!, 0)

                                }
                            }.start()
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
                                    NotificationAlarm.setAlarm(
                                        this,
                                        100,
                                        System.currentTimeMillis() + 24 * 3600 * 1000
                                    )
                                }
                            }
                        }
                    }
                    // Saves the choice and reloads the shown server through updateHomeServer; the
                    // result must carry a server with an id, since the !! throws otherwise.
                    VPNConfig.selectServer = mSelectServer?.appNodeId!!
                    updateHomeServer()
                }
            }
        } else if (requestCode == MASTERWEL_IN_APP_REQUEST) {
            if (resultCode == RESULT_OK) {
                // RESULT_OK starts the click connect; any other result runs the auth check again.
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
            // A successful sign page result opens the navigation drawer and records "sign" as its
            // source.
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
        // throws. When the LiveData delivers null, the fast server list is used instead. Only the
        // latest selection is observed, so an earlier one can't come back when the table changes.
        homeServerData?.removeObservers(this)
        homeServerData = VPNConfig.selectServer?.let {
            homeViewModel.getSelectServer(it.toInt())
        }
        homeServerData!!.observe(this,
            Observer { t ->
                t?.let {
                    updateSelectServerView(it)
                } ?: updateSelectServer()
            })
    }

    private fun updateSelectServer() {
        // This observer stays attached, so it runs again whenever the fast list changes.
        homeViewModel.loadFastServerList().observe(this,
            Observer { t ->
                if (t != null && t.isNotEmpty()) {
                    masterKeyLoadingDialog?.dismiss()
                    serversModelList = t
                    // The first fast server is picked only when none is selected yet, and a VIP
                    // without a running tunnel may then auto-connect.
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
                    homeViewModel.getCountryServiceList()
                }
            })
    }

    private fun updateSelectServerView(data: MasterNewServerModel?) {
        // The field is set even for null, which clears the selection; the null branch then blanks
        // the server title.
        mCurrentSelectServer = data
        data?.let {
            binding.tvServerCountrySelected.text = it.title
            MasterAppUserSettingsKey.serverName = it.title
            // Bundled flags are preferred, and the remote flag image is only loaded when the asset
            // can't be opened.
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
            binding?.tvServerCountrySelected?.text = ""
        }
        // Redraws the VIP UI, which also redraws the traffic button text for free users.
        vipOrNoVipUiStatus()

    }

    // 图片转换
    private fun getImageFromAssetsFile(fileName: String): Bitmap? {
        // Returns null when the asset can't be opened or decoded; the IOException is only printed.
        // Callers use the result only as a test of whether the flag exists.
        var image: Bitmap? = null
        val am = resources.assets
        try {
            val inputStream = am.open(fileName)
            image = BitmapFactory.decodeStream(inputStream)
            inputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return image
    }

    override fun onDestroy() {
        // Drops the billing result listener, the tunnel listener and the speed listener, so none
        // of them calls into this screen after it is destroyed.
        super.onDestroy()
        // 谷歌支付销毁
        VPNApplication.billingClient?.setSubResultListener(null)

        MastrVPNKeyManager.removeConnectListener()
        TrafficManager.listener = null
        // Pending connect and node retries are removed, and the watchdog is cancelled and
        // released.
        if (linkVpnHandler != null) {
            linkVpnHandler!!.removeCallbacks(vpnRunnable)
        }
        if (handler != null) {
            handler!!.removeCallbacks(runnable)
        }
        if (connectTimeoutTimer != null) {
            connectTimeoutTimer!!.cancel()
            connectTimeoutTimer = null
        }
    }

    override fun onBtnClick(code: Int) {
        // Codes match the ones passed to show(): 1 from the success dialog, 2 from the failure
        // dialog, 3 from the region dialog.
        when (code) {
            // Code 1 is always reported, and the purchase page opens only for a non-VIP; the
            // dialog closes in every case.
            1 -> {
                FirebaseHelper.get().reportShowPopMasterEvent("", 1)
                val vipState: Int? = MasterAppUserSettingsKey.vipState
                if (vipState != 1) {
                    startActivity(Intent(application as Context, ActivityMasterKeyGoogleProduct::class.java))
                }
                guideUserRechargeDialog?.dismiss()
            } 2 -> {
                val vipState: Int? = MasterAppUserSettingsKey.vipState
                if (vipState != 1) {
                    FirebaseHelper.get().reportShowPopMasterEvent("", 3)
                    startActivity(Intent(application as Context, ActivityMasterKeyGoogleProduct::class.java))
                }
                guideUserRechargeDialog?.dismiss()
            } 3 -> {
                guideUserRechargeDialog?.dismiss()
            }
        }
    }

    override fun onLogoutClick() {
        // Sends the sign-out request; the emailSignOutData observer handles both outcomes and
        // dismisses the loading dialog.
        homeViewModel.emailSignOut(MasterAppUserSettingsKey.adid)
        masterKeyLoadingDialog?.show(resources.getString(R.string.master_key_loading))
    }

    /** 弹出中国地区 弹窗  */
    fun chinaDialog() {
        // Uses button code 3 with an empty bottom text; onBtnClick then only dismisses the dialog.
        guideUserRechargeDialog?.show(resources.getString(R.string.master_china_dialog_title), resources.getString(R.string.master_china_dialog_btn), "", resources.getString(R.string.master_china_dialog_content), 3)
    }

    /** 支付引导分发逻辑  */
    private fun payDialogGuide(isConStatus: Boolean) {
        // 参数：连接成功 / 连接失败
        if (isConStatus) {
            // A connect started from the drawer is handled once, then the flag is cleared.
            if (isNavigationConVpn) { isNavigationConVpn = false
                // 连接成功快速连接弹窗选项
                val vipState: Int? = MasterAppUserSettingsKey.vipState
                // A free user who hasn't signed in gets the shortcut and then the sign page under
                // 777. A signed-in free user below 30 MB gets only the buy page.
                if (vipState == 0) {
                    val userReceiveState: Int? = MasterAppUserSettingsKey.userReceiveState
                    if (userReceiveState == 0) {
                        //bundletype 不同类型
                        if (navigationDataList[navigationPosition].bundleType != 1) {
                            // Any bundleType other than 1 launches the installed app named by
                            // bundleApp, with an extra toast when game is 1. bundleType 1 opens
                            // its web address in WebViewActivity when one is set.
                            val bundleId: String = navigationDataList[navigationPosition].bundleApp.toString()
                            if ((NetUtils.isAvilible(this, bundleId))) {
                                if (navigationDataList[navigationPosition].game == 1) {
                                    Toast.makeText(application, resources.getString(R.string.master_navagation_game), Toast.LENGTH_LONG).show()
                                }
                                startActivity(packageManager.getLaunchIntentForPackage(bundleId))
                            } else {
                                Toast.makeText(application, resources.getString(R.string.master_navagation_not_app), Toast.LENGTH_LONG).show()
                            }
                        } else if (!TextUtils.isEmpty(navigationDataList[navigationPosition].bundleWeb)) {
                            val intent: Intent = Intent(application as Context, WebViewActivity::class.java)
                            intent.putExtra("weburl", navigationDataList[navigationPosition].bundleWeb)
                            intent.putExtra("webtitle", navigationDataList[navigationPosition].webTitle)
                            intent.putExtra("webid", "${navigationDataList[navigationPosition].webId}")
                            startActivity(intent)
                        }
                        startActivityForResult(Intent(application as Context, MasterFlowSignPage::class.java), 777)
                    } else {
                        val userReceiveState: Int? = MasterAppUserSettingsKey.userReceiveState
                        if (userReceiveState == 1) {
                            val userRemainFlow: Int? = MasterAppUserSettingsKey.userRemainFlow
                            if (userRemainFlow!! < 30) {
                                startActivity(Intent(application as Context, ActivityMasterBugFlowPage::class.java))
                                return
                            }
                        }
                        //bundletype 不同类型
                        if (navigationDataList[navigationPosition].bundleType != 1) {
                            val bundleId: String = navigationDataList[navigationPosition].bundleApp.toString()
                            if ((NetUtils.isAvilible(this, bundleId))) {
                                if (navigationDataList[navigationPosition].game == 1) {
                                    Toast.makeText(application, resources.getString(R.string.master_navagation_game), Toast.LENGTH_LONG).show()
                                }
                                startActivity(packageManager.getLaunchIntentForPackage(bundleId))
                            } else {
                                Toast.makeText(application, resources.getString(R.string.master_navagation_not_app), Toast.LENGTH_LONG).show()
                            }
                        } else if (!TextUtils.isEmpty(navigationDataList[navigationPosition].bundleWeb)) {
                            val intent: Intent = Intent(application as Context, WebViewActivity::class.java)
                            intent.putExtra("weburl", navigationDataList[navigationPosition].bundleWeb)
                            intent.putExtra("webtitle", navigationDataList[navigationPosition].webTitle)
                            intent.putExtra("webid", "${navigationDataList[navigationPosition].webId}")
                            startActivity(intent)
                        }
                    }
                } else {
                    //bundletype 不同类型
                    if (navigationDataList[navigationPosition].bundleType != 1) {
                        val bundleId: String = navigationDataList[navigationPosition].bundleApp.toString()
                        if ((NetUtils.isAvilible(this, bundleId))) {
                            if (navigationDataList[navigationPosition].game == 1) {
                                Toast.makeText(application, resources.getString(R.string.master_navagation_game), Toast.LENGTH_LONG).show()
                            }
                            startActivity(packageManager.getLaunchIntentForPackage(bundleId))
                        } else {
                            Toast.makeText(application, resources.getString(R.string.master_navagation_not_app), Toast.LENGTH_LONG).show()
                        }
                    } else if (!TextUtils.isEmpty(navigationDataList[navigationPosition].bundleWeb)) {
                        val intent: Intent = Intent(application as Context, WebViewActivity::class.java)
                        intent.putExtra("weburl", navigationDataList[navigationPosition].bundleWeb)
                        intent.putExtra("webtitle", navigationDataList[navigationPosition].webTitle)
                        intent.putExtra("webid", "${navigationDataList[navigationPosition].webId}")
                        startActivity(intent)
                    }
                }
            } else {
                // A normal connect by a free user leads to one follow-up: the sign page, the buy
                // page below 30 MB, the drawer at 30 MB or more, the permission guide for a new
                // user, or the success dialog.
                val vipState: Int? = MasterAppUserSettingsKey.vipState
                if (vipState == 0) {
                    val userReceiveState: Int? = MasterAppUserSettingsKey.userReceiveState
                    if (userReceiveState == 0) {
                        val intent: Intent = Intent(application as Context, MasterFlowSignPage::class.java)
                        intent.putExtra("referrer", "con_success")
                        startActivityForResult(intent, 777)
                    } else {
                        val userReceiveState: Int? = MasterAppUserSettingsKey.userReceiveState
                        if (userReceiveState == 1) {
                            val userRemainFlow: Int? = MasterAppUserSettingsKey.userRemainFlow
                            // The stored remaining traffic must be set, since the !! throws on
                            // null. For example, 25 opens the buy page and returns, while 40 goes
                            // on to the drawer check below.
                            if (userRemainFlow!! < 30) {
                                startActivity(Intent(application as Context, ActivityMasterBugFlowPage::class.java))
                                return
                            }
                        }
                        // 流量充足时打开侧边栏
                        val userReceiveState2: Int? = MasterAppUserSettingsKey.userReceiveState
                        if (userReceiveState2 == 1) {
                            val userRemainFlow: Int? = MasterAppUserSettingsKey.userRemainFlow
                            if (userRemainFlow!! >= 30) {
                                if (!binding.drawer.isDrawerOpen(GravityCompat.START)) {
                                    binding.drawer.openDrawer(GravityCompat.START)
                                    navigationShowSource = "connect"
                                    binding.drawerNavigation.masterNavigationArrow.setImageResource(R.drawable.master_side_button_arrow_open)
                                    binding.masterNavigationArrowAnim.visibility = View.GONE
                                    binding.masterNavigationArrowAnim.cancelAnimation()
                                }
                                return
                            }
                        }

                        // 新用户引导上传权限
                        if (!MasterAppUserSettingsKey.newuser) {
                            MasterAppUserSettingsKey.newuser = true
                            if (!Utils.appUsagePermissionCheck(this) || !Utils.commonROMPermissionCheck(this) || !Utils.isIgnoringBatteryOptimizations(this)) {
                                MasterAppUserSettingsKey.permiscount = MasterAppUserSettingsKey.permiscount!! + 1
                                MasterAppUserSettingsKey.permisshowtime = System.currentTimeMillis()
                                mHandler.postDelayed(Runnable { startActivity(Intent(this@ActivityMasterKeyMainPage, ActivityMasterKeyPermissionGuidance::class.java)) }, 2000)
                            }
                        } else {
                            // 增加连接成功弹窗
                            val vipState: Int? = MasterAppUserSettingsKey.vipState
                            if (vipState == 0) {
                                // The success dialog uses code 1, and its text includes the stored
                                // total traffic.
                                guideUserRechargeDialog?.show(resources.getString(R.string.master_guide_success_title), resources.getString(R.string.master_guide_success_btn), resources.getString(R.string.master_guide_success_bottom), (resources.getString(R.string.master_flow_connect_succes_one) + " " + MasterAppUserSettingsKey.userTotalFlow + resources.getString(R.string.master_flow_connect_succes_two)), 1)
                                FirebaseHelper.get().reportShowPopMasterEvent("", 0)
                            }
                        }
                    }
                } else {
                    // A VIP, or a null VIP state, just gets the navigation drawer opened with
                    // source "connect".
                    if (!binding.drawer.isDrawerOpen(GravityCompat.START)) {
                        binding.drawer.openDrawer(GravityCompat.START)
                        navigationShowSource = "connect"
                        binding.drawerNavigation.masterNavigationArrow.setImageResource(R.drawable.master_side_button_arrow_open)
                        binding.masterNavigationArrowAnim.visibility = View.GONE
                        binding.masterNavigationArrowAnim.cancelAnimation()
                    }
                }
            }
        } else {
            // 中断链接
            MastrVPNKeyManager.disconnect()
            val vipState: Int? = MasterAppUserSettingsKey.vipState
            if (vipState != 0) {
                Toast.makeText(this, resources.getString(R.string.key_vip_convpn_fail_tip), Toast.LENGTH_LONG).show()
            } else {
                if (!isFinishing) {
                    guideUserRechargeDialog?.show(resources.getString(R.string.master_guide_fail_title), resources.getString(R.string.master_guide_fail_btn), "", resources.getString(R.string.master_guide_fail_content), 2)
                }
            }
            val vipState1: Int? = MasterAppUserSettingsKey.vipState
            if (vipState1 == 0) {
                FirebaseHelper.get().reportShowPopMasterEvent("", 2)
            }
        }
    }

    /** 退出登录  */
    private fun dialogSignOut(isVipStatus: Boolean) {
        // 参数: 是否是vip用户
        if (isVipStatus) {
            // The confirm text warns VIP users separately from other users.
            logOutDialog?.show(resources.getString(R.string.key_vipuser_logout_tip))
        } else {
            logOutDialog?.show(resources.getString(R.string.key_no_vipuser_logout_tip))
        }
    }

    /**
     * The layout that the base activity inflates for binding.
     */
    override fun getLayoutId() = R.layout.activity_masterkey_main

    override fun onLaunchApp(code: Int) {
        MasterKeyLogUtils.e("setClickNotiLaunchApp")
        // Reports the stored package name of the other app, then brings this screen to the front.
        ApiReportHelper.get().reportOtherAppClick(MasterAppUserSettingsKey.otherapppackagename)
        val intent = Intent(this, ActivityMasterKeyMainPage::class.java)
        startActivity(intent)
    }

    fun setOnConnectStateListener(mOnConnectStateListener: OnConnectStateListener?) {
        // Must be called before any connect outcome, since the callbacks invoke the listener with
        // !!.
        onConnectStateListener = mOnConnectStateListener
    }

    // Refreshes the remaining user flow and schedules the next run one minute later
    private fun rotationFlow() {
        // The userFlowRemainData observer handles the reply, including the low-traffic prompt and
        // the run-out disconnect.
        homeViewModel.userFlowRemain()
        handlerFlow = Handler()
        // The delay is 1 × 60000 ms, so 60 seconds. A new Handler is made on every call.
        handlerFlow!!.postDelayed(runnableFlow, (1 * 60000).toLong())
    }

    fun buttonPressEffect() {
        // Each control shrinks to 98% on press and returns to full size on release. Returning
        // false lets the normal click still reach onClick.
        binding.masterConSelectCountry.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    binding.masterConSelectCountry.setScaleX(0.98f)
                    binding.masterConSelectCountry.setScaleY(0.98f)
                } else if (event.action == MotionEvent.ACTION_UP) {
                    binding.masterConSelectCountry.setScaleX(1f)
                    binding.masterConSelectCountry.setScaleY(1f)
                }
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
        // The connect button scales its background, start icon and status text instead of itself,
        // since those views make up the visible button.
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

    /**
     * 30s超时倒计时
     */
    inner class ConnectTimeoutTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        /**
         * Each tick asks for the connecting state again (a no-op unless the state changed), keeps
         * the busy flag set and records the seconds left.
         */
        override fun onTick(millisUntilFinished: Long) {
            updateAnimState(STATE_CONNECTING,true)

            masterKeyServerConnecting = true
            timeCon = millisUntilFinished / 1000
            MasterKeyLogUtils.e("倒计时===$timeCon")
        }

        override fun onFinish() {
            // The stored disconnect reason marks this as the 30 s timeout.
            MasterAppUserSettingsKey.setDisvpntype("link_timeout_30_dis")

            Toast.makeText(this@ActivityMasterKeyMainPage, getString(R.string.master_connect_timeout),Toast.LENGTH_LONG).show()
            // Set before the UI reset, so the disconnect callback that follows won't reset the
            // screen a second time.
            vpnConnecCancel=true
            binding.drawerNavigation.masterConnectState.text =
                this@ActivityMasterKeyMainPage.getString(R.string.master_navigation_not_connect)

            binding.drawerNavigation.masterNavigationDot.visibility = View.GONE

            valueAnimator?.cancel()
            updateAnimState(STATE_DISCONNECTTED,false)
            // Sends the timeout reports and clears the chronometers and drawer status.
            cancelConnectAnim()

            masterKeyServerConnecting = false
            // Shows the failure prompt, which also asks the manager to disconnect; the call below
            // asks once more.
            payDialogGuide(false)
            MastrVPNKeyManager.disconnect()
        }

    }

    /**
     * Rebuilds an instance through the Parcel constructor, and newArray returns an array of nulls
     * of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<ActivityMasterKeyMainPage> {
        override fun createFromParcel(parcel: Parcel): ActivityMasterKeyMainPage {
            return ActivityMasterKeyMainPage(parcel)
        }

        override fun newArray(size: Int): Array<ActivityMasterKeyMainPage?> {
            return arrayOfNulls(size)
        }
    }
}
