package com.elbezo.supervpnfree.ui

import android.os.Handler
import android.os.Parcel
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import com.elbezo.keyvpnbase.MastrVPNKeyManager
import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey
import com.elbezo.keyvpnbase.entitymodel.MasterNewServerModel
import com.elbezo.keyvpnbase.masterdialog.MasterGuideKeyBugVIpDialog
import com.elbezo.keyvpnbase.masterdialog.MasterLogOutEmailDialog
import com.elbezo.keyvpnbase.utils.MasterKeyLogUtils
import com.elbezo.supervpnfree.R
import com.elbezo.supervpnfree.databinding.ActivityMasterkeyMainBinding
import com.elbezo.supervpnfree.ui.adapter.NavigationNodeListAdapter
import com.elbezo.supervpnfree.ui.base.BaseActivity
import com.elbezo.supervpnfree.util.GooglePlayHelper
import com.elbezo.supervpnfree.util.TimeUtils

class ActivityMasterKeyMainPage : BaseActivity<ActivityMasterkeyMainBinding>(),
    MastrVPNKeyManager.ConnectListener, GooglePlayHelper.ClickNotiLaunchApp,
    MasterGuideKeyBugVIpDialog.OnBtnClickListener, MasterLogOutEmailDialog.OnLogOutListener,
    View.OnClickListener {
    private val TAG = this::class.simpleName
    var mCurrentSelectServer: MasterNewServerModel?=null

    var handler: Handler? = null

    var retryTimes = 0
    var isAutoConDownTime: Boolean =
        false
    var successOneTime: Boolean = false

    var retry5sTime = 0

    var reportTimeInterval: Long = 0
    var linkVPNtimeoutdis = false
    var vpnConnecting = false

    var linkVPNonFail: Boolean = false

    var isReportUserData = false
    var masterKeyServerConnecting: Boolean = false
    var reLoginNewToken = false

    var linkVpnHandler: Handler? = null
    var vpnConnecCancel = false
    private var linkErrorDis = false

    var runnable: Runnable? = null
    var navigationNodeListAdapter: NavigationNodeListAdapter? = null

    private var linkVpnRetryTimes = 0
    private var linkVpnThread = false

    /**
     * This runs only while vpnConnecting is true. While not connected it hands off to
     * linkVpnRetry. Once connected it clears retryTimes and linkVpnThread, stores the node id as
     * the successful link, and reports success.
     */
    var vpnRunnable: Runnable =
        Runnable {
            if (vpnConnecting) {
                if (!MastrVPNKeyManager.isConnected()) {

                    linkVpnRetry()

                } else {
                    retryTimes = 0
                    linkVpnThread = false
                    getHomeViewModel().abortWaterDay()
                    MasterAppUserSettingsKey.setConvpnsucc(MasterAppUserSettingsKey.getNodeid())
                    MasterAppUserSettingsKey.setLinkId(MasterAppUserSettingsKey.getNodeid().toString())
                    MasterAppUserSettingsKey.setFailureTime(System.currentTimeMillis())
                    MasterAppUserSettingsKey.setConvpnfailretry(retryTimes)

                    getHomeViewModel().connectedSuccessLogReport()
                    // Clearing this flag makes any later post of this runnable do nothing.
                    vpnConnecting = false

                    return@Runnable
                }
            }
        }

    /**
     * Values are read in this fixed order and with these types, so anything writing the parcel
     * must follow the same layout. Each boolean is one byte, and any nonzero byte reads as true.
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

    private var mAppNodeId = 0
    private var mSmartType = 0

    /**
     * 获取连接节点信息
     *
     */
    internal fun getNodeInfo5sRetry(
        appNodeId: Int,
        smartType: Int
    ) {
        masterKeyServerConnecting = true
        this.mAppNodeId = appNodeId
        this.mSmartType = smartType
        // retryTimes of 0 marks the first attempt of a connection, so only then are the stored
        // failure reason, server type and start time reset.
        if (retryTimes == 0) {
            //首次进入时重置本次连接的记录
            MasterAppUserSettingsKey.setConvpnfailreason("")
            MasterAppUserSettingsKey.setServerType(-1)
            MasterAppUserSettingsKey.setPooo("")
            MasterAppUserSettingsKey.setNodeaddress("")
            MasterAppUserSettingsKey.setStartcontime(System.currentTimeMillis())
        }
        retryTimes += 1
        MasterKeyLogUtils.e("conn次数：$retryTimes")


        // Calls one through four pass attempt indexes 0 to 3 to connectServiceNode; from the fifth
        // call on, no request is made and pending runnable callbacks on the old handler are
        // removed.
        if (retryTimes <= 4) { //最多4次
            getHomeViewModel().connectServiceNode(appNodeId, smartType, retryTimes - 1)
        } else {
            handler!!.removeCallbacks(runnable!!)
        }
        // A new Handler replaces the old one on every call, and runnable is posted again 5000 ms
        // later in both branches, so runnable must be set before this method runs.
        handler = Handler()
        handler?.postDelayed(runnable!!, 5000)
    }


    private var showPermissonTime: Long = 0

    private var timeCon: Long = 0

    /**
     * Up to two calls start a connect with mCurrentSelectServer, which must be non-null here. A
     * third call stops connecting and sets linkVpnThread, which also blocks connect on later
     * passes.
     */
    private fun linkVpnRetry() {
        linkVpnRetryTimes++
        if (linkVpnRetryTimes <= 2) {
            MasterKeyLogUtils.e("链接次数：$linkVpnRetryTimes")
            if (!linkVpnThread) {
                MastrVPNKeyManager.connect(mCurrentSelectServer!!)
            }
        } else {
            // linkVpnHandler is non-null here because the earlier calls that reached 1 and 2 each
            // created one.
            linkVpnHandler!!.removeCallbacks(runnable!!)
            linkVpnThread = true
            // Stepping the counter back from 3 to 2 means the next call raises it to 3 again and
            // lands in this branch, so the count never passes 3.
            if (linkVpnRetryTimes == 3) {
                linkVpnRetryTimes -= 1
            }
        }

        // vpnRunnable is posted again every 10000 ms, so the check keeps running until
        // vpnConnecting is cleared.
        linkVpnHandler = Handler()
        linkVpnHandler?.postDelayed(vpnRunnable, 10000)
    }

    /**
     * 未登录  VIP标识的UI设置
     */
    internal fun vipOrNoVipUiStatus() {
        MasterKeyLogUtils.e(TAG + "==vipOrNoVipUiStatus==>>" + MasterAppUserSettingsKey.getVipState())

        // A state of 1 shows the VIP layout, and every other value, including unknown ones, falls
        // to the free layout.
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
                // getVipTime() must be non-null when the state is 1, or this line throws.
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
                binding.drawerNavigation.masterNavigationVipInfo.text =
                    getString(R.string.master_navigation_notvip_info)
                if (navigationNodeListAdapter != null) {

                    navigationNodeListAdapter!!.notifyDataSetChanged()


                }
                //免费用户

                binding.tvTimesBtn.text =resources.getString(R.string.master_flow_main_free) + MasterAppUserSettingsKey.getUserFlow()+" MB >"
//文字整理设置
                val fcs = ForegroundColorSpan(resources.getColor(R.color.sign_btn_color_788696))
                val fsc2 = ForegroundColorSpan(resources.getColor(R.color.master_5957D4))

                // The text is prefix + flow + " MB >". For a 6-char prefix and flow 120 the text
                // is 14 chars long: 0–6 covers the prefix, 6–12 covers "120 MB", and 12–14 covers
                // " >".
                val spannableStringBuilder =
                    SpannableStringBuilder(binding.tvTimesBtn.text.toString())
                spannableStringBuilder.setSpan(
                    fcs,
                    0,
                    resources.getString(R.string.master_flow_main_free).length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableStringBuilder.setSpan(
                    fsc2,
                    resources.getString(R.string.master_flow_main_free).length,
                    binding.tvTimesBtn.text.toString().length - 2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableStringBuilder.setSpan(
                    fcs,
                    binding.tvTimesBtn.text.toString().length - 2,
                    binding.tvTimesBtn.text.toString().length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                binding.tvTimesBtn.text = spannableStringBuilder;
            }
        }
    }
}
