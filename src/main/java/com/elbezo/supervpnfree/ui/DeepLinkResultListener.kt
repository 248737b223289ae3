/*
 * Handles an AppsFlyer deep link result for the main page. It stores the link value, ad type and
 * origin in shared user settings. It then triggers a navigation list refresh on the main thread
 * through DeepLinkRefreshRunnable, which reads those settings back, and asks the page to route
 * with linkToPage(false). Any failure while reading or routing is logged and swallowed.
 */
package com.elbezo.supervpnfree.ui

import android.os.Handler
import android.os.Looper

import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey
import com.elbezo.keyvpnbase.utils.MasterKeyLogUtils

class DeepLinkResultListener(val page: ActivityMasterKeyMainPage): DeepLinkListener{
    override fun onDeepLinking(deepLinkResult: DeepLinkResult) {
        deepLinkResult.status

        // Deep link object
        val deepLink = deepLinkResult.deepLink

        // Getting DeepLink data

        try {
            MasterKeyLogUtils.e("The DeepLink data is: $deepLink")
        } catch (e: Exception) {
            MasterKeyLogUtils.e("DeepLink data came back null")
            return
        }



        try {

            // When deepLink is null, this dereference throws, and the catch below absorbs it
            // before any setting is written.
            val deepLinkValue = deepLink.deepLinkValue

            val adType = deepLink.getStringValue("ad_type")
            val origin = deepLink.getStringValue("origin")



            // These must be written before the refresh runs, because DeepLinkRefreshRunnable reads
            // pushAdType and pushOrigin from the settings, not from this listener.
            MasterAppUserSettingsKey.pushAction = deepLinkValue
            MasterAppUserSettingsKey.pushAdType = adType
            MasterAppUserSettingsKey.pushOrigin = origin
            // Off the main thread the list refresh is posted to the main looper; on it, it runs
            // here. linkToPage still runs on the calling thread either way.
            if(Looper.myLooper() !=
                Looper.getMainLooper()){
                Handler(Looper.getMainLooper()).post(DeepLinkRefreshRunnable(this))
            } else {
                DeepLinkRefreshRunnable(this).run()
            }
            page.linkToPage(false)
            MasterKeyLogUtils.e("The DeepLink will route to deep_link_value:$deepLinkValue  adType:$adType>>origin:$origin")
        } catch (e: Exception) {
            // Reached on any exception from reading values or routing; settings already written
            // stay as they were.
            MasterKeyLogUtils.e("Custom param fruit_name was not found in DeepLink data")
        }
    }
}
