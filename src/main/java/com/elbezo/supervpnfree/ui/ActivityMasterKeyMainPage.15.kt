package com.elbezo.supervpnfree.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.core.view.GravityCompat
import com.elbezo.keyvpnbase.MastrVPNKeyManager
import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey
import com.elbezo.keyvpnbase.entitymodel.MasterNavigationDataModel
import com.elbezo.keyvpnbase.masterdialog.MasterGuideKeyBugVIpDialog
import com.elbezo.keyvpnbase.masterdialog.MasterLoadingRequestDialog
import com.elbezo.keyvpnbase.masterdialog.MasterLogOutEmailDialog
import com.elbezo.keyvpnbase.net.TrafficManager
import com.elbezo.keyvpnbase.utils.DisconnectReceiver
import com.elbezo.supervpnfree.R
import com.elbezo.supervpnfree.VPNApplication
import com.elbezo.supervpnfree.databinding.ActivityMasterkeyMainBinding
import com.elbezo.supervpnfree.ui.base.BaseActivity
import com.elbezo.supervpnfree.util.FirebaseHelper
import com.elbezo.supervpnfree.util.GooglePlayHelper
import com.elbezo.supervpnfree.util.NetUtils
import com.elbezo.supervpnfree.util.Utils
import java.io.IOException

class ActivityMasterKeyMainPage : BaseActivity<ActivityMasterkeyMainBinding>(), MastrVPNKeyManager.ConnectListener, GooglePlayHelper.ClickNotiLaunchApp, MasterGuideKeyBugVIpDialog.OnBtnClickListener, MasterLogOutEmailDialog.OnLogOutListener, View.OnClickListener {

    private var guideUserRechargeDialog: MasterGuideKeyBugVIpDialog? = null // 用户升级引导弹窗
    var masterKeyLoadingDialog: MasterLoadingRequestDialog? = null
    var isNavigationConVpn: Boolean = false
    private var myCount: MyCount? = null
    private var handler: Handler? = null // 定时器
    private var recvier: DisconnectReceiver? = null

