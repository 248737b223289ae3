package com.elbezo.keyvpnbase.utils

import android.content.Context
import java.net.Inet4Address
import java.net.NetworkInterface

object GatewayAddress {
    /**
     * The device's own IPv4 address on its network: the first address of an interface that is up
     * and not loopback. Null when there is none or the interfaces can't be read.
     */
    fun getPrivateIP(context: Context): String? {
        try {
            for (ni in NetworkInterface.getNetworkInterfaces()?.toList() ?: emptyList()) {
                if (!ni.isUp || ni.isLoopback) {
                    continue
                }
                for (address in ni.inetAddresses.toList()) {
                    if (address is Inet4Address && !address.isLoopbackAddress) {
                        return address.hostAddress
                    }
                }
            }
        } catch (e: Exception) {
            MasterKeyLogUtils.e("GatewayAddress: $e")
        }
        return null
    }
}
