/*
 * Builds Retrofit services from the stored configuration and sends their calls. One OkHttpClient,
 * carrying every interceptor added so far, is built lazily and shared by Retrofit instances cached
 * per base URL and convert type. init and addInterceptor drop both caches, so only services
 * created afterwards see the change. init must run before any create, since configuration is set
 * nowhere else.
 */
package com.elbezo.keyvpnbase.nethttputil

import android.os.Handler
import android.os.Looper
import com.elbezo.keyvpnbase.nethttputil.core.AppLauncher
import com.elbezo.keyvpnbase.nethttputil.core.HttpConfigurationInfo
import com.elbezo.keyvpnbase.nethttputil.core.HttpWatcher
import com.elbezo.keyvpnbase.nethttputil.core.JsonConvertType
import com.elbezo.keyvpnbase.nethttputil.core.MasterMachine
import java.lang.reflect.Type
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * MasterMachine over Retrofit and OkHttp. Callbacks arrive on the main thread. A 2xx answer goes to
 * onSuccess, with null for an empty body (calls that answer no data); any other status, including
 * the business code MasterShieldKeyInterceptor puts in its place, goes to onError with its message.
 * The retry variants send once: RetryApi and SignRetryApi do the retrying.
 */
class MasterOkHttpKeyMachine : MasterMachine {

    /**
     * Calling create before init throws UninitializedPropertyAccessException.
     */
    private lateinit var configuration: HttpConfigurationInfo
    private val interceptors = ArrayList<Interceptor>()
    private var client: OkHttpClient? = null
    private val retrofits = HashMap<String, Retrofit>()
    private val mainThread = Handler(Looper.getMainLooper())

    override fun init(configuration: HttpConfigurationInfo) {
        this.configuration = configuration
        client = null
        retrofits.clear()
    }

    override fun addInterceptor(interceptor: Interceptor) {
        interceptors.add(interceptor)
        // Interceptors run in the order added; the next create builds a client that includes this
        // one.
        client = null
        retrofits.clear()
    }

    override fun <T> create(clazz: Class<T>): T {
        val host = if (configuration.develop) configuration.developHost else configuration.produceHost
        return create(host, configuration.convertType, clazz)
    }

    override fun <T> create(baseUrl: String, convertType: JsonConvertType, clazz: Class<T>): T {
        val url = if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"
        val retrofit = retrofits.getOrPut(url + convertType) {
            // The callbackExecutor posts to the main Handler, which is how callbacks reach the
            // main thread. Retrofit asks converter factories in order, so the empty-body factory
            // comes first and wraps Gson.
            Retrofit.Builder()
                .baseUrl(url)
                .client(client())
                .callbackExecutor(Executor { mainThread.post(it) })
                .addConverterFactory(EmptyBodyConverterFactory)
                .addConverterFactory(
                    when (convertType) {
                        // A when expression must be exhaustive, so a new JsonConvertType will not
                        // compile until it gets a branch here.
                        JsonConvertType.JSON -> GsonConverterFactory.create()
                    }
                )
                .build()
        }
        // Retrofit returns a proxy and throws IllegalArgumentException when clazz is not an
        // interface.
        return retrofit.create(clazz)
    }

    override fun <T> request(launcher: AppLauncher<T>, watcher: HttpWatcher<T>) {
        request(launcher.onAction(this), watcher)
    }

    override fun <T> request5Retry(launcher: AppLauncher<T>, watcher: HttpWatcher<T>) {
        request(launcher, watcher)
    }

    override fun <T> requestSignRetry(launcher: AppLauncher<T>, watcher: HttpWatcher<T>) {
        request(launcher, watcher)
    }

    override fun <T> requestSync(launcher: AppLauncher<T>): Response<T?> {
        return requestSync(launcher.onAction(this))
    }

    override fun <T> request(call: Call<T>, watcher: HttpWatcher<T>) {
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                // isSuccessful means a status from 200 to 299.
                if (response.isSuccessful) {
                    watcher.onSuccess(response.body())
                } else {
                    watcher.onError(response.code(), response.message())
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                // Retrofit also routes converter failures, such as malformed JSON, here, so they
                // are reported as NETWORK_ERROR too. When the throwable has no message, toString
                // keeps msg non-null.
                watcher.onError(NETWORK_ERROR, t.message ?: t.toString())
            }
        })
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> requestSync(call: Call<T>): Response<T?> {
        // Blocks, and throws IOException when there is no answer. A non-2xx status still returns a
        // Response, so the caller must check isSuccessful; the body is null for error or empty
        // answers.
        return call.execute() as Response<T?>
    }

    private fun client(): OkHttpClient {
        // Timeouts are read in seconds when the client is built, so a 20 gives 20 s.
        return client ?: OkHttpClient.Builder()
            .connectTimeout(configuration.connectTimeout.toLong(), TimeUnit.SECONDS)
            .readTimeout(configuration.readTimeout.toLong(), TimeUnit.SECONDS)
            .writeTimeout(configuration.writeTimeout.toLong(), TimeUnit.SECONDS)
            .apply { interceptors.forEach { addInterceptor(it) } }
            .build()
            .also { client = it }
    }

    /**
     * Calls that answer no data get an empty body from the interceptor; it becomes null instead of
     * a parse error.
     */
    private object EmptyBodyConverterFactory : Converter.Factory() {
        override fun responseBodyConverter(
            type: Type,
            annotations: Array<out Annotation>,
            retrofit: Retrofit
        ): Converter<ResponseBody, *> {
            // This skips the factory itself and returns the next one able to convert the type,
            // here Gson's.
            val next = retrofit.nextResponseBodyConverter<Any>(this, type, annotations)
            // Only a declared length of 0 counts as empty. An unknown length (-1, e.g. chunked)
            // still goes to Gson.
            return Converter<ResponseBody, Any?> { body -> if (body.contentLength() == 0L) null else next.convert(body) }
        }
    }

    /**
     * -1 lies outside the HTTP status range, so watchers can tell it apart from a server status.
     */
    companion object {
        /** Error code for a request that got no answer (no network, timeout). */
        const val NETWORK_ERROR = -1
    }
}
