package com.elbezo.keyvpnbase.appsflyerutil

import com.alibaba.fastjson.JSON
import com.android.support.SupportApplication
import com.elbezo.keyvpnbase.appsettings.MMKVHelper
import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey
import com.elbezo.keyvpnbase.entitymodel.ReportUserBehaviorEventBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = SupportApplication::class)
class ApiReportHelperTest {

    @Test
    fun queuedEventsComeBackAsTypedBodies() {
        val app = RuntimeEnvironment.getApplication()
        MMKVHelper.getInstance().init(app)
        MasterAppUserSettingsKey.deleteDataList()
        ApiReportHelper.get().init(app)

        ApiReportHelper.get().launchApp()
        // With no tunnel up, the caller's "on" is still what the event carries.
        ApiReportHelper.get().reportChangeServer("on", "1.2 MB/s", "0.3 MB/s", "7")

        val queued: List<ReportUserBehaviorEventBody> = MasterAppUserSettingsKey.getDataList()
        assertEquals(listOf("launch_app", "click_change_server_location"), queued.map { it.action })
        assertTrue(queued[0].c_time!! > 0)
        assertEquals("on", JSON.parseObject(queued[1].op_status).getString("vpn_status"))
        assertEquals("7", JSON.parseObject(queued[1].op_status).getString("server_id"))
    }
}
