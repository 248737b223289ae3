/*
 * Declares the HTTP engine contract. It covers configuring through init, adding OkHttp
 * interceptors, and creating Retrofit service proxies. Calls built by an AppLauncher, or passed
 * directly, then run in one of two ways. Asynchronous runs deliver results to an HttpWatcher.
 * Synchronous runs return the Response or throw IOException.
 */
package com.elbezo.keyvpnbase.nethttputil.core

import java.io.IOException
import okhttp3.Interceptor
import retrofit2.Call
import retrofit2.Response

interface MasterMachine {


    fun init(configuration: HttpConfigurationInfo)

    fun addInterceptor(interceptor: Interceptor)

    fun <T> create(clazz: Class<T>): T

    fun <T> create(
        baseUrl: String,
        convertType: JsonConvertType,
        clazz: Class<T>
    ): T


    fun <T> request(
        launcher: AppLauncher<T>, watcher: HttpWatcher<T>
    )

    fun <T> request5Retry(
        launcher: AppLauncher<T>,
        watcher: HttpWatcher<T>
    )

    /**
     * 签名异常重试
     */

    fun <T> requestSignRetry(
        launcher: AppLauncher<T>,
        watcher: HttpWatcher<T>
    )

    /**
     * 同步请求接口
     */
    @Throws(IOException::class)
    fun <T> requestSync(launcher: AppLauncher<T>): Response<T?>


    fun <T> request(
        call: Call<T>,
        watcher: HttpWatcher<T>
    )


    @Throws(IOException::class)
    fun <T> requestSync(
        call: Call<T>
    ): Response<T?>

}
