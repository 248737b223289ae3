/*
 * Single shared holder of the LiveData that MasterRequestKeyDataWatcher posts token-invalid codes
 * into and MasterAppKeyManager observes.
 */
package com.elbezo.keyvpnbase.nethttputil

import androidx.lifecycle.MutableLiveData

class RemoteManager {
    companion object {
        private val instance = RemoteManager()
        fun getInstance(): RemoteManager = instance
    }

    val tokenInvalid = MutableLiveData<Int?>()
}
