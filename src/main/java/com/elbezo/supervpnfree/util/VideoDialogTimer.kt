package com.elbezo.supervpnfree.util

import android.os.CountDownTimer
import com.elbezo.keyvpnbase.utils.MasterKeyLogUtils
import com.elbezo.supervpnfree.util.Utils.jsonArrayVideo

/**
 * Hides the floating window when the countdown ends. index selects the jsonArrayVideo entry that
 * each tick logs.
 */
class VideoDialogTimer(private val index: Int, millisInFuture: Long, countDownInterval: Long) :
    CountDownTimer(millisInFuture, countDownInterval) {

    override fun onFinish() {
        ViewModleMain.isShowSuspendWindow.postValue(false)
    }

    override fun onTick(millisUntilFinished: Long) {
        // Throws if jsonArrayVideo is null or index is out of range.
        MasterKeyLogUtils.e(jsonArrayVideo!![index].toString() + "浮窗显示时间>>" + millisUntilFinished)
    }
}
