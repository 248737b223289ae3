/*
 * Manages one VPN client for each tunnel type and passes their state changes to one registered
 * listener. Clients are created on demand by reflection and cached by type. Both connect overloads
 * first call VpnService.prepare through the current activity. If consent is still needed, they
 * open the system consent screen and return without connecting. Otherwise they connect through the
 * client and record the server and type for disconnect(). One inner listener is installed on every
 * client. It forwards each callback and keeps the state value that isVPNActive() checks together
 * with a scan of the network interfaces.
 */
package com.elbezo.keyvpnbase

import android.net.VpnService
import android.util.ArrayMap
import android.util.Log
import com.android.support.Logger
import com.android.support.activity.ActivityStack
import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey
import com.elbezo.keyvpnbase.entitymodel.MasterNewServerModel
import com.elbezo.keyvpnbase.entitymodel.Server
import java.net.NetworkInterface

object MastrVPNKeyManager : MasreVPNStateListener() {

    /**
     * Callbacks are relayed from mStateListener. Only one listener is held at a time.
     */
    interface ConnectListener {
        fun onConnected()
        fun onDisconnect()
        fun onFailed()
        fun onConnecting()
    }

    /**
     * Keyed by server type and filled only by loadClient. Entries are never removed, so a type
     * keeps the same client once one is created.
     */
    private val clients = ArrayMap<Int, VpnLinkClient>()

    private var mConnectedServer: MasterNewServerModel? = null
    private var mConnectedType: Int? = null
    private var mConnectListener: ConnectListener? = null

    // 0 = connected, 1 = disconnected, 2 = connecting, -1 = failed
    private var state = 1

    /**
     * The outer listener is called before state changes, so isVPNActive() called from inside a
     * callback still sees the previous state.
     */
    private val mStateListener = object : MasreVPNStateListener() {

        override fun onVPNConnectSuccess() {
            mConnectListener?.onConnected()
            state = 0
        }

        override fun onVPNDisconnected() {
            mConnectListener?.onDisconnect()
            state = 1
        }

        override fun onVPNConnectFail() {
            mConnectListener?.onFailed()
            state = -1
        }

        override fun onVPNConnecting() {
            mConnectListener?.onConnecting()
            state = 2
        }
    }

    /**
     * Creating all three clients up front gives each of them the state listener before any
     * connect. A type whose creation fails stays absent and is tried again on the next loadClient.
     */
    fun init() {
        loadClient(Server.TYPE_IK)
        loadClient(Server.TYPE_WG)
        loadClient(Server.TYPE_OP)
    }

    /**
     * Connects with a caller-chosen client type. When prepare returns an intent, the consent
     * screen is opened with request code 666 and nothing is connected or recorded, so connect must
     * be called again after consent. With no current activity, the call does nothing.
     */
    @Synchronized
    fun connect(server: MasterNewServerModel,serverType:Int) {
        ActivityStack.getInstance().currentActivity?.let { act ->
            val intent = VpnService.prepare(act)
            if (intent != null) {
                act.startActivityForResult(intent, 666)
            } else {
                Logger.e("VPNManager===connect===$serverType")
                loadClient(serverType)?.connect(server)
                // This is recorded even if loadClient returned null, so disconnect() may later
                // find no client. The type given here, not the server's own, picks the client
                // that disconnect() stops.
                mConnectedServer = server
                mConnectedType = serverType
            }
        }
    }

    /**
     * The type comes from server.channelType. If it is null, no client connects, yet the server
     * and a null type are still recorded, so a later disconnect() reaches no client.
     */
    @Synchronized
    fun connect(server: MasterNewServerModel) {
        ActivityStack.getInstance().currentActivity?.let { act ->
            val intent = VpnService.prepare(act)
            if (intent != null) {
                act.startActivityForResult(intent, 666)
            } else {
                Logger.e("VPNManager===connect===")
                server.channelType?.let { serverType ->
                    loadClient(serverType)?.connect(server)
                }
                mConnectedServer = server
                mConnectedType = server.channelType
            }
        }
    }

