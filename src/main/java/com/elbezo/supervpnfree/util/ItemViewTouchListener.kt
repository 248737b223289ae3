/*
 * Touch listener that, on every move event, schedules ViewModleMain.isShowSuspendWindow to receive
 * false 100 ms later. It returns false, so the view's own handling still gets each event.
 */
package com.elbezo.supervpnfree.util

import android.view.MotionEvent
import android.view.View
import android.view.WindowManager

class ItemViewTouchListener(val wl: WindowManager.LayoutParams, val windowManager: WindowManager ) : View.OnTouchListener {

    private var x = 0
    private var y = 0

    /**
     * Each move event posts false 100 ms later, without blocking this thread.
     */
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {

        when (motionEvent.action) {
            MotionEvent.ACTION_MOVE -> {
                view.postDelayed({ ViewModleMain.isShowSuspendWindow.postValue(false) }, 100)
            }
        }
        return false
    }
}
