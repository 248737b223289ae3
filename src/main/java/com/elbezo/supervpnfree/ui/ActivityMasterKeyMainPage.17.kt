package com.elbezo.supervpnfree.ui

import android.animation.ValueAnimator
import android.os.CountDownTimer
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.Toast
import com.elbezo.keyvpnbase.MastrVPNKeyManager
import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey
import com.elbezo.keyvpnbase.masterdialog.MasterGuideKeyBugVIpDialog
import com.elbezo.keyvpnbase.masterdialog.MasterLogOutEmailDialog
import com.elbezo.keyvpnbase.utils.MasterKeyLogUtils
import com.elbezo.supervpnfree.R
import com.elbezo.supervpnfree.databinding.ActivityMasterkeyMainBinding
import com.elbezo.supervpnfree.ui.base.BaseActivity
import com.elbezo.supervpnfree.util.GooglePlayHelper

class ActivityMasterKeyMainPage : BaseActivity<ActivityMasterkeyMainBinding>(), MastrVPNKeyManager.ConnectListener, GooglePlayHelper.ClickNotiLaunchApp, MasterGuideKeyBugVIpDialog.OnBtnClickListener, MasterLogOutEmailDialog.OnLogOutListener, View.OnClickListener {
    private var valueAnimator: ValueAnimator?=null
    private var STATE_CONNECTING = 1
    private var STATE_DISCONNECTTED = 3
    private var vpnConnecCancel = false
    private var masterKeyServerConnecting: Boolean = false // 判断是否处于连接状态: true为在连接或已连接, false为未连接状态
    private var timeCon: Long = 0
    /**
     * 30s超时倒计时
     */
    inner class MyCount(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            // Re-applied on every tick, so the connecting animation and flag are restored even if
            // something changed them mid-countdown.
            updateAnimState(STATE_CONNECTING,true)

            masterKeyServerConnecting = true
            // Whole seconds left, truncated by integer division, for example 29500 ms gives 29.
            timeCon = millisUntilFinished / 1000
            MasterKeyLogUtils.e("倒计时===$timeCon")
        }

        /**
         * Runs once the countdown ends without the timer being cancelled. It records the timeout
         * reason, resets the drawer and the animation to not connected, and only then calls
         * disconnect as the last step.
         */
        override fun onFinish() {
            MasterAppUserSettingsKey.setDisvpntype("link_timeout_30_dis")

            Toast.makeText(this@ActivityMasterKeyMainPage, getString(R.string.master_connect_timeout),Toast.LENGTH_LONG).show()
            // Set before disconnect is called, so any code reached through the disconnect already
            // sees the cancel flag.
            vpnConnecCancel=true
            binding.drawerNavigation.masterConnectState.text =
                this@ActivityMasterKeyMainPage.getString(R.string.master_navigation_not_connect)

            binding.drawerNavigation.masterNavigationDot.visibility = View.GONE

            valueAnimator?.cancel()
            updateAnimState(STATE_DISCONNECTTED,false)
            cancelConnectAnim()

            masterKeyServerConnecting = false
            payDialogGuide(false)
            MastrVPNKeyManager.disconnect()
        }

    }

    interface OnConnectStateListener {
        fun onConnectState(connectState: Boolean?, position: Int)
    }

    companion object CREATOR : Parcelable.Creator<ActivityMasterKeyMainPage> {
        override fun createFromParcel(parcel: Parcel): ActivityMasterKeyMainPage {
            return ActivityMasterKeyMainPage(parcel)
        }

        /**
         * Returns an array of the requested size holding only nulls.
         */
        override fun newArray(size: Int): Array<ActivityMasterKeyMainPage?> {
            return arrayOfNulls(size)
        }
    }
}
