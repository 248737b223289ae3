package com.elbezo.keyvpnbase.nethttputil

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.android.support.SupportApplication
import com.elbezo.keyvpnbase.appsettings.MMKVHelper
import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey
import com.elbezo.keyvpnbase.entitymodel.MasterUserKeyModel
import com.elbezo.keyvpnbase.entitymodel.ReportUserBehaviorEventBody
import com.elbezo.keyvpnbase.launcher.MasterUserKeyLauncher
import com.elbezo.keyvpnbase.nethttputil.core.HttpWatcher
import com.elbezo.keyvpnbase.nethttputil.net.MasterNetKeyManager
import com.elbezo.keyvpnbase.viewmodel.HomePeachesViewModel
import okhttp3.Interceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServer
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Each job through HomePeachesViewModel -> repository -> MasterNetKeyManager -> OkHttp with
 * MasterShieldKeyInterceptor -> the stub server, with the app in IP mode at the server. The host is
 * the library's application base; MasterAppKeyManager.init is called as the app calls it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SupportApplication::class)
class MasterApiTest {

    private lateinit var server: StubServer
    private val vm = HomePeachesViewModel()

    @Before
    fun setUp() {
        server = StubServer.start(0)
        val app = RuntimeEnvironment.getApplication()
        MMKVHelper.getInstance().init(app)
        MasterAppUserSettingsKey.switchtoip = true
        MasterAppUserSettingsKey.ipaddress = "127.0.0.1:${server.port()}"
        MasterAppUserSettingsKey.adid = "device-1"
        MasterAppUserSettingsKey.accessToken = null
        MasterAppKeyManager.getInstance().init(app, true, false)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /** Runs a view-model call and waits for the result its mediator gets after the loading state. */
    private fun <T> result(live: LiveData<out MasterResource<T>>, call: () -> Unit): MasterResource<T> {
        val seen = ArrayList<MasterResource<T>>()
        val observer = Observer<MasterResource<T>> { seen.add(it) }
        live.observeForever(observer)
        seen.clear()
        call()
        idleUntil { seen.any { !it.isLoading() } }
        live.removeObserver(observer)
        return seen.first { !it.isLoading() }
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue("timed out", done())
    }

    /** Signs in as a guest and keeps the token as the first guide does. */
    private fun guest(): String {
        val token = result(vm.getTokenData) { vm.getTokenInfo(MasterAppUserSettingsKey.adid, null) }.data!!
        MasterAppUserSettingsKey.accessToken = token.accessToken
        MasterAppUserSettingsKey.userId = token.userId!!
        MasterAppUserSettingsKey.nick = token.nickname
        return token.accessToken!!
    }

    @Test
    fun guestTokenUserInfoAndAddress() {
        guest()
        val user = result(vm.userinfoData) { vm.userInfo() }
        assertEquals(MasterAppUserSettingsKey.userId, user.data!!.userId)
        assertEquals(0, user.data!!.vipStatus)
        assertEquals("United States", result(vm.getAddressData) { vm.getAddressInfo() }.data!!.country)
        assertEquals(0, result(vm.getFreeTimesData) { vm.getFreeTimes() }.data!!.vipStatus)
    }

    /** Domain mode (IP mode and develop off) calls the stored domain, remote config's, from the next init on. */
    @Test
    fun domainModeCallsTheStoredDomain() {
        MasterAppUserSettingsKey.switchtoip = false
        MasterAppUserSettingsKey.setDomainname(server.baseUrl())
        MasterAppKeyManager.getInstance().init(RuntimeEnvironment.getApplication(), false, false)
        guest()
    }

    @Test
    fun emailRegisterLoginAndSignOut() {
        guest()
        val registered = result(vm.emailRegisterData) { vm.emailRegister("a@b.example", "secret1", "device-1") }
        assertEquals("a@b.example", registered.data!!.email)
        assertNotNull(registered.data!!.accessToken)
        assertEquals(700012, result(vm.emailRegisterData) { vm.emailRegister("a@b.example", "other12", "device-1") }.code)
        // 400146 is one of the codes the sign-in screen shows as a wrong email or password.
        assertEquals(400146, result(vm.emailLoginData) { vm.emailLogin("a@b.example", "wrong12", "device-1") }.code)
        val login = result(vm.emailLoginData) { vm.emailLogin("a@b.example", "secret1", "device-1") }
        MasterAppUserSettingsKey.accessToken = login.data!!.accessToken
        assertTrue(result(vm.emailSignOutData) { vm.emailSignOut("device-1") }.isSuccessful)
        assertEquals(400114, result(vm.flowDetailData) { vm.flowDetail() }.code)
    }

    @Test
    fun serverListNodeCredentialsAndDisconnect() {
        guest()
        val servers = result(vm.countryServiceListData) { vm.getCountryServiceList() }.data!!
        assertEquals(listOf(0, 0, 0, 0, 0, 1, 1, 1), servers.map { it.listType })
        val node = result(vm.connectServiceNodeData) { vm.connectServiceNode(102, 0, 1) }.data!!
        assertEquals(1, node.channelType)
        assertEquals(server.nodeHost(), node.remoteHost)
        assertTrue(result(vm.wgConSuccessData) { vm.wireguardSuccessReport() }.isSuccessful)
        val disconnect = result(vm.disConnectData) {
            vm.disConnect(MasterAppUserSettingsKey.nick, node.remoteHost, node.remotePort, node.remotePassword)
        }
        assertTrue(disconnect.isSuccessful)
        assertEquals(810100, result(vm.connectServiceNodeData) { vm.connectServiceNode(104, 0, 1) }.code)
        assertEquals(700014, result(vm.connectServiceNodeData) { vm.connectServiceNode(203, 0, 1) }.code)
    }

    @Test
    fun protocolListAndSelection() {
        guest()
        assertEquals(1, result(vm.protocaleData) { vm.protocalList() }.data!!.single { it.selectStatus == 1 }.protocolId)
        assertTrue(result(vm.selectProtocalData) { vm.selectProtocal(3) }.isSuccessful)
        assertEquals(3, result(vm.protocaleData) { vm.protocalList() }.data!!.single { it.selectStatus == 1 }.protocolId)
    }

    @Test
    fun productsOrderPayResultAndCancel() {
        guest()
        val products = result(vm.getPayProductData) { vm.getPayProductList() }.data!!
        assertTrue(products.any { it.thirdPartyId == "vipfor1year" })
        val orderId = result(vm.createApiOrderData) { vm.createApiOrder() }.data!!.orderId!!
        val purchase = mapOf("orderId" to "GPA.1", "sku" to "vipfor1year", "purchaseToken" to "play-token-1")
        val paid = result(vm.getPayResultData) { vm.getPayResultInfo("OK", 0, purchase, orderId) }
        assertEquals(1, paid.data!!.vipStatus)
        assertEquals(1, result(vm.userinfoData) { vm.userInfo() }.data!!.vipStatus)
        val second = result(vm.createApiOrderData) { vm.createApiOrder() }.data!!.orderId
        assertTrue(result(vm.cancelOrderData) { vm.cancelOrder(second, "vipfor1year", null) }.isSuccessful)
    }

    @Test
    fun flowDetailDailyClaimAndRemainingFlow() {
        guest()
        val detail = result(vm.flowDetailData) { vm.flowDetail() }.data!!
        assertEquals(0, detail.sign)
        assertEquals(detail.cardnum, detail.signFlowList.size)
        val claimed = result(vm.flowReceiveData) { vm.flowReceive() }.data!!
        assertEquals(1, claimed.sign)
        assertEquals(detail.initflow!! + claimed.signflow!!, result(vm.userFlowRemainData) { vm.userFlowRemain() }.data!!.flow)
    }

    @Test
    fun fcmTokenNavigationAndBehaviourReport() {
        guest()
        assertTrue(result(vm.fcmTokenData) { vm.updateFcmToken("fcm-1") }.isSuccessful)
        val groups = result(vm.navigationNodeData) { vm.getNavigationNodeList(null, null) }.data!!
        assertEquals(101, groups[0].items[0].node!!.appNodeId)
        val events = listOf(ReportUserBehaviorEventBody("main_page", "", "click_connect", 1L))
        assertTrue(result(vm.reportUserBehaviorData) { vm.userBehaviorDataReport(events) }.isSuccessful)
        assertEquals(1, server.backend().reportCount())
    }

    @Test
    fun expiredTokenIsClearedAndRelayed() {
        server.backend().expireToken(guest())
        assertEquals(400113, result(vm.flowDetailData) { vm.flowDetail() }.code)
        idleUntil { MasterAppKeyManager.getInstance().tokenInvalid.value == 400113 }
        assertTrue(MasterAppUserSettingsKey.accessToken.isNullOrEmpty())
    }

    /** Counts the requests sent; each waits at the gate until it opens. */
    private class Gate(val open: CountDownLatch = CountDownLatch(0)) : Interceptor {
        val sent = AtomicInteger()
        val answered = AtomicInteger()
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            sent.incrementAndGet()
            open.await(10, TimeUnit.SECONDS)
            return chain.proceed(chain.request()).also { answered.incrementAndGet() }
        }
    }

