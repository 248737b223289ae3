/*
 * Lets a caller build a Retrofit Call from a MasterMachine.
 */
package com.elbezo.keyvpnbase.nethttputil.core

import retrofit2.Call

interface AppLauncher<T> {
    fun onAction(machine: MasterMachine): Call<T>
}
