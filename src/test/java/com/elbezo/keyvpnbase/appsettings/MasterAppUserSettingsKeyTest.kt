package com.elbezo.keyvpnbase.appsettings

import com.android.support.SupportApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = SupportApplication::class)
class MasterAppUserSettingsKeyTest {

    @Test
    fun settingsAreReadBackAfterTheStoreIsOpenedAgain() {
        MMKVHelper.getInstance().init(RuntimeEnvironment.getApplication())
        MasterAppUserSettingsKey.vipState = 1
        MasterAppUserSettingsKey.setAccessToken("token-1")
        MasterAppUserSettingsKey.versionCode = 42L
        MasterAppUserSettingsKey.setSwtichauto(true)

        // A new helper, as a new process makes, opens both stores again from their files.
        val reopened = MMKVHelper()
        assertEquals(1, reopened.get("data_user").getInt("vip_state", 0))
        assertEquals("token-1", reopened.get("data_user").getString("access_token", null))
        assertEquals(42L, reopened.get("data_device").getLong("version_code", 0))
        assertTrue(reopened.get("data_device").getBoolean("swtich_auto", false))
        assertEquals(1, MasterAppUserSettingsKey.getVipState())
        assertEquals("token-1", MasterAppUserSettingsKey.accessToken)
    }
}
