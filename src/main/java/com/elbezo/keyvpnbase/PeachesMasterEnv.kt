/*
 * Holds two process-wide flags that other code can switch at runtime; both start false.
 */
package com.elbezo.keyvpnbase

object PeachesMasterEnv {
    var OPEN_LOG = false
    var DEVELOP = false
}
