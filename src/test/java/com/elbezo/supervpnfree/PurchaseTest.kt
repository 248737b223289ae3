/*
 * Drives the app's purchase flows under Robolectric: each test starts a Host against the test
 * backend, moves it on by clicks and one-second waits, and checks the top activity, view states,
 * toasts and the stored MasterAppUserSettingsKey values. route() builds only the welcome activity
 * and reads which activity it started, so the routing rules are checked without walking the UI,
 * while mainPage() walks a first launch through the first guide. BillingClient.paidForTest
 * switches the store between unpaid (null: the buy ends cancelled) and paid (product id to price
 * in millionths). pointAt() swaps the API address while the app runs, and deadAddress() gives an
 * address with nothing listening.
 */
package com.elbezo.supervpnfree

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.android.billingclient.api.BillingClient
import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey
import com.elbezo.keyvpnbase.room.Room
import com.elbezo.keyvpnbase.viewmodel.HomePeachesViewModel
import com.elbezo.supervpnfree.ui.ActivityMasterBugFlowPage
import com.elbezo.supervpnfree.ui.ActivityMasterKeyGoogleProduct
import com.elbezo.supervpnfree.ui.ActivityMasterKeyMainPage
import com.elbezo.supervpnfree.ui.ActivityMasterKeySignIn
import com.elbezo.supervpnfree.ui.ActivityMasterKeyWelcome
import com.elbezo.supervpnfree.ui.MasterFirstGuideActivity
import com.elbezo.supervpnfree.ui.MasterSecondGuideActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.net.ServerSocket

/**
 * The purchase screens: launch routing, the two guides, the premium and buy-traffic pages and their
 * buy chain, with the store unpaid and, set by the tests, paid.
 */
@RunWith(RobolectricTestRunner::class)
class PurchaseTest {
    companion object {
        /**
         * One hour in milliseconds; the routing checks age timestamps by multiples of it, e.g. 25
         * * HOUR for more than a day and 2 * HOUR for past the one-hour gap.
         */
        const val HOUR = 3600_000L
    }

    /**
     * paidForTest is a static switch, so it is set back to unpaid after every test; otherwise a
     * paid store would carry into the next test.
     */
    @After
    fun unpaid() { BillingClient.paidForTest = null }

    /**
     * Robolectric's application, used for string lookups and for its shadow's records of toasts
     * and started activities.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Runs the app's time on, a second a step, until [done] holds (at most 20 s). */
    private fun Host.until(done: () -> Boolean) {
        // done() is checked before n++ < 20, so nothing runs if it already holds, and at most 20
        // one-second steps (n 0 to 19) run before the final check.
        var n = 0
        while (!done() && n++ < 20) step("wait:1")
        // The failure message carries the top activity's class, the visible texts and any dialog,
        // so a timeout shows where the flow stopped.
        assertTrue("timed out on ${top.javaClass.simpleName}: ${texts()} ${dialog()}", done())
    }

    /**
     * Throws ClassCastException when the id names a view that is not a TextView.
     */
    private fun Host.text(id: String) = (find(id) as TextView).text.toString()

    /**
     * Counts shown toasts whose text equals the given string resource; the shadow toast keeps its
     * text in a field read by reflection.
     */
    private fun toasts(id: Int) = shadowOf(app).shownToasts.count { ReflectionHelpers.getField<String>(shadowOf(it), "text") == app.getString(id) }

    private fun pointAt(address: String) {
        MasterAppUserSettingsKey.ipaddress = address
        // setAppManage runs after the write so the next API calls use the new address; the
        // try-again and fallback checks rely on this.
        VPNApplication.setAppManage()
    }

    /**
     * Binding port 0 makes the OS pick a free port, and use closes the socket at once, so the
     * returned local address has no listener and connections to it fail.
     */
    private fun deadAddress() = ServerSocket(0).use { "127.0.0.1:${it.localPort}" }

    /** The page's API order was cancelled at the stub (its view model holds the stub's answer). */
    private fun Host.orderCancelled() =
        ViewModelProviders.of(top as FragmentActivity).get(HomePeachesViewModel::class.java).cancelOrderData.value?.isSuccessful == true

