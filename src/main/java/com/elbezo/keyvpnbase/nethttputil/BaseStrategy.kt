package com.elbezo.keyvpnbase.nethttputil

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Emits a request's progress as MasterResource: loading (with any local copy), then success with the
 * fetched result or error with the server's code and message. toFetch starts it; it runs on the main
 * thread, where the machine also delivers its callbacks.
 */
abstract class BaseStrategy<R> : MasterLocalKeyHandler<R>, RemoteHandler<R> {

    private val result = MediatorLiveData<MasterResource<R>>()

    /**
     * Whether a fetched result is handed to saveToLocal.
     */
    abstract fun isAutoCache(): Boolean

    fun asLiveData(): LiveData<MasterResource<R>> = result

    fun toFetch() {
        val local = loadFromLocal()
        if (local == null) {
            fetch(null)
            return
        }
        result.addSource(local) { data ->
            result.removeSource(local)
            if (shouldFetch(data)) fetch(data) else result.value = MasterResource.success(data)
        }
    }

    private fun fetch(local: R?) {
        result.value = MasterResource.loading(local)
        fetchFromRemote(object : MasterKeyFollower<R> {
            override fun onSuccess(response: R?) {
                if (response != null && isAutoCache()) saveToLocal(response)
                result.value = MasterResource.success(response)
            }

            override fun onError(code: Int, msg: String) {
                result.value = MasterResource.error(local, code, msg)
            }
        })
    }
}