    private class Counter<T> : HttpWatcher<T> {
        var successes = 0
        var errors = 0
        override fun onSuccess(bean: T?) { successes++ }
        override fun onError(code: Int, msg: String) { errors++ }
    }

    @Test
    fun retryForwardsTheFirstOfOverlappingSuccessesOnce() {
        guest()
        val gate = Gate(CountDownLatch(1))
        MasterNetKeyManager.getInstance().addInterceptor(gate)
        val watcher = Counter<MasterUserKeyModel>()
        MasterNetKeyManager.getInstance().request5Retry(MasterUserKeyLauncher(), watcher)
        // No answer within 5 s: the timer sends again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        idleUntil { gate.sent.get() == 2 }
        gate.open.countDown()
        idleUntil { gate.answered.get() == 2 && watcher.successes > 0 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        assertEquals(1, watcher.successes)
        assertEquals(2, gate.sent.get())
    }

    @Test
    fun retryForwardsAnErrorOnlyAfterFourAttempts() {
        MasterAppUserSettingsKey.accessToken = "not-issued"
        val gate = Gate()
        MasterNetKeyManager.getInstance().addInterceptor(gate)
        val watcher = Counter<MasterUserKeyModel>()
        MasterNetKeyManager.getInstance().request5Retry(MasterUserKeyLauncher(), watcher)
        idleUntil { watcher.errors > 0 }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(4, gate.sent.get())
        assertEquals(1, watcher.errors)
        assertEquals(0, watcher.successes)
    }
}
