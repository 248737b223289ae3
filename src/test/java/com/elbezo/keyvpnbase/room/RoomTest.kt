/*
 * Checks that the server cache DAO reached through Room.db stores and reads back each of its
 * tables (servers, products, protocols, flow cards, navigation data), and that deleteAll followed
 * by insert replaces the server rows. The @Before hook swaps the arch task executor for one that
 * runs disk and main-thread work inline, and the @After hook clears it again. read() depends on
 * that swap, so the delegate must be in place before any DAO call.
 */
package com.elbezo.keyvpnbase.room

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.android.support.SupportApplication
import com.elbezo.keyvpnbase.entitymodel.BugVipProductMasterModel
import com.elbezo.keyvpnbase.entitymodel.MasterFlowCardModel
import com.elbezo.keyvpnbase.entitymodel.MasterNavigationDataModel
import com.elbezo.keyvpnbase.entitymodel.MasterNavigationNodeModel
import com.elbezo.keyvpnbase.entitymodel.MasterNewServerModel
import com.elbezo.keyvpnbase.entitymodel.MasterProtocolModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = SupportApplication::class)
class RoomTest {

    @Before
    fun runRoomWorkInPlace() {
        // Room's queries and LiveData posts run on the calling (main) thread, so reads are done
        // when observeForever returns.
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
            override fun postToMainThread(runnable: Runnable) = runnable.run()
            // Reporting every thread as main lets LiveData's main-thread checks pass on the test
            // thread.
            override fun isMainThread() = true
        })
    }

    @After
    fun restoreExecutor() {
        // Null puts the default executors back, so later tests in the same JVM no longer run Room
        // work inline.
        ArchTaskExecutor.getInstance().setDelegate(null)
    }

    /**
     * With the inline executor, Room's query has already run and delivered its value before
     * observeForever returns, so the observer can be removed at once. If nothing was delivered the
     * result is null, and the caller's !! throws.
     */
    private fun <T> read(live: LiveData<T>): T? {
        var value: T? = null
        val observer = Observer<T> { value = it }
        live.observeForever(observer)
        live.removeObserver(observer)
        return value
    }

    /**
     * The id fills both of the first two constructor arguments; only id and title vary, and every
     * other field is fixed (country "us", port "443", loopback address).
     */
    private fun server(id: Int, title: String) = MasterNewServerModel(id, id, "us", title, null, 0, 0,
        null, null, 1, "443", "127.0.0.1", null)

    @Test
    fun cacheStoresReadsAndReplacesEachTable() {
        val dao = Room.db.serverDao
        dao.insert(listOf(server(1, "Dallas"), server(2, "Tokyo")))
        dao.insertProduct(listOf(BugVipProductMasterModel("g1", "vipfor1year", "1", "Year", "$9.99",
            null, null, "save38%", true, null, null, null, 12)))
        // These models have no-argument constructors, so their fields are set after construction.
        dao.insertServerProtocol(listOf(MasterProtocolModel().apply { protocolId = 3; protocolName = "IKEv2" }))
        dao.insertFlow(listOf(MasterFlowCardModel(cardId = 0, signflow = 100, flownum = "100MB")))
        dao.insertNavigationData(listOf(MasterNavigationDataModel().apply {
            id = 0; title = "Video"; node = MasterNavigationNodeModel().apply { appNodeId = 2; countryCode = "jp" }
        }))

        // The two rows come back in the order they were inserted, Dallas before Tokyo.
        assertEquals(listOf("Dallas", "Tokyo"), read(dao.getServersList())!!.map { it.title })
        // Looks the row up by key: getServer(2) gives Tokyo.
        assertEquals("Tokyo", read(dao.getServer(2))!!.title)
        assertEquals("vipfor1year", read(dao.faseProductList())!!.single().thirdPartyId)
        assertEquals("IKEv2", read(dao.getServerProtocol())!!.single().protocolName)
        assertEquals("100MB", read(dao.getFlowData())!!.single().flownum)
        // The nested navigation node survives the round trip with its appNodeId of 2.
        assertEquals(2, read(dao.getNavigationData())!!.single().node!!.appNodeId)

        // A new list replaces the table's rows: delete, then insert.
        dao.deleteAll()
        dao.insert(listOf(server(3, "Paris")))
        // After deleteAll only the Paris row is left, seen here through a different query,
        // loadFastServerList.
        assertEquals(listOf("Paris"), read(dao.loadFastServerList())!!.map { it.title })
    }
}
