/*
 * Stand-in for the app's modified WireGuard backend com.wireguard.android.backend.GoBackend (static
 * listener, nested VpnService driven by the actions "start" + extra "address", "stop" and
 * "STOP_NOTIFICATION"): the real one runs wireguard-go (native libwg-go) behind a device VpnService,
 * which can't run here. "start" gets the node's config from its config channel with
 * LoadConfig.loadRefreshConfig, reads the [Interface]/[Peer] text and brings up the tunnel interface
 * with the interface address (see device.Tun); no config, an incomplete one or no tunnel is a failed
 * connect. The listener is called on the main thread.
 */
package com.wireguard.android.backend;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.elbezo.keyvpnbase.MasreVPNStateListener;
import com.wireguard.android.util.LoadConfig;

import java.util.HashMap;
import java.util.Map;

import device.Tun;

public final class GoBackend {

    public static MasreVPNStateListener listener;

    private static String tun;

    private GoBackend() {
    }

    private static void post(Runnable call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                call.run();
            }
        });
    }

    /** "Section.Key" -> value of a wg-quick config; null when a key the tunnel needs is missing. */
    static Map<String, String> parse(String config) {
        if (config == null) {
            return null;
        }
        Map<String, String> values = new HashMap<>();
        String section = "";
        for (String line : config.split("\n")) {
            line = line.trim();
            if (line.startsWith("[") && line.endsWith("]")) {
                section = line.substring(1, line.length() - 1);
            } else if (line.contains("=")) {
                int eq = line.indexOf('=');
                values.put(section + "." + line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        }
        for (String key : new String[]{"Interface.PrivateKey", "Interface.Address", "Peer.PublicKey", "Peer.Endpoint"}) {
            if (values.get(key) == null || values.get(key).isEmpty()) {
                return null;
            }
        }
        return values;
    }

    public static class VpnService extends android.net.VpnService {

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            String action = intent != null ? intent.getAction() : null;
            if ("start".equals(action)) {
                final String address = intent.getStringExtra("address");
                post(() -> listener.onVPNConnecting());
                new Thread(() -> start(address), "GoBackend").start();
            } else if ("stop".equals(action)) {
                stop();
                post(() -> listener.onVPNDisconnected());
            } else if ("STOP_NOTIFICATION".equals(action)) {
                stopForeground(true);
            }
            return START_NOT_STICKY;
        }

        private void start(String address) {
            Map<String, String> config = parse(LoadConfig.loadRefreshConfig(this, address));
            synchronized (GoBackend.class) {
                Tun.down(tun);
                tun = config == null ? null : Tun.up(config.get("Interface.Address").split(",")[0].trim());
                if (tun != null) {
                    post(() -> listener.onVPNConnectSuccess());
                } else {
                    post(() -> listener.onVPNConnectFail());
                }
            }
        }

        private static void stop() {
            synchronized (GoBackend.class) {
                Tun.down(tun);
                tun = null;
            }
        }
    }
}