    /** The texts of a product row (by its name) on a page's list, for the given views. */
    private fun Host.row(list: String, name: String, vararg ids: Int): List<String> {
        val rv = find(list) as RecyclerView
        // Only laid-out children are searched, and single throws when no row, or more than one,
        // has the name; callers wrap the call in runCatching while the list is still filling.
        val row = (0 until rv.childCount).map { rv.getChildAt(it) }.single { it.findViewById<TextView>(R.id.tv_product_name).text == name }
        // The texts come back in the order of ids.
        return ids.map { row.findViewById<TextView>(it).text.toString() }
    }

    /** A first launch taken through the first guide (which gets the guest token) to the main page. */
    private fun mainPage(): Host {
        val host = Host().useBackend(server).launch()
        // Both must hold, the close button shown and a non-empty access token, so the tests that
        // follow start from a main page with the token stored.
        host.until { host.find("master_firstguide_close").isShown && MasterAppUserSettingsKey.accessToken.orEmpty().isNotEmpty() }
        host.step("click:master_firstguide_close")
        // Two seconds let the main page come up before its type is checked.
        host.step("wait:2")
        assertTrue(host.top is ActivityMasterKeyMainPage)
        return host
    }

    /** Where the welcome screen sends the user, from the settings and the store as they are. */
    private fun route(): String? {
        // setup() takes the welcome activity through create, start and resume; its routing shows
        // up as the next started intent on the application shadow.
        Robolectric.buildActivity(ActivityMasterKeyWelcome::class.java).setup()
        // Robolectric's getNextStartedActivity removes the intent it returns, so each route() call
        // sees only its own start; null when nothing was started, else the simple class name.
        return shadowOf(app).nextStartedActivity?.component?.className?.substringAfterLast('.')
    }

    /** A non-VIP who first connected 25 h ago, on a cold start that is not the first launch. */
    private fun connectedADayAgo() {
        // firstLaunch true marks the first launch as done: with it false, route() sends the user
        // to the first guide.
        MasterAppUserSettingsKey.firstLaunch = true
        MasterAppUserSettingsKey.appcoldstart = true
        MasterAppUserSettingsKey.firstConvpnSuccess = true
        // 25 hours back passes the more-than-a-day rule; with 2 hours the route stays on the main
        // page.
        MasterAppUserSettingsKey.firstConvpnSuccessTime = System.currentTimeMillis() - 25 * HOUR
    }

    @Test
    fun launchRoutingFollowsTheFirstLaunchAndTheSecondGuideRules() {
        // Only the backend is set up; with fresh settings the first route() gives the first guide.
        Host().useBackend(server)
        assertEquals("MasterFirstGuideActivity", route())
        // A recorded Play order leads to the main page even with firstLaunch false, which
        // otherwise gives the first guide.
        MasterAppUserSettingsKey.gpSubResult = "GPA.1"
        MasterAppUserSettingsKey.firstLaunch = false
        assertEquals("a Play order was recorded", "ActivityMasterKeyMainPage", route())
        // Cleared so the later routes are not decided by the Play order.
        MasterAppUserSettingsKey.gpSubResult = ""

        connectedADayAgo()
        assertEquals("MasterSecondGuideActivity", route())
        // Each showing of the second guide raises showguidepagecount, which the next checks build
        // on.
        assertEquals(1, MasterAppUserSettingsKey.showguidepagecount)
        assertEquals("within an hour of the last showing", "ActivityMasterKeyMainPage", route())
        // Moving the last showing 2 hours back clears the one-hour gap, so the guide shows again
        // and the count becomes 2.
        MasterAppUserSettingsKey.enterGuideTime = System.currentTimeMillis() - 2 * HOUR
        assertEquals("MasterSecondGuideActivity", route())
        assertEquals(2, MasterAppUserSettingsKey.showguidepagecount)
        // A count of 3 reaches the daily cap, so the next route goes to the main page.
        MasterAppUserSettingsKey.showguidepagecount = 3
        assertEquals("three showings in the day", "ActivityMasterKeyMainPage", route())
        // Moving the day's first showing 25 hours back starts a new day: the guide shows and the
        // count restarts at 1.
        MasterAppUserSettingsKey.firstEnterGuideTime = System.currentTimeMillis() - 25 * HOUR
        assertEquals("a new day", "MasterSecondGuideActivity", route())
        assertEquals(1, MasterAppUserSettingsKey.showguidepagecount)

        MasterAppUserSettingsKey.firstEnterGuideTime = System.currentTimeMillis() - 25 * HOUR
        // A VIP goes to the main page even with a new day in place.
        MasterAppUserSettingsKey.vipState = 1
        assertEquals("ActivityMasterKeyMainPage", route())
        MasterAppUserSettingsKey.vipState = 0
        MasterAppUserSettingsKey.firstConvpnSuccessTime = System.currentTimeMillis() - 2 * HOUR
        assertEquals("connected less than a day ago", "ActivityMasterKeyMainPage", route())
        connectedADayAgo()
        // Everything else qualifies here, so only the cold-start flag decides this route.
        MasterAppUserSettingsKey.appcoldstart = false
        assertEquals("not a cold start", "ActivityMasterKeyMainPage", route())
    }

