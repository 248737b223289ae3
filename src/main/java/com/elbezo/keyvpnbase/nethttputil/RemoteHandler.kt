/*
 * Remote side of a strategy: fetchFromRemote reports through the follower, and shouldFetch judges
 * the current result.
 */
package com.elbezo.keyvpnbase.nethttputil

interface RemoteHandler<R> {
    fun fetchFromRemote(follower: MasterKeyFollower<R>)

    fun shouldFetch(result: R?): Boolean
}
