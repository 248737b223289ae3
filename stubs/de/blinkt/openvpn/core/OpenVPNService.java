/*
 * Stand-in for ics-openvpn's de.blinkt.openvpn.core.OpenVPNService: the OpenVPN engine runs the native
 * openvpn binary behind a device VpnService, which can't run here. This one keeps the service's
 * contract with OPClient: an intent with the extra "host" connects (the host is resolved, then the
 * tunnel interface comes up, see device.Tun), DISCONNECT_VPN tears it down, STOP_NOTIFICATION drops
 * the foreground notification; states go out through VpnStatus with the levels OPClient maps.
 */
package de.blinkt.openvpn.core;

import android.content.Intent;
import android.net.VpnService;

import java.net.InetAddress;
import java.net.UnknownHostException;

import device.Tun;

public class OpenVPNService extends VpnService {

    public static final String DISCONNECT_VPN = "de.blinkt.openvpn.DISCONNECT_VPN";
    public static final String STOP_NOTIFICATION = "de.blinkt.openvpn.STOP_NOTIFICATION";

    /** Address the tunnel interface gets (the server would push it). */
    private static final String TUN_ADDRESS = "10.8.0.2/32";

    /** The running tunnel's control, null while none is up. */
    private static OpenVPNManagement mManagement;
    private static String mTun;

    public static OpenVPNManagement getManagement() {
        return mManagement;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent != null ? intent.getAction() : null;
        if (DISCONNECT_VPN.equals(action)) {
            stopVPN();
        } else if (STOP_NOTIFICATION.equals(action)) {
            stopForeground(true);
        } else if (intent != null) {
            final String host = intent.getStringExtra("host");
            new Thread(() -> startOpenVPN(host), "OpenVPNProcessThread").start();
        }
        return START_NOT_STICKY;
    }

    private static synchronized void startOpenVPN(String host) {
        String tun = null;
        try {
            if (host == null || host.isEmpty()) {
                throw new UnknownHostException("no host");
            }
            InetAddress remote = InetAddress.getByName(host);
            VpnStatus.updateState("ASSIGN_IP", "remote " + remote.getHostAddress(),
                    ConnectionStatus.LEVEL_CONNECTING_SERVER_REPLIED);
            Tun.down(mTun);
            tun = Tun.up(TUN_ADDRESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTun = tun;
        if (tun == null) {
            mManagement = null;
            VpnStatus.updateState("AUTH_FAILED", "no tunnel to " + host, ConnectionStatus.LEVEL_AUTH_FAILED);
        } else {
            mManagement = replaceConnection -> stopVPN();
            VpnStatus.updateState("CONNECTED", tun + " " + TUN_ADDRESS, ConnectionStatus.LEVEL_CONNECTED);
        }
    }

    private static synchronized boolean stopVPN() {
        Tun.down(mTun);
        mTun = null;
        mManagement = null;
        VpnStatus.updateState("NOPROCESS", "tunnel closed", ConnectionStatus.LEVEL_NOTCONNECTED);
        return true;
    }
}
