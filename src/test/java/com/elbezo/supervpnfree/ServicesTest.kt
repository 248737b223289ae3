package com.elbezo.supervpnfree

import android.app.AlarmManager
import android.app.AppOpsManager
import android.app.NotificationManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Process
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elbezo.keyvpnbase.MastrVPNKeyManager
import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey
import com.elbezo.keyvpnbase.room.Room
import com.elbezo.supervpnfree.ui.ActivityMasterKeyMainPage
import com.elbezo.supervpnfree.ui.ActivityMasterKeyPermissionGuidance
import com.elbezo.supervpnfree.ui.ActivityMasterKeyWelcome
import com.elbezo.supervpnfree.ui.MasterFlowSignPage
import com.elbezo.supervpnfree.util.SuspendwindowService
import com.elbezo.supervpnfree.util.Utils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl

/**
 * The daily claim page, the permission guide, the prompt window over other apps, remote config,
 * the reminder notification and the analytics events, run from the launcher as a person would.
 */
@RunWith(RobolectricTestRunner::class)
class ServicesTest {

    private lateinit var host: Host
    private var sentBefore = 0

    /** Starts the app as a later launch (no first guide), after [setup], and waits on the main page. */
    private fun mainPage(setup: () -> Unit = {}) {
        host = Host().useBackend(server)
        sentBefore = server.backend().reportCount()
        MasterAppUserSettingsKey.firstLaunch = true
        setup()
        host.launch()
        host.step("wait:3")
    }

    @After
    fun down() {
        MastrVPNKeyManager.disconnect()
        host.step("wait:2")
    }

    /** This run's behaviour events: those the API got, then those still queued, as "action payload". */
    private fun reports() = server.backend().reports().drop(sentBefore).map { it.asJsonObject }
        .map { "${it["action"].asString} ${it["op_status"]?.takeIf { s -> s.isJsonPrimitive }?.asString ?: ""}".trim() } +
        MasterAppUserSettingsKey.getDataList().map { "${it.action} ${it.op_status ?: ""}".trim() }

    private fun text(id: String) = (host.find(id) as TextView).text.toString()

    private fun icon(id: String) = host.app.resources.getResourceEntryName(shadowOf((host.find(id) as ImageView).drawable).createdFromResId)

