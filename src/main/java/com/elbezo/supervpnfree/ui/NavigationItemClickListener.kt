/*
 * Handles taps on a navigation site row of the main page. A tap during a server connection only
 * shows a tip. Otherwise the click goes to three analytics reporters, and a free user tapping a
 * paid site is sent to the purchase page. With no active VPN, the row is selected and a connection
 * starts unless the China dialog applies. With an active VPN, a different row tears down the
 * tunnel and reconnects through NavigationReconnectTimer, or sends an out-of-flow user away; the
 * already-connected row opens its site in a web view.
 */
package com.elbezo.supervpnfree.ui

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import com.elbezo.keyvpnbase.MastrVPNKeyManager
import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey
import com.elbezo.keyvpnbase.appsflyerutil.ApiReportHelper
import com.elbezo.keyvpnbase.appsflyerutil.AppsflyerHelper
import com.elbezo.keyvpnbase.utils.GatewayAddress
import com.elbezo.keyvpnbase.utils.MasterKeyLogUtils
import com.elbezo.keyvpnbase.utils.VPNConfig
import com.elbezo.supervpnfree.R
import com.elbezo.supervpnfree.ui.adapter.NavigationNodeListAdapter
import com.elbezo.supervpnfree.util.FirebaseHelper
import com.elbezo.keyvpnbase.utils.NetUtils

import de.blinkt.openvpn.core.OpenVPNService