    // 图片转换
    private fun getImageFromAssetsFile(fileName: String): Bitmap? {
        // This returns null when the asset cannot be opened, or when its bytes are not a decodable
        // image.
        var image: Bitmap? = null
        val am = resources.assets
        try {
            val `is` = am.open(fileName)
            image = BitmapFactory.decodeStream(`is`)
            `is`.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return image
    }

    override fun onDestroy() {
        super.onDestroy()
        //关闭自动连接广播
        if (recvier != null) {
            unregisterReceiver(recvier!!)
        }
        // 谷歌支付销毁
        VPNApplication.billingClient!!.setSubResultListener(null)

        MastrVPNKeyManager.removeConnectListener()
        TrafficManager.setListener(null)
        if (linkVpnHandler != null) {
            // Pending posts are removed so that no queued work runs after destroy.
            linkVpnHandler!!.removeCallbacks(vpnRunnable)
        }
        if (handler != null) {
            handler!!.removeCallbacks(runnable!!)
        }
        if (myCount != null) {
            myCount!!.cancel()
            // The reference is cleared so that cancel runs only once.
            myCount = null
        }
    }

    override fun onBtnClick(code: Int) {
        // Code 1 comes from the connect-success dialog and code 2 from the connect-failure dialog.
        // Code 3 comes from the region dialog and only closes it.
        when (code) {
            1 -> {
                // Event 1 pairs with event 0, which is sent when the success dialog is shown.
                // Event 3 pairs with event 2 for the failure dialog.
                FirebaseHelper.get().reportShowPopMasterEvent("", 1)
                val vipState: Int? = MasterAppUserSettingsKey.vipState
                // A null vipState also counts as not VIP here and opens the product page.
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
        // The loading dialog stays up while the sign-out request runs.
        getHomeViewModel().emailSignOut(MasterAppUserSettingsKey.adid)
        masterKeyLoadingDialog?.show(resources.getString(R.string.master_key_loading))
    }

    /** 弹出中国地区 弹窗  */
    fun chinaDialog() {
        guideUserRechargeDialog?.show(resources.getString(R.string.master_china_dialog_title), resources.getString(R.string.master_china_dialog_btn), "", resources.getString(R.string.master_china_dialog_content), 3)
    }

    private var logOutDialog: MasterLogOutEmailDialog? = null // 退出登录确认

    /** 支付引导分发逻辑  */
    private fun payDialogGuide(isConStatus: Boolean) {
        // 参数：连接成功 / 连接失败
        if (isConStatus) {
            // The flag is cleared before any branching, so only this one connect success opens the
            // selected navigation target. Later successes take the plain path below.
            if (isNavigationConVpn) { isNavigationConVpn = false
                // 连接成功快速连接弹窗选项
                val vipState: Int? = MasterAppUserSettingsKey.vipState
                if (vipState == 0) {
                    val userReceiveState: Int? = MasterAppUserSettingsKey.userReceiveState
                    if (userReceiveState == 0) {
                        //bundletype 不同类型
                        if (navigationDataList[navigationPosition].bundleType != 1) {
                            val bundleId: String = navigationDataList[navigationPosition].bundleApp.toString()
                            if ((NetUtils.isAvilible(this, bundleId))) {
                                if (navigationDataList[navigationPosition].game == 1) {
                                    Toast.makeText(application, resources.getString(R.string.master_navagation_game), Toast.LENGTH_LONG).show()
                                }
                                // This line is reached only after the package was found installed,
                                // so a launch intent is expected to exist.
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
                        // This runs after the app or web page was started, so the sign page opens
                        // on top of it. Its result comes back under request code 777.
                        startActivityForResult(Intent(application as Context, MasterFlowSignPage::class.java), 777)
                    } else {
                        val userReceiveState: Int? = MasterAppUserSettingsKey.userReceiveState
                        if (userReceiveState == 1) {
                            val userRemainFlow: Int? = MasterAppUserSettingsKey.userRemainFlow
                            // Below 30 units of remaining flow, the purchase page opens and the
                            // method returns, so the navigation target is not launched. A value of
                            // exactly 30 counts as enough.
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
                            if (userRemainFlow!! < 30) {
                                startActivity(Intent(application as Context, ActivityMasterBugFlowPage::class.java))
                                return
                            }
                        }
                        // 流量充足时打开侧边栏
                        val userReceiveState2: Int? = MasterAppUserSettingsKey.userReceiveState
                        if (userReceiveState2 == 1) {
                            val userRemainFlow: Int? = MasterAppUserSettingsKey.userRemainFlow
                            // With 30 or more units left, only the drawer opens. The return skips
                            // both the permission guide and the success dialog.
                            if (userRemainFlow!! >= 30) {
                                if (!binding.drawer.isDrawerOpen(GravityCompat.START)) {
                                    binding.drawer.openDrawer(GravityCompat.START)
                                    // This records that the drawer was opened by a connect success
                                    // and not by the user.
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
                                // The guide opens 2000 ms later, and the count and the time in
                                // epoch milliseconds are saved first.
                                mHandler.postDelayed(Runnable { startActivity(Intent(this@ActivityMasterKeyMainPage, ActivityMasterKeyPermissionGuidance::class.java)) }, 2000)
                            }
                        } else {
                            // 增加连接成功弹窗
                            val vipState: Int? = MasterAppUserSettingsKey.vipState
                            if (vipState == 0) {
                                // The dialog text is built as part one, then a space, then
                                // userTotalFlow, then part two. Button code 1 comes back to
                                // onBtnClick.
                                guideUserRechargeDialog?.show(resources.getString(R.string.master_guide_success_title), resources.getString(R.string.master_guide_success_btn), resources.getString(R.string.master_guide_success_bottom), (resources.getString(R.string.master_flow_connect_succes_one) + " " + MasterAppUserSettingsKey.userTotalFlow + resources.getString(R.string.master_flow_connect_succes_two)), 1)
                                FirebaseHelper.get().reportShowPopMasterEvent("", 0)
                            }
                        }
                    }
                } else {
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
            // Any vipState other than 0, including null, gets the short toast. Only state 0 gets
            // the upgrade dialog with button code 2.
            if (vipState != 0) {
                Toast.makeText(this, resources.getString(R.string.key_vip_convpn_fail_tip), Toast.LENGTH_LONG).show()
            } else {
                // A dialog must not be shown on a finishing activity.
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
            // The warning text depends on whether the account is VIP.
            logOutDialog?.show(resources.getString(R.string.key_vipuser_logout_tip))
        } else {
            logOutDialog?.show(resources.getString(R.string.key_no_vipuser_logout_tip))
        }
    }

    /**
     * navigationPosition indexes this list, so it must be in range whenever a navigation connect
     * succeeds.
     */
    val navigationDataList: MutableList<MasterNavigationDataModel> = mutableListOf()

    // 预加载选中位置
    var navigationPosition = 0
    private var vpnRunnable: Runnable? = null
    private var linkVpnHandler: Handler? = null

    /** 定时器  */
    private var runnable: Runnable? = null

    private var navigationShowSource: String? = null
}
