package com.elbezo.supervpnfree

import android.content.Intent
import android.net.TrafficStats
import android.os.SystemClock
import android.util.ArrayMap
import android.view.MotionEvent
import android.view.animation.Animation
import android.view.Gravity
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.billingclient.api.BillingClient
import com.appsflyer.deeplink.DeepLink
import com.appsflyer.deeplink.DeepLinkResult
import com.elbezo.keyvpnbase.MastrVPNKeyManager
import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey
import com.elbezo.keyvpnbase.room.Room
import com.elbezo.keyvpnbase.utils.VPNConfig
import com.elbezo.supervpnfree.ui.ActivityMasterBugFlowPage
import com.elbezo.supervpnfree.ui.ActivityMasterKeyGoogleProduct
import com.elbezo.supervpnfree.ui.ActivityMasterKeyMainPage
import com.elbezo.supervpnfree.ui.ActivityMasterKeyProtocolSetting
import com.elbezo.supervpnfree.ui.ActivityMasterKeyRegister
import com.elbezo.supervpnfree.ui.ActivityMasterKeyServerSelect
import com.elbezo.supervpnfree.ui.ActivityMasterKeySignIn
import com.elbezo.supervpnfree.ui.ActivityMasterKeyWebPage
import com.elbezo.supervpnfree.ui.DeepLinkResultListener
import com.elbezo.supervpnfree.ui.MasterFirstGuideActivity
import com.elbezo.supervpnfree.ui.MasterFlowSignPage
import com.elbezo.supervpnfree.ui.MasterSecondGuideActivity
import com.elbezo.supervpnfree.ui.WebViewActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowTrafficStats
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/**
 * Issue 7: the main page's jobs, from the start. Connecting brings up a real tun interface through
 * the engine stand-ins, so the tests that connect need root (and python3), as the machines here have.
 */
@RunWith(RobolectricTestRunner::class)
class MainPageTest {
    private lateinit var host: Host
    private lateinit var page: ActivityMasterKeyMainPage

    /** VPNConfig lives as long as the process; each test is a new start. */
    @Before
    fun newProcess() { VPNConfig.selectServer = 0 }

    /**
     * The engines and their state outlive a test: the tunnel is closed before the next start, whose
     * new process makes its own VPN clients.
     */
    @After
    fun tunnelDown() {
        BillingClient.paidForTest = null
        MastrVPNKeyManager.disconnect()
        until(5) { !MastrVPNKeyManager.isVPNActive() }
        ReflectionHelpers.getField<ArrayMap<Int, *>>(MastrVPNKeyManager, "clients").clear()
    }

    /** A launch after the first one: the welcome screen goes straight to the main page. */
    private fun mainPage() {
        host = Host().useBackend(server)
        MasterAppUserSettingsKey.firstLaunch = true
        host.launch()
        host.step("wait:3")
        page = host.top as ActivityMasterKeyMainPage
    }

    /** Waits up to [seconds] of the app's time for [what] (asked once a second). */
    private fun until(seconds: Int = 15, what: () -> Boolean): Boolean {
        for (n in 0..seconds) {
            if (what()) return true
            if (n < seconds) host.step("wait:1")
        }
        return false
    }

    private fun str(id: Int) = host.app.getString(id)

    private fun text(id: String) = (page.findViewById<TextView>(host.app.resources.getIdentifier(id, "id", host.app.packageName))).text.toString()

    private fun drawer(gravity: Int) = (page.findViewById<DrawerLayout>(R.id.drawer)).isDrawerOpen(gravity)

    /** Back to the main page; a page that keeps itself open on back (a guide) is closed. */
    private fun backToMain() {
        var n = 0
        while (host.top !== page && n++ < 6) {
            val top = host.top
            host.step("back")
            if (host.top === top && host.dialog() == null) top.finish().also { host.step("wait:1") }
        }
        assertTrue(host.top === page)
    }

