package com.elbezo.keyvpnbase.nethttputil.net

import com.elbezo.keyvpnbase.nethttputil.RetryApi
import com.elbezo.keyvpnbase.nethttputil.SignRetryApi
import com.elbezo.keyvpnbase.nethttputil.core.AppLauncher
import com.elbezo.keyvpnbase.nethttputil.core.HttpWatcher
import com.elbezo.keyvpnbase.nethttputil.core.MasterMachine
import okhttp3.Interceptor

/**
 * The process-wide entry point for requests: holds the machine set by MasterAppKeyManager. request
 * sends once; request5Retry and requestSignRetry hand over to RetryApi and SignRetryApi, which must
 * be started on a Looper thread.
 */
class MasterNetKeyManager private constructor() {
    companion object {
        private val instance = MasterNetKeyManager()
        fun getInstance(): MasterNetKeyManager = instance
    }

    private lateinit var machine: MasterMachine

    /**
     * Returns the machine, so the caller can init it.
     */
    fun set(machine: MasterMachine): MasterMachine {
        this.machine = machine
        return machine
    }

    fun addInterceptor(interceptor: Interceptor) {
        machine.addInterceptor(interceptor)
    }

    fun <T> request(launcher: AppLauncher<T>, watcher: HttpWatcher<T>) {
        machine.request(launcher, watcher)
    }

    fun <T> request5Retry(launcher: AppLauncher<T>, watcher: HttpWatcher<T>) {
        RetryApi(machine, launcher, watcher, 0, false, 0).request()
    }

    fun <T> requestSignRetry(launcher: AppLauncher<T>, watcher: HttpWatcher<T>) {
        SignRetryApi(machine, launcher, watcher, 0, false, 0).request()
    }
}
