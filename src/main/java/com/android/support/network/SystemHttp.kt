/*
 * Sends one JSON POST over HttpURLConnection and blocks the calling thread, so Android requires it
 * to run off the main thread. Caller headers are set after the default Content-Type, so a caller's
 * own Content-Type replaces it.
 */
package com.android.support.network

import java.net.HttpURLConnection
import java.net.URL

object SystemHttp {

    /**
     * Blocking POST of a JSON body. Returns the response body on HTTP 2xx, otherwise (error status,
     * no connection, timeout) null.
     */
    fun postJson(url: String, headers: Map<String, String>?, body: String): String? {
        var conn: HttpURLConnection? = null
        try {
            conn = URL(url).openConnection() as HttpURLConnection
            conn.requestMethod = "POST"
            conn.connectTimeout = 10_000
            conn.readTimeout = 10_000
            conn.doOutput = true
            conn.setRequestProperty("Content-Type", "application/json;charset=utf-8")
            headers?.forEach { (key, value) -> conn.setRequestProperty(key, value) }
            // Writing the body comes first; reading responseCode then completes the request.
            conn.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            // Integer division keeps only the status class: 204 / 100 is 2 and is accepted, while
            // 301 / 100 is 3 and is rejected.
            if (conn.responseCode / 100 != 2) {
                return null
            }
            return conn.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        } finally {
            // Runs on every return path, including the early error-status return.
            conn?.disconnect()
        }
    }
}
