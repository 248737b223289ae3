/*
 * Wraps MMKV storage in one shared helper. init must run before any get, since it initializes the
 * library with the application context. After that, the default store is created once and kept,
 * and stores by id are cached.
 */
package com.elbezo.keyvpnbase.appsettings

import android.content.Context
import com.tencent.mmkv.MMKV
import java.util.WeakHashMap

class MMKVHelper {

    companion object {
        private val instance = MMKVHelper()

        fun getInstance(): MMKVHelper = instance
    }


    private var mmkv: MMKV? = null
    /**
     * Weak keys let an entry drop once its id string is no longer referenced elsewhere, so get(id)
     * may call mmkvWithID again for the same id.
     */
    private val mmkvMap = WeakHashMap<String, MMKV>()

    fun init(context: Context) {
        MMKV.initialize(context.applicationContext)
    }

    fun get(): MMKV {
        if (mmkv == null) {
            mmkv = MMKV.defaultMMKV()
        }
        return mmkv!!
    }

    fun get(id: String): MMKV {
        var mmkv = mmkvMap[id]
        if (mmkv == null) {
            mmkv = MMKV.mmkvWithID(id)
            mmkvMap.put(id, mmkv)
        }
        return mmkv!!
    }

    /**
     * Same lazy default store as get(), typed nullable.
     */
    fun getMMKV(): MMKV? {
        if (mmkv == null) {
            mmkv = MMKV.defaultMMKV()
        }
        return mmkv
    }

}
