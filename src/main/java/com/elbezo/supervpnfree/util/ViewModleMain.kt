/*
 * Singleton ViewModel holding three LiveData flags about window display and visibility, shared
 * app-wide.
 */
package com.elbezo.supervpnfree.util

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

object ViewModleMain : ViewModel() {
    var isShowWindow = MutableLiveData<Boolean>()
    var isShowSuspendWindow = MutableLiveData<Boolean>()
    var isVisible = MutableLiveData<Boolean>()
}
