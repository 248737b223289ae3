/*
 * Shows a floating overlay above other apps, with a message that depends on whether the VPN is
 * active and on the configured other-app type, and lets a tap launch the app. The service observes
 * two shared LiveData values in ViewModleMain: isShowSuspendWindow adds the window through
 * showWindow or removes it, and isVisible only toggles its visibility. showWindow inflates one of
 * two layouts, fills tv_toast from a JSON array or a string resource fallback, attaches touch and
 * click handling, then adds the view. windowManager and floatRootView are shared by the observers,
 * showWindow and onDestroy, and windowManager is assigned only inside showWindow.
 */
package com.elbezo.supervpnfree.util

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.lifecycle.LifecycleService
import androidx.lifecycle.Observer

import com.elbezo.keyvpnbase.MastrVPNKeyManager
import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey
import com.elbezo.keyvpnbase.utils.MasterKeyLogUtils
import com.elbezo.supervpnfree.R

/**
 * Being a LifecycleService makes it the LifecycleOwner for the LiveData observers, so they are
 * detached when the service is destroyed.
 */
class SuspendwindowService:LifecycleService() {
    private lateinit var windowManager: WindowManager
    /**
     * Holds the most recently inflated overlay root; it is null until the first showWindow and is
     * replaced, not reused, on each later show.
     */
    private var floatRootView:View?=null

    override fun onCreate() {
        super.onCreate()
        // Observers receive the current LiveData value once the service lifecycle reaches started,
        // so a show request posted before the service existed is still acted on.
        initObserve()
    }

    override fun onDestroy() {
        // A window still shown goes with the service.
        if (!Utils.isNull(floatRootView) && !Utils.isNull(floatRootView?.windowToken)) {
            windowManager.removeView(floatRootView)
        }
        super.onDestroy()
    }

    private fun initObserve() {
        ViewModleMain.isVisible.observe(this, Observer {
            // Only changes the existing view; with no view yet the ?. call does nothing and the
            // value is not remembered for a later show.
            floatRootView?.visibility = if (it) View.VISIBLE else View.GONE
        })
        ViewModleMain.isShowSuspendWindow.observe(this, Observer {
            if (it) { //如果显示
                // Each true value inflates and adds a new view; a view from an earlier show is not
                // removed here.
                showWindow()
            } else if (!Utils.isNull(floatRootView) && !Utils.isNull(floatRootView?.windowToken) && !Utils.isNull(windowManager)) { //如果已经显示
                // The reference stays in floatRootView after removal, so isVisible can still
                // change the detached view, and onDestroy skips it because its windowToken is
                // gone.
                windowManager.removeView(floatRootView)
            }
        })
    }