    /** A free user is offered the daily claim after each connect; closing it shows the home card. */
    private fun connected(type: Int, title: String) {
        assertTrue(until { host.top is MasterFlowSignPage })
        host.step("click:master_flow_close")
        assertTrue(MastrVPNKeyManager.isVPNActive())
        assertEquals(type, MasterAppUserSettingsKey.serverType)
        assertEquals(title, text("tv_server_country_selected"))
        assertEquals(str(R.string.key_connection_status_success), text("tv_con_status"))
    }

    private fun pick(position: Int) {
        host.step("click:master_con_select_country")
        assertTrue(host.top is ActivityMasterKeyServerSelect)
        host.step("item:recycler_view:$position")
    }

    @Test
    fun connectsEachChannelTypeAndDisconnects() {
        mainPage()
        host.step("click:link_btn_blackspot")
        connected(0, "United States")
        assertTrue(until(3) { text("tv_con_time").matches(Regex("00:00:0[1-9]")) })
        ShadowTrafficStats.setTotalRxBytes((TrafficStats.getTotalRxBytes() + 3000).toInt())
        assertTrue(until(3) { text("tv_download") + text("tv_download_unit") == "24  Kbps" })

        // A server picked from the home card while connected is connected to in its place.
        pick(1)
        connected(1, "Germany")
        pick(2)
        connected(2, "Japan")

        host.step("click:link_btn_blackspot")
        assertTrue(until { !MastrVPNKeyManager.isVPNActive() })
        assertEquals(str(R.string.master_connection_status_no), text("tv_con_status"))
        assertEquals(str(R.string.master_navigation_not_connect), text("master_connect_state"))
        assertTrue(page.homeViewModel.disConnectData.value!!.isSuccessful)
    }

    /** The app's start makes the VPN clients, so a new process's first IKEv2 connect needs no retry. */
    @Test
    fun firstIkev2ConnectOfAProcessNeedsNoRetry() {
        mainPage()
        pick(2)
        host.step("click:link_btn_blackspot")
        assertTrue(until(5) { MastrVPNKeyManager.isVPNActive() })
    }

    @Test
    fun nodeErrorsAreToldAndAnExpiredTokenIsRenewed() {
        mainPage()
        pick(3)
        host.step("click:link_btn_blackspot")
        assertTrue(until { host.texts().contains("toast: " + str(R.string.master_key_server_node_offline)) })
        // The list is loaded again, which selects its first server.
        assertTrue(until { VPNConfig.selectServer == 101 })
        assertFalse(MastrVPNKeyManager.isVPNActive())

        pick(4)
        host.step("click:link_btn_blackspot")
        assertTrue(until { host.texts().contains("toast: " + str(R.string.key_server_limmit_tip)) })

        pick(0)
        val token = MasterAppUserSettingsKey.accessToken
        server.backend().expireToken(token)
        host.step("click:link_btn_blackspot")
        assertTrue(until { MasterAppUserSettingsKey.accessToken != token })
        assertTrue(host.top === page)

        // Signed in with an email, the user is asked to sign in again.
        MasterAppUserSettingsKey.email = "someone@example.com"
        server.backend().expireToken(MasterAppUserSettingsKey.accessToken)
        host.step("click:link_btn_blackspot")
        assertTrue(until { host.top is ActivityMasterKeySignIn })
        assertEquals("main_page", host.top.intent.getStringExtra("referrer"))
        assertEquals("", MasterAppUserSettingsKey.email)
    }

