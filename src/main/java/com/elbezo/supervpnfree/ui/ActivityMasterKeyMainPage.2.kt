package com.elbezo.supervpnfree.ui

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import com.elbezo.keyvpnbase.MastrVPNKeyManager
import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey
import com.elbezo.keyvpnbase.entitymodel.MasterNewServerModel
import com.elbezo.keyvpnbase.masterdialog.MasterGuideKeyBugVIpDialog
import com.elbezo.keyvpnbase.masterdialog.MasterLogOutEmailDialog
import com.elbezo.supervpnfree.R
import com.elbezo.supervpnfree.databinding.ActivityMasterkeyMainBinding
import com.elbezo.supervpnfree.ui.base.BaseActivity
import com.elbezo.supervpnfree.util.GooglePlayHelper
import com.elbezo.supervpnfree.util.NetUtils
import java.io.Serializable

class ActivityMasterKeyMainPage : BaseActivity<ActivityMasterkeyMainBinding>(),
    MastrVPNKeyManager.ConnectListener, GooglePlayHelper.ClickNotiLaunchApp,
    MasterGuideKeyBugVIpDialog.OnBtnClickListener,
    MasterLogOutEmailDialog.OnLogOutListener, View.OnClickListener {
    /**
     * Null until a server is chosen; read when the server list is opened from a pending action.
     */
    var mCurrentSelectServer: MasterNewServerModel? = null
    /**
     * Set only when the drawer is opened by a pending action; stays null otherwise.
     */
    private var navigationShowSource: String? = null

    // Handles a pending push/deeplink action: opens the matching page, the server list
    // or the navigation drawer, then clears the stored action.
    fun linkToPage(isPush: Boolean) {
        if (binding.drawer.isDrawerOpen(Gravity.START)) binding.drawer.closeDrawer(
            Gravity.START
        )

        // finish() does not return, so the pending action below is still handled after this
        // activity is told to finish.
        if (NetUtils.isActivityTop(
                MasterFlowSignPage::class.java,
                this
            )
        ) finish()
        // Only null stops here; the drawer close and the finish() above run even when no action is
        // pending.
        if (MasterAppUserSettingsKey.getPushAction() == null) return

        // An action that matches no branch is left stored, and the next call runs into it again.
        when (MasterAppUserSettingsKey.getPushAction()) {
            "first_guide" -> {
                startActivity(
                    Intent(
                        application,
                        MasterFirstGuideActivity::class.java
                    )
                )
                // Each branch resets the stored action so one push or deeplink is handled only
                // once.
                MasterAppUserSettingsKey.setPushAction("")
            }

            "second_guide" -> {
                startActivity(
                    Intent(application, MasterSecondGuideActivity::class.java)
                )
                MasterAppUserSettingsKey.setPushAction("")
            }

            "help" -> {
                ActivityMasterKeyWebPage.skin(
                    getString(R.string.master_help_title),
                    "https://app-site.example/help.html"
                )
                MasterAppUserSettingsKey.setPushAction("")
            }

            "policy" -> {
                ActivityMasterKeyWebPage.skin(
                    getString(R.string.master_policy),
                    "https://app-site.example/policy.html"
                )
                MasterAppUserSettingsKey.setPushAction("")
            }

            "terms" -> {
                ActivityMasterKeyWebPage.skin(
                    getString(R.string.master_terms_title),
                    "https://app-site.example/terms.html"
                )
                MasterAppUserSettingsKey.setPushAction("")
            }

            "premium" -> {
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
                val intent = Intent(application, ActivityMasterKeyServerSelect::class.java)
                // Passes the VPN state as it is at this moment; it is not updated after the page
                // opens.
                intent.putExtra(
                    "isActive",
                    MastrVPNKeyManager.isVPNActive()
                )
                // The server extra is added only when one is selected, so the server list must
                // cope without it.
                if (mCurrentSelectServer != null) intent.putExtra(
                    "server",
                    mCurrentSelectServer as Serializable?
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
                // 777 is the request code the sign page's result comes back under.
                startActivityForResult(
                    Intent(application, MasterFlowSignPage::class.java),
                    777
                )
                MasterAppUserSettingsKey.setPushAction("")
            }

            "navigation" -> {
                if (!binding.drawer.isDrawerOpen(Gravity.START)) {
                    binding.drawer.openDrawer(Gravity.START)
                    // Records whether a push or a deeplink opened the drawer; isPush decides
                    // between the two.
                    navigationShowSource = if (isPush) "push" else "deeplink"
                    // View changes have to run on the main thread.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        Handler(Looper.getMainLooper()).post {
                            binding.masterNavigationArrow.visibility = View.VISIBLE
                            binding.masterNavigationArrowAnim.visibility = View.GONE
                            binding.masterNavigationArrowAnim.cancelAnimation()
                        }
                        // This path returns before the reset at the end of the branch, so the
                        // stored action stays set.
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

}
