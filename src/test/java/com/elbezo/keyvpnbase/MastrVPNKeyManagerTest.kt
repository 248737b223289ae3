package com.elbezo.keyvpnbase

import android.app.Activity
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.text.format.Formatter
import com.android.support.SupportApplication
import com.elbezo.keyvpnbase.appsettings.MMKVHelper
import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey
import com.elbezo.keyvpnbase.entitymodel.MasterNewServerModel
import com.elbezo.keyvpnbase.net.TrafficListener
import com.elbezo.keyvpnbase.net.TrafficManager
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowTrafficStats
import org.robolectric.shadows.ShadowVpnService
import org.strongswan.android.logic.VpnStateService
import server.WgConfigChannel
import java.time.Duration

/** Needs root and python3: the engine stand-ins bring up a real tun interface (stubs/device/Tun). */
@RunWith(RobolectricTestRunner::class)
@Config(application = SupportApplication::class)
class MastrVPNKeyManagerTest {

    private val app = RuntimeEnvironment.getApplication()
    private val heard = mutableListOf<String>()
    private var channel: HttpServer? = null

    @Before
    fun setUp() {
        MMKVHelper.getInstance().init(app)
        ShadowVpnService.setPrepareResult(null)
        Robolectric.buildActivity(Activity::class.java).setup()
        MastrVPNKeyManager.addConnectListener(object : MastrVPNKeyManager.ConnectListener {
            override fun onConnected() { heard += "connected" }
            override fun onDisconnect() { heard += "disconnect" }
            override fun onFailed() { heard += "failed" }
            override fun onConnecting() { heard += "connecting" }
        })
        channel = WgConfigChannel.start()
    }

    @After
    fun tearDown() {
        MastrVPNKeyManager.removeConnectListener()
        channel?.stop(0)
    }

    private fun node(type: Int, host: String) = MasterNewServerModel(countryCode = "US", title = "node", subtitle = null,
        groupname = null, groupShow = null, channelType = type, port = "443", host = host, timeOut = null)

    /** The host's part: run the services the app started (Robolectric only records them). */
    @Suppress("UNCHECKED_CAST")
    private fun host() {
        shadowOf(Looper.getMainLooper()).idle()
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            val cls = Class.forName(intent.component!!.className) as Class<Service>
            Robolectric.buildService(cls, intent).create().startCommand(0, 1)
        }
    }

    private fun await(count: Int) {
        val end = System.currentTimeMillis() + 15_000
        while (heard.size < count && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun connect(type: Int, host: String = channel!!.address.hostString) {
        heard.clear()
        MastrVPNKeyManager.connect(node(type, host))
        host()
        await(2)
    }

    private fun disconnect() {
        heard.clear()
        MastrVPNKeyManager.disconnect()
        host()
        await(1)
    }

    @Test
    fun connectsAndDisconnectsThroughEachClient() {
        MasterAppUserSettingsKey.setNick("guest")
        MasterAppUserSettingsKey.setPw("node-password")
        val engine = Robolectric.buildService(VpnStateService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, VpnStateService::class.java), engine.onBind(Intent()))
        MastrVPNKeyManager.init()
        host()
        for (type in 0..2) {
            connect(type)
            assertEquals("type $type", listOf("connecting", "connected"), heard)
            assertTrue(MastrVPNKeyManager.isVPNActive())
            disconnect()
            assertEquals("type $type", listOf("disconnect"), heard)
            assertFalse(MastrVPNKeyManager.isVPNActive())
        }
    }

    @Test
    fun disconnectStopsTheClientOfTheTypeGivenOnConnect() {
        heard.clear()
        MastrVPNKeyManager.connect(node(0, channel!!.address.hostString), 1)
        host()
        await(2)
        assertTrue(MastrVPNKeyManager.isDeviceVPNActive())
        disconnect()
        assertEquals(listOf("disconnect"), heard)
        assertFalse(MastrVPNKeyManager.isDeviceVPNActive())
    }

    @Test
    fun wireGuardFailsWhenTheNodeGivesNoConfig() {
        connect(1, host = "127.0.0.2")
        assertEquals(listOf("connecting", "failed"), heard)
        assertFalse(MastrVPNKeyManager.isVPNActive())
    }

    @Test
    fun trafficManagerReportsSpeedsAndTotalsWhileConnected() {
        connect(0)
        val reports = mutableListOf<List<Any>>()
        TrafficManager.listener = object : TrafficListener {
            override fun onSpeed(rxSpeed: Long, totalRx: String, txSpeed: Long, totalTx: String) {
                reports += listOf(rxSpeed, totalRx, txSpeed, totalTx)
            }
        }
        ShadowTrafficStats.setTotalRxBytes(1_000)
        ShadowTrafficStats.setTotalTxBytes(500)
        TrafficManager.start()
        ShadowTrafficStats.setTotalRxBytes(4_000)
        ShadowTrafficStats.setTotalTxBytes(1_500)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf(3_000L, Formatter.formatFileSize(app, 3_000), 1_000L, Formatter.formatFileSize(app, 1_000)), reports[1])
        disconnect()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(2, reports.size)
        TrafficManager.listener = null
    }
}
