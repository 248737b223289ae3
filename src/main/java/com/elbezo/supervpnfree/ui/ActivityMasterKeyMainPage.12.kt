package com.elbezo.supervpnfree.ui

import android.animation.Animator
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.opensource.svgaplayer.SVGAImageView
import com.elbezo.keyvpnbase.MastrVPNKeyManager
import com.elbezo.keyvpnbase.masterdialog.MasterGuideKeyBugVIpDialog
import com.elbezo.keyvpnbase.masterdialog.MasterLogOutEmailDialog
import com.elbezo.keyvpnbase.utils.MasterKeyLogUtils
import com.elbezo.supervpnfree.R
import com.elbezo.supervpnfree.databinding.ActivityMasterkeyMainBinding
import com.elbezo.supervpnfree.ui.base.BaseActivity
import com.elbezo.supervpnfree.util.GooglePlayHelper
import android.view.animation.RotateAnimation

// Main screen: switches the ring, button and status views and their
// animations for each connection state.
class ActivityMasterKeyMainPage : BaseActivity<ActivityMasterkeyMainBinding>(), MastrVPNKeyManager.ConnectListener, GooglePlayHelper.ClickNotiLaunchApp, MasterGuideKeyBugVIpDialog.OnBtnClickListener, MasterLogOutEmailDialog.OnLogOutListener, View.OnClickListener {

    private var STATE_DISCONNECTTED = 0

    private var STATE_DISCONNECTING = 0

    private var STATE_CONNECTING = 0

    private var STATE_CONNECTTED = 0

    private var mCurrentState = 0


    private  var ring2Anim: RotateAnimation? = null



    /**
     * Switches every view to one state. With playAnim false, a connected state runs parts A and B
     * at once; with it true, only part A runs here and playRkOut plays next.
     */
    fun updateAnimState(state: Int, playAnim: Boolean) {

        // Repeat calls with the current state return before any view changes, so running
        // animations are not restarted.
        if (mCurrentState == state) return

        mCurrentState = state
        if (state == STATE_CONNECTTED) {

            MasterKeyLogUtils.e("成功>>>$playAnim")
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
            // The navigation loading animation gives way to the stop image once connected.
            binding.drawerNavigation.masterNavigationConbtnStateImg.visibility = View.VISIBLE
            binding.drawerNavigation.masterNavigationConbtnStateImg.setImageResource(R.drawable.master_navigation_conbtn_stop)

        } else if (state == STATE_CONNECTING) {

            //按钮逻辑  不可点击状态  按钮消失  2背景消失 start消失 断开按钮消失  圈1点需要开始旋转,显示连接loading
            binding.linkBtnBlackspot.isEnabled = false
            binding.linkBtnBlackspot.visibility = View.GONE
            binding.rlLinkBtnBlackspotPanelBg.visibility = View.GONE
            binding.ivStart.visibility = View.GONE
            binding.lottieBtnDisconnectBtn.visibility = View.GONE

            //圈1点动画准备
            binding.ivRing1Point.visibility = View.GONE
            binding.lottieRing1Point.visibility = View.VISIBLE
            // The image folder is set before the animation file, so images used in load.json can
            // be found when it loads.
            binding.lottieRing1Point.setImageAssetsFolder("load/images")
            binding.lottieRing1Point.setAnimation("load/load.json")
            binding.lottieRing1Point.playAnimation()
            // Playback is limited to the first 44% of load.json, so the connecting loop never
            // reaches the later frames.
            binding.lottieRing1Point.setMinAndMaxProgress(0f,0.44f)

            binding.ivRing1State.setImageResource(R.drawable.ic_ring_1_state_disconnect)
            binding.ivRing1State.visibility = View.VISIBLE

            //圈2显示
            binding.lottieRing2Idle.visibility = View.GONE
            binding.ivRing2Connecting.visibility = View.VISIBLE
            binding.ivRing2Connecting.startAnimation(ring2Anim)

            playRkIn()



            binding.tvConStatus.text =
                getString(R.string.master_connection_status_ing)

            //流量看板状态
            binding.clStreamPanel.visibility = View.GONE

            //导航栏按钮逻辑
            binding.drawerNavigation.masterNavigationConbtn.isEnabled = false
            binding.drawerNavigation.masterNavigationConbtnStateImg.visibility = View.GONE
            binding.drawerNavigation.masterNavigationConbtnAnim.visibility = View.VISIBLE
            // The previous navigation animation is cancelled before the loading file is loaded in
            // its place.
            binding.drawerNavigation.masterNavigationConbtnAnim.cancelAnimation()
            binding.drawerNavigation.masterNavigationConbtnAnim.setAnimation("master_navigation_loading.json")
            binding.drawerNavigation.masterNavigationConbtnAnim.playAnimation()


        } else if (state == STATE_DISCONNECTTED) {
            //链接失败状态逻辑 ： 直接结束动画 链接失败文急变 圈1显示失败 断开按钮消失 圈2显示失败状态 采用不开启动画的方法
            //按钮逻辑  可点击状态  按钮显示  2背景显示 start显示 断开按钮消失  圈1点需要停止旋转，显示连接失败图片、
            binding.linkBtnBlackspot.isEnabled = true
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
            binding.ivRing2Connecting.visibility = View.GONE

            //RK进入动画隐藏
            binding.svgaRkIn.visibility = View.GONE
            // Passing true also clears the last frame, so no RK frame stays on screen behind the
            // hidden view.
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
            binding.drawerNavigation.masterNavigationConbtnStateImg.setImageResource(R.drawable.master_navigation_conbtn_start)

        } else if (state == STATE_DISCONNECTING) {

        }
    }


    /**
     * First half of the connected change: ring 1 plays its success animation, and both ring 2
     * views are hidden.
     */
    private fun vpnConnectedUpdateAnimStatePartA() {

        //圈1链接成功点 进行动画
        binding.ivRing1State.visibility = View.GONE
        binding.lottieRing1Success.visibility = View.VISIBLE
        binding.lottieRing1Success.playAnimation()
        // Ring 1's state image stays hidden until the success animation ends, then shows the
        // connected image.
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
        // ring2Anim must be assigned before this point; the !! throws NullPointerException if it
        // is still null.
        ring2Anim!!.cancel()
        binding.ivRing2Connecting.visibility = View.GONE
    }

    /**
     * Second half of the connected change: the connecting loop stops, the disconnect button and
     * traffic panel show, and the buttons accept taps again.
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
        // Start is hidden so that only the disconnect animation shows on the button.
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

}
