package com.elbezo.keyvpnbase.utils

import android.os.Build

/**
 * Device facts sent with every request.
 */
object DeviceUtil {
    fun getOsName(): String = Build.VERSION.RELEASE

    fun getBrand(): String = Build.BRAND

    fun getModel(): String = Build.MODEL

    fun getSystemVersion(): String = Build.VERSION.RELEASE
}
