/*
 * Walks the server list and the protocol setting reached from the main page, checking the selected
 * and paid marks on list rows, VPNConfig.selectServer and the stored auto-switch setting. Rows are
 * read through their view holder, so a row must be laid out, scrolled to if needed, before it is
 * checked. buyPremium() makes the store sell and runs the premium page's buy, which is how the VIP
 * cases become VIP, and the @After hook sets the store back to unpaid. pull() fakes a finger drag
 * and then ends the spinner's animation itself.
 */
package com.elbezo.supervpnfree

import android.os.SystemClock
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.billingclient.api.BillingClient
import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey
import com.elbezo.keyvpnbase.utils.VPNConfig
import com.elbezo.supervpnfree.ui.ActivityMasterKeyGoogleProduct
import com.elbezo.supervpnfree.ui.ActivityMasterKeyMainPage
import com.elbezo.supervpnfree.ui.ActivityMasterKeyProtocolSetting
import com.elbezo.supervpnfree.ui.ActivityMasterKeyServerSelect
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Backend

/** Issue 9: the server list and the protocol setting, reached from the main page. */
@RunWith(RobolectricTestRunner::class)
class ServerAndProtocolTest {

    /**
     * Sets the static store switch back to unpaid so a VIP purchase does not carry into later
     * tests.
     */
    @After
    fun unpaid() { BillingClient.paidForTest = null }

    /** A launch after the first one: the welcome screen goes straight to the main page. */
    private fun mainPage(): Host {
        val host = Host().useBackend(server)
        // firstLaunch true is what skips the first guide; three seconds then let the main page
        // come up.
        MasterAppUserSettingsKey.firstLaunch = true
        host.launch()
        host.step("wait:3")
        assertTrue(host.top is ActivityMasterKeyMainPage)
        return host
    }

    /**
     * findViewHolderForAdapterPosition is null for a row not laid out, and the !! then throws, so
     * callers scroll first.
     */
    private fun row(host: Host, pos: Int): View =
        (host.find("recycler_view") as RecyclerView).findViewHolderForAdapterPosition(pos)!!.itemView

    private fun marked(host: Host, pos: Int) = row(host, pos).findViewById<View>(R.id.master_select_img).isShown

    private fun paidBadge(host: Host, pos: Int) = row(host, pos).findViewById<View>(R.id.master_paynode_img).isShown