    private fun grantUsage(granted: Boolean) = shadowOf(host.app.getSystemService(AppOpsManager::class.java)).setMode(
        AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), host.app.packageName,
        if (granted) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_IGNORED)

    /** Another app comes to the foreground, as the usage stats report it. */
    private fun foreground(pkg: String) = shadowOf(host.app.getSystemService(UsageStatsManager::class.java))
        .addEvent(pkg, System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND)

    /** The prompt windows on screen (windows holding tv_toast). */
    private fun prompts(): List<View> = Shadow.extract<ShadowWindowManagerImpl>(host.app.getSystemService(WindowManager::class.java))
        .views.filter { it.findViewById<TextView>(R.id.tv_toast) != null }

    private fun promptTexts() = prompts().map { it.findViewById<TextView>(R.id.tv_toast).text.toString() }.distinct()

    /** Connects with the main button; a free user then gets the claim page. */
    private fun connect() {
        host.step("click:link_btn_blackspot")
        var waited = 0
        while ((!MastrVPNKeyManager.isVPNActive() || host.top !is MasterFlowSignPage) && waited++ < 10) host.step("wait:1")
        assertTrue(MastrVPNKeyManager.isVPNActive())
    }

    @Test
    fun claimFromQuotaButtonAddsTodaysTraffic() {
        mainPage()
        assertTrue(host.texts().contains("Free traffic: 100 MB >"))
        host.step("click:tv_times_btn")
        assertTrue(host.top is MasterFlowSignPage)
        assertEquals("100MB", text("master_flow_num"))
        // Grey "Claim", purple " 50MB ", grey "every day": each piece keeps its own span.
        val line = (host.find("master_flow_free_everyday") as TextView).text as Spanned
        assertEquals("Claim 50MB every day", line.toString())
        assertEquals(listOf("0-5 7d868c", "5-11 5957d4", "11-20 7d868c"), line.getSpans(0, line.length, ForegroundColorSpan::class.java)
            .map { "${line.getSpanStart(it)}-${line.getSpanEnd(it)} " + Integer.toHexString(it.foregroundColor and 0xffffff) })

        // Offline: a toast, and the card can be tapped again later.
        val cm = shadowOf(host.app.getSystemService(ConnectivityManager::class.java))
        val network = host.app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        cm.setActiveNetworkInfo(null)
        host.step("item:master_flow_recycle:0")
        assertEquals(host.app.getString(R.string.key_no_network_tip), ShadowToast.getTextOfLatestToast())
        cm.setActiveNetworkInfo(network)
        // The claim fails (the server's address doesn't answer): the card can be tapped again.
        MasterAppUserSettingsKey.ipaddress = "127.0.0.1:1"
        VPNApplication.setAppManage()
        host.step("item:master_flow_recycle:0")
        host.step("wait:1")
        assertTrue(host.top is MasterFlowSignPage)
        host.useBackend(server)
        // Tomorrow's card can't be claimed: nothing happens, and today's card still can be.
        host.step("item:master_flow_recycle:1")
        assertTrue(host.top is MasterFlowSignPage)
        assertEquals("100MB", text("master_flow_num"))
        host.step("item:master_flow_recycle:0")
        host.step("wait:1")
        assertTrue(host.top is ActivityMasterKeyMainPage)
        assertTrue(host.texts().containsAll(listOf("Free traffic: 150 MB >", "Sites")))
    }

    @Test
    fun claimPageTakesTheCardsFromTheApiWhenNoneAreStored() {
        mainPage()
        Room.db.serverDao.deleteFlow()
        host.step("click:tv_times_btn")
        assertEquals(7, (host.find("master_flow_recycle") as RecyclerView).adapter!!.itemCount)
        assertEquals("100MB", text("master_flow_num"))
        host.step("item:master_flow_recycle:1")
        assertTrue(host.top is MasterFlowSignPage)
        host.step("item:master_flow_recycle:0")
        host.step("wait:1")
        assertTrue(host.texts().contains("Free traffic: 150 MB >"))
    }

    @Test
    fun claimAfterConnectCompletesAndOpensTheSites() {
        mainPage()
        connect()
        // A free user with today's traffic unclaimed gets the claim page after connecting.
        assertTrue(host.top is MasterFlowSignPage)
        assertEquals("con_success", host.top.intent.getStringExtra("referrer"))
        host.step("item:master_flow_recycle:0")
        host.step("wait:1")
        assertTrue(host.top is ActivityMasterKeyMainPage)
        assertEquals(1, MasterAppUserSettingsKey.userReceiveState)
        assertTrue(host.texts().contains("Sites"))
        assertTrue(host.texts().any { it.matches(Regex("Free traffic: 1[45]\\d MB >")) })
    }

    @Test
    fun permissionGuideFromMainPage() {
        mainPage {
            MasterAppUserSettingsKey.permisshowtime = 0L
            grantUsage(false)
        }
        assertTrue(host.top is ActivityMasterKeyPermissionGuidance)
        assertEquals(listOf("key_permission_unselect", "key_permission_unselect", "key_permission_unauthorized"),
            listOf("img_app_usestate", "img_app_over_otherapps", "img_app_battery").map(::icon))
        assertEquals("Allow", text("allow_permission_btn"))
        // "Allow" asks for the first missing one (usage access); the user comes back without it.
        host.step("click:allow_permission_btn")
        host.step("back")
        grantUsage(true)
        host.step("click:con_app_over_otherapps")
        host.step("back")
        ShadowSettings.setCanDrawOverlays(true)
        host.step("click:con_app_battery")
        host.step("allow")
        assertEquals("key_permission_authorized", icon("img_app_battery"))
        assertEquals("Done", text("allow_permission_btn"))
        host.step("click:allow_permission_btn")
        assertTrue(host.top is ActivityMasterKeyMainPage)
        // Each return from a settings screen resumes the page, which shows (and reports) the grants anew.
        assertEquals(listOf(
            "show_allow_permission {\"permission\":\"usagePermission,suspendedWindowPermission ,ignoreBatteryOptimizationsi\",\"user_type\":\"free\"}",
            "click_allow_permission {\"permission\":\"usagePermission,suspendedWindowPermission ,ignoreBatteryOptimizationsi\"}",
            "allow_permission {\"permission\":\"usagePermission\",\"result\":\"faile\"}",
            "show_allow_permission {\"permission\":\"usagePermission,suspendedWindowPermission ,ignoreBatteryOptimizationsi\",\"user_type\":\"free\"}",
            "allow_permission {\"permission\":\"suspendedWindowPermission\",\"result\":\"faile\"}",
            "show_allow_permission {\"permission\":\"suspendedWindowPermission ,ignoreBatteryOptimizationsi\",\"user_type\":\"free\"}",
            "allow_permission {\"permission\":\"gnoreBatteryOptimizationsi\",\"result\":\"success\"}",
            "show_allow_permission {\"permission\":\"\",\"user_type\":\"free\"}",
            "click_done_permission {\"user_type\":\"free\"}"), reports().filter { it.contains("permission") })
    }

    @Test
    fun permissionGuideForPremiumShowsOnlyBattery() {
        mainPage()
        MasterAppUserSettingsKey.vipState = 1
        host.top.startActivity(Intent(host.top, ActivityMasterKeyPermissionGuidance::class.java))
        host.step("wait:1")
        assertFalse(host.texts().contains("Usage access"))
        assertTrue(host.texts().contains("Ignore battery optimisation"))
        host.step("click:con_app_battery")
        host.step("allow")
        host.step("click:allow_permission_btn")
        assertTrue(host.top is ActivityMasterKeyMainPage)
    }

    @Test
    fun promptWindowOverWatchedApps() {
        mainPage { ShadowSettings.setCanDrawOverlays(true) }
        // Not connected: the game prompt, hidden by its timer after 5 s.
        foreground("com.mojang.minecraftpe")
        host.step("wait:3")
        assertEquals(listOf("Connect the VPN for a faster game connection"), promptTexts())
        assertTrue(reports().contains("show_toast_on_otherapp {\"vpn_status\":\"off\",\"package_name\":\"com.mojang.minecraftpe\"}"))
        host.step("wait:5")
        assertEquals(listOf<String>(), promptTexts())
        // A drag hides it.
        foreground("com.google.android.youtube")
        host.step("wait:3")
        assertEquals(listOf("Connect the VPN for smoother videos"), promptTexts())
        prompts().first().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0f, 0f, 0))
        host.step("wait:1")
        assertEquals(listOf<String>(), promptTexts())
        host.step("wait:5")
        // A tap brings the main page back to the front and reports the app.
        host.step("click:tv_times_btn")
        foreground("com.android.chrome")
        host.step("wait:3")
        prompts().first().performClick()
        host.step("wait:1")
        assertTrue(host.top is ActivityMasterKeyMainPage)
        assertEquals(listOf<String>(), promptTexts())
        assertTrue(reports().contains("click_toast_on_otherapp {\"vpn_status\":\"off\",\"package_name\":\"com.android.chrome\"}"))
        host.step("wait:5")
        // Connected: the connected text, with the server name for a streaming app.
        connect()
        host.step("click:master_flow_close")
        foreground("com.netflix.mediaclient")
        host.step("wait:3")
        assertEquals(listOf("Streaming via United States"), promptTexts())
        // The window goes with its service (earlier tests' services in this JVM keep theirs).
        val shown = prompts().size
        host.app.stopService(Intent(host.app, SuspendwindowService::class.java))
        host.step("wait:0")
        assertEquals(shown - 1, prompts().size)
    }

    @Test
    fun remoteConfigDefaultsFillTheListsAndDomain() {
        mainPage { MasterAppUserSettingsKey.setDomainname("") }
        // The config service has no values of its own, so the activated values are the defaults.
        assertEquals("https://api.example", MasterAppUserSettingsKey.getDomainname())
        assertEquals("[\"com.mojang.minecraftpe\",\"com.supercell.clashofclans\"]", Utils.jsonArrayGame.toString())
        assertEquals("com.whatsapp", Utils.jsonArrayPrivacy!![1])
        assertEquals(5, Utils.jsonArrayConnected!!.length())
        assertEquals("Connect the VPN to protect your chats", Utils.jsonArrayNotConnect!![4])
        assertEquals(7, reports().count { it.startsWith("firebase_result {\"result\":\"success\"") })
    }

    @Test
    fun reminderAfterFreeConnectOpensTheApp() {
        mainPage()
        connect()
        host.step("click:master_flow_close")
        val alarms = shadowOf(host.app.getSystemService(AlarmManager::class.java))
        val alarm = alarms.peekNextScheduledAlarm()!!
        assertEquals(24 * 3600.0, (alarm.triggerAtMs - System.currentTimeMillis()) / 1000.0, 30.0)
        alarms.fireAlarm(alarm)
        host.step("wait:1")
        val note = shadowOf(host.app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Your privacy needs to be protected!", note.extras.getString("android.text"))
        assertTrue(reports().contains("show_local_push"))
        note.contentIntent.send()
        host.step("wait:1")
        assertTrue(host.top is ActivityMasterKeyWelcome || host.top is ActivityMasterKeyMainPage)
        host.step("wait:2")
        assertTrue(host.top is ActivityMasterKeyMainPage)
    }

    @Test
    fun analyticsEventsGoToTheThreeTrackers() {
        ShadowLog.clear()
        mainPage()
        host.step("click:tv_times_btn")
        // Firebase gets each event with its fields; AppsFlyer answers every event (no dev key here).
        val firebase = ShadowLog.getLogsForTag("MasterKey").map { it.msg }.filter { it.startsWith("reportVPNDisConEvent==") }
        assertTrue(firebase.any { it.startsWith("reportVPNDisConEvent==launch_app====") && it.contains("user_type=free") })
        assertTrue(firebase.containsAll(listOf("reportVPNDisConEvent==click_main_flow====Bundle[{}]", "reportVPNDisConEvent==show_flow_pop====Bundle[{}]")))
        assertTrue(ShadowLog.getLogsForTag("Logger").count { it.msg == "AppsFlyerLib onError" } >= 3)
        // The API events wait in the queue, then go to the API as one batch.
        assertTrue(MasterAppUserSettingsKey.getDataList().map { it.screen_name + " " + it.action }
            .containsAll(listOf("main_page click_main_flow", "flow_pop_page show_flow_pop")))
        host.step("wait:10")
        host.step("click:master_flow_close")
        assertFalse(MasterAppUserSettingsKey.getDataList().any { it.action == "show_flow_pop" })
        assertTrue(server.backend().reports().drop(sentBefore).map { it.asJsonObject }
            .any { it["screen_name"].asString == "flow_pop_page" && it["action"].asString == "show_flow_pop" && it["c_time"].asLong > 0 })
    }
}
