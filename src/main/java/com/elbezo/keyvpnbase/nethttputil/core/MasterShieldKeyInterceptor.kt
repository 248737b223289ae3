/*
 * Works as an OkHttp interceptor that rewrites each outgoing request and unwraps each reply. It
 * sets User-Agent and, in IP mode, a host header. For non-form POST bodies it adds app and device
 * fields to the JSON and AES-encrypts the result with a fresh key and IV for each request. That
 * key and IV pair travels RSA-encrypted with the public key inside an envelope. Successful replies
 * are parsed as ShieldModel: for code 200 the data is AES-decrypted with the same pair and becomes
 * the body, while any other code replaces the body, status code and message. The upload path skips
 * both the encryption and the decryption.
 */
package com.elbezo.keyvpnbase.nethttputil.core

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.serializer.SerializerFeature
import com.android.support.Logger
import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey
import com.elbezo.keyvpnbase.entitymodel.ShieldModel
import java.io.IOException
import java.util.Random
import java.util.UUID
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer

class MasterShieldKeyInterceptor(
    private var context: Context,
    private var publicKey: String,
    private var openLog: Boolean
) : Interceptor {
    private val TAG = "OkHttp Header"
    /**
     * Gates logging of the user agent, ciphertext and encrypted key, and only takes effect when
     * openLog is also set.
     */
    private var isDebugEncrypt: Boolean = true

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val urlPath = request.url.encodedPath

        if (openLog) {
            Logger.e(TAG, "=====urlPath==> $urlPath")
        }

        val userAgentOriginal = request.header("User-Agent")

        if (openLog && isDebugEncrypt) {
            Logger.e(TAG, "=====User-Agent Origin==> $userAgentOriginal")
        }


        val newBuilder = request.newBuilder()


        val userAgentFinal = getUserAgent()

        //配置IP请求
        if (MasterAppUserSettingsKey.switchtoip) {
            // header() replaces any existing host value. The !! throws NullPointerException if
            // switchtoip is true while domain_ip is unset.
            newBuilder.header("host", MasterAppUserSettingsKey.domain_ip!!)
        }

        // addHeader appends rather than replaces, so a User-Agent already on the request is sent
        // alongside this one.
        newBuilder.addHeader("User-Agent", userAgentFinal)

        if (openLog) {
            Logger.e(TAG, "=====User-Agent Final==>  $userAgentFinal")
        }

        if (openLog) {
            newBuilder.addHeader("X-Trace", "111")
        }

        // A pair is made for every request, including GET and form requests, and is kept in scope
        // until the response step, which decrypts with it.
        val key = MasterAESKeyUtil.generateKey()
        val iv = MasterAESKeyUtil.generateIV()

        if ("POST" == request.method) {
            var requestBody = request.body
            // Null and FormBody bodies pass through unchanged; only other POST bodies are
            // rewritten.
            if (requestBody != null && requestBody !is FormBody) {

                //资源上传
                if ("/api/v1/upload/resource" == request.url.encodedPath) {
                    // The upload body is sent as is, and authentication goes in headers instead.
                    // X-Access-Token is omitted when no token is stored.
                    val accessToken = MasterAppUserSettingsKey.accessToken
                    if (accessToken != null) {
                        newBuilder.addHeader("X-Access-Token", accessToken)
                    }

                    newBuilder.addHeader("X-Request-Time", System.currentTimeMillis().toString())

                } else {

                    // The body is written into a buffer so it can be read as UTF-8 text. A new
                    // body is always built afterwards, in both the success path and the fallback.
                    val buffer = Buffer()
                    requestBody.writeTo(buffer)
                    val requestDataString = buffer.readUtf8()


                    // Any exception in this block, such as one from text that is not a JSON
                    // object, falls back to resending the original text.
                    try {

                        //请求参数
                        val jsonObject = JSON.parseObject(requestDataString)

                        // put overwrites any field of the same name that the caller already sent,
                        // so these common values replace the caller's.
                        jsonObject.put("access_token", MasterAppUserSettingsKey.accessToken)

                        //app_version
                        jsonObject.put("app_version", MasterAppUserSettingsKey.versionName)

                        //app_ver_code
                        jsonObject.put("app_ver_code", MasterAppUserSettingsKey.versionCode)

                        //brand
                        jsonObject.put("brand", MasterAppUserSettingsKey.brand)

                        //lang
                        jsonObject.put("lang", MasterAppUserSettingsKey.getCurrentLanguage(context))

                        //ui_lang
                        jsonObject.put("ui_lang", MasterAppUserSettingsKey.getCurrentLanguage(context))

                        //sys_lang
                        jsonObject.put("sys_lang", MasterAppUserSettingsKey.getCurrentLanguage(context))

                        //app_sn
                        jsonObject.put("app_sn", "master")

                        //device_type
                        jsonObject.put("device_type", "Android")

                        //device_model
                        jsonObject.put("device_model", MasterAppUserSettingsKey.deviceModel)

                        //system_version
                        jsonObject.put("system_version", MasterAppUserSettingsKey.systemVersion)

                        //device_gateway
                        jsonObject.put("device_gateway", MasterAppUserSettingsKey.deviceGateway)

                        //open_user_id
                        jsonObject.put("open_user_id", MasterAppUserSettingsKey.adid)


                        // WriteMapNullValue keeps null entries, so a missing setting is still
                        // sent, for example "access_token":null when no token is stored.
                        val origin: String =
                            JSON.toJSONString(jsonObject, SerializerFeature.WriteMapNullValue)


                        if (openLog) {
                            Logger.e(TAG, "=====Request Origin JSON==> \n $origin")

                            val jsonObjectTested = JSONObject()
                            jsonObjectTested.put("url", urlPath)
                            jsonObjectTested.put("request_data", JSON.toJSON(jsonObject))
                        }


                        val data = MasterAESKeyUtil.encrypt(key, iv, origin)

                        if (openLog && isDebugEncrypt) {
                            Logger.e(TAG, "========data=== \n $data")
                        }

                        // Key and IV are joined with a pipe. Both are alphanumeric, so the pipe
                        // cannot occur inside either and the pair splits back unambiguously.
                        val decryptKey = "$key|$iv"

                        val encryptKey = MasterRSAKeyUtil.encryptByPublicKey(publicKey, decryptKey)

                        if (openLog && isDebugEncrypt) {
                            Logger.e(TAG, "========encryptKey=== \n $encryptKey")
                        }

                        // This envelope replaces the original body. trace_id is a random UUID
                        // followed by the current milliseconds, and data is the Base64 AES
                        // ciphertext.
                        val dataJSONObject = JSONObject()
                        dataJSONObject["trace_id"] = getTraceId()
                        dataJSONObject["request_time"] = System.currentTimeMillis()
                        dataJSONObject["data"] = data
                        dataJSONObject["encrypt_key"] = encryptKey

                        val finalData =
                            JSON.toJSONString(dataJSONObject, SerializerFeature.WriteMapNullValue)

                        if (openLog && isDebugEncrypt) {
                            Logger.e(TAG, "=====Request Origin Encrypt JSON==> \n $finalData")
                        }


                        // The content type is forced to JSON, whatever the original body declared.
                        requestBody = finalData.toRequestBody(
                            "application/json;charset=utf-8".toMediaTypeOrNull()
                        )

                    } catch (e: Exception) {
                        e.printStackTrace()
                        // The fallback keeps the original content type so the server still
                        // receives the unmodified request.
                        requestBody = requestDataString.toRequestBody(request.body?.contentType())
                    }
                }


            }

            // The builder still holds the original body, so posting again is what swaps in the
            // rewritten one. For the upload and FormBody cases this re-posts the same body.
            if (requestBody != null) {
                newBuilder.post(requestBody)
            }

        }

        request = newBuilder.build()

        var response = chain.proceed(request)

        // Non-2xx responses are returned untouched, without parsing or decryption.
        if (response.isSuccessful) {
            val responseBody = response.body
            if (responseBody != null) {
                // bytes() consumes the stream, so each branch below rebuilds the response with a
                // new body.
                val responseBodyByteArr = responseBody.bytes()

                var responseBean: ShieldModel? = null

                // A parse failure is logged and leaves responseBean null, so the reply is treated
                // like one that has no envelope.
                try {
                    val url = request.url.toString()
                    responseBean =
                        checkOtherServer(url, String(responseBodyByteArr, Charsets.UTF_8))
                } catch (e: Exception) {
                    e.printStackTrace()
                    Logger.e(TAG, "okhttp  parse json error ======== \n $e")
                }

                // Replies that are unwrapped or unparsable are passed on with the same bytes and
                // content type.
                if (responseBean == null) {
                    //check other type json
                    val wrapperResponseBody =
                        responseBodyByteArr.toResponseBody(responseBody.contentType())

                    response = response.newBuilder()
                        .body(wrapperResponseBody)
                        .build()
                    responseBody.close()
                } else {

                    if (200 == responseBean.code) {

                        var responseData = responseBean.data

                        if (openLog && isDebugEncrypt) {
                            Logger.e(
                                TAG,
                                "========Response Encrypt Data======== \n $responseData"
                            )
                        }

                        if (responseData != null) {
                            //解密
                            if ("/api/v1/upload/resource" != response.request.url.encodedPath) {
                                responseData = MasterAESKeyUtil.decrypt(key, iv, responseData)
                            }
                            if (responseData == null) {
                                responseData = ""
                            }

                        } else {
                            // A missing data field gives an empty body rather than a null one.
                            responseData = ""
                        }

                        if (openLog && isDebugEncrypt) {
                            Logger.e(
                                TAG,
                                "========Response Decrypt Data======== \n $responseData"
                            )
                        }


                        //封装处理后的返回
                        val wrapperResponseBody =
                            responseData.toResponseBody(responseBody.contentType())

                        // The HTTP status stays as received; only the body changes, from the
                        // envelope JSON to the decrypted data string.
                        response = response.newBuilder()
                            .body(wrapperResponseBody)
                            .build()
                        responseBody.close()
                    } else {

                        if (openLog) {
                            Logger.e(TAG, "========Response Error======== " + JSON.toJSONString(responseBean))
                        }


                        // The server message becomes both the body and the status message, and the
                        // server code replaces the HTTP status. For example, code 401 turns a 200
                        // reply into an unsuccessful 401 Response. If code is absent, the !! below
                        // throws.
                        val failMessage = responseBean.message

                        //封装处理后的返回
                        val wrapperResponseBody =
                            failMessage.toResponseBody(responseBody.contentType())

                        response = response.newBuilder()
                            .body(wrapperResponseBody)
                            .code(responseBean.code!!)
                            .message(failMessage)
                            .build()
                        responseBody.close()
                    }
                }


            }
        }



        return response
    }

    /**
     * Rebuilt on every request from the stored OS name, app name, version name and version code.
     */
    private fun getUserAgent(): String {
        return "okhttp/4.3.1 (Android ${MasterAppUserSettingsKey.osName}) ${MasterAppUserSettingsKey.appName}/${MasterAppUserSettingsKey.versionName}/${MasterAppUserSettingsKey.versionCode}"
    }

    private fun getNoise(): String = getRandom((Math.random() * 17).toInt() + 16)

    /**
     * Concatenates a random UUID and the current epoch milliseconds with no separator: 36 UUID
     * characters followed by the millisecond digits.
     */
    private fun getTraceId(): String = "" + UUID.randomUUID() + System.currentTimeMillis()

    /**
     * Uses the same letter and digit scheme as MasterAESKeyUtil.getRandom, but draws from
     * java.util.Random.
     */
    private fun getRandom(length: Int): String {
        val sb = StringBuilder()
        val r = Random()
        for (i in 0 until length) {
            if (r.nextInt(2) % 2 == 0) {
                var random: Int = if (r.nextInt(2) % 2 == 0) 65 else 97
                random += r.nextInt(26)
                sb.append(random.toChar())
            } else {
                sb.append(r.nextInt(10))
            }
        }
        return sb.toString()
    }


    // Google geometry responses are not wrapped in ShieldModel
    private fun checkOtherServer(url: String, resource: String): ShieldModel? {
        // Both indexOf checks need a match after position 0. Returning null makes intercept pass
        // the body through unchanged. Other text is parsed as ShieldModel, and intercept catches
        // any exception that parsing throws.
        if (!TextUtils.isEmpty(url)
            && url.indexOf("googleapis") > 0
            && resource.indexOf("geometry") > 0
        ) {
            return null
        }

        return JSON.parseObject(resource, ShieldModel::class.java)
    }


}