    /** A finger pulling the list down far enough to refresh it. */
    private fun pull(host: Host) {
        val layout = host.find("layout_refresh") as SwipeRefreshLayout
        val t = SystemClock.uptimeMillis()
        val x = layout.width / 2f
        // Down at y 10, twenty moves of 40 px over 200 ms to y 810, then up: a drag far longer
        // than the refresh needs.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10f, 0))
        for (y in 1..20) layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y * 10, MotionEvent.ACTION_MOVE, x, 10f + y * 40, 0))
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, 810f, 0))
        // The end of the spinner's move into place starts the refresh; the host's frames run no
        // view animations, so it ends here.
        val spinner = (0 until layout.childCount).map { layout.getChildAt(it) }.first { it.animation != null }
        // View.onAnimationEnd is protected, so it is made accessible and invoked by reflection.
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
    }

    /** The premium page's own purchase chain, with a store that sells (the only way to VIP). */
    private fun buyPremium(host: Host) {
        // Prices in millionths; after two seconds the pay click runs the whole chain and three
        // more seconds let VIP be stored.
        BillingClient.paidForTest = mapOf("vipfor1month" to 9_990_000L, "vipfor6month" to 39_990_000L, "vipfor1year" to 59_990_000L)
        host.step("wait:2")
        host.step("click:btn_pay")
        host.step("wait:3")
        assertEquals(1, MasterAppUserSettingsKey.vipState)
    }

    @Test
    fun pickServer() {
        val host = mainPage()
        host.step("click:master_con_select_country")
        assertTrue(host.top is ActivityMasterKeyServerSelect)
        assertTrue(host.texts().containsAll(listOf("Free servers", "United States")))
        // At the start the mark is on row 0.
        assertTrue(marked(host, 0))
        (host.find("recycler_view") as RecyclerView).scrollToPosition(5)
        host.step("wait:1")
        assertTrue(host.texts().containsAll(listOf("Premium servers", "Singapore")))
        // Row 5 is a premium server and carries the paid badge for a free user.
        assertTrue(paidBadge(host, 5))
        // Picking row 1, Germany, returns to the main page with it shown and stores its id in
        // selectServer.
        host.step("item:recycler_view:1")
        assertTrue(host.top is ActivityMasterKeyMainPage)
        assertTrue("Germany" in host.texts())
        assertEquals(102, VPNConfig.selectServer)
        host.step("click:master_con_select_country")
        // On reopening, the mark has moved from row 0 to row 1.
        assertTrue(marked(host, 1))
        assertFalse(marked(host, 0))
    }

    @Test
    fun serverWithoutAListTypeIsListedPlain() {
        // The backend's private data is reached by reflection and edited in place, so the change
        // holds for the next request.
        val data = Backend::class.java.getDeclaredField("data").apply { isAccessible = true }.get(server.backend()) as JsonObject
        val france = data.getAsJsonArray("nodes").last().asJsonObject
        // The last node, France, gets a JSON null list_type; its row must still show, without the
        // paid badge.
        france.add("list_type", JsonNull.INSTANCE)
        try {
            val host = mainPage()
            host.step("click:master_con_select_country")
            (host.find("recycler_view") as RecyclerView).scrollToPosition(7)
            host.step("wait:1")
            assertTrue(host.top is ActivityMasterKeyServerSelect)
            assertTrue("France" in host.texts())
            assertFalse(paidBadge(host, 7))
        } finally {
            // Restored in finally so later tests see the node as before, even when an assertion
            // fails.
            france.addProperty("list_type", 1)
        }
    }

    @Test
    fun cachedListFirstAndPullToRefresh() {
        val host = mainPage()
        // A dead address makes the load fail, so the page shows the cached list and the no-network
        // toast.
        MasterAppUserSettingsKey.ipaddress = "127.0.0.1:1"
        VPNApplication.setAppManage()
        host.step("click:master_con_select_country")
        val texts = host.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Free servers", "Germany", "toast: " + host.app.getString(R.string.key_no_network_tip))))
        // Pointed back at the backend before the pull, so the refresh succeeds and leaves no
        // toast.
        host.useBackend(server)
        pull(host)
        assertTrue((host.find("layout_refresh") as SwipeRefreshLayout).isRefreshing)
        host.step("wait:2")
        // Two seconds are enough for the refresh to end.
        assertFalse((host.find("layout_refresh") as SwipeRefreshLayout).isRefreshing)
        assertFalse(host.texts().any { it.startsWith("toast:") })
    }

    @Test
    fun freeUserPremiumServerOrBannerOpensPremiumPage() {
        val host = mainPage()
        host.step("click:master_con_select_country")
        // For a free user a premium row opens the premium page with referrer pay_node instead of
        // picking the server.
        host.step("item:recycler_view:5")
        assertTrue(host.top is ActivityMasterKeyGoogleProduct)
        assertEquals("pay_node", host.top.intent.getStringExtra("referrer"))
        host.step("back")
        assertTrue(host.top is ActivityMasterKeyServerSelect)
        host.step("click:master_vip_premium")
        assertEquals("serverlist_bottom", host.top.intent.getStringExtra("referrer"))
    }

    @Test
    fun vipPicksAnyServerWithoutBanner() {
        val host = mainPage()
        host.step("click:master_con_select_country")
        host.step("click:master_vip_premium")
        buyPremium(host)
        // back is pressed until the server list is on top, however many pages the buy left above
        // it.
        while (host.top !is ActivityMasterKeyServerSelect) host.step("back")
        assertFalse(host.find("master_vip_premium").isShown)
        // As VIP the badge is gone and row 5 can be picked like any other.
        assertFalse(paidBadge(host, 5))
        host.step("item:recycler_view:5")
        assertTrue(host.top is ActivityMasterKeyMainPage)
        assertTrue("Singapore" in host.texts())
    }

    /** Settings in the account drawer. */
    private fun protocolPage(host: Host) {
        // The logo is clicked only when the drawer is closed, so the helper works again after
        // returning to the main page.
        if (!(host.find("drawer") as DrawerLayout).isDrawerOpen(Gravity.END)) host.step("click:iv_logo")
        host.step("click:rl_drawer_menu_settings_panel")
        assertTrue(host.top is ActivityMasterKeyProtocolSetting)
    }

    @Test
    fun chooseProtocol() {
        val host = mainPage()
        protocolPage(host)
        host.step("click:ace_check_vpn_protocol")
        assertTrue(host.texts().containsAll(listOf("Auto", "UDP", "TCP")))
        // Item 2 is TCP, after Auto and UDP.
        host.step("item:select_dialog_protocol_recycler:2")
        assertEquals("TCP", (host.find("ace_setting_auto_protocol_name") as TextView).text.toString())
        host.step("back")
        // Reopening the page shows the choice was kept.
        protocolPage(host)
        assertEquals("TCP", (host.find("ace_setting_auto_protocol_name") as TextView).text.toString())
    }

    @Test
    fun freeUserAutoSwitchGetsUpgradeDialog() {
        val host = mainPage()
        protocolPage(host)
        // For a free user the switch brings up the upgrade dialog and swtichauto stays false.
        host.step("click:ace_slide_button")
        assertTrue(host.texts().containsAll(listOf("Premium feature", "Upgrade")))
        assertFalse(MasterAppUserSettingsKey.swtichauto)
        host.step("click:key_recharge_dialog_btn")
        assertTrue(host.top is ActivityMasterKeyGoogleProduct)
        assertEquals("free_click_auto_switch", host.top.intent.getStringExtra("referrer"))
    }

    @Test
    fun vipAutoSwitchIsKept() {
        val host = mainPage()
        protocolPage(host)
        host.step("click:ace_slide_button")
        host.step("click:key_recharge_dialog_btn")
        buyPremium(host)
        while (host.top !is ActivityMasterKeyProtocolSetting) host.step("back")
        // As VIP the same click turns the switch on with no dialog, and it stays on after leaving
        // and reopening the page.
        host.step("click:ace_slide_button")
        assertTrue(host.dialog() == null)
        assertTrue(MasterAppUserSettingsKey.swtichauto)
        host.step("back")
        protocolPage(host)
        assertTrue(MasterAppUserSettingsKey.swtichauto)
    }
}