class NavigationItemClickListener(val page: ActivityMasterKeyMainPage)
    : NavigationNodeListAdapter.OnItemClickListener {
    override fun onItemClick(view: View?, position: Int) {
        MasterKeyLogUtils.e("选择的："+position)
        // Checked first, so a tap during a connection attempt changes no selection and sends no
        // report.
        if(page.masterKeyServerConnecting){
            Toast.makeText(page.application,
                page.resources.getString(R.string.key_server_connecting_tip),Toast.LENGTH_LONG).show()
            return
        }
        // The same webId goes to all three reporters; position must be a valid index into
        // navigationDataList.
        FirebaseHelper.get().reportClickNavSite("" + page.navigationDataList[position].webId)
        AppsflyerHelper.get().reportClickNavSite("" + page.navigationDataList[position].webId)
        ApiReportHelper.get().reportClickNavSite("" + page.navigationDataList[position].webId)
        //非VIP用户点击付费站点时跳转到谷歌支付界面
        val vipState = MasterAppUserSettingsKey.vipState
        // A null vipState counts as neither free nor VIP, so that user skips the paid-site check.
        if(vipState != null && vipState == 0){
            val pay = page.navigationDataList!![position].pay
            if(pay != null && pay == 1){
                val intent = Intent(page.application, ActivityMasterKeyGoogleProduct::class.java)
                intent.putExtra("referrer", "navigation_ispay")
                page.startActivity(intent)
                return
            }
        }
        // Position and server are recorded before the VPN state is checked, so both branches and
        // updateHomeServer see the new node; throws if the row has no node or node id.
        page.navigationPosition = position
        VPNConfig.selectServer = page.navigationDataList[position].node!!.appNodeId!!
        page.updateHomeServer()

        // lastPostion is updated here and in the switch branch; it is what separates a repeat tap
        // on the connected row from a node change.
        if (!MastrVPNKeyManager.isVPNActive()) { //未连接
            page.navigationNodeListAdapter!!.select(position)
            page.lastPostion = position
            //非彩蛋模式下国家为China时弹出China对话框
            if(!MasterAppUserSettingsKey.easteregg &&
                !TextUtils.isEmpty(MasterAppUserSettingsKey.country) &&
                MasterAppUserSettingsKey.country == "China"
            ){
                // The method returns after the dialog, so no connection is started from this path.
                page.onConnectStateListener!!.onConnectState(true, page.navigationPosition)
                page.chinaDialog()
                return
            }
            // When connectNavigationAuth returns false, the tap only leaves the row selected.
            if (MastrVPNKeyManager.connectNavigationAuth()) {
                page.navigationConnectStart()
            }
        } else { //已经连接
            // isVPNActive is read again; if it has turned false since the outer check, neither
            // branch runs.
            if (MastrVPNKeyManager.isVPNActive() && page.lastPostion != position) {
                page.navigationNodeListAdapter!!.select(position)
                page.lastPostion = position
                // Set before disconnecting and cleared again only on the no-flow path below.
                page.isAutoConDownTime = true
                page.homeViewModel.disConnect(MasterAppUserSettingsKey.nick,
                MasterAppUserSettingsKey.convpnadress,
                MasterAppUserSettingsKey.convpnport,
                MasterAppUserSettingsKey.pw)
                // These two strings label this disconnect and the next connection as a node
                // change.
                MasterAppUserSettingsKey.disvpntype = "check_out_node_dis"
                MasterAppUserSettingsKey.usercontype = "change_node_con"
                // Both the manager disconnect and, when a management interface exists,
                // stopVPN(false) run, so the OpenVPN service is stopped as well.
                MastrVPNKeyManager.disconnect()
                if (OpenVPNService.getManagement() != null) {
                    OpenVPNService.getManagement().stopVPN(false)
                }
                //判断VIP是不是过期，过期不开启5S连接
                val vipState = MasterAppUserSettingsKey.vipState
                // Only vipState 1 skips the flow check below; any other value, including null,
                // goes through it.
                if(vipState != null && vipState == 1){
                    page.binding.linkBtnBlackspot.isEnabled = false
                    page.binding.drawerNavigation.masterNavigationConbtn.isEnabled = false
                    page.vpnConnecting = true
                    // The gateway is refreshed before reconnecting; startConnectFirst needs a
                    // network, but the timer starts regardless.
                    MasterAppUserSettingsKey.deviceGateway = GatewayAddress.getPrivateIP(page.application)
                    if (NetUtils.isNetworkConnected(page.application)) {
                        page.startConnectFirst()
                    }
                    // After 1000 ms the timer resets the retry counters and requests node info for
                    // the row at lastPostion, which was set to this position above.
                    NavigationReconnectTimer(this, 1000, 500).start()
                    return
                }
                /**
                 * 数据流量  先进行判断
                 * 判断用户是否签到，没签到去签到  否则去判断是否有有效流量
                 */
                val userRemainFlow = MasterAppUserSettingsKey.userRemainFlow
                // Only an explicit 0 counts as out of flow; null or any other value takes the
                // reconnect branch.
                if(userRemainFlow != null && userRemainFlow == 0){
                    page.isAutoConDownTime = false
                    val userReceiveState = MasterAppUserSettingsKey.userReceiveState
                    if(userReceiveState != null && userReceiveState == 0){
                        //未签到 则进行签到
                        val intent = Intent(page.application, MasterFlowSignPage::class.java)
                        // Started for a result with request code 777; the VPN stays disconnected
                        // here.
                        page.startActivityForResult(intent,777)
                    }else{
                        //签到了 数据流量用完  则 生成Flow页面
                        Toast.makeText(page.application,
                            page.resources.getString(R.string.master_flow_use_out),Toast.LENGTH_LONG).show()
                        // The flow-exhausted event goes to the same three reporters as the click.
                        ApiReportHelper.get().reportEventFlowRunOut()
                        FirebaseHelper.get().reportEventFlowRunOut()
                        AppsflyerHelper.get().reportEventFlowRunOut()
                        val intent = Intent(page.application, ActivityMasterBugFlowPage::class.java)
                        page.startActivity(intent)
                    }
                }else{
                    // Same reconnect sequence as the VIP branch, without the early return because
                    // nothing follows it.
                    page.binding.linkBtnBlackspot.isEnabled = false
                    page.binding.drawerNavigation.masterNavigationConbtn.isEnabled = false
                    page.vpnConnecting = true
                    MasterAppUserSettingsKey.deviceGateway = GatewayAddress.getPrivateIP(page.application)
                    if (NetUtils.isNetworkConnected(page.application)) {
                        page.startConnectFirst()
                    }
                    NavigationReconnectTimer(this, 1000, 500).start()
                }
            }else if (MastrVPNKeyManager.isVPNActive() && page.lastPostion == position) { //同一节点已连接时打开站点网页
                // An empty bundleWeb makes the tap do nothing; webId is passed on as a string.
                if(!TextUtils.isEmpty(page.navigationDataList[position].bundleWeb)){
                    val intent = Intent(page.application, WebViewActivity::class.java)
                    intent.putExtra("weburl",
                        page.navigationDataList[position].bundleWeb)
                    intent.putExtra("webtitle",
                        page.navigationDataList[position].webTitle)
                    intent.putExtra("webid",
                        "" + page.navigationDataList[position].webId)
                    page.startActivity(intent)
                }
            }
        }
    }
}