    @Test
    fun firstGuidePagesStorePriceAndTheUnpaidBuyCancelled() {
        val host = Host().useBackend(server).launch()
        assertTrue(host.top is MasterFirstGuideActivity)
        // With the store unpaid the guide shows the yearly price USD59.99.
        assertTrue(host.texts().contains("Premium for USD59.99 per year. Cancel anytime."))
        // The dot indicator: the enabled child marks the current page.
        val dots = host.find("ll") as ViewGroup
        assertTrue(dots.getChildAt(0).isEnabled && !dots.getChildAt(1).isEnabled)
        (host.find("viewpager") as ViewPager).currentItem = 1
        // Three seconds let the page change settle; on the second page the dots hide and the
        // basic, sign-in and close controls show.
        host.step("wait:3")
        assertTrue(dots.getChildAt(1).isEnabled && !dots.getChildAt(0).isEnabled)
        assertEquals(View.VISIBLE, host.find("tv_basic").visibility)
        assertEquals(View.GONE, dots.visibility)
        assertEquals(View.VISIBLE, host.find("guide_sign_in").visibility)
        assertEquals(View.VISIBLE, host.find("master_firstguide_close").visibility)

        // With the store unpaid the buy ends with the API order cancelled and no dialog left; the
        // page stays and no failure toast is shown.
        host.step("click:bug_vip_btn")
        host.until { host.orderCancelled() && host.dialog() == null }
        assertTrue("the user left the payment sheet: the page stays", host.top is MasterFirstGuideActivity)
        assertEquals(0, toasts(R.string.master_vpn_guide_pay_failed))
        host.step("click:master_firstguide_close")
        assertTrue(host.top is ActivityMasterKeyMainPage)
    }

    @Test
    fun firstGuideSignInLinkAndSkip() {
        val host = Host().useBackend(server).launch()
        host.step("click:guide_sign_in")
        assertTrue(host.top is ActivityMasterKeySignIn)
        // The sign-in page learns it was opened from the guide through the referrer extra.
        assertEquals("guide_page", host.top.intent.getStringExtra("referrer"))
        // firstLaunch false sends the next launch to the first guide again, so the skip link is
        // tried on a fresh guide.
        MasterAppUserSettingsKey.firstLaunch = false
        host.launch()
        (host.find("viewpager") as ViewPager).currentItem = 1
        host.step("click:tv_basic")
        assertTrue(host.top is ActivityMasterKeyMainPage)
    }

    @Test
    fun firstGuideTokenFailureFallsBackToTheBackupAddress() {
        // The backup is the live test server while the primary is a dead port, so the first
        // request fails.
        val backup = "127.0.0.1:${server.port()}"
        MasterAppUserSettingsKey.setIpaddressbak(backup)
        val host = Host().useBackend(server)
        pointAt(deadAddress())
        host.launch()
        // The failure moves the backup into ipaddress; waiting for that shows the fallback ran.
        host.until { MasterAppUserSettingsKey.ipaddress == backup }
        host.step("click:bug_vip_btn")
        // The buy then gets an API order id through the backup address.
        host.until { MasterAppUserSettingsKey.apiorderid.isNotEmpty() }
    }

