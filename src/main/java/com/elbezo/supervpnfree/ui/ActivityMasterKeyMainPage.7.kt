package com.elbezo.supervpnfree.ui

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elbezo.keyvpnbase.MastrVPNKeyManager
import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey
import com.elbezo.keyvpnbase.appsflyerutil.ApiReportHelper
import com.elbezo.keyvpnbase.appsflyerutil.AppsflyerHelper
import com.elbezo.keyvpnbase.entitymodel.MasterNavigationDataModel
import com.elbezo.keyvpnbase.masterdialog.MasterGuideKeyBugVIpDialog
import com.elbezo.keyvpnbase.masterdialog.MasterLogOutEmailDialog
import com.elbezo.keyvpnbase.utils.GatewayAddress
import com.elbezo.supervpnfree.R
import com.elbezo.supervpnfree.databinding.ActivityMasterkeyMainBinding
import com.elbezo.supervpnfree.ui.adapter.NavigationNodeListAdapter
import com.elbezo.supervpnfree.ui.base.BaseActivity
import com.elbezo.supervpnfree.util.FirebaseHelper
import com.elbezo.supervpnfree.util.GooglePlayHelper
import com.elbezo.supervpnfree.util.NetUtils

class ActivityMasterKeyMainPage :
    BaseActivity<ActivityMasterkeyMainBinding>(),
    MastrVPNKeyManager.ConnectListener,
    GooglePlayHelper.ClickNotiLaunchApp,
    MasterGuideKeyBugVIpDialog.OnBtnClickListener,
    MasterLogOutEmailDialog.OnLogOutListener,
    View.OnClickListener {
    /**
     * This is set when a connection starts from the drawer's connect button.
     */
    var isNavigationConVpn = false
    private var navigationShowSource: String? = null

    /**
     * This is the index into navigationDataList of the node to connect to.
     */
    var lastPostion = 0
    var vpnConnecting = false
    var isAutoConDownTime = false
    var successOneTime = false
    var retry5sTime = 0
    var retryTimes = 0
    var navigationNodeListAdapter: NavigationNodeListAdapter? = null
    val navigationDataList: List<MasterNavigationDataModel> = mutableListOf()
    /**
     * drawerNavigation
     */
    private fun initDrawerNavigationView() {
        //设置Navigation宽度为屏幕宽度
        val layoutParams = binding.navNavigationView.layoutParams
        // The drawer is made as wide as the screen, in pixels.
        layoutParams.width = this.resources.displayMetrics.widthPixels
        // Assigning layoutParams again applies the width change set on the same object.
        binding.navNavigationView.layoutParams = binding.navNavigationView.layoutParams
        binding.drawerNavigation.masterNavigationConbtn.setOnClickListener(this)

        //navigation
        val context = this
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
        // The network is checked once here to choose between the no-network view and the
        // refreshable list.
        if (!NetUtils.isNetworkConnected(application)) {
            binding.drawerNavigation.includeNowork.visibility = View.VISIBLE
            binding.drawerNavigation.layoutRefresh.visibility = View.GONE
        } else {
            binding.drawerNavigation.includeNowork.visibility = View.GONE
            binding.drawerNavigation.layoutRefresh.visibility = View.VISIBLE
        }
        binding.drawerNavigation.mRecyclerView.setLayoutManager(mLayoutManager)
        navigationNodeListAdapter=NavigationNodeListAdapter(context , this)
        navigationNodeListAdapter!!.setProductList(navigationDataList)
        binding.drawerNavigation.mRecyclerView.setAdapter(navigationNodeListAdapter)
        navigationNodeListAdapter!!.setmClickListener(NavigationItemClickListener(this))
        // Pull-to-refresh requests the node list again with the stored push ad type and origin.
        binding.drawerNavigation.layoutRefresh.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            homeViewModel.getNavigationNodeList(
                MasterAppUserSettingsKey.getPushAdType(),
                MasterAppUserSettingsKey.getPushOrigin()
            )
        })
        // The arrow is set to match whether the drawer is already open when setup runs.
        if (binding.drawer.isDrawerOpen(GravityCompat.START)) {
            binding.drawerNavigation.masterNavigationArrow.setImageResource(R.drawable.master_side_button_arrow)
            binding.masterNavigationArrowAnim.visibility = View.GONE
            binding.masterNavigationArrowAnim.cancelAnimation()
        } else {
            binding.masterNavigationArrow.visibility = View.GONE
            binding.masterNavigationArrowAnim.visibility = View.VISIBLE
            binding.masterNavigationArrowAnim.cancelAnimation()
            // The comparison is case-sensitive, so only exactly "ar" selects the alternate
            // animation file.
            if (MasterAppUserSettingsKey.getCurrentLanguage(context).equals("ar", ignoreCase = false)) {
                binding.masterNavigationArrowAnim.setAnimation("navigation_arrow_ayu.json")
            } else {
                binding.masterNavigationArrowAnim.setAnimation("navigation_arrow.json")
            }
            binding.masterNavigationArrowAnim.playAnimation()
        }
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
        binding.drawer.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerStateChanged(newState: Int) {}
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
            override fun onDrawerOpened(drawerView: View) {
                // The listener fires for every drawer in the layout, so only the navigation view
                // updates the arrow and reports.
                if (  binding.navNavigationView == drawerView) {
                    binding.drawerNavigation.masterNavigationArrow.setImageResource(R.drawable.master_side_button_arrow_open)
                    binding.masterNavigationArrowAnim.visibility = View.GONE
                    binding.masterNavigationArrowAnim.cancelAnimation()

                    // Opening by the button sets "manual" first. A source set by an earlier
                    // opening stays in place, because this listener doesn't reset it before
                    // reporting.
                    if (TextUtils.isEmpty(navigationShowSource)) {
                        navigationShowSource = "manual"
                    }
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
        // A connection may start only for a VIP state of 1 or a non-zero remaining flow. Otherwise
        // the user is routed to a flow page instead.
        if (MasterAppUserSettingsKey.getVipState() == 1 || MasterAppUserSettingsKey.getUserRemainFlow() != 0) {
            // Both connect buttons are disabled while vpnConnecting is true, so a second tap can't
            // start an overlapping attempt.
            binding.linkBtnBlackspot.isEnabled = false
            binding.drawerNavigation.masterNavigationConbtn.isEnabled = false
            vpnConnecting = true
            val ddressByNet = GatewayAddress.getPrivateIP(application)
            MasterAppUserSettingsKey.setDeviceGateway(ddressByNet)
            if (NetUtils.isNetworkConnected(application)) {
                startConnectFirst()
            }
            // The retry counters are reset before each new lookup, so every attempt starts
            // counting from zero.
            successOneTime = false
            retryTimes = 0
            retry5sTime = 0
            isNavigationConVpn = true
            // lastPostion must index an item whose node and appNodeId are non-null, otherwise this
            // line throws. The lookup runs even when the network check above skipped
            // startConnectFirst.
            getNodeInfo5sRetry(navigationDataList.get(lastPostion).node?.appNodeId!!, 0)
        } else {
            // The auto-connect countdown flag is cleared when the connection can't start.
            isAutoConDownTime = false
            // A non-zero receive state leads to the flow-exhausted page. Zero leads to the sign
            // page, opened for a result.
            if (MasterAppUserSettingsKey.getUserReceiveState() != 0) {
                Toast.makeText(application, resources.getString(R.string.master_flow_use_out), Toast.LENGTH_LONG)
                    .show()
                ApiReportHelper.get().reportEventFlowRunOut()
                FirebaseHelper.get().reportEventFlowRunOut()
                AppsflyerHelper.get().reportEventFlowRunOut()
                val intent = Intent(application, ActivityMasterBugFlowPage::class.java)
                startActivity(intent)
            } else {
                val in1 = Intent(application , MasterFlowSignPage::class.java)
                // Request code 777 identifies this launch when its result comes back.
                startActivityForResult(in1, 777)
            }
        }
    }
}
