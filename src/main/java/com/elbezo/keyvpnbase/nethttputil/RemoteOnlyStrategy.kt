package com.elbezo.keyvpnbase.nethttputil

import androidx.lifecycle.LiveData

/**
 * 仅远程数据获取策略
 */
abstract class RemoteOnlyStrategy<R> : BaseStrategy<R>() {
    /**
     * This runs when a subclass is constructed, before the subclass's own property initializers
     * run.
     */
    init {
        toFetch()
    }

    override fun saveToLocal(result: R) {
    }



    /**
     * Returning null means there is no local source. Together with shouldFetch always true and
     * isAutoCache false, data comes only from remote.
     */
    override fun loadFromLocal(): LiveData<R>? {
        return null
    }



    override fun shouldFetch(result: R?) = true

    override fun isAutoCache() = false
}
