/*
 * Local side of a strategy: loadFromLocal may return null, and saveToLocal stores a result.
 */
package com.elbezo.keyvpnbase.nethttputil

import androidx.lifecycle.LiveData

interface MasterLocalKeyHandler<R> {
    fun loadFromLocal(): LiveData<R>?

    fun saveToLocal(result: R)
}