    @Test
    fun freeTrafficIsPolledAndCutOffAtZero() {
        mainPage()
        assertEquals("Free traffic: 100 MB >", text("tv_times_btn"))
        host.step("click:tv_times_btn")
        assertTrue(host.top is MasterFlowSignPage)
        host.step("click:master_flow_close")

        host.step("click:link_btn_blackspot")
        connected(0, "United States")
        // 17 minutes at 5 MB a minute: the next poll finds less than 30 MB and offers the claim.
        server.backend().passTime(Duration.ofMinutes(17).toMillis())
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1))
        assertTrue(until { host.top is MasterFlowSignPage })
        host.step("click:master_flow_close")
        assertTrue(MastrVPNKeyManager.isVPNActive())
        // At 0 the tunnel is cut off.
        server.backend().passTime(Duration.ofMinutes(5).toMillis())
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1))
        assertTrue(until { !MastrVPNKeyManager.isVPNActive() })
        assertTrue(host.texts().contains("toast: " + str(R.string.master_flow_use_out)))
        assertEquals(0, MasterAppUserSettingsKey.userRemainFlow)
        assertTrue(host.top is MasterFlowSignPage)
        host.step("click:master_flow_close")
        assertEquals("Free traffic: 0 MB >", text("tv_times_btn"))

        // Connecting without traffic: the claim page while today's traffic is unclaimed ...
        host.step("click:link_btn_blackspot")
        assertTrue(host.top is MasterFlowSignPage)
        host.step("item:master_flow_recycle:0")
        // The claim (50 MB) comes back to the main page, which opens the site drawer.
        assertTrue(until { host.top === page && MasterAppUserSettingsKey.userRemainFlow!! > 0 && drawer(Gravity.START) })
        // ... and the buy-traffic page once it is claimed and used up.
        host.step("click:link_btn_blackspot")
        assertTrue(until { MastrVPNKeyManager.isVPNActive() })
        server.backend().passTime(Duration.ofMinutes(10).toMillis())
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1))
        assertTrue(until { !MastrVPNKeyManager.isVPNActive() && host.top is ActivityMasterBugFlowPage })
        backToMain()
        host.step("click:link_btn_blackspot")
        assertTrue(host.top is ActivityMasterBugFlowPage)
    }

    @Test
    fun freeUserOnAPaidNodeIsOfferedPremium() {
        mainPage()
        // Picked while the stored state still said VIP; the account refresh on return says free.
        MasterAppUserSettingsKey.vipState = 1
        pick(7)
        assertTrue(until { MasterAppUserSettingsKey.vipState == 0 })
        assertEquals("France", text("tv_server_country_selected"))
        host.step("click:link_btn_blackspot")
        assertTrue(host.top is ActivityMasterKeyGoogleProduct)
        assertFalse(MastrVPNKeyManager.isVPNActive())
    }

    @Test
    fun vipWithAutoConnectOnIsConnectedOncePerStart() {
        MasterAppUserSettingsKey.swtichauto = true
        mainPage()
        // Free: no auto-connect. Bought on the premium page (a store that sells, test only) ...
        assertFalse(MastrVPNKeyManager.isVPNActive())
        host.step("click:key_bugvip_premium")
        BillingClient.paidForTest = mapOf("vipfor1month" to 9_990_000L, "vipfor6month" to 39_990_000L, "vipfor1year" to 59_990_000L)
        host.step("wait:2")
        host.step("click:btn_pay")
        assertTrue(until { MasterAppUserSettingsKey.vipState == 1 })
        backToMain()
        // ... the account refresh finds a VIP and connects by itself.
        assertTrue(until { MastrVPNKeyManager.isVPNActive() })
        assertEquals("auto_con", MasterAppUserSettingsKey.usercontype)
        assertFalse(MasterAppUserSettingsKey.appAutoColdStart)

        host.step("click:link_btn_blackspot")
        assertTrue(until { !MastrVPNKeyManager.isVPNActive() })
        // The next account refresh (on resume) leaves it alone.
        host.step("click:iv_logo")
        host.step("click:rl_drawer_menu_settings_panel")
        backToMain()
        host.step("wait:3")
        assertFalse(MastrVPNKeyManager.isVPNActive())
    }

    @Test
    fun navigationDrawerListsSitesAndConnectsToThem() {
        mainPage()
        host.step("click:master_navigation_btn")
        assertTrue(drawer(Gravity.START))
        // Group titles, and each site under the name of its node's country.
        assertTrue(host.texts().containsAll(listOf("Video", "United States", "Singapore", "Games", "Japan", "Germany")))
        val cached = Room.db.serverDao.getNavigationData()
        cached.observeForever { }
        host.step("wait:1")
        assertEquals(listOf("Video", "Movies", "Live TV", "Games", "Arcade", "News"), cached.value!!.map { it.title ?: it.webTitle })

        // Pull to refresh: a finger pulling the list down.
        val refresh = host.find("layout_refresh") as SwipeRefreshLayout
        val t = SystemClock.uptimeMillis()
        val x = refresh.width / 2f
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10f, 0))
        for (y in 1..20) refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + y * 10, MotionEvent.ACTION_MOVE, x, 10f + y * 40, 0))
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, 810f, 0))
        assertTrue(refresh.isRefreshing)
        // The spinner's animation would end in a drawn frame (the host draws none) and ask for
        // the list again.
        val end = SwipeRefreshLayout::class.java.getDeclaredField("mRefreshListener").apply { isAccessible = true }
        (end.get(refresh) as Animation.AnimationListener).onAnimationEnd(null)
        assertTrue(until(5) { !refresh.isRefreshing })

        // A paid site for a free user: the premium page.
        host.step("item:mRecyclerView:2")
        assertTrue(host.top is ActivityMasterKeyGoogleProduct)
        assertEquals("navigation_ispay", host.top.intent.getStringExtra("referrer"))
        backToMain()

        // A free site: its node is selected and connected, then the site opens.
        host.step("item:mRecyclerView:1")
        assertEquals(101, VPNConfig.selectServer)
        assertTrue(until { host.top is MasterFlowSignPage })
        host.step("click:master_flow_close")
        assertTrue(host.top is WebViewActivity)
        assertEquals(server.baseUrl() + "/site/movies", host.top.intent.getStringExtra("weburl"))
        assertTrue(MastrVPNKeyManager.isVPNActive())
        backToMain()

        // Another site while connected switches the node.
        host.step("click:master_navigation_btn")
        host.step("item:mRecyclerView:5")
        assertTrue(until { host.top is MasterFlowSignPage })
        host.step("click:master_flow_close")
        assertEquals(server.baseUrl() + "/site/news", host.top.intent.getStringExtra("weburl"))
        assertEquals(1, MasterAppUserSettingsKey.serverType)
        assertEquals("Germany", text("tv_server_country_selected"))
    }

    @Test
    fun accountDrawerOpensItsPages() {
        mainPage()
        host.step("click:iv_logo")
        assertTrue(drawer(Gravity.END))
        host.step("click:rl_drawer_menu_share_panel")
        val share = host.outside.last().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith(str(R.string.share_text)))
        host.step("click:rl_drawer_menu_rate_us_panel")
        assertEquals("market://details?id=" + host.app.packageName, host.outside.last().dataString)
        for ((panel, title) in listOf("help" to R.string.master_help_title, "terms" to R.string.master_terms_title, "policy" to R.string.master_policy)) {
            host.step("click:rl_drawer_menu_${panel}_panel")
            assertTrue(host.top is ActivityMasterKeyWebPage)
            assertEquals(str(title), host.top.intent.getStringExtra("title"))
            backToMain()
        }
        host.step("click:rl_drawer_menu_settings_panel")
        assertTrue(host.top is ActivityMasterKeyProtocolSetting)
        backToMain()
        host.step("click:tv_sign_in")
        assertTrue(host.top is ActivityMasterKeyRegister)
    }

    @Test
    fun versionTapsLiftTheChinaBlock() {
        mainPage()
        MasterAppUserSettingsKey.country = "China"
        host.step("click:link_btn_blackspot")
        assertTrue(host.texts().contains(str(R.string.master_china_dialog_title)))
        assertFalse(MastrVPNKeyManager.isVPNActive())
        host.step("back")

        val version = host.find("tv_version")
        // A tap counts within 500 ms of the one before, and a second's pause starts over: more
        // than five counted taps are needed.
        repeat(4) { version.performClick() }
        Thread.sleep(600)
        host.step("wait:1")
        repeat(6) { version.performClick() }
        assertFalse(MasterAppUserSettingsKey.easteregg)
        version.performClick()
        assertTrue(MasterAppUserSettingsKey.easteregg)

        host.step("click:link_btn_blackspot")
        assertTrue(until { MastrVPNKeyManager.isVPNActive() })
    }

    @Test
    fun pushAndDeepLinkActionsOpenTheirPageOnce() {
        host = Host().useBackend(server)
        MasterAppUserSettingsKey.firstLaunch = true
        MasterAppUserSettingsKey.masterPushAction = "premium"
        host.launch()
        host.step("wait:3")
        assertTrue(host.top is ActivityMasterKeyGoogleProduct)
        assertEquals("push", host.top.intent.getStringExtra("referrer"))
        host.step("back")
        page = host.top as ActivityMasterKeyMainPage
        host.step("wait:1")
        assertTrue(host.top === page)

        val pages = mapOf("first_guide" to MasterFirstGuideActivity::class.java, "second_guide" to MasterSecondGuideActivity::class.java,
            "help" to ActivityMasterKeyWebPage::class.java, "regist" to ActivityMasterKeyRegister::class.java,
            "node" to ActivityMasterKeyServerSelect::class.java, "login" to ActivityMasterKeySignIn::class.java,
            "show_flow_premium" to ActivityMasterBugFlowPage::class.java, "show_sign_alert" to MasterFlowSignPage::class.java)
        for ((action, cls) in pages) {
            DeepLinkResultListener(page).onDeepLinking(DeepLinkResult(DeepLink.values(JSONObject().put("deep_link_value", action)), null))
            host.step("wait:1")
            assertEquals(action, cls, host.top.javaClass)
            assertEquals("", MasterAppUserSettingsKey.pushAction)
            backToMain()
        }
        DeepLinkResultListener(page).onDeepLinking(DeepLinkResult(DeepLink.values(JSONObject().put("deep_link_value", "navigation")), null))
        host.step("wait:1")
        assertTrue(drawer(Gravity.START))
    }

    /** The server list opened by a push on a cold start, before any server is chosen, fills and stays. */
    @Test
    fun nodePushOnAColdStartOpensTheFilledServerList() {
        host = Host().useBackend(server)
        MasterAppUserSettingsKey.firstLaunch = true
        host.launch(mapOf("action" to "node"))
        host.step("wait:3")
        assertTrue(host.top is ActivityMasterKeyServerSelect)
        assertFalse(host.top.intent.hasExtra("server"))
        val list = host.find("recycler_view") as RecyclerView
        assertTrue(until { (list.adapter?.itemCount ?: 0) > 0 })
        assertEquals(str(R.string.key_serverlist_free_server), list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.server_node_type).text)
        host.step("item:recycler_view:0")
        assertTrue(host.top is ActivityMasterKeyMainPage)
    }

    @Test
    fun behaviourReportsAreBatchedAndTheFcmTokenUploaded() {
        mainPage()
        val before = server.backend().reportCount()
        val stamp = MasterAppUserSettingsKey.reporttime
        // The first resume with a token (the first start had none yet) uploads the FCM token and
        // the events stored so far, as a cold start.
        host.step("click:iv_logo")
        host.step("click:rl_drawer_menu_settings_panel")
        backToMain()
        page.homeViewModel.fcmTokenData.observeForever { }
        assertTrue(until { page.homeViewModel.fcmTokenData.value!!.isSuccessful })
        assertTrue(until { server.backend().reportCount() > before && MasterAppUserSettingsKey.reporttime != stamp })
        val sent = server.backend().reportCount()

        // A batch the server does not get is kept for the next one. Batches go once more than 10
        // whole seconds (of the wall clock) have passed since the app stamped the last answer.
        MasterAppUserSettingsKey.ipaddress = "127.0.0.1:1"
        VPNApplication.setAppManage()
        Thread.sleep(11_000)
        host.step("click:rl_drawer_menu_settings_panel")
        backToMain()
        assertTrue(until { page.homeViewModel.reportUserBehaviorData.value!!.isError })
        val kept = MasterAppUserSettingsKey.getDataList().size
        assertTrue(kept > 0)

        host.useBackend(server)
        host.step("click:rl_drawer_menu_settings_panel")
        backToMain()
        assertTrue(until { server.backend().reportCount() >= sent + kept })
        assertNotEquals(0L, MasterAppUserSettingsKey.reporttime)
    }
}
