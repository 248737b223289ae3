/*
 * Callback for one request's outcome: a nullable result, or an error code and message.
 */
package com.elbezo.keyvpnbase.nethttputil

interface MasterKeyFollower<R> {
    fun onSuccess(response: R?)

    fun onError(code: Int, msg: String)
}
