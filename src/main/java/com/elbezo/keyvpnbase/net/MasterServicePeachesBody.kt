/*
 * Builds OkHttp request bodies typed as UTF-8 JSON from no argument, a fastjson object, or a
 * ready-made string; every overload ends in the string version.
 */
package com.elbezo.keyvpnbase.net

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.serializer.SerializerFeature
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

 object MasterServicePeachesBody {
    fun create(): RequestBody {
        // Sends an empty object, which serializes as {}.
        return create(JSONObject())
    }

    fun create(jsonObject: JSONObject): RequestBody {
        // WriteMapNullValue keeps keys whose value is null, for example producing {"a":null}
        // rather than dropping the key.
        val json = JSON.toJSONString(jsonObject, SerializerFeature.WriteMapNullValue)
        return create(json)
    }

    fun create(string: String): RequestBody {
        return string.toRequestBody("application/json;charset=utf-8".toMediaType())
    }

}
