/*
 * Receives a request's outcome: nullable result, or error code and message.
 */
package com.elbezo.keyvpnbase.nethttputil.core

interface HttpWatcher<T> {
    fun onSuccess(bean: T?)
    fun onError(code: Int, msg: String)
}
