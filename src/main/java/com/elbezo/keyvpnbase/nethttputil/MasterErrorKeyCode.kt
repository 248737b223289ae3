/*
 * Numeric server error codes that MasterRequestKeyDataWatcher matches to decide whether an error
 * means the token is invalid.
 */
package com.elbezo.keyvpnbase.nethttputil

object MasterErrorKeyCode {

    const val CODE_700011 = 700011
    const val CODE_700012 = 700012
    const val CODE_700013 = 700013
    const val CODE_700014 = 700014
    const val CODE_400112 = 400112
    const val CODE_400113 = 400113
    const val CODE_400114 = 400114
    const val CODE_400146 = 400146
    const val CODE_810100 = 810100
    const val CODE_810101 = 810101
}