    @Test
    fun secondGuidePriceSignInAndCloseAndTheUnpaidBuy() {
        val host = Host().useBackend(server).launch()
        // After a first launch, connectedADayAgo makes the next launch qualify for the second
        // guide.
        connectedADayAgo()
        host.launch()
        assertTrue(host.top is MasterSecondGuideActivity)
        // The second guide shows the monthly price, USD9.99.
        assertTrue(host.texts().contains("Premium for USD9.99 per month. Cancel anytime."))
        assertEquals(View.VISIBLE, host.find("ace_second_guide_sign").visibility)
        host.step("click:ace_second_guide_btn")
        host.until { host.orderCancelled() && host.dialog() == null }
        assertTrue(host.top is MasterSecondGuideActivity)
        host.step("click:ace_second_guide_close")
        assertTrue(host.top is ActivityMasterKeyMainPage)
    }

    @Test
    fun premiumPageListFromTheApiThenTheCacheTryAgainAndTheUnpaidBuy() {
        val host = mainPage()
        // With no stored products the page must ask the API, and with a dead address that fails
        // and shows try again.
        Room.db.serverDao.deleteAllProduct()
        // Kept so the live address can be restored for the try-again click.
        val live = MasterAppUserSettingsKey.ipaddress!!
        pointAt(deadAddress())
        host.step("click:rl_premium_panel")
        assertTrue(host.top is ActivityMasterKeyGoogleProduct)
        host.until { host.find("btn_try_again").isShown }
        assertEquals(app.getString(R.string.key_try_again), host.text("tv_error_tip"))

        pointAt(live)
        host.step("click:btn_try_again")
        // The three rows can appear before their price views are filled, so the row texts are
        // awaited separately.
        host.until { (host.find("pay_ecycler_view") as RecyclerView).childCount == 3 }
        val prices = intArrayOf(R.id.tv_original_price_danwei, R.id.tv_original_price, R.id.tv_original_point_price, R.id.tv_average_price)
        // USD 59.99 is split into unit, whole part and cents; 59.99 / 12 = 4.999 shows as 4.99, so
        // the monthly average is cut, not rounded.
        host.until { runCatching { host.row("pay_ecycler_view", "1 Year", *prices) }.getOrNull() == listOf("USD", "59", ".99", "Only USD 4.99 per month") }
        val list = host.find("pay_ecycler_view") as RecyclerView
        // Only the yearly row is pressed, the default choice.
        assertEquals("the yearly product is selected", listOf("1 Year"), (0 until 3).map { list.getChildAt(it) }
            .filter { it.findViewById<View>(R.id.re_root).isPressed }.map { it.findViewById<TextView>(R.id.tv_product_name).text })

        host.step("click:btn_pay")
        // The wait includes btn_pay enabled again, so the next step starts from an idle page.
        host.until { host.orderCancelled() && host.dialog() == null && host.find("btn_pay").isEnabled }
        assertTrue(host.top is ActivityMasterKeyGoogleProduct)

        host.step("click:img_pay_back")
        // Dead again: the list must now come from the products stored by the earlier load.
        pointAt(deadAddress())
        host.step("click:rl_premium_panel")
        host.until { (host.find("pay_ecycler_view") as RecyclerView).childCount == 3 }
        assertTrue("from the cache", !host.find("btn_try_again").isShown)
    }

    @Test
    fun buyTrafficPageShowsTheTrafficAndProductsAndRunsTheBuy() {
        val host = mainPage()
        MasterAppUserSettingsKey.userRemainFlow = 10
        host.step("click:tv_times_btn")
        assertTrue(host.top is ActivityMasterBugFlowPage)
        // The total shown equals the stored userTotalFlow.
        assertEquals(MasterAppUserSettingsKey.userTotalFlow, host.text("flow_total"))
        host.until { (host.find("master_flow_recycler_view") as RecyclerView).adapter?.itemCount == 3 }
        host.step("click:master_upgrade_traffic_btn")
        host.until { host.orderCancelled() && host.dialog() == null }
        assertTrue(host.top is ActivityMasterBugFlowPage)
        host.step("click:master_bug_flow_close")
        assertTrue(host.top is ActivityMasterKeyMainPage)
    }

