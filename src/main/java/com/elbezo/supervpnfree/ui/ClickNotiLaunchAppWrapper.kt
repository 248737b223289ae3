/*
 * Adapts a Kotlin lambda to GooglePlayHelper.ClickNotiLaunchApp, passing each launch index through
 * unchanged.
 */
package com.elbezo.supervpnfree.ui

import com.elbezo.supervpnfree.util.GooglePlayHelper

class ClickNotiLaunchAppWrapper(private val function: (idx: Int) -> Unit):
    GooglePlayHelper.ClickNotiLaunchApp {
    override fun onLaunchApp(idx: Int) {
        function(idx)
    }
}