    /**
     * Returns true only when VPN permission is already granted. Otherwise it opens consent with
     * request code 555 and returns false, and it also returns false when there is no current
     * activity.
     */
    fun connectNavigationAuth(): Boolean {
        ActivityStack.getInstance().currentActivity?.let { act ->
            val intent = VpnService.prepare(act)
            if (intent != null) {
                act.startActivityForResult(
                    intent,
                    555
                )
                return false
            } else {
                return true
            }
        }

        return false
    }

    /**
     * Same check with request code 666, the code both connect overloads use.
     */
    fun connectAuth(): Boolean {
        ActivityStack.getInstance().currentActivity?.let { act ->
            val intent = VpnService.prepare(act)
            if (intent != null) {
                act.startActivityForResult(
                    intent,
                    666
                )
                return false
            } else {
                return true
            }
        }

        return false
    }

    /**
     * Same check with request code 999.
     */
    fun autoConnectAuth(): Boolean {
        ActivityStack.getInstance().currentActivity?.let { act ->
            val intent = VpnService.prepare(act)
            if (intent != null) {
                act.startActivityForResult(
                    intent,
                    999
                )
                return false
            } else {
                return true
            }
        }

        return false
    }

    /**
     * The type comes from stored settings, not mConnectedType, so this can reach a different
     * client than disconnect(). If that client was never loaded, nothing happens.
     */
    fun removeNotification() {
        val serverType = MasterAppUserSettingsKey.convpntype
        clients[serverType]?.stopForeground()
    }

    /**
     * Acts only after a connect has recorded a server. The recorded server and type are not
     * cleared, so repeated calls reach the same client again.
     */
    @Synchronized
    fun disconnect() {
        mConnectedServer?.let { _ ->
            mConnectedType?.let { clients[it] }?.disconnect()
        }
    }

    fun addConnectListener(listener: ConnectListener) {
        mConnectListener = listener
    }

    fun removeConnectListener() {
        mConnectListener = null
    }

    /**
     * Both conditions must hold: the state flag must read connected and a matching interface must
     * be up.
     */
    fun isVPNActive(): Boolean {
        // 步骤1：检查VPN状态标记
        if (state != 0) {
            return false
        }

        // 步骤2：检查设备虚拟接口状态
        return isDeviceVPNActive()
    }

    /**
     * Looks for an interface that is up, has at least one address, and whose name starts with
     * "tun" or "ppp0". It does not check which app owns that interface. Any exception during
     * enumeration gives false.
     */
    fun isDeviceVPNActive(): Boolean {
        try {
            // 获取所有网络接口
            NetworkInterface.getNetworkInterfaces()?.let { interfaces ->
                for (ni in interfaces.toList()) {
                    if (ni.isUp && ni.interfaceAddresses.size != 0) {
                        Log.d("TUN", "tun -> ${ni.name}")
                        ni?.name?.let {
                            if (it.startsWith("tun") || it.startsWith("ppp0")) {
                                return true
                            }
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            Logger.e("VPNManager", "api request exception!!!", e)
            e.printStackTrace()
        }
        return false
    }

    /**
     * Returns the cached client if there is one, else builds it from a fixed class name, installs
     * mStateListener and caches it. An unknown type leaves className null and returns null. A
     * missing class or failed construction also returns null and caches nothing.
     */
    private fun loadClient(type: Int): VpnLinkClient? {
        Logger.e("VPNManager==loadClient==connect===$type")
        clients[type]?.let {
            return it
        }

        // 0 = OpenVPN, 1 = WireGuard, 2 = IKEv2
        var className: String? = null
        when (type) {
            Server.TYPE_OP -> className = "de.blinkt.openvpn.OPClient"
            Server.TYPE_WG -> className = "com.wireguard.WGClient"
            Server.TYPE_IK -> className = "org.strongswan.android.logic.IKEV2Client"
        }

        var instance: VpnLinkClient? = null
        try {
            className?.let {
                // as? gives null instead of throwing when the class does not implement
                // VpnLinkClient, so nothing is cached.
                instance = Class.forName(it).newInstance() as? VpnLinkClient
                instance?.let { created ->
                    created.setStateListener(mStateListener)
                    clients[type] = created
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return instance
    }
}
