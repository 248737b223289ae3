package com.elbezo.supervpnfree.util

import android.os.CountDownTimer
import com.elbezo.keyvpnbase.utils.MasterKeyLogUtils
import com.elbezo.supervpnfree.util.Utils.jsonArrayBrowser

/**
 * Hides the floating window when the countdown ends. index selects the jsonArrayBrowser entry that
 * each tick logs.
 */
class BrowserDialogTimer(private val index: Int, millisInFuture: Long, countDownInterval: Long) :
    CountDownTimer(millisInFuture, countDownInterval) {

    override fun onFinish() {
        ViewModleMain.isShowSuspendWindow.postValue(false)
    }

    override fun onTick(millisUntilFinished: Long) {
        // Throws if jsonArrayBrowser is null or index is out of range.
        MasterKeyLogUtils.e(jsonArrayBrowser!![index].toString() + "浮窗显示时间>>" + millisUntilFinished)
    }
}
