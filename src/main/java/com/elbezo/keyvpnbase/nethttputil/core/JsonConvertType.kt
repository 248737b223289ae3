package com.elbezo.keyvpnbase.nethttputil.core

/**
 * How response bodies are turned into models; JSON goes through Gson, whose @SerializedName names
 * the models use.
 */
enum class JsonConvertType {
    JSON,
}
