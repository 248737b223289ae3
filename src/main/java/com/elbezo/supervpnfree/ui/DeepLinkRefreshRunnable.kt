/*
 * Reloads the home view model's navigation node list, using the ad type and origin most recently
 * stored from a deep link.
 */
package com.elbezo.supervpnfree.ui

import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey

class DeepLinkRefreshRunnable(private val  owner: DeepLinkResultListener): Runnable {
    override fun run() {
        owner.page.homeViewModel.getNavigationNodeList(
            MasterAppUserSettingsKey.pushAdType,
            MasterAppUserSettingsKey.pushOrigin
        )
    }
}