    @Test
    fun paidStoreOnThePremiumPageAcknowledgesAndTheApiGrantsVip() {
        // Prices in millionths: 29_990_000 shows as USD 29.99, and 29.99 / 12 = 2.499 shows as
        // 2.49.
        BillingClient.paidForTest = mapOf("vipfor1month" to 9_990_000L, "vipfor6month" to 39_990_000L, "vipfor1year" to 29_990_000L)
        val host = mainPage()
        host.step("click:rl_premium_panel")
        val prices = intArrayOf(R.id.tv_original_price_danwei, R.id.tv_original_price, R.id.tv_original_point_price, R.id.tv_average_price)
        host.until { runCatching { host.row("pay_ecycler_view", "1 Year", *prices) }.getOrNull() == listOf("USD", "29", ".99", "Only USD 2.49 per month") }

        host.step("click:btn_pay")
        // A paid buy ends on the sign-in page with VIP granted, one success toast and the API
        // order id cleared.
        host.until { host.top is ActivityMasterKeySignIn }
        assertEquals(1, MasterAppUserSettingsKey.vipState)
        assertEquals(1, toasts(R.string.master_bug_vip_success))
        assertEquals("", MasterAppUserSettingsKey.apiorderid)
        host.step("back")
        assertTrue(host.top is ActivityMasterKeyMainPage)
        // Back on the main page the valid-until panel replaces the premium panel.
        assertTrue(host.find("rl_valid_until_panel").isShown)
        assertTrue(!host.find("rl_premium_panel").isShown)
    }

    @Test
    fun paidStoreOnTheFirstGuideShowsItsPriceAndGrantsVip() {
        // 95_990_000 makes the guide show USD95.99.
        BillingClient.paidForTest = mapOf("master_first_year" to 95_990_000L)
        val host = Host().useBackend(server).launch()
        assertTrue(host.texts().contains("Premium for USD95.99 per year. Cancel anytime."))
        host.step("click:bug_vip_btn")
        host.until { host.top is ActivityMasterKeyMainPage }
        assertEquals(1, MasterAppUserSettingsKey.vipState)
        host.step("wait:1")
        assertTrue(host.find("rl_valid_until_panel").isShown)

        // The store now holds an acknowledged subscription: its API order decides the route.
        MasterAppUserSettingsKey.firstLaunch = false
        // With no API order id stored, the acknowledged subscription leads to the first guide.
        assertEquals("MasterFirstGuideActivity", route())
        // A stored order id with saveOrder false counts as an order not yet verified and leads to
        // the main page.
        MasterAppUserSettingsKey.apiorderid = "O1"
        MasterAppUserSettingsKey.saveOrder = false
        assertEquals("an order not yet verified", "ActivityMasterKeyMainPage", route())
    }

    @Test
    fun firstGuideLeavesOnceWhenTheVerificationFailsTwice() {
        BillingClient.paidForTest = mapOf("master_first_year" to 95_990_000L)
        val host = Host().useBackend(server).launch()
        // Waits for the user id set with the guest token, then changes it so the purchase check
        // fails.
        host.until { MasterAppUserSettingsKey.userId.isNotEmpty() }
        MasterAppUserSettingsKey.userId = "someone else"
        host.step("click:bug_vip_btn")
        host.until { host.top is ActivityMasterKeyMainPage }
        // Two more seconds give a second failure time to show; one toast and VIP not granted show
        // the guide left once.
        host.step("wait:2")
        assertEquals("one failure text, one main page", 1, toasts(R.string.master_vpn_guide_pay_failed))
        assertNotEquals(1, MasterAppUserSettingsKey.vipState)
    }

    @Test
    fun premiumPageOrderCheckDialogTriesAgainAndGoesBackHome() {
        BillingClient.paidForTest = mapOf("vipfor1year" to 29_990_000L)
        val host = mainPage()
        host.step("click:rl_premium_panel")
        // Changing the user id after the page opens makes the order check fail, which brings up
        // the order dialog with try again and then back.
        MasterAppUserSettingsKey.userId = "someone else"
        host.step("click:btn_pay")
        host.until { host.dialog()?.findViewById<View>(R.id.ace_order_dialog_tryagain) != null }
        host.step("click:ace_order_dialog_tryagain")
        host.until { host.dialog()?.findViewById<View>(R.id.ace_order_dialog_back) != null }
        host.step("click:ace_order_dialog_back")
        assertTrue(host.top is ActivityMasterKeyMainPage)
        assertNotEquals(1, MasterAppUserSettingsKey.vipState)
    }
}