    private fun showWindow() {
        windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        val params = WindowManager.LayoutParams()
        // TYPE_APPLICATION_OVERLAY is the overlay type for Android 8.0 (API 26) and later; older
        // releases use TYPE_PHONE.
        params.type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_PHONE
        }
        params.format = PixelFormat.RGBA_8888
        // FLAG_NOT_TOUCH_MODAL passes touches outside the window to the windows behind it, and
        // FLAG_NOT_FOCUSABLE keeps key input with the app underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL.or(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        // 设置悬浮窗口长宽数据
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        // With only Gravity.TOP, x is an offset from the horizontal centre, so 0,0 puts the window
        // at the top middle of the screen.
        params.gravity = Gravity.TOP // 默认的加速方向 x向右递增   y向下递增
        params.x = 0
        params.y = 0
        // The connected state chooses both layout and text source: float_window_view with
        // jsonArrayConnected when active, float_window_view_open with jsonArrayNotConnect
        // otherwise.
        if (MastrVPNKeyManager.isVPNActive()) {
            floatRootView =
                LayoutInflater.from(this).inflate(R.layout.float_window_view, null)
            val tv_toast = floatRootView?.findViewById<TextView>(R.id.tv_toast)
            // Each type maps to a fixed array index: game 0, video 1, stream 2, browser 3, privacy
            // 4; for example "video" with a non-empty array shows element 1. Any other type leaves
            // the layout's own text.
            if (MasterAppUserSettingsKey.otherapptype!! == "game") {
                // A null or empty array falls back to the string resource for the type.
                if (Utils.jsonArrayConnected != null && Utils.jsonArrayConnected!!.length() != 0) {
                    tv_toast?.text = Utils.jsonArrayConnected!![0].toString()
                } else {
                    tv_toast?.text = getString(R.string.key_other_app_game_ed)
                }
            } else if (MasterAppUserSettingsKey.otherapptype!! == "video") {
                if (Utils.jsonArrayConnected != null && Utils.jsonArrayConnected!!.length() != 0) {
                    tv_toast?.text = Utils.jsonArrayConnected!![1].toString()
                } else {
                    tv_toast?.text = getString(R.string.key_other_app_video_ed)
                }
            } else if (MasterAppUserSettingsKey.otherapptype!! == "stream") {
                if (Utils.jsonArrayConnected != null && Utils.jsonArrayConnected!!.length() != 0) {
                    // For stream and browser the server name is appended in both cases, directly
                    // after element 2 or 3 or the resource text, with no separator.
                    tv_toast?.text = Utils.jsonArrayConnected!![2].toString() + MasterAppUserSettingsKey.serverName
                } else {
                    tv_toast?.text = getString(R.string.key_other_app_stream_ed) + MasterAppUserSettingsKey.serverName
                }
            } else if (MasterAppUserSettingsKey.otherapptype!! == "browser") {
                if (Utils.jsonArrayConnected != null && Utils.jsonArrayConnected!!.length() != 0) {
                    tv_toast?.text = Utils.jsonArrayConnected!![3].toString() + MasterAppUserSettingsKey.serverName
                } else {
                    tv_toast?.text = getString(R.string.key_other_app_browser_ed) + MasterAppUserSettingsKey.serverName
                }
            } else if (MasterAppUserSettingsKey.otherapptype!! == "privacy") {
                if (Utils.jsonArrayConnected != null && Utils.jsonArrayConnected!!.length() != 0) {
                    tv_toast?.text = Utils.jsonArrayConnected!![4].toString()
                } else {
                    tv_toast?.text = getString(R.string.key_other_app_privacy_ed)
                }
            }
        } else {
            floatRootView =
                LayoutInflater.from(this).inflate(R.layout.float_window_view_open, null)
            val tv_toast = floatRootView?.findViewById<TextView>(R.id.tv_toast)
            // Same type-to-index mapping as the connected branch, but no server name is appended
            // for any type.
            if (MasterAppUserSettingsKey.otherapptype!! == "game") {
                if (Utils.jsonArrayNotConnect != null && Utils.jsonArrayNotConnect!!.length() != 0) {
                    tv_toast?.text = Utils.jsonArrayNotConnect!![0].toString()
                } else {
                    tv_toast?.text = getString(R.string.key_other_app_game)
                }
            } else if (MasterAppUserSettingsKey.otherapptype!! == "video") {
                if (Utils.jsonArrayNotConnect != null && Utils.jsonArrayNotConnect!!.length() != 0) {
                    tv_toast?.text = Utils.jsonArrayNotConnect!![1].toString()
                } else {
                    tv_toast?.text = getString(R.string.key_other_app_video)
                }
            } else if (MasterAppUserSettingsKey.otherapptype!! == "stream") {
                if (Utils.jsonArrayNotConnect != null && Utils.jsonArrayNotConnect!!.length() != 0) {
                    tv_toast?.text = Utils.jsonArrayNotConnect!![2].toString()
                } else {
                    tv_toast?.text = getString(R.string.key_other_app_stream)
                }
            } else if (MasterAppUserSettingsKey.otherapptype!! == "browser") {
                if (Utils.jsonArrayNotConnect != null && Utils.jsonArrayNotConnect!!.length() != 0) {
                    tv_toast?.text = Utils.jsonArrayNotConnect!![3].toString()
                } else {
                    tv_toast?.text = getString(R.string.key_other_app_browser)
                }
            } else if (MasterAppUserSettingsKey.otherapptype!! == "privacy") {
                if (Utils.jsonArrayNotConnect != null && Utils.jsonArrayNotConnect!!.length() != 0) {
                    tv_toast?.text = Utils.jsonArrayNotConnect!![4].toString()
                } else {
                    tv_toast?.text = getString(R.string.key_other_app_privacy)
                }
            }
        }
        // The listener receives the same params and windowManager used to add the view.
        floatRootView?.setOnTouchListener(ItemViewTouchListener(params, windowManager))
        floatRootView?.setOnClickListener {
            // With no launcher registered the tap does nothing and the window stays.
            if(GooglePlayHelper.mClickNotiLaunchApp!=null){
                MasterKeyLogUtils.e("setClickNotiLaunchApp")
                GooglePlayHelper.mClickNotiLaunchApp!!.onLaunchApp(0)
                // postValue delivers on the main thread later, so removal happens through the
                // isShowSuspendWindow observer rather than here.
                ViewModleMain.isShowSuspendWindow.postValue(false) //紧接着隐藏窗口
            }
        }
        // Adding an overlay needs the draw-over-other-apps permission; without it the window
        // manager rejects the view.
        windowManager.addView(floatRootView, params)
    }
}
