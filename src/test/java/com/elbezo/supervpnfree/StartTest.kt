/*
 * Both tests launch the app against the test backend: a fresh launch must open the first guide,
 * and a launch with firstLaunch set must reach the main page and its drawer.
 */
package com.elbezo.supervpnfree

import android.view.Gravity
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager.widget.ViewPager
import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey
import com.elbezo.supervpnfree.ui.ActivityMasterKeyMainPage
import com.elbezo.supervpnfree.ui.MasterFirstGuideActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's start: the welcome screen's routing, the first guide and the main page. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun firstLaunchOpensTheFirstGuideWithItsPagesAndTheStorePrice() {
        val host = Host().useBackend(server).launch()
        assertTrue(host.top is MasterFirstGuideActivity)
        assertEquals(2, (host.find("viewpager") as ViewPager).adapter!!.count)
        // The screen texts serve as the failure message, so a missing price shows what was on
        // screen.
        assertTrue(host.texts().toString(), host.texts().any { it.contains("USD59.99") })
    }

    @Test
    fun laterLaunchOpensTheMainPageWithTheServerListAndItsAccountDrawer() {
        val host = Host().useBackend(server)
        // Set before launch, this routes past the first guide; the test above, without it, lands
        // on the guide.
        MasterAppUserSettingsKey.firstLaunch = true
        host.launch()
        // The wait lets start-up routing finish before the top activity is checked.
        host.step("wait:3")
        assertTrue(host.top is ActivityMasterKeyMainPage)
        assertEquals("United States", (host.find("tv_server_country_selected") as TextView).text.toString())
        host.step("click:iv_logo")
        // The drawer opens from the end side, so it is checked at Gravity.END.
        assertTrue((host.find("drawer") as DrawerLayout).isDrawerOpen(Gravity.END))
    }
}
