/*
 * get may return null, but set accepts only a non-null timer, so the field cannot be cleared
 * through this wrapper.
 */
package com.elbezo.supervpnfree.ui

import android.os.CountDownTimer

/**
 * 对 timercancel 属性的读写引用。
 */
class TimerCancelReference(private val page: ActivityMasterKeyMainPage) {
    fun get(): CountDownTimer? {
        return page.timercancel
    }

    fun set(value: CountDownTimer) {
        page.timercancel = value
    }
}
