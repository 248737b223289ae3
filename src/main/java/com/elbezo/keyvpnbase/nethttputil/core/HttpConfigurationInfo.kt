/*
 * Collects HTTP settings in a mutable Builder, then create copies each value into read-only
 * properties. A configuration that has been made therefore does not change when its builder is
 * reused. MasterOkHttpKeyMachine reads these values when it builds clients and picks hosts.
 */
package com.elbezo.keyvpnbase.nethttputil.core

/**
 * Settings for a MasterMachine, made with build()...create(). Timeouts are in seconds; develop picks
 * developHost over produceHost as the base URL.
 */
class HttpConfigurationInfo private constructor(builder: Builder) {
    val connectTimeout = builder.connectTimeout
    val readTimeout = builder.readTimeout
    val writeTimeout = builder.writeTimeout
    val convertType = builder.convertType
    val develop = builder.develop
    val openLog = builder.openLog
    val developHost = builder.developHost
    val produceHost = builder.produceHost

    companion object {
        fun build(): Builder = Builder()
    }

    class Builder {
        /**
         * Each timeout defaults to 20 seconds unless its setter is called.
         */
        internal var connectTimeout = 20
        internal var readTimeout = 20
        internal var writeTimeout = 20
        internal var convertType = JsonConvertType.JSON
        internal var develop = false
        internal var openLog = false
        internal var developHost = ""
        internal var produceHost = ""

        /**
         * Each setter returns the same builder through apply, so calls chain up to create.
         */
        fun setConnectTimeout(seconds: Int) = apply { connectTimeout = seconds }
        fun setReadTimeout(seconds: Int) = apply { readTimeout = seconds }
        fun setWriteTimeout(seconds: Int) = apply { writeTimeout = seconds }
        fun setConvertType(type: JsonConvertType) = apply { convertType = type }
        fun setDevelop(develop: Boolean) = apply { this.develop = develop }
        fun setOpenLog(openLog: Boolean) = apply { this.openLog = openLog }
        fun setDevelopHost(host: String) = apply { developHost = host }
        fun setProduceHost(host: String) = apply { produceHost = host }
        /**
         * Snapshots the builder's current values into a new instance.
         */
        fun create() = HttpConfigurationInfo(this)
    }
}
